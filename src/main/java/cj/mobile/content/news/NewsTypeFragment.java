/*
 * Shows the news items from content.json's "news" entry in a RecyclerView, where plain items are
 * text rows that open through CJNewsActivity.open and items carrying a view are native ad rows. It
 * works only inside CJNewsActivity, whose nativeExpressId and open it reaches by casting its
 * activity. Items change only through the NewsCallback methods, which keep the list and the
 * adapter notifications in step. onViewCreated clears the list, adds every news item, then asks
 * for one native ad, which NewsAdListener puts into the list.
 */
package cj.mobile.content.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import adloader.NativeAdLoader;
import cj.mobile.content.ContentActivity;
import news.NewsAdListener;
import news.NewsCallback;
import news.NewsItem;

/** The news list, with a native ad after every adInterval news. */
public class NewsTypeFragment extends Fragment implements NewsCallback {
    /**
     * The adapter's backing list: list positions are adapter positions, so every change has to go
     * with the matching notify call, as the NewsCallback methods do.
     */
    public final List<NewsItem> items = new ArrayList<>();
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new Adapter();
    public int lastAdPosition;
    public int adInterval = 3;

    /** Asks for the next native ad, which NewsAdListener puts in the list. */
    public static void loadAd(NewsTypeFragment fragment) {
        // The activity is cast to CJNewsActivity; without a nativeExpressId extra, no ad is
        // requested.
        String posId = ((CJNewsActivity) fragment.requireActivity()).nativeExpressId;
        if (posId != null) {
            new NativeAdLoader().load(fragment.requireActivity(), posId, new NewsAdListener(fragment));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Clears the list first, so a recreated view does not keep the old rows next to the
        // reloaded ones.
        onRefresh();
        JSONArray news = ContentActivity.content(requireContext(), "news").optJSONArray("items");
        for (int i = 0; news != null && i < news.length(); i++) {
            NewsItem item = new NewsItem();
            // The news id is kept in linkUrl and handed to open, which passes it to the details
            // screen as newsId.
            item.linkUrl = news.optJSONObject(i).optString("id");
            item.title = news.optJSONObject(i).optString("title");
            onItemAdded(item);
        }
        // One ad request each time the view is created.
        loadAd(this);
    }

    @Override
    public void onRefresh() {
        items.clear();
        lastAdPosition = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(int start) {
        // start is a position in items; the rows after it each move up one place.
        items.remove(start);
        adapter.notifyItemRemoved(start);
    }

    @Override
    public void onItemAdded(NewsItem item) {
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 1 marks an ad row (the item has a view) and 0 a text row; onCreateViewHolder
            // picks the row view by it.
            return items.get(position).view != null ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Ad rows are empty FrameLayouts filled at bind time; text rows are bare TextViews.
            View row = viewType == 1 ? new FrameLayout(parent.getContext()) : new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NewsItem item = items.get(position);
            if (item.view != null) {
                FrameLayout slot = (FrameLayout) holder.itemView;
                // A recycled ad slot may still hold another ad's view, and this ad's view may
                // still sit in an earlier slot; both are detached first, because a view that has a
                // parent can't be added again.
                slot.removeAllViews();
                if (item.view.getParent() != null) {
                    ((ViewGroup) item.view.getParent()).removeView(item.view);
                }
                slot.addView(item.view);
            } else {
                ((TextView) holder.itemView).setText(item.title);
                // item is captured at each bind, so the click opens the news the row shows at that
                // time.
                holder.itemView.setOnClickListener(v -> ((CJNewsActivity) requireActivity()).open(item.linkUrl));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

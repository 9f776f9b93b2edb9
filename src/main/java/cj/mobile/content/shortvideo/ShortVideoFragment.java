/*
 * A fragment that hosts a content page. onCreateView makes an empty frame with a fresh id.
 * onViewCreated asks KsAdController for the page of the host's advert id and swaps the fragment it
 * gets into that frame. The page's play events go to callback. setActivity and setCallback must
 * run before the view is created, and activity must be a ShortVideoActivity, or the cast fails.
 */
package cj.mobile.content.shortvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;

import app.ads.KsAdController;
import app.listener.ContentPageListener;
import com.example.flutter_cjadsdk_plugin.ShortVideoActivity;
import listener.ShortVideoCallback;

/** Shows the Kuaishou content page of the host ShortVideoActivity's advertId. */
public class ShortVideoFragment extends Fragment {
    public Activity activity;
    public String userId;
    public ShortVideoCallback callback;

    public ShortVideoFragment setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShortVideoFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ShortVideoFragment setCallback(ShortVideoCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(requireContext());
        // replace() finds its container by id, so the frame needs an id unique in the layout.
        page.setId(View.generateViewId());
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        new KsAdController().loadContentPage(activity, ((ShortVideoActivity) activity).getAdvertId(), new ContentPageListener() {
            @Override
            public void onFragmentReady(Fragment fragment) {
                // commitNow attaches the page at once, into the frame that onViewCreated was
                // given.
                getChildFragmentManager().beginTransaction().replace(view.getId(), fragment).commitNow();
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                // The item is not passed on; callback only learns which event happened.
                callback.onVideoStart();
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                callback.onVideoPause();
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                callback.onVideoComplete();
            }

            // Detail-show events are not passed on.
            @Override
            public void onVideoDetailShow(KsContentPage.ContentItem item) {
            }
        });
    }
}

/*
 * Holds one news list entry: either article fields such as title, summary and tags, or an ad view,
 * which the View constructor marks as attached.
 */
package news;

import android.view.View;

import java.util.List;

public class NewsItem {
    public String imageUrl;
    public String title;
    public String date;
    public String summary;
    public String linkUrl;
    public String source;
    public List<String> tags;
    public View view;
    public boolean attached;
    public NewsItem() {}
    public NewsItem(View view) {
        this.view = view;
        this.attached = true;
    }
}

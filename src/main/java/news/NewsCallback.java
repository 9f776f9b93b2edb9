/*
 * Declares refresh, single-index removal and item-addition notifications for a news list.
 */
package news;

public interface NewsCallback {
    void onRefresh();
    void onItemRemoved(int index);
    void onItemAdded(NewsItem item);
}

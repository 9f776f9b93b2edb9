/*
 * A runnable that loadBd posts to the main handler to start a bd banner load. It gets or creates
 * the BdBannerEntry for the channel id, refreshes its discount, token and price, and hands loading
 * to the entry along with the loader's activity, ids, adListener and pool callback.
 */
package ad.banner;

import app.ads.BdBannerEntry;
import core.AdLoadCallback;

public class BannerLoadBd implements Runnable {
    public final BannerAdLoader loader;
    public final String token;
    public final boolean bidding;
    public final AdLoadCallback callback;
    public final String posId;
    public final int sort;

    @Override
    public void run() {
        // The bidding flag is set only when the entry is first created.
        if (loader.bdEntries.get(posId) == null) {
            loader.bdEntries.put(posId, new BdBannerEntry().setBidding(bidding));
        } //初始化配置
        BdBannerEntry entry = loader.bdEntries.get(posId).setDiscount(loader.discount).setToken(token).setPrice(sort);
        entry.load(loader.activity, loader.posId, loader.requestId, posId, loader.adListener, callback);
    }

    public BannerLoadBd(BannerAdLoader loader, String posId, boolean bidding, String token, int sort, AdLoadCallback callback) {
        this.loader = loader;
        this.posId = posId;
        this.bidding = bidding;
        this.token = token;
        this.sort = sort;
        this.callback = callback;
    }
}

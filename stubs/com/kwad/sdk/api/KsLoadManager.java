// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    KsContentPage loadContentPage(KsScene scene);

    interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}

// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt).
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsContentPage {
    void setAddSubEnable(boolean enable);

    void setPageListener(PageListener listener);

    void setVideoListener(VideoListener listener);

    Fragment getFragment();

    class ContentItem {
        public String id;
    }

    interface PageListener {
        void a(ContentItem item);

        void b(ContentItem item);

        void c(ContentItem item);

        void d(ContentItem item);
    }

    interface VideoListener {
        void a(ContentItem item);

        void b(ContentItem item, int what, int extra);

        void c(ContentItem item);

        void d(ContentItem item);

        void e(ContentItem item);
    }
}

/*
 * The callbacks a content page host receives: once when its fragment is ready, then for each
 * content item on play start, pause, completion and details shown.
 */
package app.listener;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;

/** Events of the Kuaishou content page. */
public interface ContentPageListener {
    void onFragmentReady(Fragment fragment);

    void onVideoPlayStart(KsContentPage.ContentItem item);

    void onVideoPlayPaused(KsContentPage.ContentItem item);

    void onVideoPlayCompleted(KsContentPage.ContentItem item);

    void onVideoDetailShow(KsContentPage.ContentItem item);
}

/*
 * ShortVideoFragment calls these as the content page's videos start, pause and finish.
 */
package listener;

/** Events of the short-video (content page) screen. */
public interface ShortVideoCallback {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}

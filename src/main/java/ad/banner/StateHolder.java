/*
 * Tracks a short video's playback from its callbacks: start sets playing, pause clears it, and
 * each completion clears it and adds one to completed.
 */
package ad.banner;

import listener.ShortVideoCallback;

/** Keeps the short video's playing state. */
public class StateHolder implements ShortVideoCallback {
    public boolean playing;
    public int completed;

    @Override
    public void onVideoStart() {
        playing = true;
    }

    @Override
    public void onVideoPause() {
        playing = false;
    }

    @Override
    public void onVideoComplete() {
        playing = false;
        completed++;
    }
}

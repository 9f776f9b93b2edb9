/*
 * Each method gets the ad's view; FlutterCjadsdkPlugin forwards only onShow and onClick to Dart.
 */
package listener;

import android.view.View;

/** Draw (video feed) ad events, each with the ad's view. */
public interface ExpressAdCallback {
    void onShow(View view);

    void onClick(View view);

    void onVideoStart(View view);

    void onVideoPause(View view);

    void onVideoResume(View view);

    void onVideoComplete(View view);
}

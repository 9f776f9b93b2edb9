/*
 * One callback hands over both the launched activity and its SudUnityPlayer together.
 */
package app.unity.player;

import android.app.Activity;

/** Told when the activity that shows the Unity player is up, with the player in it. */
public interface ActivityLaunchListener {
    void onActivityLaunched(Activity activity, SudUnityPlayer player);
}

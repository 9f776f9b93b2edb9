/*
 * Groups the manager, the activity hosting the player and the launch listener; all three fields
 * are final and set only in the constructor.
 */
package app.unity.player;

import android.app.Activity;

public class ActivityBinding implements
        SudUnityPlayerMgr.PlayerStateListener {
    // 管理者
    public final SudUnityPlayerMgr manager;
    // 承载的 Activity
    public final Activity activity;
    // 监听器
    public final ActivityLaunchListener listener;

    public ActivityBinding(SudUnityPlayerMgr manager, Activity activity, ActivityLaunchListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }
}

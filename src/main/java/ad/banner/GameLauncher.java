/*
 * Opens CJGameActivity from the given Activity with a fixed game URL and the caller's type and
 * reward id as intent extras.
 */
package ad.banner;

import android.app.Activity;
import android.content.Intent;

import cj.mobile.content.game.CJGameActivity;

/**
 * 游戏调用类
 *
 */
public class GameLauncher {

    public void startGame(Activity activity, String type, String rewardId) {
        Intent intent = new Intent(activity, CJGameActivity.class);
        intent.putExtra("url", "https://games.sdkhost.example");
        intent.putExtra("type", type);
        intent.putExtra("rewardId", rewardId);
        activity.startActivity(intent);
    }
}

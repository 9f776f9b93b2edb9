// Stand-in for the Sud game SDK's Unity host activity (a game engine, not rebuilt): it shows the
// app's Unity player and resumes it when it resumes.
package tech.sud.mgp.engine.hub.real.unity.activity;

import android.app.Activity;
import android.os.Bundle;

import app.unity.player.SudUnityPlayerMgr;

public class SudUnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SudUnityPlayerMgr.INSTANCE.attachPlayer(this, (activity, player) -> setContentView(player));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SudUnityPlayerMgr.INSTANCE.resumePlayer();
    }
}

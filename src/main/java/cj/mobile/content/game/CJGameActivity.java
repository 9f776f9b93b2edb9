package cj.mobile.content.game;

import cj.mobile.content.ContentActivity;

/** The game screen: the game page at the "url" extra, and a reward video for "rewardId". */
public class CJGameActivity extends ContentActivity {
}

/*
 * Shows the "mbti" questions from content.json one at a time behind a next button, counts answers
 * and plays the reward video on every rewardInterval-th answer when a rewardId was passed.
 */
package cj.mobile.content.mbti;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import cj.mobile.R;
import cj.mobile.content.ContentActivity;

/**
 * The MBTI test: one question at a time; every "rewardInterval" answers plays the reward video.
 */
public class CJMBTIActivity extends ContentActivity {
    public JSONArray questions = new JSONArray();
    public int answered;

    @Override
    protected String kind() {
        return "mbti";
    }

    @Override
    protected void showContent(JSONObject content) {
        super.showContent(content);
        // A missing questions array becomes an empty one, and the question text then shows
        // nothing.
        questions = content.optJSONArray("questions") == null ? new JSONArray() : content.optJSONArray("questions");
        textView.setText(questions.optString(0));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.content_next);
        actionButton.setOnClickListener(v -> answer());
    }

    /** Moves to the next question; each rewardInterval-th answer plays the reward video. */
    public void answer() {
        answered++;
        // Questions repeat in a cycle: with 4 questions, the fourth answer shows index 0 again (4
        // % 4 = 0); Math.max keeps an empty list from dividing by zero.
        textView.setText(questions.optString(answered % Math.max(1, questions.length())));
        int interval = getIntent().getIntExtra("rewardInterval", 3);
        // The interval defaults to 3, so answers 3, 6 and 9 play the video; an interval of 0 or
        // less turns it off.
        if (rewardId != null && interval > 0 && answered % interval == 0) {
            playReward();
        }
    }
}

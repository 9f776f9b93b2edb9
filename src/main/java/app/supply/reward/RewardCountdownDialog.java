/*
 * Modal dialog shown during a reward video that tells the viewer how many seconds remain before
 * the reward and lets them continue or leave. Both buttons cast the host to
 * SupplyVideoActivity.CountdownPrompt.DialogCallback and reach the video activity through
 * callback.parent.activity, so any other CountdownCallback implementation throws
 * ClassCastException on click. Continue restarts the video, clears the reward-pending flag and
 * dismisses; exit sends a close to the slot's reward listener, clears the flag, finishes the
 * activity and dismisses.
 */
package app.supply.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.SupplyAdSlot;
import listener.RewardAdCallback;
import cj.mobile.R;
import cj.mobile.ad.supply.reward.SupplyVideoActivity;

public class RewardCountdownDialog extends Dialog {
    public CountdownCallback host;
    /**
     * Read once in onCreate to build the message; changing it later does not update the text.
     */
    public int seconds;
    public TextView countdownText;

    public RewardCountdownDialog(@NonNull Context context, CountdownCallback host, int seconds) {
        super(context, R.style.supply_reward_dialog);
        this.host = host;
        this.seconds = seconds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.supply_reward_countdown_dialog);

        // Neither a back press nor an outside touch closes the dialog, so the viewer has to pick a
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        countdownText = findViewById(R.id.countdown_text);
        // The count sits between the two fixed text parts, so with seconds = 5 the message shows 5
        // there.
        countdownText.setText("再看" + seconds + "秒，就能获得奖励啦~");

        findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplyVideoActivity.CountdownPrompt.DialogCallback callback = (SupplyVideoActivity.CountdownPrompt.DialogCallback) host;
                // Playback restarts before the pending flag is cleared and the dialog is closed.
                callback.parent.activity.videoView.start();
                SupplyVideoActivity.setRewardPending(callback.parent.activity, false);
                dismiss();
            }
        });

        findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplyVideoActivity.CountdownPrompt.DialogCallback callback = (SupplyVideoActivity.CountdownPrompt.DialogCallback) host;

                // The slot is cast to SupplyAdSlot; when its reward listener is null no close
                // event is sent, but the activity still finishes.
                SupplyAdSlot adSlot = (SupplyAdSlot) callback.parent.activity.adSlot;
                RewardAdCallback rewardAdCallback = adSlot.rewardListener;
                if (rewardAdCallback != null) {
                    rewardAdCallback.onClose();
                }

                SupplyVideoActivity.setRewardPending(callback.parent.activity, false);
                // Finishing the activity ends the video screen, and the dialog is dismissed after
                // that.
                callback.parent.activity.finish();
                dismiss();
            }
        });

    }
}

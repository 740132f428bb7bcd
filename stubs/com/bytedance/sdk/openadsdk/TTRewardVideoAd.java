// Stand-in for the Pangle (TT) ad SDK's reward video, which is not served here: a green placeholder
// screen; closing it with its button counts as a watched video and verifies the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        PlaceholderAd.show(activity, Color.rgb(0x2E, 0x7D, 0x32), new PlaceholderAd.Callback() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
            }

            public void onClose(boolean completed) {
                listener.onRewardVerify(completed);
                listener.onAdClose();
            }
        });
    }
}

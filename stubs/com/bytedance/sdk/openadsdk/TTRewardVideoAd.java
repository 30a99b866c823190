// Stand-in for the ad SDK's reward video: showing it plays the ad as a viewer who watches it to the
// end. Clicks, skips and downloads come from a person or a download ad, so the stand-in fires none.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty body: no download events reach this listener, while the SDK reports a download ad's
     * progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The events are posted, so a listener set right after this call gets them all. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String extra) {
        TTAdNative.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            listener.onAdClose();
        });
    }
}

/*
 * Serves as both the load listener and the playback listener of one TT reward video. A load stores
 * the ad in the adapter and registers this object for its playback events. Every event then goes
 * to the adapter's listener with an empty format.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

/**
 * Takes a loaded TT reward video and reports its show, reward and close. A verified view gives
 * reward 1, reported before the close.
 */
class TtRewardVideoAd implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

	TtSdkAdapter ttAdapter;

	TtRewardVideoAd(TtSdkAdapter ttAdapter) {
		this.ttAdapter = ttAdapter;
	}

	@Override
	public void onError(int code, String message) {
		ttAdapter.listener.onError(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, String.valueOf(code) + " " + message, "");
	}

	@Override
	public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
		ttAdapter.rewardVideoAd = ad;
		ad.setRewardAdInteractionListener(this);
		ttAdapter.listener.onLoaded(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, "");
	}

	@Override
	public void onAdShow() {
		ttAdapter.listener.onImpression(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, "", new String[]{""});
	}

	@Override
	public void onRewardVerify(boolean rewardVerify) {
		// An unverified view is still reported, with reward 0.
		ttAdapter.listener.onReward(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, rewardVerify ? 1 : 0);
	}

	@Override
	public void onAdClose() {
		ttAdapter.listener.onClose(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO);
		// Clearing the stored ad makes showRewardVideo do nothing until the next load stores a new
		// one.
		ttAdapter.rewardVideoAd = null;
	}
}

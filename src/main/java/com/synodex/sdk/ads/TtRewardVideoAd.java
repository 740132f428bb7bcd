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

	TtBannerAd ttBanner;

	TtRewardVideoAd(TtBannerAd ttBanner) {
		this.ttBanner = ttBanner;
	}

	@Override
	public void onError(int code, String message) {
		ttBanner.listener.onError(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, String.valueOf(code) + " " + message, "");
	}

	@Override
	public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
		ttBanner.rewardVideoAd = ad;
		ad.setRewardAdInteractionListener(this);
		ttBanner.listener.onLoaded(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, "");
	}

	@Override
	public void onAdShow() {
		ttBanner.listener.onImpression(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, "", new String[]{""});
	}

	@Override
	public void onRewardVerify(boolean rewardVerify) {
		ttBanner.listener.onReward(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, rewardVerify ? 1 : 0);
	}

	@Override
	public void onAdClose() {
		ttBanner.listener.onClose(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO);
		ttBanner.rewardVideoAd = null;
	}
}

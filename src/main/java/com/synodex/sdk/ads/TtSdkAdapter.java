/*
 * Singleton wrapper over the TT ad SDK. init must run before the others, since it stores the event
 * listener and builds the banner container. Loads pass the configured slot id to adNative along
 * with a callback object for the format, and those objects store the results in the ad fields.
 * Show methods move to the activity's UI thread and play whatever is stored.
 */
package com.synodex.sdk.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

import java.util.concurrent.TimeUnit;

/**
 * 穿山甲(TT)适配器: loads and shows the TT banner, interstitial and reward video. The banner sits
 * at the bottom of the activity's content.
 */
class TtSdkAdapter {

	static TtSdkAdapter instance;

	FYAdSDK.AdEventListener listener;
	TTAdNative adNative;
	TTNativeExpressAd bannerAd;
	TTInteractionAd interstitialAd;
	TTRewardVideoAd rewardVideoAd;
	FrameLayout bannerContainer;
	/**
	 * Full width, bottom-centred and as tall as its content; built once in init.
	 */
	FrameLayout.LayoutParams bannerParams;

	static synchronized TtSdkAdapter getInstance() {
		if (instance == null) {
			instance = new TtSdkAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		bannerContainer = new FrameLayout(activity);
		bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		new TtSdkInitTask(this).run();
	}

	static AdSlot slot(String slotId) {
		return new AdSlot.Builder().setCodeId(slotId).build();
	}

	void loadBanner() {
		adNative.loadBannerExpressAd(slot(FYAdSDK.ttBannerSlotId), new TtBannerLoadListener(this));
	}

	/**
	 * Loads an interstitial after delaySeconds.
	 */
	void loadInterstitial(int delaySeconds) {
		// The load runs on FYAdSDK's scheduler thread, so even with delaySeconds 0, as
		// loadPlatform passes, this returns at once and the load follows shortly after.
		FYAdSDK.getInstance().scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				adNative.loadInteractionAd(slot(FYAdSDK.ttInterstitialSlotId), new TtInterstitialAd(TtSdkAdapter.this));
			}
		}, delaySeconds, TimeUnit.SECONDS);
	}

	void loadRewardVideo() {
		adNative.loadRewardVideoAd(slot(FYAdSDK.ttRewardVideoSlotId), new TtRewardVideoAd(this));
	}

	/**
	 * A rendered banner fills the container; a click counts toward the click limit.
	 */
	void bindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				listener.onClick(AdType.BANNER, AdPlatform.TTSDK_BANNER, FYAdSDK.ttBannerSlotId);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				// The view gets the full width and the height the SDK reports, cut to whole pixels
				// by the int cast, so 50.7 becomes 50.
				bannerContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
			}
		});
	}

	void showBanner() {
		FYAdSDK.getInstance().getActivity().runOnUiThread(new TtBannerShowTask(this));
	}

	void removeBanner() {
		FYAdSDK.getInstance().getActivity().runOnUiThread(new TtBannerRemoveTask(this));
	}

	void showInterstitial() {
		final Activity activity = FYAdSDK.getInstance().getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null until a load has stored an interstitial, so a show before any load does
				// nothing.
				if (interstitialAd != null) {
					interstitialAd.showInteractionAd(activity);
				}
			}
		});
	}

	void showRewardVideo() {
		final Activity activity = FYAdSDK.getInstance().getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (rewardVideoAd != null) {
					rewardVideoAd.showRewardVideoAd(activity);
				}
			}
		});
	}
}

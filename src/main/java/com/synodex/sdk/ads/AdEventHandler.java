/*
 * Receives ad lifecycle callbacks from the network adapters, updates shared bookkeeping on the
 * FYAdSDK instance, and forwards most of them to the game listener. Load, impression and error
 * events keep loadedTimes and errorTimes, keyed "ordinal_platform_format", and call
 * refreshLoadState after changes. Clicks on ADMOB_ platforms are counted per
 * "ordinal#platform#format" key; once the limit is reached, the key goes into disabledAds and
 * later load and error callbacks for it are dropped. onClose reports the rewardResult that
 * onReward last stored. Errors schedule delayed retries with a growing delay, counted in
 * retryCounts.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;
import com.pribenia.idlefactoryinc.Utils;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.concurrent.TimeUnit;

class AdEventHandler implements FYAdSDK.AdEventListener {

	
	/**
	 * Shared SDK state: the maps, flags and loader methods that every callback reads or changes.
	 */
	FYAdSDK sdk;
	
	AdEventHandler(FYAdSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onClick(AdType adtype, AdPlatform adPlatform, String adFormat) {
		// Only platforms whose enum name contains "ADMOB_" are click-counted; all others return at
		// once.
		if (! adPlatform.name().contains("ADMOB_")) return;
		// Click and disable keys use '#' separators, unlike the '_' keys of loadedTimes and
		// errorTimes; a null format becomes an empty string in both.
		String key = adtype.ordinal() + "#" + adPlatform.getValue() + "#" + Utils.nullToEmpty(adFormat);
		Integer c = sdk.clickCounts.get(key);
		if (c == null) c = 0;
		c = c + 1;
		sdk.clickCounts.put(key, c);
		// With clickLimit 3, the third click on a key gives c = 3 and disables it; later clicks
		// keep raising the stored count.
		if (c >= sdk.clickLimit) {
			// The source stays enabled when the configured adPlatforms array holds only the
			// ADMOB_REWARDVIDEO value.
			if (! (sdk.adPlatforms.length == 1 && sdk.adPlatforms[0] == AdPlatform.ADMOB_REWARDVIDEO.getValue())) {
				sdk.disabledAds.add(key);
				// Dropping the loaded record means an ad already loaded from this source no longer
				// counts as ready; load state is refreshed only if such a record existed.
				Long l = sdk.loadedTimes.remove(adtype.ordinal() + "_" + adPlatform.getValue() + "_" + Utils.nullToEmpty(adFormat));
				if (l != null) {
					sdk.refreshLoadState(adtype, "");
				}
				Logger.logSdk(this, "广告点击限制max " + sdk.clickLimit + " now " + c + " 停用 " + sdk.getPlatformName(adPlatform.getValue()) + " " + adFormat);
				GameAnalytics.addDesignEventWithEventId("disable_platform:" + sdk.getPlatformName(adPlatform.getValue()) + ":" + Utils.nullToEmpty(adFormat));
			}
			
		}
	}

	@Override
	public void onLoaded(AdType adtype, AdPlatform adPlatform, String adFormat) {
		try{
			Logger.logSdk(this, "加载成功 " + sdk.getPlatformName(adPlatform.getValue()) + " " + adFormat);
			
			String key = adtype.ordinal() + "#" + adPlatform.getValue() + "#" + Utils.nullToEmpty(adFormat);
			// Loads from a disabled source are logged but not recorded, so that source never
			// becomes ready again.
			if (sdk.disabledAds.contains(key)) {
				Logger.logSdk(this, "不通知游戏");
				return;
			}
			sdk.loadedTimes.put(adtype.ordinal() + "_" + adPlatform.getValue() + "_" + Utils.nullToEmpty(adFormat), System.currentTimeMillis());
			sdk.errorTimes.remove(adtype.ordinal() + "_" + adPlatform.getValue() + "_" + Utils.nullToEmpty(adFormat));
			// A pending auto-show banner is shown on the first banner load and the flag is
			// cleared; this path returns before refreshLoadState, recordEvent and the retry reset.
			if (sdk.autoShowBanner && adtype == AdType.BANNER) {
				Logger.logSynodex(this, "reInt auto show banner");
	    		// 将持有的广告调用show方法即可展示对应的广告
				sdk.bannerState = -2;
				sdk.showBannerAd();
				sdk.autoShowBanner = false;
				return;
	    	}
			sdk.refreshLoadState(adtype, adFormat);// 加载成功
			// 计数
			sdk.recordEvent(adtype, adPlatform, 1, adFormat);
			// A format ending in "_ext" plus digits shares the retry counter of its base, so
			// "slotA_ext2" maps to "slotA"; a successful load clears that counter, and the next
			// failure restarts at a 30 s delay.
			String baseFormat = adFormat;
			if (! Utils.isNullOrEmpty(adFormat) && adFormat.matches(".*?_ext\\d+$"))
				baseFormat = adFormat.substring(0, adFormat.lastIndexOf("_"));
			sdk.retryCounts.remove(adPlatform.getValue() + "_" + Utils.nullToEmpty(baseFormat));
	    	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClose(AdType adType, AdPlatform adPlatform) {
		try{
			// The SDK's close handling runs first, and currentAdType is reset before the game is
			// notified.
			sdk.handleAdClose();
			FYAdSDK.currentAdType = -1;
        	if(adType== AdType.REWARDVIDEO){
        		// The reward passed to the game is the rewardResult last stored by onReward.
        		Logger.logSdk(this, "发放视频奖励 " + sdk.getPlatformName(adPlatform.getValue()) + " " + (sdk.rewardResult == 1 ? "是" : "否"));
        		if (sdk.gameListener != null)
        			sdk.gameListener.onReward(adType, adPlatform, sdk.rewardResult);
        		else
        			Logger.logSdk(this, "gameListener is null");
        	}
        	if (sdk.gameListener != null)
        		sdk.gameListener.onClose(adType, adPlatform); // 关闭广告
        	else
        		Logger.logSdk(this, "gameListener is null");
        	Logger.logSdk(this, "关闭广告 " + sdk.getPlatformName(adPlatform.getValue()));
        	// Cleared here after being set to the shown platform in onImpression.
        	sdk.showingPlatform = -1;
        	
        	// lastCloseTimes is indexed by type ordinal, and NOAD closes do not update it; a
        	// failure here is caught on its own, after the game has already been notified.
        	try{
        		if(adPlatform.getValue() != AdPlatform.NOAD.getValue()){
        			sdk.lastCloseTimes[adType.ordinal()] = System.currentTimeMillis();
        		}
        	}catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequest(AdType adType, AdPlatform adPlatform, String adFormat) {
        if(sdk.gameListener != null)
        	sdk.gameListener.onRequest(adType, adPlatform, adFormat);
        else
        	Logger.logSdk(this, "gameListener is null");

	}

	@Override
	public void onReward(AdType adType, AdPlatform adPlatform, int reward) {
		try{
			// Types other than reward video always store 0; a reward video stores the reward value
			// it was given.
			sdk.rewardResult = 0;
        	if(adType== AdType.REWARDVIDEO){
        		sdk.rewardResult = reward;
        	}
        	Logger.logSdk(this, "call onReward " + adType + " " + adPlatform.name() + " " + reward);
        	// For UNITYADS_REWARDVIDEO, showingPlatform is cleared here as well as in onClose.
        	if (adPlatform.getValue() == AdPlatform.UNITYADS_REWARDVIDEO.getValue()) {
        		sdk.showingPlatform = -1;
        	}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSkipped(AdType adType, AdPlatform adPlatform) {
		if	(sdk.gameListener != null)
			sdk.gameListener.onSkipped(adType, adPlatform);
		else
			Logger.logSdk(this, "gameListener is null");
	}
	@Override
	public void onImpression(AdType adType, AdPlatform adPlatform, String adFormat, String... price) {
		try{
			sdk.showingPlatform = adPlatform.getValue();
			// A non-banner ad is used up by one showing, so its loaded record is dropped; banners
			// keep theirs.
			if (adType != AdType.BANNER) {
				sdk.loadedTimes.remove(adType.ordinal() + "_" + adPlatform.getValue() + "_" + Utils.nullToEmpty(adFormat));// 清除加载成功记录
				sdk.refreshLoadState(adType, adFormat);
			}
			// The UNITYADS_REWARDVIDEO and UNITYADS_VIDEO records clear each other: a rewarded
			// showing drops the interstitial video record, and an interstitial video drops both
			// records. The interstitial key always ends with an empty format.
			if (adPlatform == AdPlatform.UNITYADS_REWARDVIDEO) {//视频如果播放了就不需要单独显示插页
				sdk.loadedTimes.remove(AdType.INTERSTITIAL.ordinal() + "_" + AdPlatform.UNITYADS_VIDEO.getValue() + "_");// 清除加载成功记录
				sdk.refreshLoadState(AdType.INTERSTITIAL, adFormat);
			}
			if (adPlatform == AdPlatform.UNITYADS_VIDEO) {//插页视频已播放，同时清除激励视频记录
				sdk.loadedTimes.remove(AdType.REWARDVIDEO.ordinal() + "_" + AdPlatform.UNITYADS_REWARDVIDEO.getValue() + "_" + Utils.nullToEmpty(adFormat));// 清除加载成功记录
				sdk.loadedTimes.remove(AdType.INTERSTITIAL.ordinal() + "_" + AdPlatform.UNITYADS_VIDEO.getValue() + "_");// 清除加载成功记录
				sdk.refreshLoadState(AdType.REWARDVIDEO, adFormat);
			}
			// The first price element goes to resolvePlatform, which may replace the platform that
			// is reported to the game.
			if (price != null && price.length > 0) {
				adPlatform = sdk.resolvePlatform(price[0], adPlatform);
			}
			Logger.logSdk(this, "已显示 " + sdk.getPlatformName(adPlatform.getValue()) + " " + adFormat);
			if (sdk.gameListener != null)
				sdk.gameListener.onImpression(adType, adPlatform);
			else
				Logger.logSdk(this, "gameListener is null");
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(AdType adType, AdPlatform adPlatform, String error, String adFormat) {
		try{
			Logger.logSdk(this, "加载出错 " + sdk.getPlatformName(adPlatform.getValue()) + " " + error + " " + adFormat);
			String key = adType.ordinal() + "#" + adPlatform.getValue() + "#" + Utils.nullToEmpty(adFormat);
			if (sdk.disabledAds.contains(key)) {
				Logger.logSdk(this, "不通知游戏");
				return;
			}
			// With no network, the game is not told and no error time is recorded; a
			// NetworkRetryTask runs after 20 s instead.
			if(!Utils.isNetworkConn(FYAdSDK.appContext)) {
	    		sdk.scheduler.schedule(new NetworkRetryTask(this, adPlatform.getValue(), adFormat), 20, TimeUnit.SECONDS);//网络恢复后重新加载
	    		Logger.logSdk(this, "network is not available then after 20s try again");
				return;
	    	}
			
			if(sdk.gameListener != null)
				sdk.gameListener.onError(adType, adPlatform, error); // 加载出错
			else
	            Logger.logSdk(this, "gameListener is null");
				
			// The error time is recorded, then each type whose sources have none loaded moves on
			// to its next source.
			sdk.errorTimes.put(adType.ordinal() + "_" + adPlatform.getValue() + "_" + Utils.nullToEmpty(adFormat), System.currentTimeMillis());
            if (adType == AdType.BANNER && !sdk.isLoadedBanner()) {
            	Logger.logSdk(this, "无加载成功的banner 继续下一个");
            	sdk.loadNextBanner();
            }
            if (adType == AdType.INTERSTITIAL && !sdk.isLoadedInterstitial()) {
            	Logger.logSdk(this, "无加载成功的插屏 继续下一个");
            	sdk.loadNextInterstitial();
            }
            if (adType == AdType.REWARDVIDEO && !sdk.isLoadedRewardVideo()) {
            	Logger.logSdk(this, "无加载成功的激励视频 继续下一个");
            	sdk.loadNextRewardVideo();
            }
        	if (sdk.retryEnabled) {//尝试重新初始化
        		String baseFormat = adFormat;
        		if (! Utils.isNullOrEmpty(adFormat) && adFormat.matches(".*?_ext\\d+$"))
        			baseFormat = adFormat.substring(0, adFormat.lastIndexOf("_"));
        		Integer c = sdk.retryCounts.get(adPlatform.getValue() + "_" + Utils.nullToEmpty(baseFormat));
        		// Retry delays by count are 1→30 s, 2→120, 3→300, 4→600, 5 and above→300. With
        		// maxRetryCount 4, a stored count of 4 still passes, so a fifth retry is scheduled
        		// and 5 is stored; after that, retries stop until onLoaded clears the counter.
        		if (c == null || c <= sdk.maxRetryCount) {
	        		if (c == null) c = 0;
	            	c = c + 1;
	            	int delay = 300;
	            	if (c == 1) delay = 30;
	            	else if (c == 2) delay = 120;
	            	else if (c == 3) delay = 300;
	            	else if (c == 4) delay = 600;
	            	// Banner and interstitial retries get only the platform; the reward video
	            	// retry also carries adFormat.
	            	if (FYAdSDK.AdType.BANNER == adType) {
	            		sdk.scheduler.schedule(new BannerRetryTask(this, adPlatform.getValue()), delay, TimeUnit.SECONDS);
	                }
	            	if (FYAdSDK.AdType.INTERSTITIAL == adType) {
	            		sdk.scheduler.schedule(new InterstitialRetryTask(this, adPlatform.getValue()), delay, TimeUnit.SECONDS);
	            	}
	            	if(FYAdSDK.AdType.REWARDVIDEO == adType) {
	            		sdk.scheduler.schedule(new RewardVideoRetryTask(this, adPlatform.getValue(), adFormat), delay, TimeUnit.SECONDS);
	            	}
	            	sdk.retryCounts.put(adPlatform.getValue() + "_" + Utils.nullToEmpty(baseFormat), c);
	            	Logger.logSdk(this, delay + "秒后重新初始化" + sdk.getPlatformName(adPlatform.getValue()) + " " + adFormat);
        		}
        	}	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}

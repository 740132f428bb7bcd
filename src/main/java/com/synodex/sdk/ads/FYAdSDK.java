/*
 * Central singleton of the ad layer. init stores the activity, queues InitTask and then a remote
 * config fetch on one single-thread executor, and schedules InitTimeoutTask ten seconds out. A
 * config arrives through applyConfig, from the remote fetch or from loadFallbackConfig, and the
 * first config that parses posts InitJobTask to the UI thread. Loads go through loadNext, which
 * walks adPlatforms for an enabled type and passes TT platforms through loadPlatform to
 * TtSdkAdapter; adInitCtrl and onResume start it only once initDone is set. Time stamps in
 * loadedTimes and errorTimes, read through hasRecent, decide whether a type counts as loaded or a
 * platform is skipped, and refreshLoadState reports changes to the game listener.
 */
package com.synodex.sdk.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.TextView;

import com.pribenia.idlefactoryinc.Utils;
import com.synodex.sdk.device.AdLog;
import com.synodex.sdk.task.RemoteConfig;
import com.synodex.sdk.task.Scheduler;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告SDK入口: holds the ad config and load state, and joins the game's listener, the adapters and
 * the server tasks.
 */
public class FYAdSDK {

	/**
	 * Ordinals 0, 1 and 2 index adEnabled, loadState and lastCloseTimes, and begin the type-keyed
	 * map entries.
	 */
	public enum AdType {
		BANNER, INTERSTITIAL, REWARDVIDEO
	}

	/**
	 * Values run on from NOAD(-1) in declaration order, so values()[value + 1] is the platform.
	 */
	public enum AdPlatform {
		/**
		 * For example, TTSDK_INTERSTITIAL has value 13 and sits at index 14 of values().
		 */
		NOAD(-1), ADMOB(0), ADMOB_REWARDVIDEO(1), UNITYADS(2), UNITYADS_VIDEO(3), UNITYADS_REWARDVIDEO(4),
		FBADS(5), APPLOVIN(6), VUNGLE(7), IRONSOURCE(8), MOPUB(9), ADX(10), TTSDK(11), TTSDK_BANNER(12),
		TTSDK_INTERSTITIAL(13), TTSDK_REWARDVIDEO(14);

		private final int value;

		AdPlatform(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/** The game's listener. */
	public interface AdsUtilsListener {
		void onSkipped(AdType type, AdPlatform platform);

		void onRequest(AdType type, AdPlatform platform, String location);

		void onReward(AdType type, AdPlatform platform, int reward);

		void onClose(AdType type, AdPlatform platform);

		void onImpression(AdType type, AdPlatform platform);

		void onAdStatus(AdType type, int enable, String error);

		void onLoaded(AdType type, AdPlatform platform);

		void onError(AdType type, AdPlatform platform, String error);
	}

	/** The adapters' listener. */
	public interface AdEventListener {
		void onClick(AdType adtype, AdPlatform adPlatform, String adFormat);

		void onLoaded(AdType adtype, AdPlatform adPlatform, String adFormat);

		void onClose(AdType adType, AdPlatform adPlatform);

		void onRequest(AdType adType, AdPlatform adPlatform, String adFormat);

		void onReward(AdType adType, AdPlatform adPlatform, int reward);

		void onSkipped(AdType adType, AdPlatform adPlatform);

		void onImpression(AdType adType, AdPlatform adPlatform, String adFormat, String... price);

		void onError(AdType adType, AdPlatform adPlatform, String error, String adFormat);
	}

	/** A source that errored within this time is skipped by loadNext*. */
	static final long ERROR_WAIT = 30000;

	static FYAdSDK instance;
	public static boolean TEST_MODE = false;
	/**
	 * Ordinal of the last interstitial or reward video asked to show, or -1 before any show;
	 * handleAdClose reads it to pick the reload.
	 */
	static int currentAdType = -1;
	static Context appContext;
	/**
	 * Empty until applyConfig finds a ttAppId; the slot ids stay empty until setAC is called.
	 */
	static String ttAppId = "";
	static String ttBannerSlotId = "";
	static String ttInterstitialSlotId = "";
	static String ttRewardVideoSlotId = "";

	/**
	 * Runs the init job and the config fetch one at a time, in the order they were submitted.
	 */
	public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Runs timed work: the init timeout, the reloads after a close and TtSdkAdapter's delayed
	 * interstitial loads.
	 */
	final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	Activity activity;
	AdsUtilsListener gameListener;
	AdEventListener adListener = new AdEventHandler(this);
	public String channel = "";
	String assetsConfigFileName;
	JSONObject adParams;
	JSONObject localParams;
	int adPlace;
	int bannerSize;
	int notchHeight;
	boolean autoShowConsent;
	boolean consentAgreed;
	String privacyUrl;
	String termsUrl;

	// ad config
	int clickLimit = 3;
	/**
	 * Platform values in priority order; loadNext tries them from front to back.
	 */
	int[] adPlatforms = new int[0];
	Set<Integer> initPlatforms = new CopyOnWriteArraySet<>();
	boolean retryEnabled = true;
	int maxRetryCount = 2;
	/**
	 * Milliseconds a load stays valid; 3000000 is 50 minutes.
	 */
	long loadedTimeout = 3000000;

	public boolean configApplied;
	public boolean deviceReported;
	boolean initDone;
	boolean autoShowBanner;
	/**
	 * Platform value of the banner on screen, or -1 for none; closeBannerAd resets it.
	 */
	int bannerState = -1;
	int showingPlatform = -1;
	int rewardResult;
	long[] lastCloseTimes = new long[AdType.values().length];
	/**
	 * Indexed by AdType ordinal. Only REWARDVIDEO starts enabled, and adInitCtrl can change any of
	 * the three.
	 */
	final boolean[] adEnabled = {false, false, true};
	/**
	 * The loaded state last reported for each type, so refreshLoadState reports only changes.
	 */
	final boolean[] loadState = new boolean[AdType.values().length];

	// keys: click and disable "type#platform#format"; loaded, error "type_platform_format"; retry "platform_format"
	final Map<String, Integer> clickCounts = new ConcurrentHashMap<>();
	final Set<String> disabledAds = new CopyOnWriteArraySet<>();
	final Map<String, Long> loadedTimes = new ConcurrentHashMap<>();
	final Map<String, Long> errorTimes = new ConcurrentHashMap<>();
	final Map<String, Integer> retryCounts = new ConcurrentHashMap<>();

	public static synchronized FYAdSDK getInstance() {
		if (instance == null) {
			instance = new FYAdSDK();
		}
		return instance;
	}

	/**
	 * Call this after the setters, setAutoShowConsent and setPrivacyAndTermsOfService above all,
	 * because the consent check below runs only here.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		appContext = activity.getApplicationContext();
		executor.submit(new InitTask(this));
		// Queued after InitTask on the single-thread executor, so the fetch starts only after
		// InitTask has returned.
		executor.submit(new Runnable() {
			@Override
			public void run() {
				new RemoteConfig().fetch();
			}
		});
		scheduler.schedule(new InitTimeoutTask(this), 10, TimeUnit.SECONDS);
		if (autoShowConsent) {
			showConsent(false);
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isLog() {
		return Logger.enabled;
	}

	public boolean isTest() {
		return TEST_MODE;
	}

	public void setListener(AdsUtilsListener listener) {
		this.gameListener = listener;
	}

	public void setAssetsConfigFileName(String name) {
		this.assetsConfigFileName = name;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setBannerSize(int bannerSize) {
		this.bannerSize = bannerSize;
	}

	public void setNotchHeight(int notchHeight) {
		this.notchHeight = notchHeight;
	}

	public void setAutoShowConsent(boolean autoShowConsent) {
		this.autoShowConsent = autoShowConsent;
	}

	public void setPrivacyAndTermsOfService(String privacyUrl, String termsUrl) {
		this.privacyUrl = privacyUrl;
		this.termsUrl = termsUrl;
	}

	public void setAdPlace(int adPlace) {
		this.adPlace = adPlace;
	}

	void setShowingBanner(int platform) {
		bannerState = platform;
	}

	/**
	 * The TT slot ids, each under its given key: banner, interstitial, reward video.
	 */
	public void setAC(JSONObject adUnitConfig) {
		// Every call reassigns all three ids from this object.
		ttBannerSlotId = Utils.nullToEmpty(Utils.getStrSafe(adUnitConfig, "DI3vaeFX1YHAp5HVpMe1Nw=="));
		ttInterstitialSlotId = Utils.nullToEmpty(Utils.getStrSafe(adUnitConfig, "sZqKhlruO1qKRRG1FB1Lj/bBHswMlagF"));
		ttRewardVideoSlotId = Utils.nullToEmpty(Utils.getStrSafe(adUnitConfig, "YVYS0VM0vsT5JGSYoGcq0IgDQZtEoSCU"));
	}

	/**
	 * Prefers localParams. Otherwise it parses the asset on every call, and returns null after
	 * logging when the asset is missing or is not JSON.
	 */
	JSONObject loadAdParams() {
		if (localParams != null) {
			return localParams;
		}
		try {
			return new JSONObject(Utils.getStrFromAssets(activity, assetsConfigFileName, "utf-8"));
		} catch (Exception e) {
			Logger.logSdk(this, "ad params missing " + e.getMessage());
		}
		return null;
	}

	/**
	 * Applies an ad config, then runs the init job once.
	 */
	public synchronized void applyConfig(String config, boolean fallback) {
		try {
			JSONObject json = new JSONObject(config);
			clickLimit = json.optInt("clickLimit", clickLimit);
			JSONArray platforms = json.optJSONArray("adPlatforms");
			if (platforms != null) {
				int[] values = new int[platforms.length()];
				for (int i = 0; i < values.length; i++) {
					values[i] = platforms.getInt(i);
				}
				adPlatforms = values;
			}
			JSONArray inits = json.optJSONArray("initPlatforms");
			if (inits != null) {
				initPlatforms.clear();
				for (int i = 0; i < inits.length(); i++) {
					initPlatforms.add(inits.getInt(i));
				}
			}
			retryEnabled = json.optBoolean("retryEnabled", retryEnabled);
			maxRetryCount = json.optInt("maxRetryCount", maxRetryCount);
			loadedTimeout = json.optLong("loadedTimeout", loadedTimeout);
			ttAppId = json.optString("ttAppId", ttAppId);
			configApplied = true;
			Logger.logSdk(this, (fallback ? "fallback" : "remote") + " config applied " + config);
		} catch (Exception e) {
			Logger.logSdk(this, "config error " + e.getMessage());
			return;
		}
		runInitJob();
	}

	/**
	 * The ad config of the ad params asset.
	 */
	public void loadFallbackConfig() {
		// adParams wins when set; otherwise the asset is read through loadAdParams.
		JSONObject params = adParams != null ? adParams : loadAdParams();
		String config = Utils.getStrSafe(params, "adConfig");
		if (Utils.isNullOrEmpty(config)) {
			Logger.logSdk(this, "no fallback config");
			return;
		}
		applyConfig(config, true);
	}

	/**
	 * The initDone check and set happen under the lock, so a remote config and a fallback config
	 * arriving together post InitJobTask only once.
	 */
	synchronized void runInitJob() {
		if (initDone) {
			return;
		}
		initDone = true;
		activity.runOnUiThread(new InitJobTask(this));
	}

	void startLoading() {
		for (AdType type : AdType.values()) {
			if (adEnabled[type.ordinal()]) {
				loadNext(type);
			}
		}
	}

	/**
	 * Enables or disables loading a type; an enabled type with nothing loaded starts loading.
	 */
	public void adInitCtrl(AdType type, boolean enable) {
		// Disabling blocks only future loads, and a load already recorded still counts. Before
		// init the flag is just stored, and it is read once loading starts.
		adEnabled[type.ordinal()] = enable;
		if (enable && initDone) {
			loadNext(type);
		}
	}

	void loadNextBanner() {
		loadNext(AdType.BANNER);
	}

	void loadNextInterstitial() {
		loadNext(AdType.INTERSTITIAL);
	}

	void loadNextRewardVideo() {
		loadNext(AdType.REWARDVIDEO);
	}

	/**
	 * Loads the first configured platform of the type that is neither disabled nor errored within
	 * ERROR_WAIT; nothing while the type is disabled or already loaded.
	 */
	void loadNext(AdType type) {
		if (!adEnabled[type.ordinal()] || isLoaded(type)) {
			return;
		}
		// When loadPlatform returns false the loop moves on to the next platform, so at most one
		// load starts per call.
		for (int platform : adPlatforms) {
			// For INTERSTITIAL (ordinal 1) and platform 13, the disable key is "1#13#" followed by
			// the interstitial slot id.
			if (typeOf(platform) != type || disabledAds.contains(type.ordinal() + "#" + platform + "#" + Utils.nullToEmpty(slotOf(platform)))) {
				continue;
			}
			// The error prefix here is "1_13_". Its trailing underscore keeps the errors of
			// platform 1, whose keys start "1_1_", from matching, and the reverse.
			if (!hasRecent(errorTimes, type.ordinal() + "_" + platform + "_", ERROR_WAIT) && loadPlatform(platform)) {
				return;
			}
		}
	}

	/**
	 * Has the platform's adapter load, and tells the game; false where this build has no adapter
	 * that loads it.
	 */
	boolean loadPlatform(int platform) {
		AdType type = typeOf(platform);
		if (type == null || !adEnabled[type.ordinal()]) {
			return false;
		}
		if (platform == AdPlatform.TTSDK_BANNER.getValue()) {
			TtSdkAdapter.getInstance().loadBanner();
		} else if (platform == AdPlatform.TTSDK_INTERSTITIAL.getValue()) {
			// With a delay of 0 the load is still queued on the scheduler and not run inline.
			TtSdkAdapter.getInstance().loadInterstitial(0);
		} else if (platform == AdPlatform.TTSDK_REWARDVIDEO.getValue()) {
			TtSdkAdapter.getInstance().loadRewardVideo();
		} else {
			return false;
		}
		// values()[platform + 1] maps the value back to its constant; 14 gives index 15,
		// TTSDK_REWARDVIDEO. The request is reported only after the adapter has been called.
		adListener.onRequest(type, AdPlatform.values()[platform + 1], slotOf(platform));
		return true;
	}

	static String slotOf(int platform) {
		if (platform == AdPlatform.TTSDK_BANNER.getValue()) return ttBannerSlotId;
		if (platform == AdPlatform.TTSDK_INTERSTITIAL.getValue()) return ttInterstitialSlotId;
		if (platform == AdPlatform.TTSDK_REWARDVIDEO.getValue()) return ttRewardVideoSlotId;
		// Empty for any platform without a TT slot, so its keys end in an empty format.
		return "";
	}

	/**
	 * The ad type a platform serves, by its name; null for one that serves no single type.
	 */
	AdType typeOf(int platform) {
		// TTSDK_BANNER gives BANNER and ADMOB_REWARDVIDEO gives REWARDVIDEO, while UNITYADS_VIDEO
		// and ADMOB match none of the names and give null.
		String name = Utils.nullToEmpty(getAdTypeName(platform));
		if (name.contains("BANNER")) return AdType.BANNER;
		if (name.contains("REWARDVIDEO")) return AdType.REWARDVIDEO;
		if (name.contains("INTERSTITIAL")) return AdType.INTERSTITIAL;
		return null;
	}

	/**
	 * A type counts as loaded while one of its loads is younger than loadedTimeout.
	 */
	boolean isLoaded(AdType type) {
		// The prefix "2_" matches every reward video entry, whatever its platform or format.
		return hasRecent(loadedTimes, type.ordinal() + "_", loadedTimeout);
	}

	/**
	 * Whether a time stamp under a key with this prefix is younger than maxAge.
	 */
	static boolean hasRecent(Map<String, Long> times, String prefix, long maxAge) {
		// Scans every entry, and an empty map gives false. With maxAge 30000, a stamp 29999 ms old
		// is recent and one 30000 ms old is not.
		long now = System.currentTimeMillis();
		for (Map.Entry<String, Long> e : times.entrySet()) {
			if (e.getKey().startsWith(prefix) && now - e.getValue() < maxAge) {
				return true;
			}
		}
		return false;
	}

	public boolean isLoadedBanner() {
		return isLoaded(AdType.BANNER);
	}

	public boolean isLoadedInterstitial() {
		return isLoaded(AdType.INTERSTITIAL);
	}

	public boolean isLoadedRewardVideo() {
		return isLoaded(AdType.REWARDVIDEO);
	}

	/**
	 * Tells the game when the type's loaded state has changed.
	 */
	void refreshLoadState(AdType type, String adFormat) {
		// This is computed outside the lock. The lock only makes the compare and the store atomic,
		// so two callers that see the same change report it once.
		boolean loaded = isLoaded(type);
		synchronized (loadState) {
			if (loaded == loadState[type.ordinal()]) {
				return;
			}
			loadState[type.ordinal()] = loaded;
		}
		Logger.logSdk(this, type + " loaded " + loaded + " " + adFormat);
		// The change has already been stored when no game listener is set, so it is not reported
		// later.
		if (gameListener != null) {
			gameListener.onAdStatus(type, loaded ? 1 : 0, "");
		}
	}

	public void showBannerAd() {
		// When nothing is loaded yet, only autoShowBanner is set and nothing is shown.
		if (!isLoadedBanner()) {
			autoShowBanner = true;
			return;
		}
		TtSdkAdapter.getInstance().showBanner();
	}

	public void closeBannerAd() {
		autoShowBanner = false;
		bannerState = -1;
		TtSdkAdapter.getInstance().removeBanner();
	}

	public void showInterstitialAd() {
		// Recorded before the show so that handleAdClose knows which type to reload.
		currentAdType = AdType.INTERSTITIAL.ordinal();
		TtSdkAdapter.getInstance().showInterstitial();
	}

	public void showRewardVideoAd() {
		currentAdType = AdType.REWARDVIDEO.ordinal();
		TtSdkAdapter.getInstance().showRewardVideo();
	}

	/**
	 * Schedules the reload of the type that was shown.
	 */
	void handleAdClose() {
		// Reloads one second after the close; while currentAdType is still -1, nothing is
		// scheduled.
		if (currentAdType == AdType.BANNER.ordinal()) {
			scheduler.schedule(new BannerReloadTask(this), 1, TimeUnit.SECONDS);
		} else if (currentAdType == AdType.INTERSTITIAL.ordinal()) {
			scheduler.schedule(new InterstitialReloadTask(this), 1, TimeUnit.SECONDS);
		} else if (currentAdType == AdType.REWARDVIDEO.ordinal()) {
			scheduler.schedule(new RewardVideoReloadTask(this), 1, TimeUnit.SECONDS);
		}
	}

	public void onPause(Activity activity) {
		Logger.logSdk(this, "onPause");
	}

	/**
	 * Reloads each enabled type that has nothing loaded.
	 */
	public void onResume(Activity activity) {
		// Nothing loads before the init job has been posted, and loadNext skips types that are
		// already loaded.
		if (initDone) {
			startLoading();
		}
	}

	void recordEvent(AdType adtype, AdPlatform adPlatform, int event, String adFormat) {
		AdLog adLog = new AdLog();
		// AdLog.adType gets the platform value, for example 14 for TTSDK_REWARDVIDEO, and not the
		// AdType ordinal.
		adLog.adType = adPlatform.getValue();
		adLog.eventType = event;
		adLog.adPlace = adPlace;
		adLog.adFormat = Utils.nullToEmpty(adFormat);
		Scheduler.enqueueAdLog(adLog);
	}

	public String getPlatformName(int value) {
		// A linear search over the constants; a value that no constant has, such as 15, gives
		// null.
		for (AdPlatform platform : AdPlatform.values()) {
			if (platform.getValue() == value) {
				return platform.name();
			}
		}
		return null;
	}

	public String getAdTypeName(int value) {
		return getPlatformName(value);
	}

	/**
	 * The platform a price entry names, else the given one.
	 */
	AdPlatform resolvePlatform(String price, AdPlatform adPlatform) {
		for (AdPlatform platform : AdPlatform.values()) {
			// The match ignores case, so "ttsdk_banner" resolves to TTSDK_BANNER; with no match,
			// adPlatform comes back unchanged.
			if (platform.name().equalsIgnoreCase(Utils.nullToEmpty(price))) {
				return platform;
			}
		}
		return adPlatform;
	}

	/**
	 * A dialog with the privacy and terms links and an agree button; unless forced, not shown again
	 * once agreed.
	 */
	public void showConsent(final boolean force) {
		if (!force && consentAgreed) {
			return;
		}
		// The dialog is built on the UI thread, so any thread may call this once init has stored
		// the activity.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView text = new TextView(activity);
				text.setPadding(40, 20, 40, 0);
				// The URLs come from setPrivacyAndTermsOfService, and Linkify turns them into
				// tappable links.
				text.setText(privacyUrl + "\n" + termsUrl);
				Linkify.addLinks(text, Linkify.WEB_URLS);
				// The dialog cannot be cancelled, so it stays up until Agree is pressed, and only
				// that button sets consentAgreed.
				new AlertDialog.Builder(activity)
						.setView(text)
						.setCancelable(false)
						.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								consentAgreed = true;
							}
						})
						.show();
			}
		});
	}
}

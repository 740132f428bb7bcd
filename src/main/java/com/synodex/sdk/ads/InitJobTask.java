/*
 * Initializes each ad network adapter whose platform value is in sdk.initPlatforms, passing the
 * activity and the SDK's shared adListener, then starts ad loading. The adapters are initialized
 * one after another in a fixed order, so loading begins only after every selected adapter's init
 * call has returned. Any exception is caught and only its message is logged.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.ads.FYAdSDK.AdPlatform;

/**
 * 初始化广告平台
 *
 */

class InitJobTask implements Runnable {
	
	FYAdSDK sdk;
	
	InitJobTask(FYAdSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		try{
			Logger.logSynodex(this, "initJob loadedTimeout " + sdk.loadedTimeout);
			
	        if (sdk.initPlatforms.contains(AdPlatform.ADMOB.getValue())) {
	            AdmobAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        if (sdk.initPlatforms.contains(AdPlatform.UNITYADS.getValue())) {
	            UnityAdsAdapter.getInstance().init(sdk.getActivity(),  sdk.adListener);
	        }
	        if (sdk.initPlatforms.contains(AdPlatform.FBADS.getValue())){
	            FbAdsAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        if(sdk.initPlatforms.contains(AdPlatform.APPLOVIN.getValue())){
	        	AppLovinAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        if(sdk.initPlatforms.contains(AdPlatform.VUNGLE.getValue())){
	        	VungleAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        if (sdk.initPlatforms.contains(AdPlatform.IRONSOURCE.getValue())) {
	        	IronSourceAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        if (sdk.initPlatforms.contains(AdPlatform.MOPUB.getValue())) {
	        	MopubAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        if (sdk.initPlatforms.contains(AdPlatform.TTSDK.getValue())) {
	        	TtSdkAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        if (sdk.initPlatforms.contains(AdPlatform.ADX.getValue())) {
	        	AdxAdapter.getInstance().init(sdk.getActivity(), sdk.adListener);
	        }
	        // Reached only if no adapter init threw; an exception above skips startLoading.
	        sdk.startLoading();
			
		}catch (Exception e) {
			Logger.logSynodex(this, e.getMessage());
		}
	}
	
}

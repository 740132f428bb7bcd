/*
 * Initializes TTAdSdk with the app id from FYAdSDK.ttAppId and the application's name, with debug
 * mode following isTest. Once init returns, it creates the adapter's adNative from the ad manager
 * using the same activity.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pribenia.idlefactoryinc.Utils;

class TtSdkInitTask implements Runnable {
	
	TtSdkAdapter ttAdapter;
	
	TtSdkInitTask(TtSdkAdapter ttAdapter) {
		this.ttAdapter = ttAdapter;
	}

	@Override
	public void run() {
		TTAdSdk.init(FYAdSDK.getInstance().getActivity(),
        		new TTAdConfig.Builder()
        		.appId(String.valueOf(FYAdSDK.ttAppId))
        		.useTextureView(false)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
        		.appName(Utils.getApplicationName(FYAdSDK.getInstance().getActivity()))
        		.titleBarTheme(1)//落地页主题
        		.allowShowNotify(true) //是否允许sdk展示通知栏提示
        		.allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
        		.debug(FYAdSDK.getInstance().isTest()) //测试阶段打开，可以通过日志排查问题
        		.directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
        		.supportMultiProcess(false)//是否支持多进程，true支持
        		.build());
        //获取TTAdNative对象
		ttAdapter.adNative = TTAdSdk.getAdManager().createAdNative(FYAdSDK.getInstance().getActivity());

	}

}

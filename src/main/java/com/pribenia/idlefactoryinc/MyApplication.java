/*
 * Sets up two SDKs once per process, before any activity is created. The TeaAgent analytics agent
 * is built from a TeaConfigBuilder with the app's display label and a channel, then the ad SDK is
 * built from a TTAdConfig with the same label. MainActivity later calls TeaAgent.onResume/onPause
 * and the ad manager, so both must be ready first.
 */
package com.pribenia.idlefactoryinc;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The label is read once and passed to both SDK configs, so they report the same app name.
        String appName = Utils.getApplicationName(this);

        //深度转化sdk api
        String channel = "ifi0305";
        TeaConfigBuilder teaConfigBuilder = TeaConfigBuilder.create(this)
                .setAppName(appName)
                .setChannel(channel)
                .setAid(Integer.parseInt("000000"));

        TeaAgent.init(teaConfigBuilder.createTeaConfig());
        Log.e("sdkLogic", "深度转化SDK APPID 000000");

        TTAdConfig.Builder ttAdBuilder = new TTAdConfig.Builder();
        ttAdBuilder.appId("YOUR_PANGLE_APP_ID");
        ttAdBuilder.useTextureView(false);
        ttAdBuilder.appName(appName);
        ttAdBuilder.titleBarTheme(1);
        ttAdBuilder.allowShowNotify(true);
        ttAdBuilder.allowShowPageWhenScreenLock(true);
        ttAdBuilder.debug(false);
        ttAdBuilder.directDownloadNetworkType(4, 3);
        ttAdBuilder.supportMultiProcess(false);
        // 穿山甲SDK初始化
        TTAdSdk.init(this, ttAdBuilder.build());
    }
}

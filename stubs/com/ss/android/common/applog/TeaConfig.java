// Stand-in for the ByteDance AppLog (deep conversion) SDK, which this build does not ship:
// the settings that TeaConfigBuilder collects for TeaAgent.init.
package com.ss.android.common.applog;

/**
 * Holds the app's analytics settings.
 */
public class TeaConfig {

    final String appName;
    final String channel;
    final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}

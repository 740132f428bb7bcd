/*
 * Collects device info and loads the ad parameters. It switches to test mode when the configured
 * package name differs from the device's, then sets up the network client, session id and game id
 * and starts the scheduled tasks.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.device.DeviceInfo;
import com.synodex.sdk.task.NetworkClient;
import com.synodex.sdk.task.Scheduler;
import com.pribenia.idlefactoryinc.Utils;

/**
 * 初始化任务
 *
 */

class InitTask implements Runnable {
	
	FYAdSDK sdk;
	
	InitTask(FYAdSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		try{
			DeviceInfo.getInstance().collectInfo();
	    	sdk.adParams = sdk.loadAdParams();
	    	// The check is skipped in test mode or when localParams is set, and also when either
	    	// package name is empty.
	    	if (! FYAdSDK.TEST_MODE && sdk.localParams == null) {
		    	String pkg =  Utils.getStrSafe(sdk.adParams, "packageName");
		    	if (! Utils.isNullOrEmpty(pkg) && ! Utils.isNullOrEmpty(DeviceInfo.getInstance().getPackageName()) && ! pkg.equals(DeviceInfo.getInstance().getPackageName())) {
		    		FYAdSDK.TEST_MODE = true;
		    		Logger.logSdk(this, "ad params error");
		    	}
	    	}
	    	NetworkClient.init(FYAdSDK.getInstance().getActivity());
	    	// The session id is the current time in whole seconds.
	    	DeviceInfo.getInstance().setSessionId(String.valueOf(System.currentTimeMillis() / 1000));
	    	DeviceInfo.getInstance().setGameId(Utils.getIntSafe(sdk.adParams, "gameId"));
	    	
	    	Scheduler.scheduleTasks();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * Fallback task: when run, it calls runInitJob only if initDone is still false.
 */
package com.synodex.sdk.ads;

/**
 * 初始化任务超时
 *
 */

class InitTimeoutTask implements Runnable {
	
	FYAdSDK sdk;
	
	InitTimeoutTask(FYAdSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		try{
			Logger.logSynodex(this, "is timeout to do init job ? " + !sdk.initDone);
			if (! sdk.initDone) {
	    		FYAdSDK.getInstance().runInitJob();
	    	}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * Writes debug messages to Android's error log while the static enabled flag is set. Both methods
 * build the tag "[prefix|name|method]", where prefix is "sdkLogic" or "synodexSDKa". The name is
 * the tag itself when it is a String, or the tag object's class name; a null tag drops the name.
 * Because msg is joined with "", a null message is logged as "null".
 */
package com.synodex.sdk.ads;

import android.util.Log;

/**
 * 日志记录类
 *
 */
public class Logger {

    public static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
    
    public static void logSdk(Object tag, Object msg) {
        if (Logger.enabled) {
            StringBuffer buffer = new StringBuffer("[");
            // Frame 0 is logSdk itself, so frame 1 is the caller whose method name goes into the
            // tag.
            StackTraceElement el = new Exception().getStackTrace()[1];
            if(tag != null && tag instanceof String){
            	buffer.append("sdkLogic");
            	buffer.append("|");
                buffer.append(tag);
                buffer.append("|");
                buffer.append(el.getMethodName());
                buffer.append("]");
            }
            else if (tag != null) {
            	String className = tag.getClass().getName();
            	// Only names containing '$' are cut after the last '.', so
            	// "com.synodex.sdk.ads.FYAdSDK$1" becomes "FYAdSDK$1"; top-level class names keep
            	// their full package.
            	if (className.indexOf("$") > -1)
            		className = className.substring(className.lastIndexOf(".") + 1);
            	buffer.append("sdkLogic");
            	buffer.append("|");
                buffer.append(className);
                buffer.append("|");
                buffer.append(el.getMethodName());
                buffer.append("]");
            } else {
            	buffer.append("sdkLogic");
            	buffer.append("|");
                buffer.append(el.getMethodName());
                buffer.append("]");
            }
            
            // Log.e is used for every message, whatever its severity.
            Log.e(buffer.toString(), msg + "");
        }
    }
    
    /**
     * Same format as logSdk, but with the "synodexSDKa" prefix.
     */
    public static void logSynodex(Object tag, Object msg) {
        if (Logger.enabled) {
            StringBuffer buffer = new StringBuffer("[");
            // As in logSdk, frame 1 is the method that called logSynodex.
            StackTraceElement el = new Exception().getStackTrace()[1];
            if(tag != null && tag instanceof String){
            	buffer.append("synodexSDKa");
            	buffer.append("|");
                buffer.append(tag);
                buffer.append("|");
                buffer.append(el.getMethodName());
                buffer.append("]");
            }
            else if (tag != null) {
            	String className = tag.getClass().getName();
            	if (className.indexOf("$") > -1)
            		className = className.substring(className.lastIndexOf(".") + 1);
            	buffer.append("synodexSDKa");
            	buffer.append("|");
                buffer.append(className);
                buffer.append("|");
                buffer.append(el.getMethodName());
                buffer.append("]");
            } else {
            	buffer.append("synodexSDKa");
            	buffer.append("|");
                buffer.append(el.getMethodName());
                buffer.append("]");
            }
            
            Log.e(buffer.toString(), msg + "");
        }
    }
}

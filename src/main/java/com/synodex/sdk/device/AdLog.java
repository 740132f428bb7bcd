package com.synodex.sdk.device;

import org.json.JSONObject;

/**
 * One ad event (load, show, click...) as sent in the "AdLog" part of a log body.
 */
public class AdLog {

    /**
     * As recordEvent fills it, this holds the platform value, not the AdType ordinal.
     */
    public int adType;
    public int adId;
    public int eventType;
    public int adPlace;
    public String adFormat;

    /**
     * A null adFormat leaves its key out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adType", adType);
            json.put("adId", adId);
            json.put("eventType", eventType);
            json.put("adPlace", adPlace);
            json.put("adFormat", adFormat);
        } catch (Exception e) {
            // After a failure, the keys put so far are still returned.
            e.printStackTrace();
        }
        return json;
    }
}

package com.synodex.sdk.device;

import org.json.JSONObject;

/**
 * One game event as sent in the "EventLog" part of a log body.
 */
public class EventLog {

    public String eventName;
    public String eventValue;

    /**
     * A null field leaves its key out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("eventName", eventName);
            json.put("eventValue", eventValue);
        } catch (Exception e) {
            // After a failure, the keys put so far are still returned.
            e.printStackTrace();
        }
        return json;
    }
}

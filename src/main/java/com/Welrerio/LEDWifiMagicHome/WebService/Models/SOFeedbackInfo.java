/*
 * Holds device and app details for a feedback request and turns them into a JSON object string
 * whose keys match the field names.
 */
package com.Welrerio.LEDWifiMagicHome.WebService.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SOFeedbackInfo implements Serializable {
    public String AppKey;
    public String AppVer;
    public String DevType;
    public String DeviceID;
    public String DeviceSpec;
    public String OSVer;

    /**
     * org.json removes a key whose value is put as null, so unset fields are left out of the
     * output instead of being written as null.
     */
    public String toJSONString() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("DeviceID", this.DeviceID);
        obj.put("DevType", this.DevType);
        obj.put("DeviceSpec", this.DeviceSpec);
        obj.put("AppKey", this.AppKey);
        obj.put("OSVer", this.OSVer);
        obj.put("AppVer", this.AppVer);
        return obj.toString();
    }
}

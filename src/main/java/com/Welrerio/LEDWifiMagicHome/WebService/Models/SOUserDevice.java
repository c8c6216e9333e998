/*
 * Represents a device registered to a user and converts it to and from org.json, using the same
 * five string keys for reading and writing.
 */
package com.Welrerio.LEDWifiMagicHome.WebService.Models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOUserDevice implements Serializable {
    public String DevName;
    public String DevType;
    public String DeviceID;
    public String Spec;
    public String UniID;

    /**
     * Parses the text of a JSON array and converts each element in order; an element that is not
     * an object fails the cast, and invalid text throws JSONException.
     */
    public static ArrayList<SOUserDevice> ConvertToSOUserDeviceFromJSONArrayStrinr(String jsonString) throws JSONException {
        ArrayList<SOUserDevice> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonString);
        for (int i = 0; i < array.length(); i++) {
            list.add(ConvertToSOUserDeviceFromJSONObject((JSONObject) array.get(i)));
        }
        return list;
    }

    /**
     * All five keys are required; getString throws JSONException when one is missing, so a partial
     * device is never returned.
     */
    public static SOUserDevice ConvertToSOUserDeviceFromJSONObject(JSONObject deviceJsonObject) throws JSONException {
        SOUserDevice t = new SOUserDevice();
        t.UniID = deviceJsonObject.getString("UniID");
        t.DeviceID = deviceJsonObject.getString("DeviceID");
        t.DevType = deviceJsonObject.getString("DevType");
        t.DevName = deviceJsonObject.getString("DevName");
        t.Spec = deviceJsonObject.getString("Spec");
        return t;
    }

    /**
     * Null fields are left out, because org.json removes a key that is put with a null value.
     */
    public String toJSONString() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("UniID", this.UniID);
        obj.put("DeviceID", this.DeviceID);
        obj.put("DevType", this.DevType);
        obj.put("DevName", this.DevName);
        obj.put("Spec", this.Spec);
        return obj.toString();
    }
}

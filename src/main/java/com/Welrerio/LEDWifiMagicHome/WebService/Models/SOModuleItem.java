/*
 * Describes one module, with its type, version, online flag, MAC, id and time-zone offsets, and
 * converts it to and from org.json. The array converter passes each element to the object
 * converter, and toJSONString writes the same eight keys that the object converter reads, so its
 * output can be read back by ConvertToSOModuleItemFromJSONObject.
 */
package com.Welrerio.LEDWifiMagicHome.WebService.Models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOModuleItem implements Serializable {
    public int DSToffset;
    public int DeviceType;
    public boolean IsOnline;
    public int LedVersionNum;
    public String MacAddress;
    public String ModuleID;
    public int RawOffset;
    public String TimeZoneID;

    /**
     * Throws JSONException if the text is not a JSON array; an element that is not an object fails
     * the cast with ClassCastException. Element order is kept.
     */
    public static ArrayList<SOModuleItem> ConvertToSOModuleItemFromJSONArrayStrinr(String jsonString) throws JSONException {
        ArrayList<SOModuleItem> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonString);
        for (int i = 0; i < array.length(); i++) {
            list.add(ConvertToSOModuleItemFromJSONObject((JSONObject) array.get(i)));
        }
        return list;
    }

    /**
     * Every key is required: getInt, getString and getBoolean throw JSONException when a key is
     * missing or cannot be read as that type, and no partly filled object is returned.
     */
    public static SOModuleItem ConvertToSOModuleItemFromJSONObject(JSONObject json) throws JSONException {
        SOModuleItem t = new SOModuleItem();
        t.DeviceType = json.getInt("DeviceType");
        t.LedVersionNum = json.getInt("LedVersionNum");
        t.ModuleID = json.getString("ModuleID");
        t.MacAddress = json.getString("MacAddress");
        t.IsOnline = json.getBoolean("IsOnline");
        t.TimeZoneID = json.getString("TimeZoneID");
        t.DSToffset = json.getInt("DSToffset");
        t.RawOffset = json.getInt("RawOffset");
        return t;
    }

    public String toJSONString() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("DeviceType", this.DeviceType);
        obj.put("LedVersionNum", this.LedVersionNum);
        obj.put("ModuleID", this.ModuleID);
        obj.put("MacAddress", this.MacAddress);
        obj.put("IsOnline", this.IsOnline);
        obj.put("TimeZoneID", this.TimeZoneID);
        obj.put("DSToffset", this.DSToffset);
        obj.put("RawOffset", this.RawOffset);
        return obj.toString();
    }
}

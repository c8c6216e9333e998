/*
 * Converts lists of device name and MAC address pairs between JSON and objects with Gson, which
 * maps the JSON keys deviceName and macAddress onto the fields of the same name by reflection.
 */
package com.Welrerio.LEDWifiMagicHome.WebService.Models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SODeviceNameInfo implements Serializable {
    public String deviceName;
    public String macAddress;

    /**
     * Input must be the text of a JSON array, otherwise getAsJsonArray throws; each element
     * becomes one object in order, and an empty array gives an empty list.
     */
    public static List<SODeviceNameInfo> json2Model(String str) {
        Gson gson = new Gson();
        JsonArray Rjson = new JsonParser().parse(str).getAsJsonArray();
        List<SODeviceNameInfo> models = new ArrayList<>();
        Iterator it = Rjson.iterator();
        while (it.hasNext()) {
            models.add((SODeviceNameInfo) gson.fromJson((JsonElement) it.next(), SODeviceNameInfo.class));
        }
        return models;
    }

    /**
     * Returns a Gson tree, not a string; for a list it is a JSON array of objects with the same
     * two keys that json2Model reads.
     */
    public static JsonElement module2Json(List<SODeviceNameInfo> models) {
        return new Gson().toJsonTree(models);
    }
}

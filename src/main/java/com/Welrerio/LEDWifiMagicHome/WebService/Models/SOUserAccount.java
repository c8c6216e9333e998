/*
 * Parses the text of a JSON array into user account objects with Gson, which maps the keys UniID,
 * UserID and UserName onto the fields of the same name.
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

public class SOUserAccount implements Serializable {
    public String UniID;
    public String UserID;
    public String UserName;

    /**
     * Non-array input makes getAsJsonArray throw; a key missing from an element leaves that field
     * null.
     */
    public static List<SOUserAccount> json2Model(String str) {
        Gson gson = new Gson();
        JsonArray Rjson = new JsonParser().parse(str).getAsJsonArray();
        List<SOUserAccount> models = new ArrayList<>();
        Iterator it = Rjson.iterator();
        while (it.hasNext()) {
            models.add((SOUserAccount) gson.fromJson((JsonElement) it.next(), SOUserAccount.class));
        }
        return models;
    }
}

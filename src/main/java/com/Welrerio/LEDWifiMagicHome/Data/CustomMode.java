/*
 * Holds one user-defined lighting mode: its id, name, run mode type, speed, a record date and an
 * ordered list of ColorEntry items. CustomModeDao stores only the scalar fields, and ModeDataUtil
 * attaches the item list through setItems after loading.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class CustomMode {
    String uniID;
    String itemName;
    int runModeType;
    /**
     * Set to the construction time; modes read back by CustomModeDao get the stored date instead.
     */
    Date recDate = new Date();
    int speed;
    public ArrayList<ColorEntry> items;

    /**
     * Scans items in order and returns the first entry whose item number equals n, or null when
     * none does; for the default four entries numbered 1 to 4, findItem(3) gives the third.
     */
    public ColorEntry findItem(int n) {
        Iterator iterator = getItems().iterator();
        ColorEntry item;
        do {
            if (!iterator.hasNext())
            {
                return null;
            }
            item = (ColorEntry)iterator.next();
        }
        while (item.getItemNo() != n);
        return item;
    }

    public ArrayList<ColorEntry> getItems() {
        return this.items;
    }

    public void setItemName(String t) {
        this.itemName = t;
    }

    public void setItems(ArrayList<ColorEntry> t) {
        this.items = t;
    }

    public void setRecDate(Date t) {
        this.recDate = t;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setRunModeType(int t) {
        this.runModeType = t;
    }

    public void setUniID(String t) {
        this.uniID = t;
    }

    public Date getRecDate() {
        return this.recDate;
    }

    public void setSpeed(int t) {
        this.speed = t;
    }

    public int getRunModeType() {
        return this.runModeType;
    }

    public int getSpeed() {
        return this.speed;
    }

    public String getUniID() {
        return this.uniID;
    }
}

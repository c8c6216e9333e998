/*
 * Plain holder for one colour row: it ties a colour int and an item number to the entry's own id
 * and to the id of the owning entry. CustomModeItemDao maps it to and from the ModeColorItem
 * table.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public class ColorEntry{

    String uniId;

    String masterUniId;

    int colorInt;

    int itemNo;

    public int getColorInt() {
        return colorInt;
    }

    public void setColorInt(int colorInt) {
        this.colorInt = colorInt;
    }

    public void setMasterUniId(String masterUniId) {
        this.masterUniId = masterUniId;
    }

    public int getItemNo() {
        return itemNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public String getMasterUniId() {
        return masterUniId;
    }

    public String getUniId() {
        return uniId;
    }

    public ColorEntry() {

    }
}

/*
 * Holds one selectable list entry: an int value, a display label, an optional extra object and a
 * selection flag that starts false.
 */
package com.Welrerio.LEDWifiMagicHome.Model;

import java.io.Serializable;

public class ListValueItem implements Serializable {
    public Object extra;
    public int value;
    public String label;
    boolean selected = false;

    public ListValueItem(byte value, String label) {
        this.value = (int) value;
        // Masking drops the sign extension so the value stays in 0..255: byte -1 becomes 255, not
        // -1.
        this.value &= 0xff;
        this.label = label;
    }

    public ListValueItem(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public ListValueItem(int value, String label, Object extra){
        this.value = value;
        this.label = label;
        this.extra = extra;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean isSelected(){
        return selected;
    }
}

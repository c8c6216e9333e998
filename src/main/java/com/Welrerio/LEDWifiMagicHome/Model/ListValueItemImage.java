package com.Welrerio.LEDWifiMagicHome.Model;

import java.io.Serializable;

/**
 * List row with a picture: a product type, its title and detail text and a drawable id.
 */
public class ListValueItemImage implements Serializable {
    public int type;
    public String title;
    public String detail;
    public int imageResId;

    /**
     * Every field is public and mutable. Serializable works because all fields are ints or
     * Strings.
     */
    public ListValueItemImage(int type, String title, String detail, int imageResId) {
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.imageResId = imageResId;
    }
}

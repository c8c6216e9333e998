/*
 * Holds arrays of attribute ids for several views, plus int constants that give positions inside
 * those arrays. Each constant named Array_attr indexes the array named Array, and the values run
 * from 0 up to that array's length minus one. Code should read entries through these constants and
 * not by counting entries, since the constants are not always declared in array order.
 */
package com.Welrerio.LEDWifiMagicHome;

/**
 * Styleable attribute arrays and their index constants.
 */
public final class StyleableIds {

    public static final int[] BorderTextView={
            0x7f010000
    };

    /**
     * Index 0 of the one-entry BorderTextView array.
     */
    public static final int BorderTextView_BorderColor=0;

    /**
     * Two entries, indexed by CoordinatorLayout_keylines (0) and
     * CoordinatorLayout_statusBarBackground (1), which are declared after the Layout constants.
     */
    public static final int[] CoordinatorLayout={
            0x7f01000f,0x7f01001f
    };

    /**
     * Seven entries, indexed 0 to 6 by the CoordinatorLayout_Layout_ constants below.
     */
    public static final int[] CoordinatorLayout_Layout={
            0x10100b3,0x7f010010,0x7f010011,0x7f010012,0x7f010013,0x7f010014,
            0x7f010015
    };

    public static final int CoordinatorLayout_Layout_android_layout_gravity=0;

    public static final int CoordinatorLayout_Layout_layout_anchor=1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity=2;

    public static final int CoordinatorLayout_Layout_layout_behavior=3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge=5;

    public static final int CoordinatorLayout_Layout_layout_keyline=6;

    /**
     * Indexes CoordinatorLayout, not CoordinatorLayout_Layout, even though it follows those
     * constants.
     */
    public static final int CoordinatorLayout_keylines=0;

    public static final int CoordinatorLayout_statusBarBackground=1;

    public static final int[] FontFamily={
            0x7f010006,0x7f010007,0x7f010008,0x7f010009,0x7f01000a,0x7f01000b
    };

    /**
     * Six entries, indexed 0 to 5 by the FontFamilyFont_ constants.
     */
    public static final int[] FontFamilyFont={
            0x1010532,0x1010533,0x101053f,0x7f010005,0x7f01000c,0x7f01000d
    };

    public static final int FontFamilyFont_android_font=0;

    /**
     * fontStyle is 2 and fontWeight is 1, so these constants are not declared in the array's
     * order.
     */
    public static final int FontFamilyFont_android_fontStyle=2;

    public static final int FontFamilyFont_android_fontWeight=1;

    public static final int FontFamilyFont_font=3;

    public static final int FontFamilyFont_fontStyle=4;

    public static final int FontFamilyFont_fontWeight=5;

    /**
     * The FontFamily_ constants index the six-entry FontFamily array, from 0 to 5.
     */
    public static final int FontFamily_fontProviderAuthority=0;

    public static final int FontFamily_fontProviderCerts=1;

    public static final int FontFamily_fontProviderFetchStrategy=2;

    public static final int FontFamily_fontProviderFetchTimeout=3;

    public static final int FontFamily_fontProviderPackage=4;

    public static final int FontFamily_fontProviderQuery=5;

    /**
     * Three entries: Height is 0, Width is 1 and initialColor is 2.
     */
    public static final int[] GridColor={
            0x7f010001,0x7f010003,0x7f01000e
    };

    public static final int GridColor_Height=0;

    public static final int GridColor_Width=1;

    public static final int GridColor_initialColor=2;

    /**
     * One entry, read through HSVBrightnessWheel_WheelImageSrc at 0.
     */
    public static final int[] HSVBrightnessWheel={
            0x7f010002
    };

    public static final int HSVBrightnessWheel_WheelImageSrc=0;

    /**
     * Nine entries; their index constants, 0 to 8, come after the Switch and TextAppearance
     * arrays.
     */
    public static final int[] RoundedImageView={
            0x101011d,0x7f010016,0x7f010017,0x7f010018,0x7f010019,0x7f01001a,
            0x7f01001b,0x7f01001c,0x7f01001d
    };

    /**
     * Eleven entries, indexed 0 to 10 by the Switch_ constants.
     */
    public static final int[] Switch={
            0x7f010020,0x7f010021,0x7f010022,0x7f010024,0x7f01002a,0x7f01002b,
            0x7f01002e,0x7f01002f,0x7f010030,0x7f010031,0x7f010032
    };

    /**
     * Eight entries, indexed 0 to 7 by the TextAppearance_ constants.
     */
    public static final int[] TextAppearance={
            0x7f010025,0x7f010026,0x7f010027,0x7f010028,0x7f010029,0x7f01002c,
            0x7f01002d,0x7f010033
    };

    public static final int RoundedImageView_android_scaleType=0;

    public static final int RoundedImageView_riv_border_color=1;

    public static final int RoundedImageView_riv_border_width=2;

    public static final int RoundedImageView_riv_corner_radius=3;

    public static final int RoundedImageView_riv_mutate_background=4;

    public static final int RoundedImageView_riv_oval=5;

    public static final int RoundedImageView_riv_tile_mode=6;

    public static final int RoundedImageView_riv_tile_mode_x=7;

    public static final int RoundedImageView_riv_tile_mode_y=8;

    public static final int Switch_switchMinHeight=0;

    public static final int Switch_switchMinWidth=1;

    public static final int Switch_switchPadding=2;

    public static final int Switch_switchTextAppearance=3;

    public static final int Switch_textOff=4;

    public static final int Switch_textOn=5;

    public static final int Switch_thumb=6;

    public static final int Switch_thumbTextPadding=7;

    public static final int Switch_track=8;

    public static final int Switch_trackOff=9;

    /**
     * The last valid index of the eleven-entry Switch array.
     */
    public static final int Switch_trackOn=10;

    public static final int TextAppearance_textAllCaps=0;

    public static final int TextAppearance_textColor=1;

    public static final int TextAppearance_textColorHighlight=2;

    public static final int TextAppearance_textColorHint=3;

    public static final int TextAppearance_textColorLink=4;

    public static final int TextAppearance_textSize=5;

    public static final int TextAppearance_textStyle=6;

    public static final int TextAppearance_typeface=7;

    /**
     * One entry, read through VerticalSeekBar_seekBarRotation at 0.
     */
    public static final int[] VerticalSeekBar={
            0x7f01001e
    };

    public static final int VerticalSeekBar_seekBarRotation=0;

}

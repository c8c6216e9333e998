/*
 * Shows a help screen listing device categories, each with a title, a detail text and an icon,
 * drawn through an image item adapter. onCreate sets the layout, then binds the views and
 * listeners, then fills the list. The list view must be bound before the items are attached,
 * because initHelpList sets the adapter on it. Row taps go to a help item listener, and the back
 * button goes to a finish listener.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;
import com.Welrerio.LEDWifiMagicHome.adapter.ImageItemAdapter;

import java.util.ArrayList;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class HelpActivity extends SMBActivityBase {
    ImageItemAdapter helpAdapter;
    ArrayList<ListValueItemImage> helpItems;
    ListView listView;
    /**
     * Reference to this activity, used as the adapter's context.
     */
    HelpActivity self = this;
    ImageButton backButton;
    AutofitTextView titleView;

    private void initHelpList() {
        this.helpItems = new ArrayList<>();
        // The first argument is a numeric key: bulb key 3 is used twice, for two bulb rows with
        // different detail text and icons, so the key alone does not identify a row.
        this.helpItems.add(new ListValueItemImage(3,getString(R.string.help_category_bulb_title),getString(R.string.help_category_bulb_detail_MagicHome),R.drawable.icon_bulb_rgbw));
        this.helpItems.add(new ListValueItemImage(1, getString(R.string.help_category_ufo_title), getString(R.string.help_category_ufo_detail_MagicHome), R.drawable.icon_ufo_rgbw));
        this.helpItems.add(new ListValueItemImage(4,getString(R.string.help_category_mimi_title),getString(R.string.help_category_mimi_detail_MagicHome),R.drawable.icon_mini_rgb));
        this.helpItems.add(new ListValueItemImage(5,getString(R.string.help_category_downlight_title),getString(R.string.help_category_downlight_detail_MagicHome),R.drawable.icon_downlight_rgbw));
        this.helpItems.add(new ListValueItemImage(7, getString(R.string.help_category_RGBCW_Both_title),getString(R.string.help_category_RGBCW_Both_MagicHome), R.drawable.icon_ctrller_rgbcct));
        this.helpItems.add(new ListValueItemImage(3,getString(R.string.help_category_bulb_title),getString(R.string.help_category_R_bulb_detail_MagicHome),R.drawable.icon_led_rbulb_rgbcw));
        this.helpAdapter = new ImageItemAdapter(this.self, this.helpItems);
        this.listView.setAdapter(this.helpAdapter);
    }

    private void bindViews() {
        this.titleView = (AutofitTextView) findViewById(R.id.activity_help_tvTitle);
        this.backButton = (ImageButton) findViewById(R.id.activity_help_btnBack);
        this.listView = (ListView) findViewById(R.id.activity_help_list);
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.listView.setOnItemClickListener(new HelpItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Must run before initHelpList, which calls setAdapter on listView; if the order were
        // swapped, that field would still be null.
        bindViews();
        initHelpList();
    }
}

/*
 * Opens the help detail screen for a tapped help entry. The entry's label goes in as the Title
 * extra and its extra value as the Url extra.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

class HelpListItemClickListener implements AdapterView.OnItemClickListener {
    final HelpListActivity activity;

    HelpListItemClickListener(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
        ListValueItem item = this.activity.adapter.getItem(i);
        Intent intent = new Intent(this.activity.self, HelpDetailActivity.class);
        intent.putExtra("Title", item.label);
        // Each entry must carry a non-null extra, because toString is called on it.
        intent.putExtra("Url", item.extra.toString());
        this.activity.startActivity(intent);
    }
}

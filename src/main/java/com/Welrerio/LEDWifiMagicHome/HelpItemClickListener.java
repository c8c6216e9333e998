/*
 * Opens a help detail screen for the tapped row of the help list. The row's item is read from the
 * activity's help adapter by position and passed to HelpListActivity as an intent extra.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpActivity activity;

    HelpItemClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListValueItemImage item = activity.helpAdapter.getItem(position);

        Intent intent = new Intent(activity.self, HelpListActivity.class);
        // The item travels inside the intent, so its type must be Parcelable or Serializable, and
        // HelpListActivity must read it under this same key.
        intent.putExtra("ListValueItemImage", item);
        activity.startActivity(intent);
    }
}

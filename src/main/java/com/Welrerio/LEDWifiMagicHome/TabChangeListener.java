/*
 * Keeps the tab strip in step with the TabHost: each change stores the new tag as the activity's
 * current tag and scrolls to that tag's index in tabTags.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final LEDControlTabFragmentActivityBase activity;

    TabChangeListener(LEDControlTabFragmentActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.currentTag = tabId;
        // indexOf gives -1 for a tag missing from tabTags, and that value is passed on as is.
        int pos = activity.tabTags.indexOf(tabId);
        activity.scrollToTab(pos);
    }
}

/*
 * Walks the help screens as a user would, from the product-type list to the topic list to a detail
 * page. Each step clicks a list row and opens the activity started by that click through
 * Host.next. The test then checks the topic list's title, the page title, the asset URL the page's
 * WebView loaded, and that this asset exists in the app.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** Help: from the product types to a topic list to a page from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Clicks row position of the list and returns the activity the click started, already created
     * and resumed, or null if none was started.
     */
    static Activity pick(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // The row view is built through the adapter so that the click listener receives a real
        // view, with position and id both set to position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return Host.next();
    }

    @Test
    public void fromTheTypeListToAPage() throws Exception {
        HelpActivity types = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Activity topics = pick(types, R.id.activity_help_list, 1); // the UFO controllers
        assertEquals(types.getString(R.string.help_category_ufo_title),
                ((TextView) topics.findViewById(R.id.activity_helplist_tvItemTitle)).getText().toString());
        HelpDetailActivity page = (HelpDetailActivity) pick(topics, R.id.activity_helplist_list, 2);
        assertEquals(types.getString(R.string.helpvalue_sta_software_name), page.titleView.getText().toString());
        String file = types.getString(R.string.help_how_conn_to_router_by_soft);
        assertEquals("file:///android_asset/" + file, shadowOf(page.webView).getLastLoadedUrl());
        // Reading one byte shows that the asset opens and is not empty, since read returns -1 at
        // end of stream.
        try (InputStream in = page.getAssets().open(file)) {
            assertTrue(in.read() >= 0);
        }
    }
}

/*
 * Lists MusicItem entries as rows with title, artist, duration and a checkbox. Selection lives in
 * each item's selected flag: MusicCheckListener writes it, and getCheckedItems reads it back in
 * list order. formatTime turns a millisecond duration into the mm:ss text shown on each row. Each
 * row is inflated afresh from the list the constructor received.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.MusicItem;

import java.util.ArrayList;

public class MusicListAdapter extends BaseAdapter {

    ArrayList<MusicItem> items;
    Context context;
    LayoutInflater inflater;

    public MusicListAdapter(Context context, ArrayList<MusicItem> items) {
        this.items = items;
        this.context = context;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated per call, so each checkbox starts without a listener before the
        // one below is attached.
        View view = this.inflater.inflate(R.layout.uc_music_item, null);

        TextView title = (TextView) view.findViewById(R.id.uc_music_item_tvMusic_item_name);
        TextView singer = (TextView) view.findViewById(R.id.uc_music_item_tvMmusic_item_singer);
        TextView timer = (TextView) view.findViewById(R.id.uc_music_item_tvMusic_item_time);
        CheckBox check = (CheckBox) view.findViewById(R.id.uc_music_item_checkBox1);

        MusicItem item = this.items.get(position);


        title.setText(item.getTitle());
        singer.setText(item.getArtist());
        // The duration is narrowed to int before formatting, because formatTime takes an int.
        timer.setText(this.formatTime((int) item.getDuration()));
        // The checked state is set before the listener is attached, so binding does not write back
        // into the item.
        check.setChecked(item.isSelected());
        check.setOnCheckedChangeListener(new MusicCheckListener(this, item));

        return view;
    }

    // Formats a duration in milliseconds as mm:ss.
    public String formatTime(int millis) {
        // Integer division drops leftover milliseconds; for example, 125,900 ms gives 125 s, which
        // is 2 minutes and 5 seconds, printed as "02:05".
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        int minutePart = minutes % 60;
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(minutePart), Integer.valueOf(seconds)});
    }

    /**
     * Returns a new list of the selected items in their list order; it is empty when none are
     * selected.
     */
    public ArrayList<MusicItem> getCheckedItems() {
        ArrayList<MusicItem> arraylist = new ArrayList<>();
        for (MusicItem item : this.items) {
            if (item.isSelected()) {
                arraylist.add(item);
            }
        }
        return arraylist;
    }

}

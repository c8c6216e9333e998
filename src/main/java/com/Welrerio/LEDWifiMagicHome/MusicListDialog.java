/*
 * Shows a list of music items with checkboxes in an alert dialog and reports the checked ones to a
 * listener supplied by the caller. The constructor builds the view first, creating the adapter
 * over the still-empty musicList, and only then starts ListLoadTask, so the adapter already exists
 * when loading begins. The confirm button routes to onClick, which passes the adapter's checked
 * items to the callback; cancel has no listener and simply closes the dialog.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.MusicItem;
import com.Welrerio.LEDWifiMagicHome.adapter.MusicListAdapter;

import java.util.ArrayList;

public class MusicListDialog extends AlertDialog implements DialogInterface.OnClickListener {
    
    ListView listView;
    ArrayList<MusicItem> musicList = new ArrayList<>();
    MusicListAdapter adapter;
    CheckBox secondCheckBox;
    CheckBox firstCheckBox;
    OnMusicChosenListener callback;

    public MusicListDialog(Context context, OnMusicChosenListener callback) {
        super(context);
        this.callback = callback;
        initView(context);
        loadMusic();
    }

    private void loadMusic() {
        ListLoadTask task = new ListLoadTask(this);
        task.execute(this.getContext());
    }

    /**
     * Hands the list position to a ListToggleTask, which does the removal work.
     */
    void removeMusic(int position) {
        ListToggleTask task = new ListToggleTask(this);
        task.execute(position);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_music_list, null);
        this.setView(view);
        listView = view.findViewById(R.id.activity_music_list_lstView);
        firstCheckBox = view.findViewById(R.id.activity_music_checkBox1);
        secondCheckBox = view.findViewById(R.id.activity_music_checkBox2);
        adapter = new MusicListAdapter(getContext(), musicList);
        listView.setAdapter(adapter);
        secondCheckBox.setOnClickListener(new CheckBoxClickListener(this));
        firstCheckBox.setOnClickListener(new ModeToggleClickListener(this));
        // Button -1 is the positive button and -2 the negative one. Only the positive button has a
        // listener, so onClick below runs for confirm only.
        this.setButton(-1, this.getContext().getString(R.string.str_confirm), this);
        this.setButton(-2, (CharSequence) this.getContext().getString(R.string.str_cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onMusicChosen(adapter.getCheckedItems());
    }

    public interface OnMusicChosenListener {
        void onMusicChosen(ArrayList<MusicItem> items);
    }
}

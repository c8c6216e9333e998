/*
 * Lists saved custom color modes and turns a chosen mode into device commands. Each resume reloads
 * the modes through ModeDataUtil into a new adapter, and the adapter, row and add-button listeners
 * are handed this fragment. sendModeColors sends a 16-color palette directly to every address,
 * sendModeResponse sends it as a remote request to the first address, and sendModeQuery encodes it
 * as text for ShareUrlTask. The edit and new-mode screens receive the fragment's own arguments
 * bundle, extended with the mode id and the remote flag.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.ColorEntry;
import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.adapter.ModeListAdapter;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.ArrayList;

import util.convert.ByteConverter;

public class ModeListFragment extends ControlFragment {

    /**
     * Explicit reference to this fragment, used by the share and progress helpers for getActivity
     * and getString.
     */
    ModeListFragment self = this;
    ListView listView;
    Button addButton;
    TextView emptyView;

    ModeListAdapter adapter;
    /**
     * Replaced on every resume; removeMode deletes entries from storage and from this list.
     */
    ArrayList<CustomMode> customModeList;

    /**
     * Incoming device bytes are ignored on this screen.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Rebuilds the list and adapter from storage on every resume. This needs listView to have
        // been set by bindViews during onCreateView, otherwise setAdapter hits null.
        loadModes();
        super.onResume();
    }


    private void loadModes() {
        customModeList = ModeDataUtil.loadAllCustomModes(getActivity());
        adapter = new ModeListAdapter(getActivity());
        adapter.setActionListener(new ModeActionCallback(this));
        adapter.setModes(customModeList);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_custom_modelist, null);
        bindViews(view);

        return view;
    }

    private void bindViews(View view) {

        this.listView = view.findViewById(R.id.fragment_custom_modelist_lstView);
        this.addButton = view.findViewById(R.id.fragment_custom_modelist_btnAdd);
        this.emptyView = view.findViewById(R.id.fragment_custom_modelist_tvempty);
        // ListView shows this text view in place of the rows while the adapter has no items.
        this.listView.setEmptyView(this.emptyView);

        this.listView.setOnItemClickListener(new ListItemClickListener(this));
        this.addButton.setOnClickListener(new ActionClickListener(this));
    }

    void openCustomEdit(CustomMode mode) {
        Intent intent = new Intent(getActivity(), CustomEditModeActivity.class);
        // The fragment's own arguments bundle is changed in place and forwarded, so extras already
        // in it go along with the intent; getArguments must not return null here.
        Bundle data = getArguments();
        data.putString("modeUniID", mode.getUniID());
        data.putBoolean("IsRemoteControl", isRemoteControl);
        intent.putExtras(data);
        startActivity(intent);
    }

    final void openNewMode(){
        Intent intent = new Intent(getActivity(), CustomEditModeActivity.class);
        Bundle data = getArguments();
        // The arguments bundle is reused, so a modeUniID left by an earlier openCustomEdit is
        // removed here; without this step a stale id would be forwarded for a new mode.
        data.remove("modeUniID");
        data.putBoolean("IsRemoteControl", isRemoteControl);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Deletes by unique id from storage first, then removes the same object from the in-memory
     * list and tells the adapter its data changed.
     */
    void removeMode(CustomMode mode) {
        ModeDataUtil.deleteCustomMode(getActivity(), mode.getUniID());
        this.customModeList.remove(mode);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Builds a plain-text SEND intent with the share-title string as subject and the given text as
     * body; it only returns the intent and does not start it.
     */
    Intent createShareIntent(String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT",
                (String) self.getActivity().getText(R.string.str_share_title));
        intent.putExtra("android.intent.extra.TEXT", text);
        return intent;
    }

    /**
     * Shows a loading message on the control activity, then runs ShareUrlTask with the encoded
     * mode text and its id.
     */
    public void runAsyncTask(String urlString, String id) {
        getControlActivity().showProgress(self.getString(R.string.txt_Loading));
        new ShareUrlTask(this, urlString, id).execute(new Void[0]);
    }

    /**
     * Slot i takes the mode's item i+1, so items 1 to 16 fill slots 0 to 15, and missing items
     * leave 0. Every brightness is 0. The command builder is then chosen by deviceType, and the
     * command goes to every address in addressList.
     */
    void sendModeColors(CustomMode mode) {
        int[] colors = new int[16];
        int[] brightness = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ColorEntry item = mode.findItem(i + 1);
            if (item != null) {
                colors[i] = item.getColorInt();
            }
        }
        // New int arrays already start at 0, so this loop only writes the default again.
        for (int i = 0; i < brightness.length; i++) {
            brightness[i] = 0;
        }

        int speed = mode.getSpeed();
        int runmode = mode.getRunModeType();

        // Types 4 and 129 use the segment-color codec when minDeviceVersion is 2 or lower and the
        // palette builder otherwise; for example, version 2 takes the codec path and version 3
        // takes the palette path.
        if (deviceType == 4 || deviceType == 129) {
            if (minDeviceVersion <= 2) {
                final byte[] send = CommandCodec.buildSegmentColorCommand(colors, brightness, speed, runmode);
                DeviceManager.getInstance().sendCommandToAll(addressList, send);
            } else {
                byte[] send = CommandBuilder.buildCustomPaletteCommand(colors, brightness, speed, runmode, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, send);
            }
        } else {
            // Types 51, 68, 84, 37 and any type accepted by isSpecialType share the palette
            // command with its last flag false. Types 20 and 1 use the color-list command, which
            // takes no brightness array.
            if (deviceType == 51) {
                byte[] send = CommandBuilder.buildCustomPaletteCommand(colors, brightness, speed, runmode, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, send);
            } else if (deviceType == 68 || deviceType == 84 || LedDeviceInfo.isSpecialType(deviceType) || deviceType == 37) {
                byte[] send = CommandBuilder.buildCustomPaletteCommand(colors, brightness, speed, runmode, false);
                DeviceManager.getInstance().sendCommandToAll(addressList, send);
            } else if (deviceType == 20) {
                byte[] send = DeviceCommands.buildColorListCommand(colors, speed, runmode);
                DeviceManager.getInstance().sendCommandToAll(addressList, send);
            } else if (deviceType == 1) {
                byte[] send = DeviceCommands.buildColorListCommand(colors, speed, runmode);
                DeviceManager.getInstance().sendCommandToAll(addressList, send);
            }
        }
    }

    // Sends the mode through the remote request to the first address.
    void sendModeResponse(CustomMode mode) {
        int[] colors = new int[16];
        int[] brightness = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ColorEntry item = mode.findItem(i + 1);
            if (item != null) {

                colors[i] = item.getColorInt();
            }
        }
        for (int i = 0; i < brightness.length; i++) {
            brightness[i] = 0;
        }

        int speed = mode.getSpeed();
        int runmode = mode.getRunModeType();


        // Colors are packed as in sendModeColors, but the palette command is built with its last
        // flag true and sent only to addressList[0], which therefore must exist. Only types 4, 51,
        // 129, 68, 84, 37 and special types are handled; 1, 20 and others send nothing.
        if (deviceType == 4 || deviceType == 51 || deviceType == 129) {
            final byte[] send = CommandBuilder.buildCustomPaletteCommand(colors, brightness, speed, runmode, true);
            this.sendRemoteRequest(send, 4, addressList[0]);
        } else if (deviceType == 68 || deviceType == 84 || LedDeviceInfo.isSpecialType(deviceType) || deviceType == 37) {
            final byte[] send = CommandBuilder.buildCustomPaletteCommand(colors, brightness, speed, runmode, true);
            this.sendRemoteRequest(send, 4, addressList[0]);
        }
    }

    /**
     * Builds a palette command from the first 16 items with the mode's speed and run mode,
     * text-encodes it with ByteConverter, and starts the share task with the mode's item name as
     * id.
     */
    void sendModeQuery(CustomMode mode) {
        int[] colors = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ColorEntry item = mode.findItem(i + 1);
            if (item != null) {
                colors[i] = item.getColorInt();
            }
        }
        final byte[] send = CommandBuilder.buildPaletteCommand(colors,mode.getSpeed(),mode.getRunModeType());
        String code = ByteConverter.encode(send);
        String id = mode.getItemName();
        runAsyncTask(code, id);
    }


}

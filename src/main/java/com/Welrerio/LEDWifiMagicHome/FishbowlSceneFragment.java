/*
 * Control fragment that turns numbered scene choices into device commands. Each command goes
 * either to every address in addressList through DeviceManager or, in remote-control mode, as one
 * remote request to addressList[0] only. Scenes 1 and 12 send built-in mode 53, and scenes 2 to 11
 * scale fixed red, green, blue and white weights by the brightness percentage. bindViews hands the
 * hue wheel and the brightness seek bar to listener objects created with this fragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorFish;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.SceneCommands;

public class FishbowlSceneFragment extends ControlFragment {
    HSVColorFish colorWheel;
    SeekBar lightSeekBar;
    TextView lightValueText;
    FishbowlSceneFragment self = this;
    /**
     * Percentage that scales every channel weight in applyScene; at the default 100 each weight is
     * sent unchanged, since 100 * 255 / 100 is 255.
     */
    int brightness = 100;
    int sceneMode = 0;

    /**
     * The last argument of buildSceneCommand selects the remote form, and the remote form goes
     * only to the first address, with the same fixed 4 that sendScene passes.
     */
    private void sendColor(int r, int g, int b, int w) {
        if (!this.isRemoteControl) {
            byte[] cmd = SceneCommands.buildSceneCommand(r, g, b, w, false);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, cmd);
            return;
        }
        byte[] cmdRemote = SceneCommands.buildSceneCommand(r, g, b, w, true);
        sendRemoteRequest(cmdRemote, 4, this.addressList[0]);
    }

    /**
     * Integer division truncates: at brightness 50, weight 255 becomes 127 and weight 30 becomes
     * 15. A null sceneId throws NullPointerException when the switch unboxes it.
     */
    void applyScene(Integer sceneId) {
        int red = 0;
        int green = 0;
        int blue = 0;
        int white = 0;
        switch (sceneId) {
            case 1:
                // Scenes 1 and 12 ignore brightness and send built-in mode 53 instead of channel
                // values.
                sendScene(53);
                return;
            case 2:
                blue = (this.brightness * 255) / 100;
                white = (this.brightness * 255) / 100;
                break;
            case 3:
                red = (this.brightness * 255) / 100;
                white = (this.brightness * 255) / 100;
                break;
            case 4:
                white = (this.brightness * 255) / 100;
                break;
            case 5:
                green = (this.brightness * 30) / 100;
                blue = (this.brightness * 255) / 100;
                break;
            case 6:
                green = (this.brightness * 255) / 100;
                break;
            case 7:
                red = (this.brightness * 255) / 100;
                break;
            case 8:
                red = (this.brightness * 255) / 100;
                green = (this.brightness * 255) / 100;
                break;
            case 9:
                red = (this.brightness * 239) / 100;
                green = (this.brightness * 225) / 100;
                break;
            case 10:
                red = (this.brightness * 255) / 100;
                green = (this.brightness * 30) / 100;
                blue = (this.brightness * 220) / 100;
                break;
            case 11:
                red = (this.brightness * 255) / 100;
                green = (this.brightness * 60) / 100;
                break;
            case 12:
                sendScene(53);
                return;
            // Ids outside 1 to 12 send nothing.
            default:
                return;
        }
        // channel values are capped at 255
        sendColor(red > 255 ? 255 : red, green > 255 ? 255 : green, blue > 255 ? 255 : blue, white <= 255 ? white : 255);
    }

    private void bindViews(View layoutView) {
        // Each lookup must find its view, because the listener calls below dereference these
        // fields.
        colorWheel = ((HSVColorFish) layoutView.findViewById(R.id.fragment_fishbowl_hSVColorWheel1));
        lightValueText = ((TextView) layoutView.findViewById(R.id.fragment_fishbowl_tvLightValue));
        lightSeekBar = ((SeekBar) layoutView.findViewById(R.id.fragment_fishbowl_seekBarLight));

        colorWheel.setListener(new HueColorChangeListener(this));
        lightSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }

    /**
     * The id is narrowed to a byte and 1 is passed as the second argument; like sendColor, the two
     * paths differ only in the remote flag and the destination.
     */
    private void sendScene(int sceneId) {
        if (this.isRemoteControl) {
            byte[] cmdRemote = CommandBuilder.buildBuiltInModeCommand((byte) sceneId, (byte) 1, true);
            sendRemoteRequest(cmdRemote, 4, this.addressList[0]);
            return;
        }
        byte[] cmd = CommandBuilder.buildBuiltInModeCommand((byte) sceneId, (byte) 1, false);
        DeviceManager.getInstance().sendCommandToAll(this.addressList, cmd);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container passed in is not used, and
        // the views are bound before the view is returned.
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fishbowl_scene, null);
        bindViews(layoutView);
        return layoutView;
    }

    /**
     * Incoming device data is ignored by this fragment.
     */
    @Override
    public void onDataReceived(byte[] bArr) {
    }
}

/*
 * Handles the lamp screen's buttons. The two power buttons call setPower, and the back image
 * closes the screen. The clock button opens the timer list and passes the lamp's address list,
 * device type, version, remote flag and protocol type in a bundle.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class POVLampClickListener implements View.OnClickListener {
    final TabRGBWUFOActivityForPOVLamp lamp;

    POVLampClickListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rgbwufo_povlamp_btnPowerOff:
                lamp.setPower(true);
                break;
            case R.id.rgbwufo_povlamp_btnPowerOn:
                lamp.setPower(false);
                break;
            case R.id.rgbwufo_povlamp_btnClock:
                Intent intent = new Intent(lamp, TimerListActivity.class);
                Bundle bundle = new Bundle();
                // These extra keys are how the timer list receives its inputs, so renaming a key
                // on one side breaks the hand-off.
                bundle.putStringArrayList("AddressList", lamp.addressList);
                bundle.putInt("DeviceType", lamp.deviceType);
                bundle.putInt("MinDeviceVersion", lamp.version);
                bundle.putBoolean("IsRemoteControl", lamp.remoteControl);
                bundle.putInt("ProtocalType", lamp.protocolType);
                intent.putExtras(bundle);
                lamp.startActivity(intent);
                break;
            case R.id.rgbwufo_povlamp_imageViewBack:
                lamp.finish();
                break;
        }
    }
}

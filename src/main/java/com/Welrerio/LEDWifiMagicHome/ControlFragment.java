/*
 * Base for device control tabs. It reads the target addresses, device type, remote flag, version
 * and wiring from its arguments. Commands go either through a local packet sender or as a remote
 * request through DeviceApi. startSession creates the sender, which hands received data back to
 * the subclass's onDataReceived; cancelSession or onDestroy stops it. Error codes from remote
 * calls are turned into localized messages here.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.PacketQueueSender;

import java.util.ArrayList;

public abstract class ControlFragment extends Fragment{


    String addressList[];
    int deviceType;

    PacketQueueSender connection;

    boolean isRemoteControl;

    /**
     * These defaults hold when no arguments were supplied. When arguments exist, a missing
     * MinDeviceVersion reads as 0, while WiringType keeps -1.
     */
    int minDeviceVersion = 255;
    int wiringType = -1;


    @Override
    public void onDestroy() {
        cancelSession();
        super.onDestroy();
    }

    public void showError(String s, int i, String s1)
    {
        // Codes -1, -2, 3, 4 and 6 map to fixed localized texts. Any other code, for example 5,
        // shows the caller's message s1 instead.
        if(i==-1)
            getControlActivity().showMessage(s, getString(R.string.led_errorcode_localneworkerror));
        else
        if(i==-2)
            getControlActivity().showMessage(s, getString(R.string.led_errorcode_localservererror));
        else
        if(i==3)
            getControlActivity().showMessage(s, getString(R.string.led_errorcode_remote_sessiontimeout));
        else
        if(i==4)
            getControlActivity().showMessage(s, getString(R.string.led_errorcode_remote_devicenoreponse));
        else
        if(i==6)
            getControlActivity().showMessage(s, getString(R.string.led_errorcode_remote_deviceoffline));
        else
            getControlActivity().showMessage(s, s1);
    }

    public void sendCommand(byte abyte0[])
    {
        // Commands are dropped silently when no session is running.
        if(connection == null)
        {
            return;
        } else
        {
            connection.enqueue(abyte0);
            return;
        }
    }

    public void sendRemoteRequest(byte[] data, int type, String deviceAddress){
        // While a progress dialog is showing, the request is ignored. RemoteCommandCallback
        // dismisses the dialog on success or error, which allows the next request.
        if(getControlActivity().isProgressShowing())
            return;
        getControlActivity().showProgress(getString(R.string.txt_Loading));
        DeviceApi.sendDataCommandInBackground(deviceAddress, data, type, new RemoteCommandCallback(this));
    }


    public LEDControlTabFragmentActivityBase getControlActivity()
    {
        return (LEDControlTabFragmentActivityBase)getActivity();
    }

    public void startSession(int interval, int count)
    {
        // Any running sender is stopped first, so only one sender per fragment keeps querying.
        if(connection != null)
        {
            connection.stopSendQuery();
            connection = null;
        }
        connection = new DataCallbackAdapter(this);
        connection.start(interval, count);
    }

    public abstract void onDataReceived(byte[] data);

    public void cancelSession()
    {
        if(connection != null)
        {
            connection.stopSendQuery();
            connection = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle)//for v4 FragmentAdapter
    {
        // Without arguments the field defaults stay in place. With arguments, AddressList is
        // required, because its size is read directly.
        if(getArguments()!=null){
            ArrayList arraylist = getArguments().getStringArrayList("AddressList");
            addressList = new String[arraylist.size()];
            addressList = (String[])arraylist.toArray(addressList);
            deviceType = getArguments().getInt("DeviceType");
            isRemoteControl = getArguments().getBoolean("IsRemoteControl",false);
            minDeviceVersion = getArguments().getInt("MinDeviceVersion");
            wiringType  = getArguments().getInt("WiringType",-1);
        }
        super.onCreate(bundle);
    }
}

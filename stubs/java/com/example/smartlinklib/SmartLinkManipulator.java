// Stands in for the vendor SmartLink library (not served here), which hands the Wi-Fi SSID and password to lights
// not yet on a network. This replacement sends "SMARTLINK\n<ssid>\n<password>" (UTF-8) over UDP 48899 once a second
// to the broadcast address of the phone's Wi-Fi network, read through AppSettings.getAddress so a run can point it
// elsewhere, and reports the first "IP,MAC,MODEL" answer (onConnect, then onConnectOk), or onConnectTimeOut when
// none comes within 30 s of SystemClock.elapsedRealtime. StopConnection ends it without a report.
package com.example.smartlinklib;

import android.content.Context;
import android.os.SystemClock;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import app.wifi.camera.WifiHelper;
import app.wifi.camera.WifiUtils;

public class SmartLinkManipulator {
    public interface ConnectCallBack {
        void onConnect(ModuleInfo info);
        void onConnectOk();
        void onConnectTimeOut();
    }

    private static SmartLinkManipulator instance;
    private final Context context;
    private String ssid, password;
    private volatile DatagramSocket socket;

    private SmartLinkManipulator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SmartLinkManipulator getInstence(Context context) {
        if (instance == null) instance = new SmartLinkManipulator(context);
        return instance;
    }

    public void setConnection(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void Startconnection(final ConnectCallBack callBack) {
        StopConnection();
        final byte[] data = ("SMARTLINK\n" + ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
        final String to = AppSettings.getInstance().getAddress(WifiUtils.ipToSubnetPrefix(new WifiHelper(context).getIpAddress()) + "255");
        final DatagramSocket s;
        try {
            s = new DatagramSocket();
        } catch (SocketException e) {
            callBack.onConnectTimeOut();
            return;
        }
        socket = s;
        new Thread(() -> {
            try {
                s.setSoTimeout(1000);
                InetAddress address = InetAddress.getByName(to);
                byte[] buf = new byte[512];
                for (long end = SystemClock.elapsedRealtime() + 30000; SystemClock.elapsedRealtime() < end; ) {
                    s.send(new DatagramPacket(data, data.length, address, 48899));
                    DatagramPacket reply = new DatagramPacket(buf, buf.length);
                    try {
                        s.receive(reply);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    String[] f = new String(buf, 0, reply.getLength(), StandardCharsets.UTF_8).trim().split(",");
                    if (f.length < 3) continue;
                    callBack.onConnect(new ModuleInfo(f[0], f[1], f[2]));
                    callBack.onConnectOk();
                    return;
                }
                callBack.onConnectTimeOut();
            } catch (IOException e) {
                if (socket == s) callBack.onConnectTimeOut(); // else closed by StopConnection: no report
            } finally {
                s.close();
            }
        }, "SmartLink").start();
    }

    public void StopConnection() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) s.close();
    }
}

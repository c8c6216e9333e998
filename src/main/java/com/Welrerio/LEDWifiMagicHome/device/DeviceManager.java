package com.Welrerio.LEDWifiMagicHome.device;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDevice;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Observable;

/**
 * Manages a collection of LED devices and their connections.
 */
public class DeviceManager extends Observable {
    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static DeviceManager instance;
    private static Object instanceLock = new Object();
    /**
     * Guards clients and devices; shared by all instances because it is static.
     */
    private static Object mapLock = new Object();

    /**
     * Connections keyed by the host string that DeviceStateRequest was built with.
     */
    private LinkedHashMap<String, DeviceConnection> clients = new LinkedHashMap<>();
    /**
     * Keyed by entry name, the same key DeviceConnectionListener looks up with connection.host.
     */
    HashMap<String, LedDeviceInfo> devices = new HashMap<>();
    /**
     * Never filled here, yet getAllDevices always appends its values.
     */
    private HashMap<String, LedDeviceInfo> remoteDevices = new HashMap<>();
    private String owner = "";
    DeviceConnection.ConnectionListener connectionListener = new DeviceConnectionListener(this);

    /**
     * Creates and initializes the singleton DeviceManager from a collection of device entries.
     *
     * @param devices The set of DeviceEntry objects to register.
     * @param context Android context for group device lookups.
     * @param owner   The current user/owner identifier.
     * @return The initialized DeviceManager instance.
     */
    public static DeviceManager init(Collection<DeviceEntry> devices, Context context, String owner) {
        // Each call builds a new manager, so earlier references keep the old device maps.
        synchronized (instanceLock) {
            instance = new DeviceManager();
            instance.loadDevices(devices, context, owner);
        }
        return instance;
    }

    private void loadDevices(Collection<DeviceEntry> deviceEntries, Context context, String owner) {
        this.owner = owner;
        ArrayList<String> addresses = new ArrayList<>();
        synchronized (mapLock) {
            for (DeviceEntry entry : deviceEntries) {
                // The entry's IP is stored as the device IP and used as the map key.
                String ip = entry.getIp();
                // The entry's MAC is stored through setMac and used as the group-device lookup
                // key.
                String mac = entry.getMac();
                LedDeviceInfo device = new LedDeviceInfo();
                device.setIp(ip);
                device.setMac(mac);
                device.setDeviceInfo(0, 0, entry.getModel());
                // A stored group device overrides type and version and adds name and group id.
                GroupDevice groupDevice = GroupDeviceUtil.getGroupDevice(mac, context);
                if (groupDevice != null) {
                    device.setName(groupDevice.getDeviceName());
                    // Calls setDeviceInfo again so the group values replace the zeros set above.
                    device.setDeviceInfo(groupDevice.getDeviceType(), groupDevice.getLedVersionNum(), entry.getModel());
                    device.setGroupUniId(groupDevice.getGroupUniID());
                }
                addresses.add(mac);
                // A repeated name replaces the earlier device under the same key.
                this.devices.put(ip, device);
            }
        }
    }

    public static DeviceManager getInstance() {
        return instance;
    }

    /**
     * Finds a device by IP address.
     *
     * @param ip The IP address to search for.
     * @return The matching device info, or null if not found.
     */
    public LedDeviceInfo findByIp(String ip) {
        synchronized (mapLock) {
            for (LedDeviceInfo info : devices.values()) {
                // Compares against the IP, the same string used as the map key, ignoring case.
                if (info.getIp().equalsIgnoreCase(ip)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Disconnects and removes all devices.
     */
    public synchronized void clearAll() {
        synchronized (mapLock) {
            // Closes every connection before dropping both maps, so no open client is left behind.
            if (clients != null) {
                Iterator<DeviceConnection> iter = clients.values().iterator();
                while (iter.hasNext()) {
                    iter.next().close();
                }
                clients = new LinkedHashMap<>();
                devices = new HashMap<>();
            }
        }
    }

    /**
     * Initiates a connection to the specified device.
     *
     * @param ip   The IP address of the device.
     * @param info The device info object.
     */
    public void connect(String ip, LedDeviceInfo info) {
        synchronized (mapLock) {
            // Closes any old connection to this host first so two clients never share one map
            // slot.
            DeviceConnection existing = clients.get(ip);
            if (existing != null) {
                existing.close();
            }
            DeviceConnection client = new DeviceStateRequest(ip, info);
            client.setListener(connectionListener);
            client.connect();
            // Stored after connect() is called, so the clients map holds only started connections.
            clients.put(ip, client);
        }
    }

    /**
     * Sends a command to a specific device.
     *
     * @param ip      The IP address of the target device.
     * @param command The command bytes to send.
     */
    public void sendCommand(String ip, byte[] command) {
        synchronized (mapLock) {
            DeviceConnection client = clients.get(ip);
            if (client != null) {
                // Hands the bytes to the connection; hosts with no client drop the command
                // silently.
                client.onReceive(command);
            }
        }
    }

    /**
     * Sends a command to multiple devices.
     *
     * @param ips     Array of IP addresses.
     * @param command The command bytes to send.
     */
    public void sendCommandToAll(String[] ips, byte[] command) {
        synchronized (mapLock) {
            // Hosts with no open connection are skipped.
            for (String ip : ips) {
                DeviceConnection client = clients.get(ip);
                if (client != null) {
                    client.onReceive(command);
                }
            }
        }
    }

    /**
     * Reconnects to all known devices.
     */
    public void reconnectAll() {
        synchronized (mapLock) {
            Iterator<LedDeviceInfo> iter = devices.values().iterator();
            while (iter.hasNext()) {
                LedDeviceInfo info = iter.next();
                // connect() closes the connection already stored for that host first.
                connect(info.getIp(), info);
            }
        }
    }

    public void notifyChanged() {
        // Observable only notifies when marked changed, so setChanged must come first.
        setChanged();
        notifyObservers();
    }

    public Collection<LedDeviceInfo> getAllDevices() {
        // Copied without mapLock, unlike the other readers of devices.
        ArrayList<LedDeviceInfo> list = new ArrayList<>(devices.values());
        list.addAll(remoteDevices.values());
        return list;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Returns the first device, if any exists.
     *
     * @return The first device info, or null.
     */
    public LedDeviceInfo getFirstDevice() {
        synchronized (mapLock) {
            // HashMap order decides which device counts as first.
            if (devices.size() > 0) {
                Collection<LedDeviceInfo> values = devices.values();
                return values.iterator().next();
            }
            return null;
        }
    }
}

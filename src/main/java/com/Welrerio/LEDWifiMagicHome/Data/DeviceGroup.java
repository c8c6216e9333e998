/*
 * Holds one group of LED devices for display: its id, name, description, sort position, expanded
 * and enabled flags, and the member list of LedDeviceInfo that GroupDeviceUtil fills through
 * getDevices.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import java.util.ArrayList;

public class DeviceGroup {
    String uniID;
    String description;
    boolean expanded = true;
    int sortIndex;
    /**
     * getDevices returns this same list object, so callers add members to it directly.
     */
    ArrayList<LedDeviceInfo> devices = new ArrayList();
    String groupName;
    boolean enabled = true;

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True as soon as any member has its visible flag false; an empty group gives false.
     */
    public boolean hasUnselectedDevice() {
        for (int i = 0; i < this.devices.size(); i++) {
            if (!((LedDeviceInfo)this.devices.get(i)).visible) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<LedDeviceInfo> getDevices() {
        return this.devices;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public void setUniID(String uniID) {
        this.uniID = uniID;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Collects each member's IP address, not its name, in list order; if reading an entry throws,
     * for example on a null entry, the addresses gathered so far are returned.
     */
    public ArrayList<String> getDeviceNames() {
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0;; i++) {
            if (i >= this.devices.size()) {
                break;
            }
            try {
                LedDeviceInfo LedDeviceInfo = this.devices.get(i);
                arrayList.add(LedDeviceInfo.getIp());
            } catch (Exception exception) {
                return arrayList;
            }
        }
        return arrayList;
    }

    public String getUniID() {
        return this.uniID;
    }

    public boolean isEnabled() { return this.enabled;
    }

    public boolean isExpanded() {
        return this.expanded;
    }
}

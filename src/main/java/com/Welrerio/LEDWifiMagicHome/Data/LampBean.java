/*
 * Holds one device's saved state inside a scene: the ids of the row, the scene and the device,
 * plus a colour int, warm and cool brightness, a colour type, a point given as two floats and an
 * enabled flag. LampBeanStore writes every field to the SceneDeviceDetailsInfo table and rebuilds
 * beans from it.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public class LampBean {

    private String uniId;

    private String sceneUniId;

    private String deviceUniId;

    private int color;

    private int warmBrightness;

    private int coolBrightness;

    private int colorType;

    /**
     * Kept as a float here, as is pointY, but the store reads both back as doubles and casts them,
     * so values keep only float precision.
     */
    private float pointX;

    private float pointY;

    /**
     * Stored as the integer 1 or 0 in the isEnable column.
     */
    private boolean enabled;

    public int getColor() {
        return color;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDeviceUniId(String deviceUniId) {
        this.deviceUniId = deviceUniId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getColorType() {
        return colorType;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setSceneUniId(String sceneUniId) {
        this.sceneUniId = sceneUniId;
    }

    public int getCoolBrightness() {
        return coolBrightness;
    }

    public void setCoolBrightness(int coolBrightness) {
        this.coolBrightness = coolBrightness;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public String getDeviceUniId() {
        return deviceUniId;
    }

    public void setWarmBrightness(int warmBrightness) {
        this.warmBrightness = warmBrightness;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public String getSceneUniId() {
        return sceneUniId;
    }

    public String getUniId() {
        return uniId;
    }

    public int getWarmBrightness() {
        return warmBrightness;
    }

    public LampBean() {

    }

    /**
     * The debug text leaves out uniId, sceneUniId, coolBrightness and the enabled flag.
     */
    @Override
    public String toString() {
        return "deviceUniId=" + deviceUniId + ", color=" + color + ", warm=" + warmBrightness + ", colorType=" + colorType + ", pX=" + pointX + ", pY=" + pointY;
    }
}

/*
 * Plain holder for one saved scene: its id, name, creation date and default colour int.
 * SceneItemDao stores the date as epoch milliseconds.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import java.util.Date;

public class SceneItem {


    public SceneItem() {
    }

    private String uniId;

    private String sceneName;

    /**
     * Must be set before the item is saved, since SceneItemDao calls getTime on it with no null
     * check.
     */
    private Date createDate;

    private int defaultColor;

    public Date getCreateDate() {
        return createDate;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getUniId() {
        return uniId;
    }

    @Override
    public String toString() {
        return "SceneItemBean [sceneUniId=" + uniId + ", sceneName=" + sceneName + "]";
    }

}

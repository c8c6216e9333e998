/*
 * Plain holder for one audio track found on the device: title, display name, album, file path,
 * size, duration, artist and a selection flag that starts false. MusicLibrary.loadLocalTracks
 * fills one item per media row and sets every field except the selection flag, which callers
 * change with setSelected.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public class MusicItem {


    private String title;
    private String displayName;
    private String album;
    private String path;
    private long size;
    private long duration;
    private String artist;
    private int flags = 0;
    boolean selected = false;

    /**
     * When loadLocalTracks fills the item, this is the file name without its extension, as
     * produced by MusicLibrary.stripExtension.
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAlbum(String mAlbum) {
        this.album = mAlbum;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getArtist() {
        return artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }
}

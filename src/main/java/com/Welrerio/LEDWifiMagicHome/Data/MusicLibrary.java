/*
 * Reads the audio tracks that the system media store lists on external storage and turns each row
 * into a MusicItem, sorted by title. loadLocalTracks returns a new list on each call and leaves
 * the static tracks field untouched, so callers that need the shared field must assign it
 * themselves.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MusicLibrary {
    public static ArrayList<MusicItem> tracks = new java.util.ArrayList<>();

    /**
     * Cuts everything from the last dot onward: "song.mp3" gives "song", "a.b.mp3" gives "a.b", a
     * name with no dot comes back unchanged, and ".mp3" gives an empty string. Null and empty
     * input are returned as given.
     */
    public static String stripExtension(String displayName) {
        if (displayName != null && displayName.length() > 0) {
            int findDotIndex = displayName.lastIndexOf('.');
            if (findDotIndex > -1 && findDotIndex < displayName.length()) {
                return displayName.substring(0, findDotIndex);
            }
        }
        return displayName;
    }

    public static ArrayList<MusicItem> loadLocalTracks(Context ctx) {
        ArrayList<MusicItem> tracks = new ArrayList<>();
        ContentResolver resolver = ctx.getContentResolver();
        // Returns an empty list instead of failing when no resolver or cursor is available.
        if (resolver == null) {
            return tracks;
        }
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
        if (cursor == null) {
            return tracks;
        }
        int count = cursor.getCount();
        int i = 0;
        while (i < count) {
            cursor.moveToPosition(i);
            MusicItem track = new MusicItem();
            String mTitle = cursor.getString(cursor.getColumnIndex("title"));
            String mArtist = cursor.getString(cursor.getColumnIndex("artist"));
            // The media store's "<unknown>" artist placeholder is replaced with readable text.
            if ("<unknown>".equals(mArtist)) {
                mArtist = "Unknown Artist";
            }
            String mAlbum = cursor.getString(cursor.getColumnIndex("album"));
            long mSize = cursor.getLong(cursor.getColumnIndex("_size"));
            long mDuration = cursor.getLong(cursor.getColumnIndex("duration"));
            String mPath = cursor.getString(cursor.getColumnIndex("_data"));
            String mCleanName = stripExtension(cursor.getString(cursor.getColumnIndex("_display_name")));

            track.setTitle(mTitle);
            track.setArtist(mArtist);
            track.setAlbum(mAlbum);
            track.setSize(mSize);
            track.setDuration(mDuration);
            track.setPath(mPath);
            track.setDisplayName(mCleanName);
            tracks.add(track);
            i++;
        }
        cursor.close();
        return tracks;
    }
}

package tech.zallavex.studyplayer.domain;

import android.net.Uri;

/**
 * One device video or audio file found through MediaStore (MediaQueryHelper), listed by
 * DisplayActivity and PlayListAdapter. type is "video" or "audio".
 */
public class MediaFile {
    public long id;
    public String type;
    public String displayName;
    public Uri contentUri;
    private String path;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

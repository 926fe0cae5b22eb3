package tech.zallavex.studyplayer.domain;

import android.net.Uri;

/**
 * One audio or video file found in the MediaStore (MediaQueryHelper): its row id, type ("audio"
 * or "video"), display name, content Uri and absolute path. DisplayActivity turns the chosen ones
 * into playlist Movies.
 */
public class MediaFile {
    public long id;
    public String type;
    public String displayName;
    public Uri contentUri;
    private String path;

    public String getDisplayName() {
        return displayName;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * Converts an Android Uri into a filesystem path string where it can, returning null whenever a
 * step cannot resolve one. getAbsolutePath branches on the Uri scheme and, for document Uris, on
 * the provider authority, passing the document id to one of three resolvers. Most routes end in
 * getDataColumn, which asks the content resolver for the legacy DATA column. External storage ids
 * are instead split into a volume and a relative path, which is joined onto that volume's
 * directory. All methods are static and share no state.
 */
package tech.zallavex.studyplayer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.reflect.Method;

public class FilePathUtil {
    public static String getAbsolutePath(Context context,Uri uri) {

        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is made.
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            // Content Uris that are not documents, and authorities the switch does not list, fall
            // through to a direct DATA query on the Uri itself.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String authority = uri.getAuthority();
                if (authority == null) return null;

                final String docId = DocumentsContract.getDocumentId(uri);
                switch (authority) {
                    case "com.android.externalstorage.documents":
                        return resolveExternalStoragePath(context, docId);
                    case "com.android.providers.downloads.documents":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // An id that is no plain number (e.g. "msf:12") or names no Downloads
                            // row is looked up through the picked uri itself.
                            String downloadsPath = resolveDownloadsPath(context,docId);
                            return downloadsPath != null ? downloadsPath : getDataColumn(context, uri, null, null);
                        } else {
                            try {
                                return getDataColumn(context, ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"),
                                        Long.parseLong(docId)), null, null);
                            } catch (NumberFormatException e) {
                                return resolveMediaPath(context, docId);
                            }
                        }
                    case "com.android.providers.media.documents":
                        return resolveMediaPath(context, docId);
                    case "com.google.android.apps.docs.storage":
                        return getDataColumn(context, uri, null, null);
                }
            }
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the DATA value of the first row. It returns null when the cursor is null or empty,
     * or when any exception is thrown, such as getColumnIndexOrThrow finding no DATA column; the
     * exception is swallowed.
     */
    private static String getDataColumn(
            @NonNull Context context,
            @NonNull Uri uri,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        final String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(
                uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * From API 30 the public getDirectory is used; older releases reach getPath by reflection. A
     * null result makes the caller skip this volume.
     */
    private static File getVolumeDirectory(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return volume.getDirectory();
        }
        try {
            Method getPath = volume.getClass().getMethod("getPath");
            return (File) getPath.invoke(volume);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On API 30 and above this returns the public UUID. If reflection fails, "unknown" is
     * returned, so the volume matches only a document id whose volume part is literally "unknown".
     */
    private static String getVolumeName(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return volume.getUuid();
        }
        try {
            Method getUuid = volume.getClass().getMethod("getUuid");
            return (String) getUuid.invoke(volume);
        } catch (Exception e) {
            return "unknown";
        }
    }

    @Nullable
    public static String resolveDownloadsPath(Context context,String docId) {
        try {
            Uri contentUri = ContentUris.withAppendedId(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    Long.parseLong(docId)
            );
            return getDataColumn(context, contentUri, null, null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String resolveExternalStoragePath(Context context,String docId) {
        // For example, "primary:Movies/a.mp4" gives the volume "primary" and the relative path
        // "Movies/a.mp4". An id with no colon returns null.
        String[] split = docId.split(":");
        if (split.length < 2) return null;

        String volumeName = split[0];
        String relativePath = split[1];

        StorageManager storageManager = context.getSystemService(StorageManager.class);
        if (storageManager == null) return null;

        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            // The primary volume matches "primary" in any case; other volumes must match their
            // UUID exactly. The first match that has a directory wins.
            if (volume.isPrimary() ? "primary".equalsIgnoreCase(volumeName)
                    : volumeName.equals(getVolumeName(volume))) {
                File baseDir = getVolumeDirectory(volume);
                if (baseDir != null) {
                    return new File(baseDir, relativePath).getAbsolutePath();
                }
            }
        }
        return null;
    }

    @Nullable
    public static String resolveMediaPath(@NonNull Context context, @NonNull String docId) {
        String[] split = docId.split(":");
        if (split.length < 2) return null;

        String type = split[0];
        String id = split[1];
        Uri contentUri = null;

        switch (type) {
            case "image":
                contentUri = MediaStore.Images.Media.getContentUri("external");
                break;
            case "video":
                contentUri = MediaStore.Video.Media.getContentUri("external");
                break;
            case "audio":
                contentUri = MediaStore.Audio.Media.getContentUri("external");
                break;
        }

        if (contentUri != null) {
            return getDataColumn(context, contentUri, "_id=?", new String[]{id});
        }
        return null;
    }
}

/*
 * Loads or searches the device's audio and video entries in MediaStore off the main thread and
 * hands the combined list to a callback on the main thread. Each public async call runs a
 * coordinator task on the shared cached pool. That task submits one audio task and one video task
 * to the same pool and blocks on both futures. Each of those tasks queries the content resolver,
 * and processCursor turns every row into a MediaFile with a content Uri and a file path. Provider
 * failures inside a task become an empty list; other failures in the coordinator reach onError.
 */
package tech.zallavex.studyplayer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tech.zallavex.studyplayer.domain.MediaFile;

/**
 * 多线程媒体文件查询辅助类
 * 提供异步查询视频和音频文件的功能，支持灵活的回调处理
 */
public class MediaQueryHelper {
    // 查询结果回调接口
    public interface QueryCallback {
        /**
         * 当查询完成时调用
         * @param mediaFiles 查询到的媒体文件列表
         */
        void onComplete(List<MediaFile> mediaFiles);

        /**
         * 当查询发生错误时调用
         * @param error 错误信息
         */
        void onError(Throwable error);
    }

    // 线程池执行器: a query waits on its video and audio sub-queries in the same pool, so the pool
    // grows as needed; with a fixed size, two queries at once could hold every thread and wait forever.
    private static final ExecutorService queryExecutor = Executors.newCachedThreadPool();

    /**
     * Returns at once. The callback runs later on the main thread, with videos before audio and
     * each group sorted newest-added first.
     */
    public static void getAllMediaAsync(Context context, QueryCallback callback) {
        queryExecutor.execute(() -> queryAllMediaParallel(context, callback));
    }

    // 内部查询方法
    private static List<MediaFile> loadVideos(Context context) {
        return queryMedia(
                context,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "video"
        );
    }

    private static List<MediaFile> loadAudio(Context context) {
        return queryMedia(
                context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "audio"
        );
    }


    private static void queryAllMediaParallel(Context context, QueryCallback callback) {
        try {
            // 并行执行视频和音频查询
            Future<List<MediaFile>> videoFuture = queryExecutor.submit(() -> loadVideos(context));
            // Both tasks are submitted before either get call, so the two queries run at the same
            // time while this thread blocks.
            Future<List<MediaFile>> audioFuture = queryExecutor.submit(() -> loadAudio(context));

            // 等待查询完成
            List<MediaFile> compositeFiles = new ArrayList<>(
                    audioFuture.get().size() + videoFuture.get().size());
            // get on a completed Future returns the same list every time, so calling it again
            // after sizing the list starts no new query.
            compositeFiles.addAll(videoFuture.get());
            compositeFiles.addAll(audioFuture.get());

            // 在主线程中返回结果
            new Handler(Looper.getMainLooper()).post(() -> {
                // Runs on the main thread, so the callback may update views directly.
                deliverComplete(callback, compositeFiles);
            });
        } catch (Exception e) {
            // An interruption, a rejected submit or a task that threw still reaches the caller
            // through onError, also on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                deliverError(callback, e);
            });
        }
    }

    // 辅助方法，用于在主线程中传递结果
    private static void deliverComplete(QueryCallback callback, List<MediaFile> files) {
        callback.onComplete(files);
    }

    private static void deliverError(QueryCallback callback, Exception e) {
        callback.onError(e);
    }


    /**
     * 异步搜索媒体文件（音频和视频）
     * @param context 应用上下文
     * @param searchTerm 搜索关键词
     * @param callback 查询结果回调
     */
    public static void searchMediaAsync(Context context, String searchTerm, QueryCallback callback) {
        // searchTerm must be non-null; a null makes escapeSqlWildcards throw inside the
        // coordinator, and that is reported through onError.
        queryExecutor.execute(() -> searchMediaParallel(searchTerm, context, callback));
    }
    /**
     * 并行搜索媒体文件（音频和视频）
     * @param searchTerm 搜索关键词
     * @param context 应用上下文
     * @param callback 搜索结果回调
     */
    private static void searchMediaParallel(String searchTerm, Context context, QueryCallback callback) {
        // Escaping replaces "!" first so that the "!" added before %, _ and [ is not doubled
        // again; for example, "a!_b" becomes "a!!!_b", which the searches' ESCAPE '!' clause reads
        // back as the literal text.
        try {
            // 标记后为SQL LIKE 准备的搜索词
            String sqlSearchTerm = "%" + escapeSqlWildcards(searchTerm) + "%";

            // 并行执行音频和视频搜索
            Future<List<MediaFile>> audioFuture = queryExecutor.submit(() ->
                    searchAudio(sqlSearchTerm, context));
            // Both tasks get the term already escaped and wrapped in %; for example, "50%" becomes
            // "%50!%%", so only names containing a literal "50%" match.
            Future<List<MediaFile>> videoFuture = queryExecutor.submit(() ->
                    searchVideos(sqlSearchTerm, context));

            // 等待查询结果
            List<MediaFile> searchResults = new ArrayList<>();;
            // Unlike getAllMediaAsync, this lists audio before video, and each group is sorted by
            // DATE_MODIFIED, newest first.
            searchResults.addAll(audioFuture.get());
            searchResults.addAll(videoFuture.get());

            // 在主线程中返回搜索结果
            new Handler(Looper.getMainLooper()).post(() -> {
                    deliverComplete(callback, searchResults);
            });
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                deliverError(callback, e);
            });
        }
    }
    /**
     * 转义SQL搜索中的特殊字符
     * @param searchTerm 原始搜索词
     * @return 转义后的搜索词
     */
    private static String escapeSqlWildcards(String searchTerm) {
        // 转换SQL LIKE中的特殊字符
        return searchTerm.replace("!", "!!").replace("%", "!%")
                .replace("_", "!_").replace("[", "![");
    }
    /**
     * 搜索音频文件
     * @param searchTerm 搜索词
     * @param context 应用上下文
     */
    private static List<MediaFile> searchAudio(String searchTerm, Context context) {
        // The term is bound as a parameter, not placed in the SQL text, and only DISPLAY_NAME is
        // searched.
        return queryMediaWithCondition(
                context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "audio",
                MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ? ESCAPE '!'",
                new String[]{searchTerm}
        );
    }

    /**
     * 搜索视频文件
     * @param searchTerm 搜索词
     * @param context 应用上下文
     */
    private static List<MediaFile> searchVideos(String searchTerm, Context context) {
        return queryMediaWithCondition(
                context,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "video",
                MediaStore.Video.Media.DISPLAY_NAME + " LIKE ? ESCAPE '!'",
                new String[]{searchTerm}
        );
    }

    /**
     * 执行常规的媒体文件查询（无条件）
     * @param context 上下文
     * @param collection 查询的URI集合
     * @param mediaType 媒体类型
     * @return 媒体文件列表
     */
    private static List<MediaFile> queryMedia(Context context, Uri collection, String mediaType) {
        String[] projection = getProjectionForVersion();
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

        // The cursor is closed even when processCursor throws. Any exception, including a missing
        // column or a SecurityException, yields an empty list, so the caller cannot tell a failure
        // from no media.
        try (Cursor cursor = context.getContentResolver().query(
                collection, projection, null, null, sortOrder)) {
            return processCursor(cursor, mediaType);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * 执行带条件的媒体文件查询
     * @param context 上下文
     * @param collection 查询的URI集合
     * @param mediaType 媒体类型
     * @param selection 查询条件
     * @param selectionArgs 查询条件参数
     * @return 媒体文件列表
     */
    private static List<MediaFile> queryMediaWithCondition(Context context, Uri collection,
                                                          String mediaType, String selection,
                                                          String[] selectionArgs) {
        String[] projection = getProjectionForVersion();
        // Search results are sorted by last modification, while full listings are sorted by date
        // added.
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

        try (Cursor cursor = context.getContentResolver().query(
                collection, projection, selection, selectionArgs, sortOrder)) {
            return processCursor(cursor, mediaType);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * 获取平台版本兼容的投影字段
     * @return 兼容的投影字段数组
     */
    private static String[] getProjectionForVersion() {
        // RELATIVE_PATH exists only from Android 10 (Q) on. processCursor reads it under the same
        // version check, so both checks must stay in step or getColumnIndexOrThrow throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.RELATIVE_PATH,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };
        } else {
            return new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };
        }
    }


    /**
     * 获取数据列索引
     * @param cursor 游标
     * @return 数据列索引
     */
    private static int getDataColumnIndex(Cursor cursor) {
        // The full path on every version; where Android 10 or newer leaves it empty, processCursor
        // builds the path from RELATIVE_PATH.
        return cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
    }

    /**
     * 构建内容URI
     * @param mediaType 媒体类型
     * @param id 媒体ID
     * @return 内容URI
     */
    private static Uri buildContentUri(String mediaType, long id) {
        // Any type other than "audio" gets the video collection; for example, "audio" with id 42
        // yields the audio collection Uri with 42 appended.
        return ContentUris.withAppendedId(
                mediaType.equals("audio")
                        ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * 处理游标数据
     * @param cursor 查询游标
     * @param mediaType 媒体类型
     * @return 媒体文件列表
     */
    private static List<MediaFile> processCursor(Cursor cursor, String mediaType) {
        List<MediaFile> results = new ArrayList<>();

        // A null or empty cursor returns the shared immutable empty list, while a non-empty result
        // is a fresh ArrayList; the callers here only read it or addAll from it.
        if (cursor == null || !cursor.moveToFirst()) {
            return Collections.emptyList();
        }


        // 获取各个列的索引
        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
        int dataColumn = getDataColumnIndex(cursor);
        int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
        // Stays -1 below Android 10, where the branch that reads the relative path is never
        // reached.
        int pathColumn = -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.RELATIVE_PATH);
        }

        // 处理每一行数据
        do {
            MediaFile mediaFile = new MediaFile();

            mediaFile.id = cursor.getLong(idColumn);
            mediaFile.type = mediaType;
            mediaFile.displayName = cursor.getString(displayNameColumn);
            mediaFile.contentUri = buildContentUri(mediaType, mediaFile.id);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 使用full路径替代显示名称
                String rpath = cursor.getString(dataColumn);
                // On Android 10 and newer, the DATA path is used when present; otherwise the path
                // is rebuilt from the external storage root, RELATIVE_PATH and the display name.
                if (rpath != null && !rpath.isEmpty()) {
                    mediaFile.setPath(rpath);
                } else {
                    String relativePath = cursor.getString(pathColumn);
                    // A RELATIVE_PATH of "/" already supplies the separator; otherwise one is
                    // added, so "Music/" and "a.mp3" give root + "/Music/a.mp3". A null
                    // RELATIVE_PATH throws here, and the query methods turn that into an empty
                    // list for the whole collection.
                    if (relativePath.equals("/")) {
                        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()+
                                relativePath + mediaFile.displayName;
                        mediaFile.setPath(absolutePath);
                    }else{
                        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+
                                relativePath + mediaFile.displayName;
                        mediaFile.setPath(absolutePath);
                    }
                }

            } else {
                mediaFile.setPath(cursor.getString(dataColumn));
            }


            results.add(mediaFile);
        } while (cursor.moveToNext());

        return results;
    }



    /**
     * 关闭线程池（在应用退出时调用）
     */
    public static void shutdown() {
        // shutdownNow interrupts running queries, so a coordinator waiting in get reports through
        // onError. The pool is static final and never recreated, so later getAllMediaAsync or
        // searchMediaAsync calls throw RejectedExecutionException to their caller.
        if (!queryExecutor.isShutdown()) {
            queryExecutor.shutdownNow();
        }
    }
}

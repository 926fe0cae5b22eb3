/*
 * Keeps the playback list of Movie entries, saved as Gson JSON in SharedPreferences under an
 * identity. The identity is the logged-in user's id when the session user has a username,
 * otherwise the device id. Reads go through getPlaylist, which reloads from storage on every call.
 * restorePlaylist also folds a device-saved list into a user's list once, after which the device
 * list is emptied and flagged as merged. Navigation methods find the current entry by its movie
 * uri and pick neighbours with wrap-around, while currentIndex and currentMode drive
 * getNextMediaIndex separately and change only through their setters.
 */
package tech.zallavex.studyplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.IntStream;

import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.DeviceIdUtil;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 播放器列表管理
 */
public class PlaylistManager {

    // 使用会话管理器获取当前用户信息
    private final SessionManager sessionManager;

    Context context;

    List<Movie> playlist;
    private int currentIndex;
    private PlayMode currentMode;
    /**
     * Runtime type token for a list of Movie, passed to Gson with every stored playlist string.
     */
    private Type movieListType = new TypeToken<List<Movie>>() {}.getType();

    // 播放模式
    public enum PlayMode {
        SEQUENTIAL,    // 顺序播放
        RANDOM,        // 随机播放
        LOOP_LIST,     // 列表循环
        LOOP_SINGLE    // 单曲循环
    }

    /**
     * 播放器列表管理
     * @param context 上下文
     */
    public PlaylistManager(Context context) {
        // restorePlaylist leaves playlist null when nothing is stored and the merge adds no device
        // list, hence the empty-list fallback; index and mode always start at 0 and SEQUENTIAL.
        this.context = context;
        this.sessionManager = new SessionManager(context);
        restorePlaylist();
        if (playlist == null){
            playlist = new ArrayList<>();
        }
        currentIndex = 0;
        currentMode = PlayMode.SEQUENTIAL;
    }


    /**
     * The three public wrappers are what the IntStream lambdas in getCurrent, getNext and
     * getPrevious call. Each compares the movie uri at index with the given string, and all three
     * underlying checks are identical.
     */
    public static boolean matchesCurrentUriAt(List playlist, String currentUri, int index) {
        return matchesCurrentUri(playlist, currentUri, index);
    }

    private void addDeviceListToUserList(String id) {
        DeviceIdUtil deviceIdUtil = new DeviceIdUtil(context);
        String deviceId = deviceIdUtil.getDeviceId();
        SharedPreferences pref = context.getSharedPreferences("playlist_prefs_"+deviceId, Context.MODE_PRIVATE);
        boolean isSave = pref.getBoolean("playlist_status_" + deviceId, false);
        // Runs only for a user identity and only while the device file's merge flag is false.
        // Entries are merged by movie uri, skipping ones already present; with no in-memory list,
        // the device list is taken whole. The device list is then stored as an empty JSON array
        // with the flag set to true, so the same entries are not merged again.
        if (!id.equals(deviceId) && !isSave) {
            String powstatus_dev = pref.getString("playlist_" + deviceId, null);
            if (powstatus_dev != null) {
                Gson gson = new Gson();
                List<Movie> deviceList = gson.fromJson(powstatus_dev, movieListType);
                if (this.playlist == null){
                    this.playlist = new ArrayList<>(deviceList);
                }else {
                    Set<String> existingUris = new HashSet<>();
                    for (Movie movie : this.playlist) {
                        existingUris.add(movie.getMovieuri());
                    }
                    for (Movie movie : deviceList) {
                        if (!existingUris.contains(movie.getMovieuri())) {
                            this.playlist.add(movie);
                            existingUris.add(movie.getMovieuri());
                        }
                    }
                }
                savePlaylist();  // 保存合并后的列表
                deviceList.clear();
                // 将更新后的 deviceList 保存回 SharedPreferences
                SharedPreferences.Editor editor = pref.edit();
                String json = gson.toJson(deviceList);
                editor.putBoolean("playlist_status_" + deviceId, true);
                editor.putString("playlist_" + deviceId, json);
                editor.apply();
            }
        }
    }

    public static boolean matchesPreviousUriAt(List playlist, String currentUri, int index) {
        return matchesPreviousUri(playlist, currentUri, index);
    }

    public static boolean matchesNextUriAt(List playlist, String currentUri, int index) {
        return matchesNextUri(playlist, currentUri, index);
    }

    private String getIdentityId() {
        User currentUser = sessionManager.getUser();
        String id="";
        // A user without a username counts as anonymous and falls back to the device id, so that
        // user's playlist lives in the device's preference file.
        if(currentUser!= null && currentUser.getUsername() != null){
            id=String.valueOf(currentUser.getId());
        }else {
            DeviceIdUtil deviceIdUtil = new DeviceIdUtil(context);
            id=deviceIdUtil.getDeviceId();
        }
        return id;
    }

    private static boolean matchesCurrentUri(List playlist, String currentUri, int index) {
        Movie currentMovie = (Movie) playlist.get(index);
        return currentMovie.getMovieuri().equals(currentUri);
    }

    private static boolean matchesNextUri(List playlist, String currentUri, int index) {
        Movie currentMovie = (Movie) playlist.get(index);
        return currentMovie.getMovieuri().equals(currentUri);
    }

    private static boolean matchesPreviousUri(List playlist, String currentUri, int index) {
        Movie currentMovie = (Movie) playlist.get(index);
        return currentMovie.getMovieuri().equals(currentUri);
    }

    /**在本地持久化存储当前播放列表，确保不同身份的数据在各自key下独立保存**/
    private void savePlaylist() {
        String powstatus = getIdentityId();
        DeviceIdUtil deviceIdUtil=new DeviceIdUtil(context);
        String deviceId = deviceIdUtil.getDeviceId();
        SharedPreferences preferences = context.getSharedPreferences("playlist_prefs_"+powstatus, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // 以设备身份保存时，重置设备列表的合并状态
        if (powstatus.equals(deviceId)) {
            editor.putBoolean("playlist_status_" + powstatus, false);
        }
        Gson gson = new Gson();
        String json = gson.toJson(playlist);
        editor.putString("playlist_" + powstatus, json);
        editor.apply();
    }

    /**
     * 快速添加曲目列表
     * @param videoList 曲目列表
     */
    public void add(List<Movie> videoList) {
        // Duplicates are detected by content uri, not by movie uri as in the device merge. Entries
        // repeated within videoList are also added only once.
        Set<Uri> existingContenturis = new HashSet<>();

        // 遍历这两个列表中的对象，判断并添加到另一个列表
        for (Movie movie : playlist) {
            existingContenturis.add(movie.getContenturi()); // 先记录播放列表中的所有contenturi
        }
        for (Movie video : videoList) {
            if (!existingContenturis.contains(video.getContenturi())) {
                playlist.add(video); // 仅添加播放列表中没有的contenturi对应的对象
                existingContenturis.add(video.getContenturi()); // 更新Set，确保唯一性
            }
        }
        savePlaylist();
    }

    /**
     * 快速添加曲目
     * @param video 曲目
     */
    public void addVideo(Movie video) {
        // No duplicate check here, unlike add.
        playlist.add(video);
        savePlaylist();
    }

    /**
     * 获取当前曲目
     * @param uri 曲目的存放uri
     * @return 返回当前正播放的曲目
     */
    public Movie getCurrent(String uri) {
        // getPlaylist reloads from storage, so the search runs over the saved list. With no match
        // the first entry is returned, and on an empty list get(0) throws
        // IndexOutOfBoundsException.
        List<Movie>playlist=getPlaylist();
        int currentSongIndex = IntStream.range(0, playlist.size())
                .filter(i -> matchesCurrentUriAt(playlist, uri, i))
                .findFirst()
                .orElse(-1);

        if (currentSongIndex != -1 && currentSongIndex < this.playlist.size()) {
            return playlist.get(currentSongIndex);
        }

        return playlist.get(0); // 如果没有找到，默认从第一首开始
    }

    /**
     * 获取当前曲目的列表中的索引
     * @return 返回当前曲目索引
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 获取当前播放模式
     * @return 返回当前播放模式
     */
    public PlayMode getCurrentMode() { return currentMode; }

    /**
     * 获取当前播放列表对应的媒体项列表
     * @return 播放列表
     */
    public List<MediaItem> getMediaItems() {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (Movie m : getPlaylist()) {
            File file = new File(m.getMovieuri());
            // 以文件路径构建媒体项，标题取影片名称
            Uri uri = Uri.fromFile(file);
            MediaMetadata metadata = new MediaMetadata.Builder()
                    .setTitle(m.getMoviename())
                    .setArtist("")
                    .build();
            MediaItem mediaItem = new MediaItem.Builder()
                    .setMediaId("")
                    .setUri(uri)
                    .setMediaMetadata(metadata)
                    .build();
            mediaItems.add(mediaItem);
        }
        return mediaItems;
    }

    /**
     * 获取下一首曲目
     * @param uri 当前曲目的uri
     * @return 下一首曲目
     */
    public Movie getNext(String uri) {
        List<Movie>playlist=getPlaylist();
        int currentSongIndex = IntStream.range(0, playlist.size())
                .filter(i -> matchesNextUriAt(playlist, uri, i))
                .findFirst()
                .orElse(-1); // 如果没有找到匹配项，返回 -1

        // Example with three entries: a match at 0 gives 1. A match at 2 gives 3, which is not
        // below the size, so the first entry is returned. No match (-1) also returns the first
        // entry.
        int nextSongIndex = currentSongIndex + 1;

        if (currentSongIndex != -1 && nextSongIndex < this.playlist.size()) {
            return this.playlist.get(nextSongIndex);
        }

        return this.playlist.get(0); // 如果没有下一首，返回第一首曲目
    }

    /**
     * 获取下一首播放的媒体索引（根据当前模式）
     * @return -1 表示无下一首
     */
    public int getNextMediaIndex() {
        if (playlist.isEmpty()) {
            return -1;
        }
        // Only computes the index; currentIndex is not advanced, so the caller must pass the
        // result to setCurrentIndex. With size 3 and index 2, SEQUENTIAL returns -1 and LOOP_LIST
        // returns (2+1)%3 = 0. RANDOM may return the current index again.
        switch (currentMode) {
            case SEQUENTIAL:
                if (currentIndex < playlist.size() - 1) {
                    return currentIndex + 1;
                }
                return -1; // 结束播放
            case RANDOM:
                return new Random().nextInt(playlist.size());
            case LOOP_LIST:
                return (currentIndex + 1) % playlist.size();
            case LOOP_SINGLE:
                return currentIndex; // 重复当前
        }
        return -1;
    }

    /**
     * 获取当前播放列表
     * @return 播放列表
     */
    public List<Movie> getPlaylist() {
        // Replaces the in-memory list whenever a stored list exists, so unsaved in-memory changes
        // such as a shuffle are lost on this call. With nothing stored, the current list is kept.
        restorePlaylist();
        return playlist;
    }

    /**
     * 获取上一首曲目
     * @param uri 当前曲目的uri
     * @return 上一首曲目
     */
    public Movie getPrevious(String uri) {
        List<Movie>playlist=getPlaylist();
        int currentSongIndex = IntStream.range(0, playlist.size())
                .filter(i -> matchesPreviousUriAt(playlist, uri, i))
                .findFirst()
                .orElse(-1); // 如果没有找到匹配项，返回 -1

        int previousSongIndex = currentSongIndex - 1;

        // A match at index 0 and no match (index -1, giving -2) both wrap to the last entry.
        if (previousSongIndex < 0) {
            return playlist.get(playlist.size() - 1); // 如果是第一首，返回最后一首曲目
        }

        return playlist.get(previousSongIndex);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * 获取播放列表中的指定位置的曲目
     * @param index 位置
     * @return 曲目
     */
    public Movie getVideo(int index) {
        return playlist.get(index);
    }

    /**
     * 判定指定曲目是否为播放列表中的第一首
     * @param uri 曲目的uri
     */
    public boolean isFirstMovie(String uri) {
        // These two checks use the in-memory list without reloading, and an empty list counts as
        // both first and last.
        if (playlist.isEmpty()) return true;
        return playlist.get(0).getMovieuri().equals(uri);
    }

    /**
     * 判定指定曲目是否为播放列表中的最后一首
     * @param uri 曲目的uri
     */
    public boolean isLastMovie(String uri) {
        if (playlist.isEmpty()) return true;
        return playlist.get(playlist.size() - 1).getMovieuri().equals(uri);
    }

    /**
     * 恢复播放列表，从SharedPreferences根据用户身份加载
     */
    public void restorePlaylist() {
        String powstatus = getIdentityId();
        SharedPreferences preferences = context.getSharedPreferences("playlist_prefs_"+powstatus, Context.MODE_PRIVATE);

        String json = preferences.getString("playlist_" + powstatus, null);

        if (json != null) {
            Gson gson = new Gson();
            // Gson builds a new list object, so references to the previous list no longer see
            // later changes.
            playlist = gson.fromJson(json, movieListType);
        }
        addDeviceListToUserList(powstatus);

    }

    /**
     * 保存播放列表
     * @param playlist 播放列表
     */
    public void save(List<Movie> playlist) {
        // The given list object becomes the live list itself, so later changes by the caller
        // affect it.
        this.playlist = playlist; // 替换当前播放列表
        savePlaylist();
    }

    /**
     * 设置当前播放位置
     * @param index 播放位置
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * 设置播放模式
     * @param mode 播放模式
     */
    public void setPlayMode(PlayMode mode) {
        this.currentMode = mode;
        if (mode == PlayMode.RANDOM) {
            // The shuffle happens in memory only and is not saved. Any other mode empties the list
            // and reloads the saved order; if nothing is stored and no device list is merged, the
            // list stays empty.
            Collections.shuffle(playlist); // 启用随机模式
        }else {
            playlist.clear(); // 清空当前播放列表
            restorePlaylist(); // 恢复播放列表
        }
    }


}

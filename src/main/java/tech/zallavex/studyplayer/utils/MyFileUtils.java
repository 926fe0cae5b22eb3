/*
 * Static file helpers used across the app. They copy raw resources to the cache, build per-user
 * and public storage paths, search and delete recursively, split names and extensions, detect
 * media types, pick collision-free names, read and write text and JSON, and toggle write
 * permission. No state is kept between calls apart from constants, such as the retry settings used
 * by forceDeleteFile. Several helpers chain together: deleteApkFiles collects files with
 * findApkFiles and removes them through forceDeleteFile, getUniqueFileName splits names with
 * getFileExtension and getFileNameWithoutExtension, writeTxtToFile prepares its target through
 * makeFile and makeDirectory, and readJsonFromFile parses the text that readFile returns.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.words.Transcription;

public class MyFileUtils {
    private static final String TAG = "FileUtils";

    private static final String[] VIDEO_EXTENSIONS = {
            "mp4", "avi", "mkv", "webm", "mov", "flv", "ts"
    };
    /**
     * forceDeleteFile makes up to 1 + MAX_RETRY plain delete attempts and sleeps RETRY_DELAY ms
     * before each retry. A stubborn file can therefore hold the caller for about 5 × 300 = 1500 ms
     * before the rename fallback.
     */
    private static final int MAX_RETRY = 5; // 最大重试次数
    private static final int RETRY_DELAY = 300; // 重试间隔（毫秒）

      /**
     * 将 res/raw 下的资源复制到应用缓存目录并返回 File。
     *
     * @throws IOException
     */
    public static File copyRawToCache(Context context, int rawResId) throws IOException {
        // The timestamp sends repeated copies of the same resource to different files, unless two
        // calls fall in the same millisecond. The .mp3 suffix is fixed, whatever the resource
        // contains.
        File cacheFile = new File(context.getCacheDir(), "raw_" + rawResId + "_" + System.currentTimeMillis() + ".mp3");
        try (InputStream inputStream = context.getResources().openRawResource(rawResId);
             OutputStream outputStream = new FileOutputStream(cacheFile)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the resource.
            // Try-with-resources closes both streams even when a write throws.
            byte[] buf = new byte[8192];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
        }
        return cacheFile;
    }

    /**
     * 在外部存储目录创建 audiopcm 文件夹（如果不存在）
     */
    public static void createFolderInExternalFilesDir(Context context, SessionManager sessionManager) {
        // Builds the path as <external files dir>/<identity id>/audiopcm. mkdirs also creates the
        // identity folder if it is missing. The outcome is only logged, and the method returns
        // nothing.
        String username = UserUtil.getIdentityId(context, sessionManager);
        File externalFilesDir = context.getExternalFilesDir(null);
        String audiopcmPath =  username + "/audiopcm";
        File audiopcmDir = new File(externalFilesDir, audiopcmPath);
        if (!audiopcmDir.exists()) {
            boolean success = audiopcmDir.mkdirs();
            if (success) {
                Log.i(TAG, "Folder created");
            } else {
                Log.i(TAG, "Failed to create folder");
            }
        }
    }

    /**
     * 删除指定目录下所有 .apk 文件（大小写不敏感）
     */
    public static boolean deleteApkFiles(String directoryPath) {
        // Returns false for a null or empty path, a missing or non-directory path, a tree with no
        // APK, or any exception. Otherwise the result comes from the deletion loop below.
        if (directoryPath == null || directoryPath.isEmpty()) {
            return false;
        }

        try {
            File directory = new File(directoryPath);
            // 检查目录是否存在
            if (!directory.exists() || !directory.isDirectory()) {
                return false;
            }

            // 查找并删除.apk文件
            List<File> apkFiles = new ArrayList<>();
            // The search is recursive, so APKs in subfolders are collected and deleted too.
            findApkFiles(directory, apkFiles);

            if (apkFiles.isEmpty()) {
                return false;
            }

            // 尝试删除所有.apk文件
            boolean allDeleted = true;
            for (int i = 0; i < apkFiles.size(); i++) {
                File apkFile = apkFiles.get(i);
                boolean deleted = forceDeleteFile(apkFile);
                allDeleted = deleted;
                // 给系统一点时间释放文件锁
                try {
                    // Pauses 50 ms between files, so n APKs take at least n × 50 ms on top of any
                    // retries inside forceDeleteFile.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and keeps looping. Once the flag is set, later
                    // sleeps here and in forceDeleteFile throw at once, so the remaining pauses
                    // are skipped.
                    Thread.currentThread().interrupt();
                }
            }

            return allDeleted;
        } catch (Exception e) {
            Log.e(TAG, "清理APK文件失败: " + e.getMessage());
        }
        
        return false;
    }

    /**
     * 递归删除目录
     * @param path 要删除的目录路径
     * @return 删除是否成功
     */
    public static boolean deleteDirectory(String path) {
        // Children are removed depth-first before the directory itself, because delete fails on a
        // non-empty directory. The return value reflects only the final delete of this path. Given
        // a plain file, listFiles returns null and the file is deleted directly. A null path
        // throws from the File constructor.
        File directory = new File(path);
        if (!directory.exists()) {
            return false;
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // 如果是子目录，递归删除
                    deleteDirectory(file.getPath());
                } else {
                    // 如果是文件，直接删除
                    file.delete();
                }
            }
        }
        // 最后删除当前目录
        return directory.delete();
    }

    /**
     * 删除指定路径的文件
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        // The log separates three false cases: a missing path, a directory, and a failed delete.
        // Directories are never removed here.
        File file = new File(filePath);

        // 检查文件是否存在
        if (!file.exists()) {
            Log.w(TAG, "File does not exist: " + filePath);
            return false;
        }

        // 检查是否是文件（不是目录）
        if (!file.isFile()) {
            Log.e(TAG, "Path is not a file: " + filePath);
            return false;
        }

        // 尝试删除文件
        boolean deleted = file.delete();
        if (deleted) {
            Log.i(TAG, "File successfully deleted: " + filePath);
        } else {
            Log.e(TAG, "Failed to delete file: " + filePath);
        }

        return deleted;
    }

    /**
     * 递归查找.apk文件（忽略大小写）
     */
    public static void findApkFiles(File directory, List<File> apkFiles) {
        // A null or non-directory start adds nothing to the list. The list is filled in place, so
        // the caller owns it and may pass one that already has entries.
        if (directory == null || !directory.isDirectory()) {
            return;
        }

        File[] files = directory.listFiles();
        // listFiles returns null on an I/O or permission error, and that folder is treated as
        // empty.
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                // 递归搜索子目录
                findApkFiles(file, apkFiles);
            } else if (file.isFile()) {
                // Lower-casing first makes App.APK match. Only names that end in .apk count, so
                // app.apk.bak is skipped.
                String fileName = file.getName().toLowerCase();

                // 检查文件扩展名（忽略大小写）
                if (fileName.endsWith(".apk")) {
                    apkFiles.add(file);
                }
            }
        }
    }

    /**
     * 强制删除文件（带重试机制）
     */
    public static boolean forceDeleteFile(File file) {
        // 首次尝试删除
        if (file.delete()) {
            return true;
        }
        // 重试机制
        for (int i = 0; i < MAX_RETRY; i++) {
            // 尝试垃圾回收释放可能的文件句柄
            System.gc();
            // 等待一段时间后重试
            try {
                Thread.sleep(RETRY_DELAY);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // 再次尝试删除
            if (file.delete()) {
                return true;
            }
        }
        // 最终尝试：用不同方式删除
        File tempFile = new File(file.getAbsolutePath() + ".tmpdel");
        if (file.renameTo(tempFile)) {
            boolean deleted = tempFile.delete();
            return deleted;
        }
        return false;
    }

    /**
     * 获取文件名（不含扩展名）
     */
    public static String getFileNameWithoutExtension(String path) {
        // Cuts at the last dot anywhere in the string, including directory parts. /a.b/c gives /a,
        // and .hidden gives an empty string, which getUniqueFileName checks for.
        int i = path.lastIndexOf('.');
        if (i == -1) {
            return path;
        } else {
            return path.substring(0, i);
        }
    }

    /**
     * 判断是否为视频扩展名
     * @param extension 文件扩展名
     * @return 是否为视频扩展名
     */
    private static boolean isVideoExtension(String extension) {
        // Case-sensitive: callers must pass lower-case text without the dot, for example mp4 and
        // not .MP4.
        return extension.equals("mp4") ||
                extension.equals("avi") ||
                extension.equals("mov") ||
                extension.equals("mkv") ||
                extension.equals("flv") ||
                extension.equals("wmv") ||
                extension.equals("3gp") ||
                extension.equals("webm") ||
                extension.equals("ts");
    }

    /**
     * 判断是否为音频扩展名
     * @param extension 文件扩展名
     * @return 是否为音频扩展名
     */
    private static boolean isAudioExtension(String extension) {
        // Same contract as isVideoExtension: a lower-case extension without the dot.
        return extension.equals("mp3") ||
                extension.equals("wav") ||
                extension.equals("ogg") ||
                extension.equals("aac") ||
                extension.equals("flac") ||
                extension.equals("m4a") ||
                extension.equals("wma");
    }

    /**
     * 判断文件是否存在
     * @param path 文件夹路径
     * @param fileName 文件名
     * @return 若文件存在返回true, 反之false
     */
    public static boolean isFileExists(File path, String fileName) {
        File file;
        // With a null folder, the name is resolved on its own, relative to the working directory
        // unless it is absolute.
        if (path != null) {
            file = new File(path, fileName);
        } else {
            file = new File(fileName);
        }
        return file.exists();
    }

    /**
     * 获取外部存储的默认Download目录路径
     * @return String 外部存储的默认Download目录路径
     */
    public static String getDefaultDownloadPath() {
        // Primary shared storage's public Download folder, returned as an absolute path string.
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * 获取Uri通过私有外部公共Download目录
     * @param context 上下文context
     * @param fileName 需要获取的文件名
     * @return Uri 通过私有外部公共Download目录
     */
    public static Uri getUriFromPublicDownloads(Context context, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, fileName);
        // The authority must match a FileProvider declared as <package>.fileprovider whose paths
        // cover the public Download folder, otherwise getUriForFile throws
        // IllegalArgumentException. The file itself need not exist.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 在文件夹路径下传入文件名,
     * 如果文件路径下没有这个文件名则直接返回filename这个名字,
     * 反之则返回"filename_序列号"
     * 例如: MyFile -> MyFile, MyFile -> MyFile_1, MyFile_2
     *
     * @param path 文件夹路径
     * @param fileName 文件名
     * @return 返回一个不在当前执行路径下重复的字符串名称
     */
    public static String getUniqueFileName(File path, String fileName) {
        // The folder is created first, so the existence checks below run against a real directory.
        if (!path.exists()) path.mkdirs(); // 创建路径
        // The extension keeps its dot: movie.mp4 splits into prefix movie and extension .mp4.
        String extension = getFileExtension(fileName);
        String prefix = getFileNameWithoutExtension(fileName);
        // A name such as .mp4 has an empty prefix, so a timestamped video name is returned without
        // any collision check.
        if (prefix.isEmpty()) {
            return "video" + DateTimeUtil.getCurrentTimeStr() + extension;
        }
        String resultName = fileName;
        int i = 1;
        // Probes movie.mp4, then movie_1.mp4, movie_2.mp4 and so on until it finds a free name.
        // The counter starts again at 1 on each call.
        while (new File(path, resultName).exists()) {
            resultName = prefix + "_" + i + extension;
            i++;
        }
        return resultName;
    }

    /**
     * 根据文件路径获取文件名
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileName(String filePath) {
        // Null or blank input gives an empty string instead of a File built from whitespace.
        if (filePath == null || filePath.trim().isEmpty()) {
            return "";
        }
        File file = new File(filePath);
        return file.getName();
    }

    /**
     * 根据文件路径获取所在目录的路径, 例如 "/d/a.wav" -> "/d"
     * @param filePath 文件路径
     * @return 父目录路径, 没有父目录时为 ""
     */
    public static String getParentDirectoryPath(String filePath) {
        // A bare name such as a.wav has no parent, and that maps to an empty string.
        String parent = new File(filePath).getParent();
        return parent == null ? "" : parent;
    }

    /**
     * 获取文件的扩展名
     *
     * @param path 文件路径
     * @return 文件扩展名
     */
    public static String getFileExtension(String path) {
        // Uses the same last-dot rule as getFileNameWithoutExtension, but a trailing dot counts as
        // no extension. a. gives an empty string, and a.mp3 gives .mp3 with its dot.
        int lastDotIndex = path.lastIndexOf('.');
        if (lastDotIndex == -1 || lastDotIndex == path.length() - 1) {
            // 如果没有扩展名或扩展名为空，则返回空字符串
            return "";
        } else {
            return path.substring(lastDotIndex);
        }
    }

    /**
     * 获取文件的MIME类型(到底是视频还是音频)
     * @param filePath 文件路径
     * @return String类型, {@code video}为视频, {@code audio}为音频, {@code unknown}为未知
     */
    public static String getFileType(String filePath) {
        File file = new File(filePath);
        // Only the last path segment is lower-cased and searched, so a dot in a folder name cannot
        // be mistaken for the extension here.
        String fileName = file.getName().toLowerCase(); // 转换为小写以进行大小写不敏感的比较
        String extension = "";
        // 提取扩展名，如果没有扩展名则返回未知
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            return "unknown";
        }
        // The extension is taken without its dot. A name ending in a dot yields an empty
        // extension, which matches neither list below.
        extension = fileName.substring(dotIndex + 1);
        // 获取MIME类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The platform MIME table is tried first. The lists below catch extensions that the table
        // does not know or maps outside video/ and audio/.
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
        // 当无法通过MIME类型确定时，根据扩展名猜测
        // 判断文件类型
        if (mimeType != null) {
            if (mimeType.startsWith("video/")) {
                return "video";
            } else if (mimeType.startsWith("audio/")) {
                return "audio";
            }
        }
        if (isVideoExtension(extension)) {
            return "video";
        }
        if (isAudioExtension(extension)) {
            return "audio";
        }
        return "unknown";
    }

    /**
     * 判断文件是否为只读
     * @param filePath 文件路径
     * @return true 如果文件只读，false 否则
     */
    public static boolean isFileReadOnly(String filePath) {
        File file = new File(filePath);
        // True only for an existing file that the process can read but not write. A file with
        // neither permission does not count as read-only.
        return file.exists() && !file.canWrite() && file.canRead();
    }

    /**
     * 检查是否是视频文件, 根据后缀名判断
     * @param name 文件名
     * @return 是否是视频文件
     */
    public static boolean isVideo(String name){
        // getFileExtension includes the dot, so it is stripped before the lookup. Unlike
        // getFileType, this check is case-sensitive, so clip.MP4 is not a video here.
        String fileExtension = getFileExtension(name);
        if (StringUtil.isBlank(fileExtension)){
            return false;
        }
        fileExtension = fileExtension.substring(1); // 去除点
        return isVideoExtension(fileExtension);
    }

    /**
     * 在SD卡上创建一个文件夹
     *
     * @param dirPath 文件夹路径
     */
    public static void makeDirectory(String dirPath) {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // mkdir creates only the last path level, unlike mkdirs, and its boolean result is
                // not checked.
                dir.mkdir();
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "生成文件夹错误: " + e.toString());
        }
    }

    /**
     * 在SD卡上创建文件
     *
     * @param dirPath 文件夹路径
     * @param fileName 文件名
     */
    public static File makeFile(String dirPath, String fileName) {
        makeDirectory(dirPath);
        File file = null;
        try {
            // The two strings are joined directly, so dirPath must end with a separator: /d/ and
            // a.txt give /d/a.txt, while /d gives /da.txt. The File is returned even if creation
            // failed, so callers must check that it exists.
            file = new File(dirPath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtils.d(TAG, "生成文件错误: " + e.toString());
        }
        return file;
    }

    /**
     * 在文件末尾添加文本(自动换行), 如果文本文件不存在, 则新建文件
     *
     * @param dirPath  文件目录
     * @param fileName 文件名
     * @param text     需要添加的文本
     */
    public static void writeTxtToFile(String text, String dirPath, String fileName) {
        makeFile(dirPath, fileName);
        String path = dirPath + fileName;
        // Every call appends exactly one \r\n-terminated line.
        text += "\r\n"; // 换行
        try {
            File file = new File(path);
            // Covers the case where makeFile did not create the file, this time creating all
            // missing parents with mkdirs.
            if (!file.exists()) {
                LogUtils.d(TAG, "创建文件: " + path);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // rwd mode writes content synchronously to storage on each write. Seeking to the
            // current length makes the write append instead of overwrite. Bytes use the platform
            // default charset.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(text.getBytes());
            raf.close();
        } catch (IOException e) {
            LogUtils.d(TAG, "写入错误: " + e.toString());
        }
    }

    /**
     * Expects a JSON array of strings. Gson returns null for empty input and throws
     * JsonSyntaxException on malformed text.
     */
    public static List<String> parseJsonUsingGson(String jsonString) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>(){}.getType();
        return gson.fromJson(jsonString, listType);
    }

    /**
     * Lines are joined without separators, which keeps JSON valid but merges lines of plain text.
     * On an I/O error, whatever was read so far is returned, and a missing file gives an empty
     * string.
     */
    public static String readFile(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * A missing or unreadable file gives empty text, which Gson turns into null rather than an
     * empty array.
     */
    public static Transcription[] readJsonFromFile(File file) {
        String json = readFile(file);
        Gson gson = new Gson();
        return gson.fromJson(json, Transcription[].class);
    }

    /**
     * 文件重命名（用文件路径表示）目的是为了禁止文件名出现空格
     * @param file 文件实体
     * @return 重命名后的文件实体
     */
    public static File renameFileByReplacingSpaces(File file) {
        // Returns the same File when it is null, missing or not a regular file, when its name has
        // no spaces, or when the rename fails. In each of these cases the returned value still
        // names the current path.
        if (file == null || !file.exists() || !file.isFile()) {
            return file;
        }

        String parentPath = file.getParent();
        String oldFileName = file.getName();

        if (!oldFileName.contains(" ")) {
            return file;
        }

        // Only space characters are replaced, so my song.mp3 becomes my_song.mp3, while tabs and
        // other whitespace stay.
        String newFileName = oldFileName.replaceAll(" ", "_");
        File newFile = new File(parentPath, newFileName);

        // On a name clash, a millisecond timestamp goes before the extension: my song.mp3 becomes
        // my_song_<millis>.mp3. A dot at index 0 is treated as part of the name, so no extension
        // is split off.
        if (newFile.exists()) {
            String nameWithoutExt = oldFileName;
            String extension = "";
            int lastDotIndex = oldFileName.lastIndexOf('.');
            if (lastDotIndex > 0) {
                nameWithoutExt = oldFileName.substring(0, lastDotIndex);
                extension = oldFileName.substring(lastDotIndex);
            }
            String uniqueName = nameWithoutExt.replaceAll(" ", "_") + "_" + System.currentTimeMillis() + extension;
            newFile = new File(parentPath, uniqueName);
        }

        if (file.renameTo(newFile)) {
            return newFile;
        } else {
            Log.e("FileRenamer", "重命名失败: " + oldFileName);
            return file;
        }
    }

    /**
     * 设置文件为只读
     * @param filePath 文件路径
     * @return true 如果成功设置，false 否则
     */
    public static boolean setFileReadOnly(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        try {
            // 尝试设置为只读，但不覆盖其他属性
            return file.setReadOnly();
        } catch (SecurityException e) {
            Log.e("FileReadOnlyUtils", "Error setting file read-only: " + e.getMessage());
            return false;
        }
    }
    /**
     * 恢复文件为可写
     * @param filePath 文件路径
     * @return true 如果成功恢复，false 否则
     */
    public static boolean restoreFileWritable(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        try {
            // 恢复为可写，保持其他权限不变
            return file.setWritable(true, true);
        } catch (SecurityException e) {
            Log.e("FileReadOnlyUtils", "Error restoring file writable: " + e.getMessage());
            return false;
        }
    }


    public static void save(String charSequence, String dirPath){
        // Despite its name, dirPath is the full path of the target file.
        File file = new File(dirPath);
        try {
            // An existing file is deleted and then recreated by the stream below, so the text
            // fully replaces the old content. A new file gets its parent folders first. Any
            // failure is only logged.
            if (file.exists()){
                file.delete();
            }else {
                // 创建父目录
                File parentDir = file.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
            }
            try (OutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(charSequence.getBytes());
            }
        } catch (Exception e) {
            Log.e("FileUtils","保存文件" + dirPath + "错误",e);
        }
    }
    /**
     * 判断文件是否存在
     * @param dirPath 文件夹路径
     * @return true: 存在, false: 不存在
     */
    public static boolean isFileExists(String dirPath){
        // Also true for directories, since only existence is checked.
        File file = new File(dirPath);
        if(file.exists()) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * 在SD卡上创建文件
     *
     * @return 创建好的文件
     */
    public static File makeFile(String dirPath){
        // An existing path is returned as it is, even if it is a directory. null is returned only
        // when createNewFile throws, for example when the parent folders could not be made.
        File file = new File(dirPath);
        if (file.exists()){
            return file;
        }else {
            try {
                // 创建父目录
                File parentDir = file.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
                return file;
            } catch (IOException e) {
                Log.e("FileUtils","create parent dir failure, parentDir: " + file.getName());
            }
        }
        return null;
    }
}

/*
 * Checks whether a file really looks like the audio or video type it claims by reading its first
 * bytes through the content resolver and comparing them with the signature lists held in two
 * static maps. isValidAnyFile chooses the audio or video map from the type. isValidFile then looks
 * up the lower-cased type and accepts the file when any one FileSignature matches the header.
 * Separately, isValidMediaFile asks MediaMetadataRetriever whether a local path has an audio or
 * video track, and isValidMediaFileExtension checks only the suffix of a name.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 媒体文件验证工具类
 * 用户验证音频/视频文件分类是否准确，尽可能避免打开非媒体文件类型
 */
public class MediaFileValidator {

    private static final String TAG = "MediaFileValidator";

    // 音频文件类型对应的头部签名
    private static final Map<String, FileSignature[]> AUDIO_SIGNATURES = new HashMap<>();

    // 视频文件类型对应的头部签名
    private static final Map<String, FileSignature[]> VIDEO_SIGNATURES = new HashMap<>();

    static {
        // 音频文件签名
        AUDIO_SIGNATURES.put("",
                new FileSignature[]{
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0)
                });
        // Keys must be lower case, because isValidFile lower-cases the requested type before the
        // lookup; HashMap.put replaces any array already stored under the same key.
        AUDIO_SIGNATURES.put("wav", new FileSignature[]{
                new FileSignature(new byte[]{}, 0),
        });
        AUDIO_SIGNATURES.put("",
                new FileSignature[]{
                        new FileSignature(new byte[]{}, 0),
                        new FileSignature(new byte[]{}, 0)
                });
        AUDIO_SIGNATURES.put("flac", new FileSignature[]{
                new FileSignature(new byte[]{}, 0),
        });
        AUDIO_SIGNATURES.put("ogg", new FileSignature[]{
                new FileSignature(new byte[]{}, 0),
        });
        // An empty array makes the type known, so no unknown-type warning is logged, but no header
        // can match and the check returns false.
        AUDIO_SIGNATURES.put("opus", new FileSignature[]{
        });


        // 视频文件签名
        VIDEO_SIGNATURES.put("",
                new FileSignature[]{
                        new FileSignature(new byte[]{}, 4),
                        new FileSignature(new byte[]{}, 4),
                        new FileSignature(new byte[]{}, 4),
                        new FileSignature(new byte[]{}, 4),
                        new FileSignature(new byte[]{}, 4),
                });
        VIDEO_SIGNATURES.put("avi", new FileSignature[]{
                new FileSignature(new byte[]{}, 0),
        });
        VIDEO_SIGNATURES.put("mkv", new FileSignature[]{
                new FileSignature(new byte[]{}, 0),
        });
        VIDEO_SIGNATURES.put("", new FileSignature[]{
                new FileSignature(new byte[]{}, 0),
        });
        VIDEO_SIGNATURES.put("",
                new FileSignature[]{
                });
        // Either signature may match: the same single byte is checked at offset 0 and at offset
        // 188, and both positions lie inside the 1024-byte header buffer.
        VIDEO_SIGNATURES.put("", new FileSignature[]{
                new FileSignature(new byte[]{0x47}, 0),
                new FileSignature(new byte[]{0x47}, 188),
        });
        VIDEO_SIGNATURES.put("", new FileSignature[]{
                new FileSignature(new byte[]{}, 0)
        });
    }

    /**
     * 检查文件是否为有效的媒体文件基于 videoType 和 audioType
     *
     * @param context 上下文
     * @param fileUri 文件URI
     * @param type 文件类型 (如 mp4, avi, mp3 等)
     * @return 是否为有效的媒体文件
     */
    public static boolean isValidAnyFile(Context context, Uri fileUri, String type) {
        // Names are compared exactly here, with no lower-casing. The video list is checked first,
        // so a name that is in both lists is validated against the video signatures.
        String[] videoTypes = {
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
        String[] audioTypes = {
                "",
                "wav",
                "",
                "flac",
                "ogg",
                "opus"
        };
        // A type found in neither list returns false without opening the file.
        if (Arrays.asList(videoTypes).contains(type))
            return isValidFile(context, fileUri, type, VIDEO_SIGNATURES);
        else if (Arrays.asList(audioTypes).contains(type))
            return isValidFile(context, fileUri, type, AUDIO_SIGNATURES);
        else
            return false;
    }

    /**
     * 检查音频文件是否为有效的媒体文件
     *
     * @param context 上下文
     * @param fileUri 文件URI
     * @param fileType 文件类型 (如 mp3, wav, m4a)
     * @return 是否为有效的媒体文件
     */
    public static boolean isValidAudioFile(Context context, Uri fileUri, String fileType) {
        // Skips the type-list check of isValidAnyFile and looks the type up directly in the audio
        // map.
        return isValidFile(context, fileUri, fileType, AUDIO_SIGNATURES);
    }

    /**
     * 检查视频文件是否为有效的媒体文件
     *
     * @param context 上下文
     * @param fileUri 文件URI
     * @param fileType 文件类型 (如 mp4, avi, mkv 等)
     * @return 是否为有效的媒体文件
     */
    public static boolean isValidVideoFile(Context context, Uri fileUri, String fileType) {
        return isValidFile(context, fileUri, fileType, VIDEO_SIGNATURES);
    }

    /**
     * 通用的文件类型验证
     *
     * @param context 上下文
     * @param fileUri 文件URI
     * @param fileType 文件类型
     * @param signaturesMap 类型到签名数组的映射
     * @return 是否为有效的媒体文件
     */
    private static boolean isValidFile(Context context, Uri fileUri, String fileType, Map<String, FileSignature[]> signaturesMap) {
        // 获取特定类型的文件签名
        FileSignature[] signatures = signaturesMap.get(fileType.toLowerCase());

        // A type with no map entry, such as a video type passed to the audio check, is rejected
        // before any I/O. fileType must be non-null, because toLowerCase runs outside the try
        // block.
        if (signatures == null) {
            Log.w(TAG, "Unknown file type: " + fileType);
            return false;
        }

        // 打开输入流读取文件头
        try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
            // openInputStream can return null, so this check is needed besides the IOException
            // catch; try-with-resources closes the stream on every return path.
            if (inputStream == null) {
                Log.e(TAG, "Failed to open input stream for Uri: " + fileUri);
                return false;
            }

            // A single read fills at most these 1024 bytes, so every signature's offset plus its
            // length must be no more than 1024.
            byte[] header = new byte[1024]; // 读取足够多的字节来匹配签名
            int bytesRead = inputStream.read(header);

            // read returns -1 at the end of the stream, so an empty file also fails here; a 3-byte
            // file gives bytesRead 3 and is rejected.
            if (bytesRead < 4) { // 至少需要4字节来判断类型
                Log.w(TAG, "File is too short: " + fileUri);
                return false;
            }

            // 检查是否匹配任一签名
            for (FileSignature signature : signatures) {
                // The first match returns; the order of signatures within a type changes only the
                // speed, not the result.
                if (signature.matches(header)) {
                    return true;
                }
            }

            Log.w(TAG, "No matching signature found for file: " + fileUri);
            return false;

        } catch (IOException e) {
            // Failures to open or read the file, including FileNotFoundException, which is a
            // subclass of IOException, are logged and reported as not valid instead of being
            // thrown.
            Log.e(TAG, "Error reading file: " + fileUri, e);
            return false;
        }
    }

    /**
     * 文件签名类，用于存储和匹配文件头
     */
    public static class FileSignature {
        /**
         * The array is stored as given, not copied. offset is the position in the data where the
         * first signature byte must appear.
         */
        private final byte[] signature;
        private final int offset;

        public FileSignature(byte[] signature, int offset) {
            this.signature = signature;
            this.offset = offset;
        }

        /**
         * 检查给定字节数组是否匹配签名
         *
         * @param data 要检查的数据
         * @return 是否匹配
         */
        public boolean matches(byte[] data) {
            // The bounds are checked first, so short data returns false instead of throwing; for
            // example, offset 188 with a 1-byte signature needs data.length of at least 189.
            if (data.length < offset + signature.length) {
                return false;
            }

            for (int i = 0; i < signature.length; i++) {
                // Bytes compare as signed Java values, so signature literals above 0x7F need a
                // (byte) cast to match.
                if (signature[i] != data[offset + i]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 判断文件是否是音视频文件
     */
    public static boolean isValidMediaFile(String filePath) {
        // Works only on a filesystem path, not a content Uri; paths that are missing or are
        // directories are rejected before the retriever is created.
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            Log.d("TAG","File not physically exist: "+filePath);
            return false;
        }

        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever();
             FileInputStream inputStream = new FileInputStream(file)) {
            // The retriever reads through the stream's file descriptor; the retriever and the
            // stream are both closed when the block exits.
            retriever.setDataSource(inputStream.getFD());

            // 检查是否有音视频轨道
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

            // Either kind of track is enough; extractMetadata returns null for an absent key, and
            // "yes".equals(null) is false.
            return "yes".equals(hasVideo) || "yes".equals(hasAudio);
        } catch (Exception e) {
            // Any failure, such as a file the retriever cannot parse, counts as not a media file.
            return false;
        }
    }

    public static boolean isValidMediaFileExtension(String fileName) {
        String[] allowedExtensions = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        for (String ext : allowedExtensions) {
            // Lower-cases the name on each pass and returns on the first suffix that matches; a
            // null fileName throws NullPointerException.
            if (fileName.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Writes and reads an AIGC label, stored as a JSON string inside an ID3v2 TXXX frame of an MP3
 * file, using the mp3agic library. generateAIGCValue builds the JSON. addAigcMarker encodes it
 * into frame bytes with createTxxxFrameData, attaches the frame to the tag through reflection and
 * rewrites the file. readAigcMarker scans the tag's frames and decodes them with
 * extractTxxxContent. Errors are logged and reported as false or null rather than thrown.
 */
package tech.zallavex.studyplayer.audio;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;

/**
 * MP3 AIGC 标识工具类
 */
public class Mp3AigcMarker {
    
    private static final String TXXX_FRAME_ID = "TXXX";
    private static final String AIGC_FRAME_DESCRIPTION = "AIGC";

    /**
     * 为 MP3 文件添加 AIGC 标识
     *
     * @param mp3FilePath MP3 文件路径
     * @param aigcData AIGCValue 数据对象
     * @return true 如果成功添加标识，false 如果失败
     */
    public static boolean addAigcMarker(String mp3FilePath, JSONObject aigcData) {
        // An empty path or missing data returns false before the file is opened.
        if (mp3FilePath.isEmpty() || aigcData == null) {
            return false;
        }
        
        try {
            String jsonContent = aigcData.toString();
            Mp3File audioFile = new Mp3File(mp3FilePath);
            AbstractID3v2Tag tag = (AbstractID3v2Tag) audioFile.getId3v2Tag();
            // A file without an ID3v2 tag gets a new ID3v2.4 tag, so the frame has a tag to go
            // into.
            if (tag == null) {
                tag = new ID3v24Tag();
                audioFile.setId3v2Tag(tag);
            }

            byte[] frameData = createTxxxFrameData(AIGC_FRAME_DESCRIPTION, jsonContent);
            ID3v2Frame frame = new ID3v2Frame(TXXX_FRAME_ID, frameData);
            // 通过反射调用标签的非公开方法添加帧
            Method addFrameMethod = AbstractID3v2Tag.class.getDeclaredMethod("addFrame", ID3v2Frame.class, boolean.class);
            addFrameMethod.setAccessible(true);
            addFrameMethod.invoke(tag, frame, true);
            // The second reflective call, invalidateDataLength, runs after the frame is added and
            // before the tag is saved.
            Method postAddMethod = AbstractID3v2Tag.class.getDeclaredMethod("invalidateDataLength");
            postAddMethod.setAccessible(true);
            postAddMethod.invoke(tag);

            // The tagged audio is saved to the path plus ".new", then the original is deleted and
            // the new file is renamed onto the original path; true is returned only when both the
            // delete and the rename succeed.
            File outputFile = new File(mp3FilePath);
            String newFileName = mp3FilePath + ".new";
            audioFile.save(newFileName);
            if (outputFile.delete()) {
                if (new File(newFileName).renameTo(outputFile)) return true;
            }
        } catch (IOException | UnsupportedTagException | InvalidDataException | NotSupportedException | InvocationTargetException |
                 NoSuchMethodException | IllegalAccessException e) {
            Log.e("Mp3AigcMarker", "addAigcMarker: "+e.getMessage());
        }
        return false;
    }

    /**
     * 创建 TXXX 帧的二进制数据
     */
    private static byte[] createTxxxFrameData(String description, String value) {
        try {
            // The layout is an encoding byte, the description, a zero terminator, then the value;
            // for example "AIGC" and "{}" give the bytes 0, A, I, G, C, 0, {, }.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            // 编码（0 = ISO-8859-1）
            baos.write(0);
            
            // Description
            baos.write(description.getBytes(StandardCharsets.ISO_8859_1));
            baos.write(0); // null terminator
            
            // Value
            baos.write(value.getBytes(StandardCharsets.ISO_8859_1));
            return baos.toByteArray();
            
        } catch (IOException e) {
            Log.e("Mp3AigcMarker", "createTxxxFrameData"+e.getMessage());
            return null;
        }
    }

    // 从 TXXX 帧的二进制数据中提取内容
    private static String extractTxxxContent(byte[] data) {
        try {
            // The scan starts at index 1 to skip the encoding byte, and the first zero after it
            // ends the description.
            int separatorIndex = -1;
            for (int i = 1; i < data.length; i++) {
                if (data[i] == 0) {
                    separatorIndex = i;
                    break;
                }
            }
            // Without a terminator the data cannot be split, so null is returned.
            if (separatorIndex == -1) {
                return null;
            }
            String description = new String(data, 1, separatorIndex - 1, StandardCharsets.ISO_8859_1);
            String value = new String(data, separatorIndex + 1, data.length - separatorIndex - 1, StandardCharsets.ISO_8859_1);
            
            // The result reads description:value, for example "AIGC:{...}", which readAigcMarker
            // cuts apart by length.
            return description + ":" + value;
        } catch (Exception e) {
            Log.e("Mp3AigcMarker", "extractTxxxContent: "+e.getMessage());
            return null;
        }
    }

    /**
     * 生成 AIGCValue JSON 结构
     *
     * @param producerId ProducedID 字段的值
     * @return AIGCValue JSONObject
     */
    public static JSONObject generateAIGCValue(String producerId) {
        try {
            JSONObject aigcValue = new JSONObject();
            // Label and ContentProducer are fixed values; only ProducedID comes from the caller.
            aigcValue.put("Label", "1");
            aigcValue.put("ContentProducer", "YOUR_CONTENT_PRODUCER_ID");
            aigcValue.put("ProducedID", producerId);
            return aigcValue;
        } catch (JSONException e) {
            Log.e("Mp3AigcMarker", "generateAIGCValue: "+e.getMessage());
            return null;
        }
    }

    /**
     * 从 MP3 文件中读取 AIGC 标识
     *
     * @param mp3FilePath MP3 文件路径
     * @return AIGCValue JSONObject，如果未找到则返回 null
     */
    public static JSONObject readAigcMarker(String mp3FilePath) {
        try {
            Mp3File audioFile = new Mp3File(mp3FilePath);
            AbstractID3v2Tag tag = (AbstractID3v2Tag) audioFile.getId3v2Tag();

            if (tag == null)
                return null;
            // Frames are visited in the tag's frame-set order, and the first TXXX frame whose
            // decoded content starts with "AIGC" is the one returned.
            for (ID3v2FrameSet frameSet : tag.getFrameSets().values()) {
                for (ID3v2Frame frame : frameSet.getFrames()) {
                    if (TXXX_FRAME_ID.equals(frame.getId())) {
                        String content = extractTxxxContent(frame.getData());
                        if (content != null && content.startsWith(AIGC_FRAME_DESCRIPTION)) {
                            // Skips "AIGC" plus the colon added by extractTxxxContent, so
                            // "AIGC:{"Label":"1"}" parses as {"Label":"1"}; a value that is not
                            // JSON throws JSONException, which is logged and yields null.
                            return new JSONObject(content.substring(AIGC_FRAME_DESCRIPTION.length()+1));
                        }
                    }
                }
            }
            
        } catch (IOException | UnsupportedTagException | InvalidDataException | org.json.JSONException e) {
            Log.e("Mp3AigcMarker", "readAigcMarker: "+e.getMessage());
        }
        return null;
    }
}

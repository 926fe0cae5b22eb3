/*
 * Entry point for the player's AI features. It reads the saved AI configuration once and builds
 * one vendor-specific AbstractAiService from it. Sentence analysis, subtitle translation, image
 * text extraction and text-to-speech are then forwarded to that service. When no configuration is
 * stored the service stays null and every call returns early, so callers must cope with callbacks
 * that may never fire. It also prepares images for the vision models by shrinking them and
 * re-encoding them into a data-URI Base64 string.
 */
package tech.zallavex.studyplayer.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.alibaba.dashscope.exception.ApiException;
import com.alibaba.dashscope.exception.InputRequiredException;
import com.alibaba.dashscope.exception.NoApiKeyException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import tech.zallavex.studyplayer.ai.stream.OnStreamListener;
import tech.zallavex.studyplayer.data.file.AiSetting;
import tech.zallavex.studyplayer.data.server.AiConfigResponse;
import tech.zallavex.studyplayer.exception.UnsupportedImageFormatException;
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.utils.MyFileUtils;

import org.apache.commons.lang3.StringUtils;

public class AiFacade {
    private static final String TAG = "AiFacade";
    /**
     * Null when no AI config is saved; every public method checks it before delegating.
     */
    private final AbstractAiService aiService;

    public AiFacade(Context context) {
        AiSetting aiSetting = new AiSetting(context);
        AiConfigResponse aiConfig = aiSetting.getAiConfig();
        if(aiConfig != null) {
            // The vendor string is compared with enum constant names exactly, so case matters; any
            // other value, null included, falls through to the final branch.
            if(AiProvider.DOUBAO.name().equals(aiConfig.getVendor())) {
                aiService = new DouBaoAiService(aiConfig.getApiKey(), aiConfig.getTextModel(), aiConfig.getImageUnderstandingModel());
            } else if(AiProvider.ZHIPU.name().equals(aiConfig.getVendor())) {
                aiService = new ZhiPuAiService(aiConfig.getApiKey(), aiConfig.getTextModel(), aiConfig.getImageUnderstandingModel());
            } else {
                // Only this branch passes the speech and translation models as well.
                aiService = new QwenService(aiConfig.getApiKey(), aiConfig.getTextModel(),
                        aiConfig.getImageUnderstandingModel(), aiConfig.getTextToSpeakModel(),
                        aiConfig.getSpeakToTextModel(), aiConfig.getTranslationModel());
            }
        } else {
            aiService = null;
        }
    }

    /**
     * Unlike the other forwarding methods, this one reports a missing service to the listener
     * instead of returning silently.
     */
    public void analyzeSentence(String sentence, OnStreamListener listener) {
        if(aiService == null) {
            listener.onError(new Exception("AI服务异常"));
            return;
        }
        aiService.analyzeSentence(sentence, listener);
    }

    /**
     * Returns the largest power of two that keeps both half-dimensions at or above the requested
     * size. With 5120, a 20000x12000 image halves to 10000x6000; factor 1 passes (10000 and 6000
     * are both at least 5120), and factor 2 fails at 5000, so it returns 2. A 12000x8000 image
     * returns 1 because 4000 < 5120.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片原始尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 计算最大的inSampleSize值，保证尺寸精度
            while ((halfHeight / inSampleSize) >= reqHeight &&
                    (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 图片转 Base64 字符串（自动压缩 + 采样优化）. The vendors' visual messages carry it
     * (AbstractAiService.getVisualModelMessage).
     */
    static String encodeImageToBase64(File imageFile) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the dimensions into options without allocating pixels; the
            // file is opened again for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(imageFile), null, options);

            // Step 1: 原始尺寸控制（最大 5120）
            int maxSize = 5120;
            int inSampleSize = calculateInSampleSize(options, maxSize, maxSize);

            // 解码缩放后的图片
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            // RGB_565 stores two bytes per pixel instead of four and drops alpha, which the JPEG
            // output cannot carry anyway.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(imageFile), null, options);
            if (bitmap == null) throw new IOException("Failed to decode image");

            // Step 2: JPEG 压缩输出尽量控制在 2MB 以内（质量最低降到 30）
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 60;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] imageBytes = baos.toByteArray();

            // Quality steps 60, 50, 40, 30 and stops at 30 even if the bytes still exceed 2 MB.
            while (imageBytes.length > 2 * 1024 * 1024 && quality > 30) {
                baos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                imageBytes = baos.toByteArray();
            }
            bitmap.recycle();

            // Step 3: Base64 编码 + 拼接前缀
            String base64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            // An unsupported extension throws here and is caught below, so the method then returns
            // null.
            String prefix = getBase64Prefix(imageFile.getName());
            return prefix + base64;

        } catch (Exception e) {
            // Any decode, IO or format failure yields null rather than an exception.
            Log.e(TAG, "encodeImageToBase64 error", e);
            return null;
        }
    }

    /**
     * The cases expect the extension with its leading dot and compare it case-insensitively, so
     * photo.JPG gets the jpeg prefix. Anything other than jpeg, jpg, webp or png throws
     * UnsupportedImageFormatException.
     */
    private static String getBase64Prefix(String filename) {
        String extension = MyFileUtils.getFileExtension(filename);
        if (StringUtils.isEmpty(extension)) return null;

        return switch (extension.toLowerCase()) {
            case ".jpeg", ".jpg" -> "data:image/jpeg;base64,";
            case ".webp" -> "data:image/webp;base64,";
            case ".png" -> "data:image/png;base64,";
            default -> throw new UnsupportedImageFormatException("只支持jpeg, png和webp图片格式");
        };
    }

    /**
     * Returns without calling the adapter when no service exists.
     */
    public void translateSttFile(String sttFile, OnAiResult adapter) {
        if(aiService == null) {
            return;
        }
        aiService.translateSttFile(sttFile, adapter);
    }

    public void extractContentFromImage(String path, OnAiResult adapter) {
        if(aiService == null) {
            return;
        }
        // Exceptions thrown synchronously by the service become an adapter failure with the
        // prefixed message.
        try {
            aiService.extractContentFromImage(path, adapter);
        } catch (Exception e) {
            String message = "图片转换失败: " + e.getMessage();
            adapter.onFailure(message);
        }
    }

    public void clean() {
        if(aiService != null) {
            aiService.clean();
        }
    }

    public void dispose(){
        if(aiService != null) {
            aiService.dispose();
        }
    }

    public void textToAudio(Audio audio, OnAiResult adapter) {
        if(aiService == null) {
            return;
        }
        // Only these three SDK exceptions become a failure callback; any other exception
        // propagates to the caller.
        try {
            aiService.textToAudio(audio, adapter);
        } catch (ApiException | NoApiKeyException | InputRequiredException e) {
            Log.e(TAG, "text to audio error exception= " + e.getMessage());
            adapter.onFailure("文本转语音失败: " + e.getMessage());
        }
    }
}

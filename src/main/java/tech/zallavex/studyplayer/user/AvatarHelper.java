/*
 * Converts avatar images to and from Base64 text. Encoding scales a bitmap, or one loaded from a
 * content URI, to fit within 300 pixels per side, compresses it as JPEG and Base64-encodes it.
 * Decoding strips any data-URL header, decodes the Base64 and identifies the format from its
 * leading bytes. Non-GIF images are then decoded in two passes with power-of-two subsampling, so
 * large images are not loaded at full size.
 */
package tech.zallavex.studyplayer.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import unnamed.ErrorLogger;

public class AvatarHelper {
    private static final String TAG = "AvatarHelper";
    private static final int MAX_IMAGE_SIZE = 300; // 最大尺寸
    private static final int COMPRESS_QUALITY = 50; // 压缩质量

    /**
     * Returns the largest power of two that keeps both halved source dimensions at or above the
     * request. For example, 1200x900 against 300x300 halves to 600x450; at factor 2 the halves
     * become 300x225, below the height, so doubling stops and 2 is returned. Sources already
     * within the request return 1. It reads outWidth and outHeight, so a bounds pass must come
     * first.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 压缩原始Bitmap并转换为Base64字符串
     * @param bitmap 原始Bitmap对象
     * @return 处理后的Base64编码字符串
     */
    public static String compressAndEncodeImage(Context context, Bitmap bitmap) {
        // 计算缩放比例
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        // The smaller ratio makes both sides fit: 1200x800 gives min(0.25, 0.375) = 0.25, so the
        // result is 300x200 with the aspect kept. A scale of 1 or more leaves the bitmap as is, so
        // small images are never enlarged.
        float scale = Math.min(
                (float) AvatarHelper.MAX_IMAGE_SIZE / originWidth,
                (float) AvatarHelper.MAX_IMAGE_SIZE / originHeight
        );

        // 创建缩放后的Bitmap
        Bitmap resizedBitmap = scale < 1 ?
                Bitmap.createScaledBitmap(
                        bitmap,
                        Math.round(originWidth * scale),
                        Math.round(originHeight * scale),
                        true
                ) : bitmap;

        // JPEG压缩
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resizedBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                AvatarHelper.COMPRESS_QUALITY,
                byteArrayOutputStream
        );

        // 转换为Base64字符串
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        // NO_WRAP yields a single line without breaks, matching the NO_WRAP decode in
        // decodeBase64.
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    /**
     * 根据URI压缩图片并转换为Base64字符串
     * @param context 上下文
     * @param imageUri 图片URI（来自相册)
     * @return 处理后的Base64编码字符串
     */
    public static String compressAndEncodeImageWithUri(Context context, Uri imageUri) {
        try {
            // 将URI转为Bitmap后压缩编码
            return compressAndEncodeImage(context,
                    MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri));
        } catch (IOException e) {
            // A load failure yields null instead of an exception, so callers must check the
            // result.
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Returns null for null input, empty decoded bytes or malformed Base64. Other results come
     * from the GIF or static-image decoders, which can also return null.
     */
    public static Bitmap decodeBase64(String base64Image) {
        if (base64Image == null) return null;

        try {
            // 处理可能存在的 Content-Type 数据头
            String cleanBase64 = removeDataHeader(base64Image);

            // 解码为字节数组
            byte[] imageBytes = Base64.decode(cleanBase64, Base64.NO_WRAP);
            if (imageBytes == null || imageBytes.length == 0) {
                Log.w(TAG, "Empty decoded bytes");
                return null;
            }

            // 处理不同图片格式
            String mimeType = detectImageType(imageBytes);
            // Only GIF skips subsampling; JPEG, PNG and unrecognised bytes all take the
            // bounds-checked path.
            if ("image/gif".equals(mimeType)) {
                return handleGif(imageBytes);
            } else {
                return safeDecodeBitmap(imageBytes);
            }

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Base64 decoding error: " + e.getMessage());
            return null;
        }
    }

    // 检测图片格式（JPEG/PNG/GIF）
    private static String detectImageType(byte[] bytes) {
        // Inputs shorter than four bytes, and any other signature, fall through to the generic
        // type. JPEG is matched on its first two bytes only.
        if (bytes.length >= 4) {
            if (bytes[0] == (byte)0xFF && bytes[1] == (byte)0xD8) {
                return "image/jpeg"; // JPEG魔数
            } else if (bytes[0] == (byte)0x89 && bytes[1] == 'P' &&
                    bytes[2] == 'N' && bytes[3] == 'G') {
                return "image/png"; // PNG魔数
            } else if (bytes[0] == 'G' && bytes[1] == 'I' &&
                    bytes[2] == 'F' && bytes[3] == '8') {
                return "image/gif"; // GIF魔数
            }
        }
        return "application/octet-stream";
    }

    // 处理GIF动画（仅首帧）
    private static Bitmap handleGif(byte[] gifBytes) {
        try {
            // No sampling is applied here, so a large GIF is decoded at full size.
            return BitmapFactory.decodeByteArray(gifBytes, 0, gifBytes.length);
        } catch (Exception e) {
            Log.e(TAG, "GIF processing failed: " + e.getMessage());
            return null;
        }
    }

    // 去除逗号之前的数据头
    private static String removeDataHeader(String base64Image) {
        int commaIndex = base64Image.indexOf(',');
        // For data:image/png;base64,AAAA only AAAA, the text after the first comma, remains. Text
        // without a comma passes through unchanged.
        return commaIndex != -1 ? base64Image.substring(commaIndex + 1) : base64Image;
    }

    // 安全解码静态图片
    private static Bitmap safeDecodeBitmap(byte[] imageBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize needs those values. inJustDecodeBounds must be reset before the
        // second pass, or that pass would return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        // 计算合理采样率防止OOM
        options.inSampleSize = calculateInSampleSize(options, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }
}

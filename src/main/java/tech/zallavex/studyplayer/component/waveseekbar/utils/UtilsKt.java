/*
 * Helpers that turn a content Uri into data. They give its file extension from the resolver's MIME
 * type, its full byte content, and a copy of that content in a new file in the cache directory.
 * uriToFile chains the other two and reads every byte into memory before writing the file. Both
 * stream methods close their stream whether reading or writing succeeds or throws.
 */
package tech.zallavex.studyplayer.component.waveseekbar.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import kotlin.io.CloseableKt;

public final class UtilsKt {
    public static final String getUriExtension(ContentResolver resolver, Uri uri) {
        String mimeType = resolver.getType(uri);
        // Without a MIME type from the resolver, there is nothing to look an extension up by.
        if (mimeType == null) {
            return null;
        }
        // This can also return null when the map does not know the MIME type.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    public static final byte[] readUriBytes(ContentResolver resolver, Uri uri) throws IOException {
        InputStream inputStream = resolver.openInputStream(uri);
        // When the resolver gives no stream, the method returns null instead of throwing.
        if (inputStream != null) {
            InputStream source = inputStream;
            // Reuses the stream if it is already buffered, otherwise wraps it with an 8192-byte
            // buffer.
            InputStream bufferedInputStream = source instanceof BufferedInputStream ? (BufferedInputStream) source : new BufferedInputStream(source, 8192);
            byte[] buffer2;
            try {
                // Starts at the larger of 8192 and the bytes available right now. The output grows
                // as needed, so available() only sizes the first allocation.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, bufferedInputStream.available()));
                ByteArrayOutputStream outputStream = byteArrayOutputStream;
                byte[] readBuffer = new byte[8192];
                byte[] buffer = readBuffer;
                // Copies chunks until read returns -1 at the end of the stream.
                for (int bytes = bufferedInputStream.read(buffer); bytes >= 0; bytes = bufferedInputStream.read(buffer)) {
                    outputStream.write(buffer, 0, bytes);
                }
                buffer2 = outputStream.toByteArray();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(bufferedInputStream, th);
                }
            }
            bufferedInputStream.close();
            return buffer2;
        } else {
            return null;
        }
    }

    /**
     * 将media输入源uri的内容复制到缓存目录下的文件
     *
     * @param context context
     * @param uri     输入源uri
     * @return 缓存文件，无法读取uri时返回null
     * @throws IOException 读写失败
     */
    public static final File uriToFile(Context context, Uri uri) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        byte[] uriBytes = readUriBytes(contentResolver, uri);
        byte[] contentData = uriBytes;
        if (contentData == null) {
            return null;
        } else {
            // A random UUID makes each call write a new file. A null extension turns into the
            // literal text null in the file name, through string concatenation.
            File cachePath = new File(context.getCacheDir().getPath(), UUID.randomUUID() + "." + getUriExtension(contentResolver, uri));
            FileOutputStream fileOutputStream = new FileOutputStream(cachePath);
            FileOutputStream outputStream = fileOutputStream;
            byte[] bytesToWrite = contentData;
            try {
                outputStream.write(bytesToWrite);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(fileOutputStream, th);
                }
            }
            // Closed here on success. The catch path closes it on failure.
            fileOutputStream.close();
            return cachePath;
        }
    }
}

/*
 * Stand-in for uCrop's com.yalantis.ucrop.UCropActivity (uCrop is not served by any registry
 * here). Without showing an editor it does the crop the request asks for with the frame left where
 * uCrop first puts it: it decodes the source image (turned upright by its EXIF orientation), cuts
 * the centred rectangle of the requested aspect ratio (a square when none is given), scales it down
 * to fit the maximum result size, writes it to the destination (PNG or WebP by the destination's
 * extension, else JPEG at quality 90) and finishes with RESULT_OK and the output URI, as uCrop
 * does. A failure finishes with UCrop.RESULT_ERROR and the error. Needs a manifest entry.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(request.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output,
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        if (input == null || output == null) throw new IOException("Input or output URI missing");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("Not an image: " + input);
        // Decode at the smallest power-of-two reduction that still covers the result size.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        int want = Math.max(maxWidth, maxHeight);
        while (want > 0 && Math.min(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= want) {
            decode.inSampleSize *= 2;
        }
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in, null, decode);
        }
        if (source == null) throw new IOException("Could not decode " + input);
        int rotation = 0;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        } catch (IOException e) {
            // No readable EXIF block: the image is taken as it is stored.
        }

        float ratio = ratioX > 0 && ratioY > 0 ? ratioX / ratioY : 1f;
        Matrix upright = new Matrix();
        upright.postRotate(rotation);
        int width = rotation % 180 == 0 ? source.getWidth() : source.getHeight();
        int height = rotation % 180 == 0 ? source.getHeight() : source.getWidth();
        int cropWidth = Math.min(width, Math.round(height * ratio));
        int cropHeight = Math.min(height, Math.round(cropWidth / ratio));
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight));
        }
        Bitmap uprightBitmap = rotation == 0 ? source : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), upright, true);
        Matrix scaling = new Matrix();
        scaling.setScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(uprightBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight, scaling, true);

        String path = String.valueOf(output.getLastPathSegment()).toLowerCase();
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : path.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !result.compress(format, 90, out)) throw new IOException("Could not write " + output);
        }
    }
}

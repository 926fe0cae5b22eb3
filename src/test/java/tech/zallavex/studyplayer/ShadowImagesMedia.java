package tech.zallavex.studyplayer;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in of the host (Robolectric), registered for every run in robolectric.properties:
 * Robolectric's own MediaStore.Images.Media.getBitmap answers a blank 100×100 picture whatever
 * the file holds. This one decodes the file, as Android does (the avatar upload reads the cropped
 * picture through it).
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

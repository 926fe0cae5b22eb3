/*
 * Turns a Base64 string into a Bitmap through a single shared instance. The input is split on
 * commas, trailing empty pieces are dropped, and the second piece is decoded when there is more
 * than one, so a data-URI header before the comma is skipped. Any exception is logged and null is
 * returned.
 */
package tech.zallavex.studyplayer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class BitmapUtil {

    public static final String TAG = "BitmapUtil";

    public static final BitmapUtil INSTANCE = new BitmapUtil();

    private BitmapUtil() {}

    public final Bitmap getBitmap(String base64Data) {
        try {
            // Null, empty or whitespace-only input returns null without decoding.
            if (base64Data == null || StringsKt.isBlank(base64Data)) return null;
            
            String delimiter = ",";
            Pattern pattern = Pattern.compile(delimiter);
            Matcher matcher = pattern.matcher(base64Data);

            List<String> items;
            // With no comma the whole string is the only piece; otherwise the loop collects each
            // span between commas, and the text after the last comma is added after the loop.
            if (!matcher.find()) {
                items = CollectionsKt.listOf(base64Data.toString());
            } else {
                ArrayList<String> list = new ArrayList<>(10);
                int start = 0;
                do {
                    list.add(base64Data.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                list.add(base64Data.subSequence(start, base64Data.length()).toString());

                items = list;
            }

            String[] parts;
            Collection collection;
            ListIterator<String> iterator;
            if (!items.isEmpty()) {
                // The search runs backward from the end to the last non-empty piece and keeps
                // everything up to it. For example, "abc,," splits into "abc", "" and "", which
                // trims to just "abc".
                iterator = items.listIterator(items.size());
                // 去掉末尾的空片段
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        collection = CollectionsKt.take(items, iterator.nextIndex() + 1);
                        parts = (String[]) collection.toArray(new String[0]);
                        // "data:image/png;base64,AAAA" gives two pieces, so "AAAA" is decoded; a
                        // string without a comma decodes the whole string.
                        String dataPart = (parts.length > 1) ? parts[1] : parts[0];
                        // Flag 0 is Base64.DEFAULT; malformed input throws
                        // IllegalArgumentException, which the catch below handles.
                        byte[] byteData = Base64.decode(dataPart, 0);
                        return BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
                    }
                }
            }

            // Reached only when every piece is empty, as with the input ",". The array is then
            // empty, so parts[0] throws, and the catch returns null.
            collection = CollectionsKt.emptyList();
            parts = (String[]) collection.toArray(new String[0]);
            String dataPart = (parts.length > 1) ? parts[1] : parts[0];
            byte[] byteData = Base64.decode(dataPart, 0);
            return BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
        } catch (Exception e) {
            Log.e(TAG, "get bitmap error", e);
        }
        return null;
    }
}

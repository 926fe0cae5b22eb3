/*
 * Gson type adapter that reads a date either from a string of epoch milliseconds or from text in
 * the yyyy-MM-dd HH:mm:ss pattern, and always writes dates back in that text pattern. JSON null
 * maps to null in both directions, and input that cannot be parsed is logged and read as null
 * instead of throwing.
 */
package tech.zallavex.studyplayer.utils;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class DateAdapter extends TypeAdapter<Date> {
    private static final String TAG = "DateAdapter";

    private static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Returns null for anything that is not a whole number, so "12:30" gives null while "1500"
     * gives 1500L.
     */
    private Long parseLong(String dateTime) {
        try {
            return Long.parseLong(dateTime);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Gson's nextString also returns numeric tokens as text, so both 1500 and "1500" reach the
        // timestamp check.
        final String dateStr = in.nextString();
        try {
            final Long timestamp = parseLong(dateStr);
            if (Objects.nonNull(timestamp)) {
                return new Date(timestamp);
            }
            // Fallback for text dates; a string matching neither form throws ParseException, which
            // is caught below.
            return DEFAULT_FORMAT.parse(dateStr);
        } catch (Exception ex) {
            Log.e(TAG, "parse json str to date error, dateStr:" + dateStr, ex);
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (Objects.isNull(date)) {
            out.nullValue();
            return;
        }
        out.value(DEFAULT_FORMAT.format(date));
    }

}

/*
 * Gson adapter that reads LocalDateTime from several text layouts and always writes the ISO form.
 * Reading tries each formatter in list order and keeps the first one that parses. A JSON null, or
 * text that no formatter accepts, becomes null instead of an error.
 */
package tech.zallavex.studyplayer.user;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FlexibleDateTimeAdapter extends TypeAdapter<LocalDateTime> {
    // 准备多个解析器
    private static final List<DateTimeFormatter> FORMATTERS = Arrays.asList(
            DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            new DateTimeFormatterBuilder()
                    .append(DateTimeFormatter.ISO_LOCAL_DATE)
                    .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
                    .toFormatter(),
            DateTimeFormatter.ISO_LOCAL_TIME,

            // 支持 "yyyy-MM-dd HH:mm:ss" 格式
            new DateTimeFormatterBuilder()
                    .appendPattern("yyyy-MM-dd HH:mm:ss")
                    .toFormatter(),

            // 支持 "yyyy-MM-dd'T'HH:mm:ss" (到秒)
            new DateTimeFormatterBuilder()
                    .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
                    .toFormatter(),

            // 支持带毫秒但无Z的格式
            new DateTimeFormatterBuilder()
                    .appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
                    .toFormatter()
    );

    private static final String TAG = "FlexibleDateTimeAdapter";

    /**
     * A date-only value parses through the second formatter with the hour defaulted to 0, giving
     * midnight. A date and time separated by a space fails the first three formatters, because
     * each must consume the whole text, and matches the fourth.
     */
    @Override
    public LocalDateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String value = in.nextString();

        // 尝试所有格式解析
        for (DateTimeFormatter formatter : FlexibleDateTimeAdapter.FORMATTERS) {
            try {
                Objects.requireNonNull(formatter, "formatter");
                return LocalDateTime.parse(value, formatter);
            } catch (Exception ignore) {
                // 尝试下一个格式
            }
        }
        // Unparseable text is swallowed here, so the field silently ends up null and the rest of
        // the object still deserializes.
        return null;
    }

    @Override
    public void write(JsonWriter out, LocalDateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Output uses the T-separated ISO form, which the first formatter reads back unchanged.
        out.value(DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value));
    }
}

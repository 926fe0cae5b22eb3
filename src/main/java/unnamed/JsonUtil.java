/*
 * Converts between JSON text and Java objects through a configurable reader and writer. parseArray
 * and parseObject build a ParserConfigState from feature bitmasks with configureParser, run a
 * DefaultJsonParser over the whole text and wrap parse failures in JsonException. toJsonString
 * maps generate-feature bits onto a JsonSerializeWriter and writes the object from its root path.
 * Feature defaults, object factories and time zones are static state fixed in the static
 * initializer, which also registers extra reader and writer modules on the shared default
 * providers before any of these methods can run. convertNested separately copies nested object and
 * array sources into JsonObject and JsonArray trees.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import tech.zallavex.studyplayer.tts.bean.Voice;

public abstract class JsonUtil implements JsonAware {
    public static final TimeZone defaultTimeZone;
    public static final TimeZone timeZone;
    public static final String TYPE_KEY;
    public static final String DEFAULT_DATE_FORMAT;
    public static final int DEFAULT_PARSER_FEATURE;
    public static final int DEFAULT_GENERATE_FEATURE;
    /**
     * Factories that configureParser installs whenever UseNativeJavaObject is off;
     * orderedDeserializer takes the place of beanSerializer when OrderedField is set.
     */
    public static final InstanceFactory mapDeserializer;
    public static final ObjectFactory beanSerializer;
    public static final InstanceFactory orderedDeserializer;

    public JsonUtil() {
    }

    public JsonUtil(int i) {
    }

    /**
     * Recursively copies object sources into JsonObject and array sources into JsonArray, raising
     * the level by one per nesting step; any other value, null included, is returned as the same
     * reference rather than copied.
     */
    public static Object convertNested(int current_level, Object bean) {
        // Bounds the recursion: starting from level 0, a value nested 2049 levels below the top
        // reaches level 2049 here and fails with JsonException instead of recursing further.
        if (current_level > 2048) {
            throw new JsonException(StringFormatter.withPrefix(current_level, "level too large : "));
        } else {
            if (bean instanceof JsonObjectSource) {
                JsonObjectSource objsrc = (JsonObjectSource) bean;
                JsonObject result = new JsonObject(false);

                // Keys are cast to String, so a source holding a non-string key fails with
                // ClassCastException.
                for (Map.Entry e : (Set<Map.Entry>) objsrc.entrySet()) {
                    String key = (String) e.getKey();
                    result.map.put(key, convertNested(current_level + 1, e.getValue()));
                }

                return result;
            } else if (!(bean instanceof JsonArraySource)) {
                return bean;
            } else {
                JsonArray array = new JsonArray();
                JsonArraySource source = (JsonArraySource) bean;

                for (int i = 0; i < source.size(); ++i) {
                    array.set(i, convertNested(current_level + 1, source.get(i)));
                }

                return array;
            }
        }
    }

    /**
     * Folds the varargs features into the bitmask, then maps each recognised bit onto a ReadOption
     * of a fresh state bound to provider; bits with no branch here, such as AllowSingleQuotes,
     * leave the state unchanged.
     */
    public static ParserConfigState configureParser(ReaderProvider provider, int features, ParserFeature... featureValues) {
        boolean formatISO8601 = false;

        for (ParserFeature featureValue : featureValues) {
            features |= featureValue.mask;
        }

        ParserConfigState state = new ParserConfigState(provider);
        String dateFormat;
        // Note the == 0: UseBigDecimalForDoubles is enabled only when UseBigDecimal is absent, so
        // the default mask leaves it off.
        if ((ParserFeature.UseBigDecimal.mask & features) == 0) {
            state.enable(ReadOption.UseBigDecimalForDoubles);
        }

        if ((ParserFeature.SupportArrayToBean.mask & features) != 0) {
            state.enable(ReadOption.SupportArrayToBean);
        }

        if ((ParserFeature.ErrorOnEnumNotMatch.mask & features) != 0) {
            state.enable(ReadOption.ErrorOnEnumNotMatch);
        }

        if ((ParserFeature.SupportNonPublicField.mask & features) != 0) {
            state.enable(ReadOption.FieldBased);
        }

        if ((ParserFeature.SupportClassForName.mask & features) != 0) {
            state.enable(ReadOption.SupportClassForName);
        }

        if ((ParserFeature.TrimStringFieldValue.mask & features) != 0) {
            state.enable(ReadOption.TrimString);
        }

        if ((ParserFeature.ErrorOnNotSupportAutoType.mask & features) != 0) {
            state.enable(ReadOption.ErrorOnNotSupportAutoType);
        }

        if ((ParserFeature.AllowUnQuotedFieldNames.mask & features) != 0) {
            state.enable(ReadOption.AllowUnQuotedFieldNames);
        }

        // With UseNativeJavaObject off, as in the default mask, the state gets this class's
        // factories; the default mask also lacks OrderedField, so objects come from
        // beanSerializer.
        if ((ParserFeature.UseNativeJavaObject.mask & features) != 0) {
            state.enable(ReadOption.UseNativeObject);
        } else {
            state.arrayFactory = mapDeserializer;
            state.objectFactory = (ParserFeature.OrderedField.mask & features) != 0 ? orderedDeserializer : beanSerializer;
        }

        if ((ParserFeature.NonStringKeyAsString.mask & features) != 0) {
            state.enable(ReadOption.NonStringKeyAsString);
        }

        // Smart matching is on unless DisableFieldSmartMatch is set, so the default mask enables
        // it.
        if ((ParserFeature.DisableFieldSmartMatch.mask & features) == 0) {
            state.enable(ReadOption.SupportSmartMatch);
        }

        if ((ParserFeature.SupportAutoType.mask & features) != 0) {
            state.enable(ReadOption.SupportAutoType);
        }

        dateFormat = DEFAULT_DATE_FORMAT;
        // Date fields are written only for a pattern other than this one; since
        // DEFAULT_DATE_FORMAT equals it, the state's date fields are left untouched.
        if (!"yyyy-MM-dd HH:mm:ss".equals(dateFormat)) {
            // An empty pattern is treated as no pattern, leaving every format flag false and
            // dateFormat null.
            if (dateFormat != null && dateFormat.isEmpty()) {
                dateFormat = null;
            }

            boolean formatUnixTime = false;
            boolean formatMillis = false;
            boolean formatHasHour = false;
            if (dateFormat != null) {
                switch (dateFormat) {
                case "yyyy-MM-dd HH:mm":
                    break;
                case "millis":
                    formatMillis = true;
                    break;
                case "yyyyMMddHHmmssSSSZ":
                case "yyyy-MM-dd HH:mm:ss":
                case "yyyy-MM-ddTHH:mm:ss":
                    state.standardDateTimeFormat = true;
                    formatHasHour = true;
                    break;
                case "unixtime":
                    formatUnixTime = true;
                    break;
                case "yyyyMMdd":
                case "yyyy-MM-dd":
                    state.dateOnlyFormat = true;
                    break;
                case "yyyy-MM-dd'T'HH:mm:ss":
                    state.isoDateTimeFormat = true;
                    formatHasHour = true;
                    break;
                case "iso8601":
                    formatISO8601 = true;
                    break;
                // Any other pattern is custom; for example "dd/MM/yyyy HH:mm" contains 'H', so
                // formatHasHour becomes true and customDateFormat below is true as well.
                default:
                    dateFormat.indexOf(100);
                    // an hour field is any of 'H', 'h', 'K' or 'k'
                    formatHasHour = dateFormat.indexOf(72) != -1 || dateFormat.indexOf(104) != -1
                            || dateFormat.indexOf(75) != -1 || dateFormat.indexOf(107) != -1;
                    break;
                }

                // Patterns outside the standard, ISO, date-only and iso8601 groups count as
                // custom, so "millis", "unixtime" and "yyyy-MM-dd HH:mm" are all custom too.
                state.customDateFormat = !(state.standardDateTimeFormat | state.isoDateTimeFormat | state.dateOnlyFormat | formatISO8601);
            }

            // A formatter cached for the previous pattern is dropped when the pattern changes, so
            // it is not reused for a different format.
            if (!Objects.equals(state.dateFormat, dateFormat)) {
                state.cachedFormatter = null;
            }

            state.dateFormat = dateFormat;
            state.unixTimeFormat = formatUnixTime;
            state.millisFormat = formatMillis;
            state.iso8601Format = formatISO8601;
            state.formatHasHour = formatHasHour;
        }

        // Enabled after all feature bits, so Base64 strings may be read as byte arrays whatever
        // the mask holds.
        state.enable(ReadOption.Base64StringAsByteArray);
        return state;
    }

    /**
     * Parses the whole text as a list of Voice beans; an empty string yields null, and content
     * left after the list is rejected with "input not end".
     */
    public static List parseArray(String text) throws IOException {
        if (text.isEmpty()) {
            return null;
        }
        ListTypeReference typeArgument = new ListTypeReference(new Type[]{Voice.class});

        try {
            DefaultJsonParser parser = DefaultJsonParser.of(text, configureParser(JsonDefaults.readerProvider(), DEFAULT_PARSER_FEATURE));
            List list;
            try {
                list = (List) parser.read(typeArgument);
                parser.complete(list);
                if (!parser.isEnd()) {
                    throw new JsonException(parser.describe("input not end"));
                }
            } catch (Throwable failure) {
                try {
                    parser.close();
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
                throw failure;
            }
            parser.close();
            return list;
        } catch (JsonParseException parseException) {
            Throwable cause = parseException.getCause() == null ? parseException : parseException.getCause();
            throw new JsonException(parseException.getMessage(), cause);
        }
    }

    /**
     * Reads one JSON object into a HashMap wrapped by JsonObject; empty text, or a parser whose
     * readIfNull reports true, yields null, and trailing content is rejected.
     */
    public static JsonObject parseObject(String text) {
        if (!text.isEmpty()) {
            ReaderProvider defaultConfig = JsonDefaults.readerProvider();
            DefaultJsonParser parser = DefaultJsonParser.of(text, configureParser(defaultConfig, DEFAULT_PARSER_FEATURE, new ParserFeature[0]));

            try {
                if (parser.readIfNull()) {
                    return null;
                }

                HashMap map = new HashMap<>();
                parser.readObject(map, 0L);
                JsonObject obj = new JsonObject(map);
                parser.complete(obj);
                if (parser.isEnd()) {
                    return obj;
                }

                throw new JsonException(parser.describe("input not end"));
            } catch (JsonParseException parseException) {
                Throwable cause = parseException.getCause() == null ? parseException : parseException.getCause();
                throw new JsonException(parseException.getMessage(), cause);
            }
        } else {
            return null;
        }
    }

    /**
     * Serializes object with the shared writer provider, turning each bit of
     * DEFAULT_GENERATE_FEATURE into a WriteOption or date format; with the default mask, reference
     * detection is on, dates are written as millis, enums by name, and field names stay quoted.
     */
    public static String toJsonString(Object object) {
        try {
            WriterProvider config = WriterDefaults.PROVIDER;

            int featuresValue = DEFAULT_GENERATE_FEATURE;
            // The bit is cleared on WriterDefaults.PROVIDER itself, not on a copy, so the change
            // persists for every later user of that provider.
            config.features &= ~0x40L;

            JsonSerializeWriter jsonWriter = new JsonSerializeWriter(config);
            if ((GenerateFeature.DisableCircularReferenceDetect.mask & featuresValue) == 0) {
                jsonWriter.enable(WriteOption.ReferenceDetection);
            }

            if ((GenerateFeature.UseISO8601DateFormat.mask & featuresValue) != 0) {
                jsonWriter.setDateFormat("iso8601");
            } else {
                jsonWriter.setDateFormat("millis");
            }

            if ((GenerateFeature.WriteMapNullValue.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteMapNullValue);
            }

            if ((GenerateFeature.WriteNullListAsEmpty.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteNullListAsEmpty);
            }

            if ((GenerateFeature.WriteNullStringAsEmpty.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteNullStringAsEmpty);
            }

            if ((GenerateFeature.WriteNullNumberAsZero.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteNullNumberAsZero);
            }

            if ((GenerateFeature.WriteNullBooleanAsFalse.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteNullBooleanAsFalse);
            }

            if ((GenerateFeature.BrowserCompatible.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.BrowserCompatible);
                jsonWriter.enable(WriteOption.EscapeNoneAscii);
            }

            if ((GenerateFeature.BrowserSecure.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.BrowserSecure);
            }

            if ((GenerateFeature.WriteClassName.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteClassName);
            }

            if ((GenerateFeature.WriteNonStringValueAsString.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteNonStringValueAsString);
            }

            if ((GenerateFeature.WriteEnumUsingToString.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteEnumUsingToString);
            }

            if ((GenerateFeature.WriteEnumUsingName.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteEnumsUsingName);
            }

            if ((GenerateFeature.NotWriteRootClassName.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.NotWriteRootClassName);
            }

            if ((GenerateFeature.IgnoreErrorGetter.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.IgnoreErrorGetter);
            }

            // Checked after the iso8601/millis choice, so when set it overrides that format with
            // DEFAULT_DATE_FORMAT.
            if ((GenerateFeature.WriteDateUseDateFormat.mask & featuresValue) != 0) {
                jsonWriter.setDateFormat(DEFAULT_DATE_FORMAT);
            }

            if ((GenerateFeature.BeanToArray.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.BeanToArray);
            }

            if ((GenerateFeature.UseSingleQuotes.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.UseSingleQuotes);
            }

            if ((GenerateFeature.MapSortField.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.MapSortField);
            }

            if ((GenerateFeature.PrettyFormat.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.PrettyFormat);
            }

            if ((GenerateFeature.WriteNonStringKeyAsString.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteNonStringKeyAsString);
            }

            if ((GenerateFeature.IgnoreNonFieldGetter.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.IgnoreNonFieldGetter);
            }

            if ((GenerateFeature.NotWriteDefaultValue.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.NotWriteDefaultValue);
            }

            if ((GenerateFeature.WriteBigDecimalAsPlain.mask & featuresValue) != 0) {
                jsonWriter.enable(WriteOption.WriteBigDecimalAsPlain);
            }

            // Field names are unquoted only when neither QuoteFieldNames nor UseSingleQuotes is
            // set; single quotes alone keep names quoted.
            if ((GenerateFeature.QuoteFieldNames.mask & featuresValue) == 0) {
                int singleQuotesMask = GenerateFeature.UseSingleQuotes.mask & featuresValue;
                if (singleQuotesMask == 0) {
                    jsonWriter.enable(WriteOption.UnquoteFieldName);
                }
            }

            TimeZone jsonTimeZone = timeZone;
            if (jsonTimeZone != null && jsonTimeZone != defaultTimeZone) {
                jsonWriter.zoneId = jsonTimeZone.toZoneId();
            }

            jsonWriter.enable(WriteOption.WriteByteArrayAsBase64);
            jsonWriter.enable(WriteOption.WriteThrowableClassName);

            try {
                JsonSerializer serializer = JsonSerializer.of(jsonWriter);
                String result;
                try {
                    serializer.rootObject = object;
                    serializer.path = PathSegment.ROOT;
                    // A null object throws NullPointerException here, which closes the serializer
                    // and then reaches the RuntimeException handler, coming out as JsonException
                    // "toJSONString error".
                    Class objectClass = object.getClass();
                    jsonWriter.getObjectWriter(objectClass, objectClass).write(serializer, object, null, null, 0L);
                    result = serializer.toString();
                } catch (Throwable failure) {
                    try {
                        serializer.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    throw failure;
                }
                serializer.close();
                return result;
            } catch (JsonParseException parseException) {
                Throwable cause = parseException.getCause() != null ? parseException.getCause() : parseException;
                throw new JsonException(parseException.getMessage(), cause);
            } catch (RuntimeException e) {
                throw new JsonException("toJSONString error", e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked; the RuntimeException return
        // type lets callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

    static {
        // Captured once at class load, and timeZone holds the same object, so later changes to the
        // JVM default are not seen by either field.
        defaultTimeZone = TimeZone.getDefault();
        // resolved for its checks only; the updater itself is not kept
        AtomicReferenceFieldUpdater.newUpdater(CharBufferHolder.class, char[].class, "a");
        timeZone = defaultTimeZone;
        Locale.getDefault();
        TYPE_KEY = "@type";
        DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        // The default mask includes UseBigDecimal and AllowUnQuotedFieldNames, which
        // configureParser turns into UseBigDecimalForDoubles off and AllowUnQuotedFieldNames on.
        DEFAULT_PARSER_FEATURE = ParserFeature.AutoCloseSource.mask | ParserFeature.InternFieldNames.mask
                | ParserFeature.UseBigDecimal.mask | ParserFeature.AllowUnQuotedFieldNames.mask
                | ParserFeature.AllowSingleQuotes.mask | ParserFeature.AllowArbitraryCommas.mask
                | ParserFeature.SortFeidFastMatch.mask | ParserFeature.IgnoreNotMatch.mask;
        DEFAULT_GENERATE_FEATURE = GenerateFeature.QuoteFieldNames.mask | GenerateFeature.SkipTransientField.mask
                | GenerateFeature.WriteEnumUsingName.mask | GenerateFeature.SortField.mask;
        mapDeserializer = new InstanceFactory(2);
        beanSerializer = ObjectFactory.INSTANCE;
        orderedDeserializer = new InstanceFactory(3);
        // When assembly is disabled the extra reader and writer modules are registered before the
        // compat modules, which are registered on both paths; all go onto the shared default
        // providers used by the parse and write methods.
        boolean assemblyEnabled = RuntimeFlags.assemblyEnabled;
        ReaderProvider config = JsonDefaults.readerProvider();
        if (!assemblyEnabled) {
            config.register(MapUtils.readerModule);
        }

        config.register(new CompatReaderModule());
        WriterProvider config1 = WriterDefaults.PROVIDER;
        if (!assemblyEnabled) {
            config1.register(ExtraWriterModule.INSTANCE);
        }

        config1.register(new CompatWriterModule());
    }
}

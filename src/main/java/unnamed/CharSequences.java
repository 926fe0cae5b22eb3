/*
 * Static helpers for null-tolerant trimming and blank checks, for spacing words in a
 * StringBuilder, and for converting between char sequences, CharBuffers and UTF-8 bytes.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Just a bunch of static utility methods.
 *
 */
public abstract class CharSequences {

    public static final CharBuffer EMPTY_CHAR_BUFFER = CharBuffer.wrap("");
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * Returns null for null, empty or all-whitespace input, and otherwise the sequence without
     * leading and trailing Character.isWhitespace chars; e.g. "  ab " ends with st 2 and en 4,
     * giving "ab".
     */
    public static CharSequence trim(CharSequence s) {
        if (s != null && s.length() > 0) {
            final int sz = s.length();
            int st = 0;
            while (st < sz && Character.isWhitespace(s.charAt(st))) {
                st++;
            }
            int en = sz;
            while (st < en && Character.isWhitespace(s.charAt(en - 1))) {
                en--;
            }
            // When nothing was trimmed the same object is returned, not a copy.
            if (st > 0 || en < sz) {
                s = s.subSequence(st, en);
            }
        }
        return s == null || s.length() <= 0 ? null : s;
    }

    public static String trimToNull(String s) {
        CharSequence trimmed = trim(s);
        return trimmed != null ? trimmed.toString() : null;
    }

    public static boolean isNotBlank(final CharSequence cs) {
        if (cs == null || cs.length() <= 0) {
            return false;
        } else {
            for (int i = 0, sz = cs.length(); i < sz; i++) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Adds a space only after existing content, so the first appended word gets no leading space;
     * null passes through.
     */
    public static StringBuilder appendSpace(StringBuilder sb) {
        if (sb == null) {
            return null;
        }
        if (sb.length() != 0) {
            sb.append(' ');
        }
        return sb;
    }

    public static String fromUtf8(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static byte[] toUtf8Bytes(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        CharBuffer charBuffer;
        if (charSequence instanceof CharBuffer) {
            charBuffer = (CharBuffer) charSequence;
        } else {
            charBuffer = CharBuffer.wrap(charSequence);
        }
        ((Buffer) charBuffer).mark();
        // Encoding consumes the buffer; the mark/reset pair around it puts a caller's CharBuffer
        // back at its starting position.
        ByteBuffer byteBuffer = UTF_8.encode(charBuffer);
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes);
        ((Buffer) charBuffer).reset();
        return bytes;
    }

    /**
     * Null or empty input gets the shared empty buffer, a CharBuffer is returned as is, and
     * anything else is wrapped read-only.
     */
    public static CharBuffer toCharBuffer(CharSequence s) {
        if (s == null || s.length() <= 0) {
            return EMPTY_CHAR_BUFFER;
        } else if (s instanceof CharBuffer) {
            return (CharBuffer) s;
        } else {
            return CharBuffer.wrap(s);
        }
    }
}

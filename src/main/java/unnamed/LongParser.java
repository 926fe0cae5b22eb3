/*
 * Parses decimal text into a long, using a hand-written digit loop for short strings and
 * Long.parseLong for the rest; MAX_LONG_STRING holds the decimal form of Long.MAX_VALUE.
 */
package unnamed;

public abstract class LongParser {
    public static final String MAX_LONG_STRING;

    // Strings of up to nine characters are parsed by hand as an int; longer ones go to Long.parseLong.
    public static long fastParseLong(String val) {
        // Nine characters hold at most 999999999, which fits in an int, so the loop cannot
        // overflow; an empty string fails at charAt(0).
        if (val.length() <= 9) {
            int sign = 0;
            char ch = val.charAt(0);
            int len = val.length();
            int pos = 1;
            if (ch == '-') {
                sign = 1;
            }

            int result;
            parse:
            {
                if (sign != 0) {
                    if (len == 1 || len > 10) {
                        result = Integer.parseInt(val);
                        break parse;
                    }

                    ch = val.charAt(1);
                    pos = 2;
                } else if (len > 9) {
                    result = Integer.parseInt(val);
                    break parse;
                }

                // Example "-123": the sign moves the start to '1', the loop builds 1, 12, 123, and
                // negation gives -123. A non-digit, such as a leading '+', hands the whole string
                // to Integer.parseInt, which parses it or throws NumberFormatException.
                if (ch <= '9' && ch >= '0') {
                    result = ch - 48;
                    while (pos < len) {
                        char digit = val.charAt(pos++);
                        if (digit > '9' || digit < '0') {
                            result = Integer.parseInt(val);
                            break parse;
                        }

                        result = result * 10 + (digit - 48);
                    }

                    if (sign != 0) {
                        result = -result;
                    }
                } else {
                    result = Integer.parseInt(val);
                }
            }
            return result;
        } else {
            return Long.parseLong(val);
        }
    }

    static {
        String.valueOf(Long.MIN_VALUE).substring(1);
        MAX_LONG_STRING = String.valueOf(Long.MAX_VALUE);
    }
}

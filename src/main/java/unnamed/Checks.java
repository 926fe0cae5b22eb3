package unnamed;

import androidx.room.util.StringUtil;

/**
 * R8 outlined helpers.
 */
public final class Checks {

    /**
     * Appends count "?" placeholders separated by commas (androidx.room.util.StringUtil).
     */
    public static void appendPlaceholders(int count, StringBuilder sb) {
        StringUtil.appendPlaceholders(sb, count);
    }
}

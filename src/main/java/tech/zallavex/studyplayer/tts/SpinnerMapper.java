/*
 * Maps integer keys to string values in a HashMap, filled by addMapping and read by
 * getActualValue.
 */
package tech.zallavex.studyplayer.tts;

import java.util.HashMap;
import java.util.Map;

public class SpinnerMapper {
    private final Map<Integer, String> valueMap;

    public SpinnerMapper() {
        this.valueMap = new HashMap<>();
    }

    /**
     * A repeated displayValue replaces the earlier string.
     */
    public void addMapping(int displayValue, String actualValue) {
        valueMap.put(displayValue, actualValue);
    }

    /**
     * Returns null for a key that was never added, e.g. getActualValue(5) after mapping only 0 and
     * 1.
     */
    public String getActualValue(int displayValue) {
        return valueMap.get(displayValue);
    }
}

package tech.zallavex.studyplayer.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection checks.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * A new, modifiable empty list (callers may clear or fill what they are given).
     */
    public static <T> List<T> empytList() {
        return new ArrayList<>();
    }
}

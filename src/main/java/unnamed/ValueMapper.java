/*
 * Function whose behaviour is chosen by an integer kind. apply switches on it to read fields of
 * word-book entries and movies, take keys or values from map entries, trim or change the case of
 * strings, take first or last elements, floor or ceil numbers, test for null, parse login types,
 * wrap long arrays or resolve host names.
 */
package unnamed;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.function.Function;

import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookItemDto;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.utils.JwtUtil;

/**
 * Maps a value by the selector `kind` fixed at construction; every call on one instance applies
 * the same branch. Wrong input types fail with ClassCastException.
 *
 * Kinds 2, 3, 6, 10 to 13, 16, 20, 21 and 26 are gone, and so is the unwrapping of a path result
 * in kinds 15 and 17: they were R8 copies of lambdas over the internal classes of fastjson2 and
 * the DashScope SDK, which now come from the registry with their own lambdas, and of
 * DisplayActivity's asMediaFile, which DisplayActivity maps with its own method reference.
 */
public final class ValueMapper implements Function {
    /**
     * Any kind without a case, such as 2 or 3, falls through to the host lookup in default.
     */
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        // z and o1 are the false and null results returned by several branches.
        boolean z = false;
        Object o1 = null;
        switch (this.kind) {
            // Kinds 0 and 1 need a WordBookEntity: they return its word, or a DTO built from it.
            case 0:
                return ((WordBookEntity) o).getWord();
            case 1:
                return WordbookItemDto.from((WordBookEntity) o);
            // Kinds 4 and 5 cast to String and kinds 8 and 9 to CharSequence; a value of another
            // type throws ClassCastException.
            case 4:
                return (String) ((Map.Entry) o).getValue();
            case 5:
                return (String) ((Map.Entry) o).getKey();
            case 7:
                return ((Movie) o).getContenturi();
            case 8:
                return (CharSequence) ((Map.Entry) o).getValue();
            case 9:
                return (CharSequence) ((Map.Entry) o).getKey();
            case 14:
                // Null stays null; other values are converted with toString before trimming, so a
                // StringBuilder holding " ab " gives "ab".
                return o != null ? (o instanceof String ? (String) o : o.toString()).trim() : o1;
            case 15:
                // first element of a list, collection or array
                if (o != null) {
                    // Each branch yields null for an empty container, and a value that is not a
                    // container is returned as is: [] gives null, 5 gives 5.
                    if (o instanceof List) {
                        List list = (List) o;
                        if (!list.isEmpty()) {
                            o1 = list.get(0);
                        }
                    } else if (o instanceof Collection) {
                        Collection collection = (Collection) o;
                        if (!collection.isEmpty()) {
                            o1 = collection.iterator().next();
                        }
                    } else if (o.getClass().isArray()) {
                        // Array.get boxes primitive elements, so an int[] {7} gives Integer 7.
                        if (Array.getLength(o) != 0) {
                            o1 = Array.get(o, 0);
                        }
                    } else {
                        o1 = o;
                    }
                }
                return o1;
            case 17:
                // last element of a list, collection or array
                if (o != null) {
                    if (o instanceof List) {
                        List list = (List) o;
                        int size = list.size();
                        if (size != 0) {
                            o1 = list.get(size - 1);
                        }
                    } else if (o instanceof Collection) {
                        Collection collection = (Collection) o;
                        if (!collection.isEmpty()) {
                            // A plain collection has no index access, so the loop walks to the end
                            // and keeps the last element it saw.
                            Iterator iterator = ((Iterable) collection).iterator();
                            while (iterator.hasNext()) {
                                o1 = iterator.next();
                            }
                        }
                    } else if (o.getClass().isArray()) {
                        int length = Array.getLength(o);
                        if (length != 0) {
                            o1 = Array.get(o, length - 1);
                        }
                    } else {
                        o1 = o;
                    }
                }
                return o1;
            case 18:
                // Double and Float results are Doubles, so 2.7f gives 2.0 and -2.5 gives -3.0; a
                // BigDecimal stays a BigDecimal, so 2.7 gives 2.
                if (o instanceof Double) {
                    o = Double.valueOf(Math.floor(((Number) o).doubleValue()));
                } else if (o instanceof Float) {
                    o = Double.valueOf(Math.floor(((Number) o).floatValue()));
                } else if (o instanceof BigDecimal) {
                    o = ((BigDecimal) o).setScale(0, RoundingMode.FLOOR);
                } else if (o instanceof List) {
                    List list = (List) o;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Object o2 = list.get(i);
                        if (o2 instanceof Double) {
                            list.set(i, Double.valueOf(Math.floor(((Number) o2).doubleValue())));
                        } else if (o2 instanceof Float) {
                            list.set(i, Double.valueOf(Math.floor(((Number) o2).floatValue())));
                        } else if (o2 instanceof BigDecimal) {
                            list.set(i, ((BigDecimal) o2).setScale(0, RoundingMode.FLOOR));
                        }
                    }
                }
                return o;
            case 19:
                // Mirrors kind 18 with ceiling: -2.5 gives -2.0 and 2.1 gives 3.0.
                if (o instanceof Double) {
                    o = Double.valueOf(Math.ceil(((Number) o).doubleValue()));
                } else if (o instanceof Float) {
                    o = Double.valueOf(Math.ceil(((Number) o).floatValue()));
                } else if (o instanceof BigDecimal) {
                    o = ((BigDecimal) o).setScale(0, RoundingMode.CEILING);
                } else if (o instanceof List) {
                    List list = (List) o;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Object o2 = list.get(i);
                        if (o2 instanceof Double) {
                            list.set(i, Double.valueOf(Math.ceil(((Number) o2).doubleValue())));
                        } else if (o2 instanceof Float) {
                            list.set(i, Double.valueOf(Math.ceil(((Number) o2).floatValue())));
                        } else if (o2 instanceof BigDecimal) {
                            list.set(i, ((BigDecimal) o2).setScale(0, RoundingMode.CEILING));
                        }
                    }
                }
                return o;
            case 22:
                // Returns a boxed Boolean: true for non-null input, false for null.
                return o != null ? true : z;
            case 23:
                if (o != null) {
                    // toLowerCase without a locale argument uses the default locale, and so does
                    // toUpperCase in kind 24.
                    return (o instanceof String ? (String) o : o.toString()).toLowerCase();
                }
                return o1;
            case 24:
                if (o != null) {
                    return (o instanceof String ? (String) o : o.toString()).toUpperCase();
                }
                return o1;
            case 25:
                return JwtUtil.parseLoginType(o);
            case 27:
                // Identity: the input is returned unchanged.
                return o;
            case 28:
                // The constructor copies the array; null input throws NullPointerException.
                return new AtomicLongArray((long[]) o);
            default:
                // The input is cast to String and resolved, which may perform a blocking network
                // lookup; a failed lookup is logged and yields null.
                String s = (String) o;
                try {
                    InetAddress byName = InetAddress.getByName(s);
                    return byName;
                } catch (UnknownHostException e) {
                    ErrorLogger.logError("create address error", e);
                    return o1;
                }
        }
    }
}

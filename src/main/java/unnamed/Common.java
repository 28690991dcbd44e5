/*
 * Small helpers that several classes share (kotlin's Intrinsics and CollectionToArray under the
 * names the files use), and Util's string and hash helpers.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;

import kotlin.jvm.internal.CollectionToArray;

public final class Common {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Iterates the collection (so a Collection's own toArray may call it). */
    public static Object[] toTypedArray(Collection collection, Object[] array) {
        return CollectionToArray.toArray(collection, array);
    }

    public static Object[] toObjectArray(Collection collection) {
        return CollectionToArray.toArray(collection);
    }
}

final class Util {
    /** A data class's hash step: (hash + value) * multiplier. */
    static int mixHash(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** "prefix" + value + "suffix", as a data class's toString builds it. */
    static String wrapInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    static String join3(String a, String b, String c) {
        return a + b + c;
    }

    static StringBuilder builder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}

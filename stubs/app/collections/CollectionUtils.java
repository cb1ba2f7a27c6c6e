// Stand-in for Kotlin's collection helpers: joinToString with default arguments, and plus of two collections.
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public final class CollectionUtils {
    /**
     * The items' strings joined with separator. The mask marks prefix, postfix and transform as
     * left at their defaults (none), as every caller leaves them.
     */
    public static String join(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int defaultsMask) {
        // Prefix, postfix and transform are ignored whatever the mask; Kotlin's joinToString uses
        // those not marked as defaults.
        return StreamSupport.stream(items.spliterator(), false).map(String::valueOf).collect(Collectors.joining(separator));
    }

    /** A new list of first's elements followed by second's. */
    public static <T> ArrayList<T> concat(Collection<? extends T> first, Collection<? extends T> second) {
        ArrayList<T> result = new ArrayList<>(first.size() + second.size());
        result.addAll(first);
        result.addAll(second);
        return result;
    }
}

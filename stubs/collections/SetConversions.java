// Stand-in for Kotlin's CollectionsKt.toSet: the items as a set, in order.
package collections;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetConversions {
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        Set<T> result = new LinkedHashSet<>();
        for (T item : items) {
            result.add(item);
        }
        return result;
    }
}

// Stand-in for Kotlin's SetsKt.plus: a new set of first's elements and then other's.
package collections;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetOperations {
    public static <T> Set<T> plus(Set<? extends T> first, Iterable<? extends T> other) {
        Set<T> result = new LinkedHashSet<>(first);
        for (T item : other) {
            result.add(item);
        }
        return result;
    }
}

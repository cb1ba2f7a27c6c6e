// Stand-in for Kotlin's SetsKt.plus: a new set of first's elements and then other's.
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetOperations {
    public static <T> Set<T> plus(Set<? extends T> first, Iterable<? extends T> other) {
        return SetsKt.plus(first, other);
    }
}

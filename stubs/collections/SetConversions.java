// Stand-in for Kotlin's CollectionsKt.toSet: the items as a set, in order.
package collections;

import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class SetConversions {
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }
}

// Stand-in for Kotlin's Reflection.getOrCreateKotlinClass: one TypeRef per class.
package reflection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import types.TypeRef;

public final class ClassRefs {
    private static final Map<Class<?>, TypeRef> REFS = new ConcurrentHashMap<>();

    public static TypeRef of(Class<?> type) {
        return REFS.computeIfAbsent(type, TypeRef::new);
    }
}

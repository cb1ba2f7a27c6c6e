// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics (plus the kotlinx.serialization and collection helpers the code calls).
package runtime;

import java.util.ArrayList;
import java.util.List;

import descriptors.TypeDescriptor;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaperSchedule {
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Capacity of a hash map meant to hold expectedSize entries. */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** Marker call the compiler leaves in generated constructors; nothing to do. */
    public static void prepare() {
    }

    /** Throws naming the required elements (bits of required) whose bits are absent from seen. */
    public static void throwMissingFields(int seen, int required, TypeDescriptor descriptor) {
        List<String> missing = new ArrayList<>();
        int absent = required & ~seen;
        for (int i = 0; i < 32; i++) {
            if ((absent & (1 << i)) != 0) {
                missing.add(descriptor.getElementName(i));
            }
        }
        throw new IllegalArgumentException("Fields " + missing + " are required for type with serial name '"
                + descriptor.getSerialName() + "', but they were missing");
    }
}

/*
 * Keeps an insertion-ordered set holding the Kotlin class for InputStream, sized for one entry and
 * filled when the class loads.
 */
package http.negotiation;

import java.io.InputStream;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Reflection;

import kotlin.collections.MapsKt;

public abstract class ContentNegotiationRawTypes {

    public static final LinkedHashSet rawTypes = new LinkedHashSet(MapsKt.mapCapacity(1));

    static {
        rawTypes.add(Reflection.getOrCreateKotlinClass(InputStream.class));
    }
}

/*
 * Holds an empty, growable registrations list and a set of classes built once from the raw types
 * plus the default ignored types.
 */
package http.negotiation;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class ContentNegotiationConfig {
    public final ArrayList registrations = new ArrayList();
    public final Set ignoredTypes = CollectionsKt.toSet(SetsKt.plus(ContentNegotiationRawTypes.rawTypes, ContentNegotiationDefaults.ignoredTypes));
}

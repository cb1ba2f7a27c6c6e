package http.negotiation;

import java.util.ArrayList;
import java.util.Set;

import collections.SetConversions;
import collections.SetOperations;

public final class ContentNegotiationConfig {
    public final ArrayList registrations = new ArrayList();
    /**
     * Combines the raw types with the default ignored types into one set for each config.
     */
    public final Set ignoredTypes = SetConversions.toSet(SetOperations.plus(ContentNegotiationRawTypes.rawTypes, ContentNegotiationDefaults.ignoredTypes));
}

/*
 * Hands out the shared DropStatsSerializer instance, which DropStats.toString uses.
 */
package app.models;

import kotlinx.serialization.KSerializer;

public final class DropStatsCompanion {
    public final KSerializer serializer() {
        return DropStatsSerializer.INSTANCE;
    }
}

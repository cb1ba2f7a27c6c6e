/*
 * Hands out the shared AlarmToneSerializer instance, which AlarmTone.toString uses.
 */
package app.models;

import kotlinx.serialization.KSerializer;

public final class AlarmToneCompanion {
    public final KSerializer serializer() {
        return AlarmToneSerializer.INSTANCE;
    }
}

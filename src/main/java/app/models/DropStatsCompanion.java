package app.models;

import serial.ValueSerializer;

public final class DropStatsCompanion {
    /**
     * Returns the shared serializer instance, never a new one.
     */
    public final ValueSerializer serializer() {
        return DropStatsSerializer.INSTANCE;
    }
}

package app.models;

import serial.ValueSerializer;

public final class AlarmToneCompanion {
    /**
     * Returns the shared serializer instance, never a new one.
     */
    public final ValueSerializer serializer() {
        return AlarmToneSerializer.INSTANCE;
    }
}

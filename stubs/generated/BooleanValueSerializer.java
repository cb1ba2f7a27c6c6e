// Stand-in for kotlinx.serialization's built-in Boolean serializer.
package generated;

import serial.ValueSerializer;

public final class BooleanValueSerializer implements ValueSerializer {
    public static final BooleanValueSerializer INSTANCE = new BooleanValueSerializer();
}

// Stand-in for kotlinx.serialization's built-in Int serializer.
package generated;

import serial.ValueSerializer;

public final class IntValueSerializer implements ValueSerializer {
    public static final IntValueSerializer INSTANCE = new IntValueSerializer();
}

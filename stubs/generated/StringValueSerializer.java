// Stand-in for kotlinx.serialization's built-in String serializer.
package generated;

import serial.ValueSerializer;

public final class StringValueSerializer implements ValueSerializer {
    public static final StringValueSerializer INSTANCE = new StringValueSerializer();
}

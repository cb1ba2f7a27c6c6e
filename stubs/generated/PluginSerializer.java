// Stand-in for kotlinx.serialization's GeneratedSerializer (the plugin-written serializers).
package generated;

import descriptors.TypeDescriptor;
import encoding.ValueDecoder;
import encoding.ValueEncoder;
import serial.ValueSerializer;

public interface PluginSerializer extends ValueSerializer {
    TypeDescriptor getDescriptor();

    void serialize(ValueEncoder encoder, Object value);

    Object deserialize(ValueDecoder decoder);

    ValueSerializer[] childSerializers();

    void prepare();
}

// Stand-in for kotlinx.serialization's Encoder.
package encoding;

import descriptors.TypeDescriptor;

public interface ValueEncoder {
    StructureEncoder beginStructure(TypeDescriptor descriptor);
}

// Stand-in for kotlinx.serialization's Decoder.
package encoding;

import descriptors.TypeDescriptor;

public interface ValueDecoder {
    StructureDecoder beginStructure(TypeDescriptor descriptor);
}

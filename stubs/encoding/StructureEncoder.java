// Stand-in for kotlinx.serialization's CompositeEncoder.
package encoding;

import descriptors.TypeDescriptor;

public interface StructureEncoder {
    void endStructure(TypeDescriptor descriptor);
}

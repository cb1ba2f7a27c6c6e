// Stand-in for kotlinx.serialization's CompositeDecoder.
package encoding;

import descriptors.TypeDescriptor;

public interface StructureDecoder {
    /** Whether all elements come in order without indices; -1 from decodeElementIndex ends a structure. */
    boolean decodeSequentially();

    int decodeElementIndex(TypeDescriptor descriptor);

    int decodeIntElement(TypeDescriptor descriptor, int index);

    String decodeStringElement(TypeDescriptor descriptor, int index);

    boolean decodeBooleanElement(TypeDescriptor descriptor, int index);

    void endStructure(TypeDescriptor descriptor);
}

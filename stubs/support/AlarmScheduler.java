// Stand-in for kotlinx.serialization's JSON structure encoder (StreamingJsonEncoder), plus Kotlin's setOf.
package support;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import descriptors.TypeDescriptor;
import encoding.StructureEncoder;
import encoding.ValueEncoder;
import kotlin.collections.SetsKt;

public final class AlarmScheduler implements ValueEncoder, StructureEncoder {
    /** The encoded members in the order written; JsonFormat hands them to org.json. */
    public final Map<String, Object> values = new LinkedHashMap<>();
    private String elementName;

    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }

    @Override
    public StructureEncoder beginStructure(TypeDescriptor descriptor) {
        return this;
    }

    @Override
    public void endStructure(TypeDescriptor descriptor) {
    }

    /** Json's default configuration: an element equal to its default is left out. */
    public boolean shouldEncodeElementDefault(TypeDescriptor descriptor) {
        return false;
    }

    public void encodeIntElement(int index, int value, TypeDescriptor descriptor) {
        values.put(descriptor.getElementName(index), value);
    }

    public void encodeStringElement(TypeDescriptor descriptor, int index, String value) {
        values.put(descriptor.getElementName(index), value);
    }

    /** Names the element the next encodeBoolean writes. */
    public void encodeElement(TypeDescriptor descriptor, int index) {
        elementName = descriptor.getElementName(index);
    }

    public void encodeBoolean(boolean value) {
        values.put(elementName, value);
    }
}

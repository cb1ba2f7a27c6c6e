// Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor.
package generated;

import java.util.ArrayList;
import java.util.List;

import descriptors.TypeDescriptor;

public final class GeneratedDescriptor implements TypeDescriptor {
    private final String serialName;
    private final List<String> names;

    public GeneratedDescriptor(String serialName, PluginSerializer serializer, int elementsCount) {
        this.serialName = serialName;
        this.names = new ArrayList<>(elementsCount);
    }

    /** Adds the next element; whether it is optional shows only in the serializer's mask rules. */
    public void addElement(String name, boolean optional) {
        names.add(name);
    }

    @Override
    public String getSerialName() {
        return serialName;
    }

    @Override
    public String getElementName(int index) {
        return names.get(index);
    }

    @Override
    public int getElementIndex(String name) {
        int index = names.indexOf(name);
        return index < 0 ? -3 : index;
    }
}

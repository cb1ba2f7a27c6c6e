// Stand-in for kotlinx.serialization's SerialDescriptor.
package descriptors;

public interface TypeDescriptor {
    String getSerialName();

    String getElementName(int index);

    /** The index of the element with this name, or -3 when there is none. */
    int getElementIndex(String name);
}

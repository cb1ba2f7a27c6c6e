// Stand-in for kotlinx.serialization's UnknownFieldException.
package serial;

public class UnknownElementException extends IllegalArgumentException {
    public UnknownElementException(int index) {
        super("An unknown field for index " + index);
    }
}

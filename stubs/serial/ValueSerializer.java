// Stand-in for kotlinx.serialization's KSerializer (the type of every serializer).
package serial;

public interface ValueSerializer {
}

// Stand-in for kotlinx.serialization's @Serializable annotation.
package serial;

public @interface SerializableModel {
}

// Stand-in for Kotlin's kotlin.Function: the marker every function interface extends.
package app.lang;

public interface FunctionType {
}

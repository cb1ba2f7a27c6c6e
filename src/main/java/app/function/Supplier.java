/*
 * A function type whose single method takes no arguments and returns an object.
 */
package app.function;

public interface Supplier extends app.lang.FunctionType {
   Object get();
}

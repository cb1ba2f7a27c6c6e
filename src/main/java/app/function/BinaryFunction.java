/*
 * A function type whose single method takes two objects and returns one result.
 */
package app.function;

public interface BinaryFunction extends app.lang.FunctionType {
   Object invoke(Object first, Object second);
}

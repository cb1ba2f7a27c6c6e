/*
 * A function type whose single method takes three objects and returns one result.
 */
package app.function;

public interface TernaryFunction extends app.lang.FunctionType {
   Object invoke(Object first, Object second, Object third);
}

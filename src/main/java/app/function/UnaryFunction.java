/*
 * A function type whose single method takes one object and returns a result.
 */
package app.function;

public interface UnaryFunction extends app.lang.FunctionType {
   Object apply(Object argument);
}

/*
 * A marker interface extending the shared function type, declaring no methods itself.
 */
package app.function;

public interface MarkerO extends app.lang.FunctionType {
}

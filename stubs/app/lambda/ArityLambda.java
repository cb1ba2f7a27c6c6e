// Stand-in for Kotlin's kotlin.jvm.internal.Lambda: the base of function objects, built with their arity.
package app.lambda;

public abstract class ArityLambda {
    public ArityLambda(int arity) {
    }
}

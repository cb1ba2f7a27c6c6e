// Stand-in for Kotlin's kotlin.jvm.internal.Lambda: a function object with its arity.
package app.lambda;

public abstract class ArityLambda {
    public final int arity;

    public ArityLambda(int arity) {
        this.arity = arity;
    }
}

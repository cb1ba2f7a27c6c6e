// Stand-in for Kotlin's ContinuationImpl: a suspend function's frame, resuming into its completion.
package app.continuation;

import app.intrinsics.Resumable;

public abstract class ContinuationFrame implements Resumable {
    public final Resumable completion;

    public ContinuationFrame(Resumable completion) {
        this.completion = completion;
    }
}

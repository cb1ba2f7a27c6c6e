// Stand-in for Kotlin's ContinuationImpl: a suspend function's frame, built with its completion.
package app.continuation;

import app.intrinsics.Resumable;

public abstract class ContinuationFrame implements Resumable {
    public ContinuationFrame(Resumable completion) {
    }
}

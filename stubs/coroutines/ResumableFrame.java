// Stand-in for Kotlin's ContinuationImpl under Ktor's compiled code: a suspend function's frame, resuming into its completion.
package coroutines;

import runtime.ContinuationHandle;

public abstract class ResumableFrame implements ContinuationHandle {
    public final ContinuationHandle completion;

    public ResumableFrame(ContinuationHandle completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}

// Stand-in for Kotlin's ContinuationImpl under Ktor's compiled code: a suspend function's frame, built with its completion.
package coroutines;

import runtime.ContinuationHandle;

public abstract class ResumableFrame implements ContinuationHandle {
    /**
     * The completion is ignored; Kotlin's ContinuationImpl keeps it.
     */
    public ResumableFrame(ContinuationHandle completion) {
    }

    public abstract Object invokeSuspend(Object result);
}

// Stand-in for Kotlin's Continuation, the type of Ktor's coroutine frames and completions.
package runtime;

public interface ContinuationHandle {
}

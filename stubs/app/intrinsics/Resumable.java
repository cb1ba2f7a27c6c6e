// Stand-in for Kotlin's Continuation, the type of coroutine frames and completions.
package app.intrinsics;

public interface Resumable {
}

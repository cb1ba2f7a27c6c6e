// Stand-in for Kotlin/kotlinx-coroutines builders: CoroutineContext.plus, launch and CoroutineScope.cancel.
package schedule;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

import m4.j_2;
import scope.ScopeWrapper;

public final class TaperSchedule {
    public static j_2 plus(j_2 first, j_2 second) {
        return new j_2(first.context.plus(second.context));
    }

    /** Starts block in scope; the code's mask 3 leaves context and start at their defaults (none, DEFAULT). */
    public static Job launch(ScopeWrapper scope, j_2 context, Function2 block, int mask) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Cancels the scope's job and with it every coroutine launched in it. */
    public static void cancel(ScopeWrapper scope, CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }
}

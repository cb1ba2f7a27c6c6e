// Stand-in for kotlinx-coroutines' ContextScope: a CoroutineScope over the given context.
package scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import m4.j_2;

public final class ScopeWrapper implements CoroutineScope {
    private final CoroutineContext context;

    public ScopeWrapper(j_2 context) {
        this.context = context.context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}

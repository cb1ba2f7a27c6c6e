// Stand-in for Kotlin's kotlin.coroutines.CoroutineContext (obfuscated m4.j), holding the real one.
package m4;

import kotlin.coroutines.CoroutineContext;

public class j_2 {
    public final CoroutineContext context;

    public j_2(CoroutineContext context) {
        this.context = context;
    }
}

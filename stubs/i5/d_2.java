// Stand-in for a kotlinx-coroutines dispatcher (obfuscated i5.d), holding the real CoroutineDispatcher.
package i5;

import kotlinx.coroutines.CoroutineDispatcher;

import m4.j_2;

public final class d_2 extends j_2 {
    public d_2(CoroutineDispatcher dispatcher) {
        super(dispatcher);
    }
}

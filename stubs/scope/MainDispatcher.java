// Stand-in for kotlinx-coroutines' Dispatchers.Main (from kotlinx-coroutines-android: the main Looper).
package scope;

import i5.d_2;
import kotlinx.coroutines.Dispatchers;

public final class MainDispatcher {
    public static final d_2 dispatcher = new d_2(Dispatchers.getMain());
}

// Stand-in for kotlinx-coroutines' Dispatchers (obfuscated d5.c0): a is Dispatchers.Default.
package d5;

import i5.d_2;
import kotlinx.coroutines.Dispatchers;

public final class c0_2 {
    public static final d_2 a = new d_2(Dispatchers.getDefault());
}

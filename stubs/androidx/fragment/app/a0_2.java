// Stand-in for the obfuscated fragment host (FragmentActivity.HostCallbacks): o is its support FragmentManager.
package androidx.fragment.app;

public final class a0_2 {
    public final FragmentManager o;

    public a0_2(FragmentManager o) {
        this.o = o;
    }
}

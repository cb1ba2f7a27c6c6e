// Stand-in for an obfuscated AndroidX ActivityResultLauncher: o1() launches the registered request.
package androidx.activity.result;

public final class d_2 {
    public final ActivityResultLauncher<Object> launcher;

    public d_2(ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    /** launch(null): the contract supplies its own input. */
    public void o1() {
        launcher.launch(null);
    }
}

// Stand-in for an obfuscated SQLDelight column adapter (bundled under an AndroidX name) that AppDatabase only receives.
package androidx.fragment.app;

public class r0_2 {
}

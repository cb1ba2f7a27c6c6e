// Stand-in for an obfuscated class (under an AppCompat name) whose suspend function b a SuspendInvoker re-enters with its frame.
package androidx.appcompat.widget;

import app.intrinsics.Resumable;

public interface d0_2 {
    Object b(Resumable frame);
}

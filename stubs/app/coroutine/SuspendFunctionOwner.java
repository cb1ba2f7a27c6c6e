// Stand-in for the class whose suspend function b a SuspendInvoker re-enters with its frame.
package app.coroutine;

import app.intrinsics.Resumable;

public interface SuspendFunctionOwner {
    Object b(Resumable frame);
}

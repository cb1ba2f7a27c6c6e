/*
 * A continuation frame that keeps the value it is resumed with. It sets the sign bit of label and
 * re-enters the owner's b method, passing itself.
 */
package app.coroutine;

import app.continuation.ContinuationFrame;

import app.intrinsics.Resumable;

public final class SuspendInvoker extends ContinuationFrame {
   public Object result;
   public final SuspendFunctionOwner owner;
   public int label;

   public SuspendInvoker(SuspendFunctionOwner owner, Resumable completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object resume(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.b(this);
   }
}

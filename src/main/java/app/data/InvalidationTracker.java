/*
 * A transacter tied to an AppDatabase and its driver. It holds two copy-on-write lists, observers
 * and pending notifications, which ListSupplier combines on request.
 */
package app.data;

import app.driver.SqlDriver;

import kotlin.jvm.internal.Intrinsics;

import app.runtime.TransacterBase;

import java.util.concurrent.CopyOnWriteArrayList;

public final class InvalidationTracker extends TransacterBase {
   public final AppDatabase database;
   public final SqlDriver context;
   public final CopyOnWriteArrayList observers;
   public final CopyOnWriteArrayList pendingNotifications;

   public InvalidationTracker(AppDatabase database, SqlDriver context) {
      super(context);
      // A null database throws here, so the owner link used by ListSupplier is never null.
      Intrinsics.checkNotNullParameter(database, "database");
      this.database = database;
      this.context = context;
      // Copy-on-write lists let readers iterate a snapshot while other threads add or remove
      // entries, without locking.
      this.observers = new CopyOnWriteArrayList();
      this.pendingNotifications = new CopyOnWriteArrayList();
   }
}

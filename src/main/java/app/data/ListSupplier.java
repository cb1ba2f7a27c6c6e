/*
 * A no-argument lambda that returns the combined observers and pending notifications of the
 * tracker held by the owner's database. Both index cases currently run the same code, so the index
 * does not change the result.
 */
package app.data;

import app.collections.CollectionUtils;

import app.function.Supplier;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListSupplier extends Lambda implements Supplier {
   public final int index;
   public final InvalidationTracker owner;

   /**
    * The index selects the switch case in both get and buildList. Every value other than 0 falls
    * to the default case.
    */
   public ListSupplier(InvalidationTracker owner, int index) {
      super(0);
      this.index = index;
      this.owner = owner;
   }

   public final Object get() {
      switch(this.index) {
      case 0:
         return this.buildList();
      default:
         return this.buildList();
      }
   }

   public final ArrayList buildList() {
      switch(this.index) {
      case 0: {
         InvalidationTracker owner = this.owner;
         AppDatabase database = owner.database;
         // The lists come from the tracker that the database holds, reached through
         // owner.database. This is not necessarily the lists of owner itself, unless owner is that
         // tracker.
         CopyOnWriteArrayList observers = database.tracker.observers;
         CopyOnWriteArrayList pending = database.tracker.pendingNotifications;
         return CollectionUtils.concat(observers, pending);
      }
      default: {
         InvalidationTracker owner = this.owner;
         AppDatabase database = owner.database;
         CopyOnWriteArrayList observers = database.tracker.observers;
         CopyOnWriteArrayList pending = database.tracker.pendingNotifications;
         return CollectionUtils.concat(observers, pending);
      }
      }
   }
}

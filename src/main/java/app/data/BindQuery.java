/*
 * Binds one row of values to a statement. Two strings and six longs go to parameters 1 to 8, and a
 * string form of the payload goes to parameter 9. The encoding of the payload is chosen by the
 * type of the payload adapter. That adapter is reached through the owning tracker, then its
 * database, then that database's schema database.
 */
package app.data;

import java.util.List;

import app.collections.CollectionUtils;

import app.adapters.PayloadAdapter;

import app.function.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;

import app.item.Item;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.payload.Payload;

import app.statement.SupportStatement;

/**
 * A one-argument lambda that captures every column value at construction, so one instance binds
 * exactly one row.
 */
public final class BindQuery extends Lambda implements UnaryFunction {
   public final String name;
   public final String category;
   public final long startMillis;
   public final long endMillis;
   public final long durationMillis;
   public final long lastSeen;
   public final long expiresAt;
   public final long version;
   public final InvalidationTracker owner;
   public final Payload payload;

   public BindQuery(String name, String category, long startMillis, long endMillis, long durationMillis, long lastSeen, long expiresAt, long version, InvalidationTracker owner, Payload payload) {
      super(1);
      this.name = name;
      this.category = category;
      this.startMillis = startMillis;
      this.endMillis = endMillis;
      this.durationMillis = durationMillis;
      this.lastSeen = lastSeen;
      this.expiresAt = expiresAt;
      this.version = version;
      this.owner = owner;
      this.payload = payload;
   }

   /**
    * The argument must be a SupportStatement or the cast throws; the result is always Unit.
    */
   public final Object apply(Object argument) {
      SupportStatement statement = (SupportStatement)argument;
      // A null statement fails here before any parameter is bound.
      Intrinsics.checkNotNullParameter(statement, "$this$execute");
      // bindString takes the value first and the index second, while bindLong takes the index
      // first. Keep that order when adding columns.
      statement.bindString(this.name, 1);
      statement.bindString(this.category, 2);
      statement.bindLong(3, this.startMillis);
      statement.bindLong(4, this.endMillis);
      statement.bindLong(5, this.durationMillis);
      statement.bindLong(6, this.lastSeen);
      statement.bindLong(7, this.expiresAt);
      statement.bindLong(8, this.version);
      // The column adapter's type decides how the payload is encoded
      int type = ((PayloadAdapter)this.owner.database.database.adapter).type;
      Payload payload = this.payload;
      String value;
      // Type 0 binds payload.toString(), and type 1 casts the payload to Item and uses its
      // toString(). Any other type casts it to a List and joins the elements with commas, so a
      // list of "a" and "b" binds "a,b". A payload that does not match the cast throws
      // ClassCastException, and a null payload fails the not-null check.
      if (type != 0) {
         if (type != 1) {
            List list = (List)(Object)payload;
            Intrinsics.checkNotNullParameter(list, "value");
            value = CollectionUtils.join(list, ",", null, null, null, 62);
         } else {
            Item item = (Item)(Object)payload;
            Intrinsics.checkNotNullParameter(item, "value");
            value = item.toString();
         }
      } else {
         Intrinsics.checkNotNullParameter(payload, "value");
         value = payload.toString();
      }

      // The payload string always goes to the last parameter, index 9, after the eight fixed
      // columns.
      statement.bindString(value, 9);
      return Unit.INSTANCE;
   }
}

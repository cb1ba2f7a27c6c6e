/*
 * A database object that hands the driver to its transacter base and keeps the schema database. It
 * builds one invalidation tracker bound to itself and the same driver.
 */
package app.data;

import app.adapters.AdapterSet;
import app.adapters.ColumnAdapter;

import app.db.DatabaseApi;

import app.driver.SqlDriver;

import app.runtime.TransacterBase;

import app.schema.SqlDatabase;

public final class AppDatabase extends TransacterBase implements DatabaseApi {
   public final SqlDatabase database;
   public final InvalidationTracker tracker;

   public AppDatabase(SqlDriver driver, SqlDatabase database, ColumnAdapter firstAdapter, ColumnAdapter secondAdapter, AdapterSet adapters) {
      super(driver);
      this.database = database;
      // The tracker gets this while the tracker field is still unset. That is harmless because the
      // tracker's constructor only stores the reference.
      InvalidationTracker tracker = new InvalidationTracker(this, driver);
      this.tracker = tracker;
   }
}

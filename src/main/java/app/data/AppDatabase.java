package app.data;

import androidx.fragment.app.r0_2;

import app.adapters.AdapterSet;

import app.db.DatabaseApi;

import app.driver.Context2;

import app.runtime.TransacterBase;

import app.schema.SqlDatabase;

public final class AppDatabase extends TransacterBase implements DatabaseApi {
   public final SqlDatabase database;
   public final InvalidationTracker tracker;

   public AppDatabase(Context2 driver, SqlDatabase database, r0_2 firstAdapter, r0_2 secondAdapter, AdapterSet adapters) {
      super(driver);
      this.database = database;
      // The tracker receives this instance while the tracker field is still null, so its
      // constructor must not reach back through database.tracker.
      InvalidationTracker tracker = new InvalidationTracker(this, driver);
      this.tracker = tracker;
   }
}

/*
 * Exercises the data layer in Robolectric against a real in-memory SQLite. The tracker reached
 * through AppDatabase lists its observers and pending notifications through ListSupplier.
 * BindQuery then fills one nine-column insert, with the payload column encoded by whichever
 * adapter the shared SqlDatabase holds at bind time.
 */
package app.data;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.driver.SqlDriver;
import app.adapters.PayloadAdapter;
import app.item.Item;
import app.payload.Payload;
import app.schema.SqlDatabase;
import app.statement.SupportStatement;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    static final class ListPayload extends ArrayList<String> implements Payload, Item {
    }

    @Test
    public void trackerListsAndBindQuery() {
        SqlDatabase tables = new SqlDatabase();
        // The database builds its own InvalidationTracker, which points back to it.
        AppDatabase database = new AppDatabase(new SqlDriver() {}, tables, null, null, null);
        InvalidationTracker tracker = database.tracker;
        assertSame(database, tracker.database);
        tracker.pendingNotifications.add("pending");
        tracker.observers.add("observer");
        // Supplier index 0 gives observers first, then pending notifications.
        assertEquals(Arrays.asList("observer", "pending"), new ListSupplier(tracker, 0).get());

        SQLiteDatabase sqlite = SQLiteDatabase.create(null);
        // The columns have no declared types, so each bound value is read back as it was stored.
        sqlite.execSQL("CREATE TABLE t (name, category, start, end, duration, seen, expires, version, payload)");
        SQLiteStatement insert = sqlite.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
        ListPayload payload = new ListPayload();
        payload.addAll(Arrays.asList("a", "b"));
        BindQuery bind = new BindQuery("Timolol", "drops", 1, 2, 3, 4, 5, 6, tracker, payload);
        // The same row is bound three times, with adapter types 0, 1 and 2 swapped in between.
        // Each insert therefore shows how that type encodes the payload.
        for (int type = 0; type < 3; type++) {
            tables.adapter = new PayloadAdapter(type);
            bind.apply(new SupportStatement(insert));
            insert.executeInsert();
        }

        Cursor rows = sqlite.rawQuery("SELECT * FROM t", null);
        // Types 0 and 1 store the list's toString; type 2 stores the items joined by commas.
        String[] payloads = {"[a, b]", "[a, b]", "a,b"};
        for (String expected : payloads) {
            assertTrue(rows.moveToNext());
            assertEquals("Timolol", rows.getString(0));
            assertEquals("drops", rows.getString(1));
            for (int column = 2; column < 8; column++) {
                // The six numbers bound as 1 to 6 land in columns 2 to 7, so each column holds its
                // index minus one.
                assertEquals(column - 1, rows.getLong(column));
            }
            assertEquals(expected, rows.getString(8));
        }
        rows.close();
        sqlite.close();
    }
}

/*
 * Robolectric tests that build each screen with open, act on it through its views, and check the
 * views, the saved preferences and the fake media players. open registers a fake media provider
 * and media player hooks, builds the screen, and stores it in the shared controller and activity
 * fields; every other helper reads those fields, so open must run first. row scrolls a list and
 * runs the main looper until the item view exists, and marked, background, text and bar read state
 * from that view. Each tone preview adds its player shadow to players in creation order, so
 * players.get(0) is the first preview.
 */
package com.brabevio.eyedropalarm.android.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draratia.web.DropsDatabase;
import app.models.AlarmTone;
import app.models.DropStats;

import com.brabevio.eyedropalarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

/** AudioSelector, MyStats and SelectAPIDrop, driven through their views on a tall screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScreensTest {
    /** The device's system tones: id, title, types listing it (1 notification, 2 alarm, 4 ringtone). */
    static final Object[][] TONES = {{2, "Zen", 1}, {12, "Beep", 3}, {13, "Beep", 4}, {14, "Alert", 4}};
    /**
     * The exact URI Media answers; a query on any other URI, including a single tone's URI such as
     * BASE + "/12", gets an empty cursor.
     */
    static final String BASE = "content://media/internal/audio/media";

    /** MediaStore's internal audio table as RingtoneManager queries it, one type at a time. */
    public static class Media extends ContentProvider {
        /**
         * Tells the three RingtoneManager queries apart by the flag column named in the selection,
         * checking notification first, then alarm, and treating anything else as ringtone (4). A
         * tone is listed when its mask has that bit: Beep 12 (mask 3 = 1|2) appears for the
         * notification and alarm queries, and Beep 13 (mask 4) only for the ringtone query.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            int type = where.contains("is_notification") ? 1 : where.contains("is_alarm") ? 2 : 4;
            for (Object[] t : TONES) {
                // The row fills the id column, then the title three times, so the query must ask
                // for exactly four columns, or MatrixCursor.addRow rejects the row.
                if (uri.toString().equals(BASE) && ((int) t[2] & type) != 0) cursor.addRow(new Object[] {t[0], t[1], t[1], t[1]});
            }
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The provider is read-only: every write leaves TONES unchanged.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default preferences file, named from the package name plus "_preferences"; mode 0 is
     * MODE_PRIVATE.
     */
    final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    ActivityController<?> controller;
    Activity activity;

    <T extends Activity> T open(Class<T> screen) {
        Robolectric.buildContentProvider(Media.class).create("media");
        // Every data source reports a 600,000 ms (ten-minute) duration with no preparation delay,
        // so a started preview is still playing when the test checks it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // setup() takes the screen through create, start, resume and visible before any assertion.
        controller = Robolectric.buildActivity(screen).setup();
        activity = (T) controller.get();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        return (T) activity;
    }

    /**
     * Fetches the row's view again on every call, so each check reads freshly bound views. The 100
     * ms idle runs the queued scroll and layout; without it findViewHolderForAdapterPosition
     * returns null for a row not yet laid out, and the call throws.
     */
    View row(int list, int position) {
        RecyclerView view = activity.findViewById(list);
        view.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    boolean marked(int list, int position) {
        return row(list, position).findViewById(R.id.isSelected).getVisibility() == View.VISIBLE;
    }

    /**
     * This assumes the row background is a ColorDrawable; a tapped row reads 0xFF888888 and a
     * cleared row reads 0.
     */
    int background(int position) {
        return ((ColorDrawable) row(R.id.dropsStats, position).getBackground()).getColor();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case, and
     * only the first match is clicked; with no match, get(0) throws.
     */
    void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    DataSource source(String uri) {
        return DataSource.toDataSource(activity, Uri.parse(uri));
    }

    /**
     * Returns null while nothing has vibrated; otherwise the last pattern, such as {0, 300}.
     */
    long[] vibration() {
        return shadowOf(((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator()).getPattern();
    }

    @Test
    public void toneSelectorListsBuiltInThenSortedSystemTones_savedOneMarked() {
        // The saved tone is system tone Beep, id 12.
        prefs.edit().putString("sound", new AlarmTone(2, 12, "Beep", BASE + "/12").toString()).commit();
        open(AudioSelector.class);
        // Every title ends in a space, as the title view shows it: seven built-in tones, then the
        // system tones sorted by title.
        String[] words = {"No Sound ", "Ascending ", "Chime ", "Marimba ", "Percussion ", "Tri tone ", "Uplift ", "Alert ", "Beep ", "Zen "};
        for (int i = 0; i < words.length; i++) {
            // i % 7 works only because fewer than 14 titles are listed: i = 8 reads systemTones
            // position 1, which is Beep.
            int list = i < 7 ? R.id.defaultTones : R.id.systemTones;
            assertEquals(words[i], text(row(list, i % 7), R.id.alarmTitle));
            assertEquals(i == 8, marked(list, i % 7));
        }
    }

    @Test
    public void tappingAToneMarksAndPlaysIt_vibratingOnlyWhenSwitchedOn() {
        open(AudioSelector.class);
        // The vibrate switch starts on, so this first click turns it off.
        activity.findViewById(R.id.vibrate).performClick();
        row(R.id.defaultTones, 1).performClick();
        assertTrue(marked(R.id.defaultTones, 1));
        assertFalse(marked(R.id.defaultTones, 2));
        assertEquals(source("android.resource://" + activity.getPackageName() + "/" + R.raw.ascending), players.get(0).getDataSource());
        assertTrue(players.get(0).isReallyPlaying());
        // Null here shows that the Ascending preview ran without vibrating.
        assertNull(vibration());

        activity.findViewById(R.id.vibrate).performClick();
        row(R.id.systemTones, 0).performClick();
        // System position 0 is Alert (id 14), the first system tone by title.
        assertEquals(source(BASE + "/14"), players.get(1).getDataSource());
        assertFalse(players.get(0).isReallyPlaying());
        // Switched back on, the next preview vibrates with {0, 300}: no delay, then 300 ms.
        assertArrayEquals(new long[] {0, 300}, vibration());

        row(R.id.defaultTones, 0).performClick(); // No Sound
        assertTrue(marked(R.id.defaultTones, 0));
        // No Sound starts no player; it only stops the preview that was playing.
        assertEquals(2, players.size());
        assertFalse(players.get(1).isReallyPlaying());
    }

    @Test
    public void applyStoresToneVibrationAndNextChannel_cancelStoresNothing() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        prefs.edit().putInt("channel_id", 4).commit();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("EYE_DROPS_REMINDERS_4", "Drops", 4));
        // Cancel runs first, so the stored "sound" must come from Apply and not from Cancel. Each
        // pass opens a new screen, taps Uplift (position 6) and turns vibration off.
        for (String button : new String[] {"Cancel", "Apply"}) {
            open(AudioSelector.class);
            row(R.id.defaultTones, 6).performClick();
            activity.findViewById(R.id.vibrate).performClick();
            click(button);
            assertTrue(activity.isFinishing());
            assertEquals(button.equals("Apply"), prefs.contains("sound"));
        }
        assertEquals("Uplift", tones.ToneSerializer.deserialize(prefs.getString("sound", null)).name);
        assertFalse(prefs.getBoolean("vibration", true));
        assertEquals(5, prefs.getInt("channel_id", 0));
        // Apply moved channel_id from 4 to 5 and deleted channel 4, and no channel 5 exists yet.
        assertTrue(notifications.getNotificationChannels().isEmpty());
    }

    @Test
    public void oneToneIsMarkedAcrossBothLists_matchedByCategoryAndId() {
        open(AudioSelector.class);
        // With no saved tone, Chime (built-in position 2) is marked.
        assertTrue(marked(R.id.defaultTones, 2));
        row(R.id.systemTones, 2).performClick(); // Zen: a system tone with Chime's id 2
        row(R.id.systemTones, 2).performClick(); // again: no second preview
        assertTrue(marked(R.id.systemTones, 2));
        assertFalse(marked(R.id.defaultTones, 2));
        // One player in total: Zen's first tap made it, and a repeat tap on the tone already
        // marked starts nothing.
        assertEquals(1, players.size());
        row(R.id.defaultTones, 4).performClick();
        assertTrue(marked(R.id.defaultTones, 4));
        // Marking a built-in tone clears the mark from all three system rows.
        for (int i = 0; i < 3; i++) assertFalse(marked(R.id.systemTones, i));
    }

    @Test
    public void systemTonesKeepEachTitleOnceUnderTheFirstTypeListingIt() {
        List<AlarmTone> tones = open(AudioSelector.class).getSystemTones();
        // Beep is listed under ids 12 and 13, but one entry per title is kept, the one with id 12,
        // giving Alert, Beep and Zen in title order.
        assertEquals(3, tones.size());
        assertEquals(new AlarmTone(1, 14, "Alert", BASE + "/14").toString(), tones.get(0).toString());
        assertEquals(new AlarmTone(2, 12, "Beep", BASE + "/12").toString(), tones.get(1).toString());
    }

    /** The one bar shown: 1 for 100, 7 for 70-99, 5 for 50-69, 0 below 50. */
    int bar(View row) {
        // -1 means no bar is visible.
        int shown = -1, i = 0;
        for (int id : new int[] {R.id.statsBar1, R.id.statsBar7, R.id.statsBar5, R.id.statsBar0}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                // Fails if a second bar is also visible.
                assertEquals(-1, shown);
                // Maps the position in the id array to the band label: statsBar7 gives 7.
                shown = new int[] {1, 7, 5, 0}[i];
            }
            i++;
        }
        return shown;
    }

    @Test
    public void myStatsListsCountsPercentagesStarAndBand() {
        // The adapter has 48 rows; four of them are checked below.
        assertEquals(48, open(MyStats.class).dropsAdapter.getItemCount());
        Object[][] expected = {{0, "No Sound", "10/20", "50%", false, 5}, {1, "Ascending", "12/12", "100%", true, 1},
                {3, "Chime", "7/10", "70%", false, 7}, {47, "Blober", "12/47", "25%", false, 0}};
        for (Object[] entry : expected) {
            View row = row(R.id.dropsStats, (int) entry[0]);
            // Joining the three texts reports every mismatch of a row in one message.
            assertEquals(entry[1] + " " + entry[2] + " " + entry[3], text(row, R.id.dropTitle) + " "
                    + text(row, R.id.dropStats) + " " + text(row, R.id.dropPercentage));
            assertEquals(entry[4], row.findViewById(R.id.star).getVisibility() == View.VISIBLE);
            assertEquals(entry[5], bar(row));
        }
    }

    @Test
    public void tappingAStatsRowMarksItAndUnmarksTheOneBefore() {
        MyStats stats = open(MyStats.class);
        row(R.id.dropsStats, 0).performClick();
        assertEquals(0xFF888888, background(0));
        // Row 6 holds an entry equal to row 0's, yet only row 6 stays marked and row 0 is cleared.
        row(R.id.dropsStats, 6).performClick(); // an entry equal to the first
        assertEquals(0xFF888888, background(6));
        assertEquals(0, background(0));
        // The cast is needed because dropsList elements are read as DropStats here.
        assertFalse(((DropStats) stats.dropsList.get(0)).isSelected);
    }

    @Test
    public void clearAsksUntilYesOrNo_backCloses() {
        open(MyStats.class);
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            click("Clear");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure you want to clear all the stats?", shadowOf(dialog).getMessage().toString());
            // The dialog ignores Back and stays open until No or Yes is pressed.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            // The dialog closes only once the main looper runs the dismissal that the button click
            // queued.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        click("Back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statsBandsStartAtTheirEdges_percentagesTruncate() {
        MyStats stats = open(MyStats.class);
        // Replaces the loaded rows with one entry at each band edge, plus 2/3 for rounding.
        stats.dropsAdapter.items = Arrays.asList(new DropStats(100, 100, "a"), new DropStats(99, 100, "b"),
                new DropStats(70, 100, "c"), new DropStats(69, 100, "d"), new DropStats(50, 100, "e"),
                new DropStats(49, 100, "f"), new DropStats(2, 3, "g"));
        stats.dropsAdapter.notifyDataSetChanged();
        // 99 and 70 give band 7, 69 and 50 give band 5, 49 gives band 0, and 2/3 (66.7%) gives
        // band 5.
        int[] bands = {1, 7, 7, 5, 5, 0, 5};
        for (int i = 0; i < bands.length; i++) assertEquals(bands[i], bar(row(R.id.dropsStats, i)));
        // 2/3 shows as 66%, not 67%: the percentage is truncated.
        assertEquals("66%", text(row(R.id.dropsStats, 6), R.id.dropPercentage));
    }

    void save(String name, String color) {
        // Only the name and colour change between drops; every other field is the same fixed
        // value.
        new DropsDatabase(context).insertDrop(name, "2025-01-01", "2025-01-07", "08:00", 0, 0, 1, 7, 0, color, "c");
    }

    /** Drags the list down and lets go; the spinner's listener call (at an animation end Robolectric never draws) is made here. */
    void pull(SelectAPIDrop drops) throws Exception {
        // Every event uses t as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            // The finger goes down at y 50 and drags to y 900, far enough to start refreshing, as
            // the next assertion shows.
            drops.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        assertTrue(drops.swipeRefreshLayout.isRefreshing());
        // The layout has no getter for its refresh listener, so it is read from the private field
        // mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(drops.swipeRefreshLayout)).onRefresh();
        assertEquals(View.VISIBLE, drops.progressBarView.getVisibility());
    }

    @Test
    public void allDropsListsSavedDropsWithCapsInTheirColour() {
        save("Timolol", "#ff0000");
        save("Xalatan", "#0000ff");
        // Drops 3 to 25 bring the total to 25, enough to check that the list shows every drop.
        for (int i = 3; i <= 25; i++) save("Drop " + i, "#00ff00");
        SelectAPIDrop drops = open(SelectAPIDrop.class);
        assertEquals("All Drops", drops.getTitle().toString());
        // The overlay is hidden once the first load is done.
        assertEquals(View.GONE, drops.progressBarView.getVisibility());
        assertEquals(25, drops.adapter.getItemCount()); // every saved drop, not a first page
        // The last row is the last saved drop, so rows keep their insertion order.
        assertEquals("Drop 25", text(row(R.id.dropsListRv, 24), R.id.dropName));
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            View row = row(R.id.dropsListRv, i);
            assertEquals(i == 0 ? "Timolol" : "Xalatan", text(row, R.id.dropName));
            // The top cap is tinted with the drop's own colour: "#ff0000" gives Color.RED.
            assertEquals(new PorterDuffColorFilter(colors[i], PorterDuff.Mode.SRC_ATOP), ((ImageView) row.findViewById(R.id.topCap)).getColorFilter());
            // The layer cap is tinted with the colour blended 25% toward white.
            assertEquals(new PorterDuffColorFilter(ColorUtils.blendARGB(colors[i], Color.WHITE, 0.25f), PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) row.findViewById(R.id.layerCap)).getColorFilter());
        }
    }

    @Test
    public void pullingToRefreshShowsTheOverlayThenReloads_closingCancelsALoadStillRunning() throws Exception {
        save("Timolol", "#ff0000");
        SelectAPIDrop drops = open(SelectAPIDrop.class);
        // Saved after open, so Xalatan only shows after a reload.
        save("Xalatan", "#0000ff");
        pull(drops);
        // The reload has not delivered yet: the list still holds the one drop loaded at open.
        assertEquals(1, drops.adapter.getItemCount());
        // Running the main looper delivers the reload, hides the overlay and stops the spinner.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, drops.progressBarView.getVisibility());
        assertFalse(drops.swipeRefreshLayout.isRefreshing());
        assertEquals("Xalatan", text(row(R.id.dropsListRv, 1), R.id.dropName));

        save("Brimonidine", "#ffffff");
        pull(drops);
        // The screen is destroyed while the second reload is still pending.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the screen is destroyed delivers nothing: the list keeps 2 drops and the
        // overlay stays visible.
        assertEquals(2, drops.adapter.getItemCount());
        assertEquals(View.VISIBLE, drops.progressBarView.getVisibility());
    }
}

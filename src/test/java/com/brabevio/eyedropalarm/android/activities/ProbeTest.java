package com.brabevio.eyedropalarm.android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.brabevio.eyedropalarm.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String sort) {
            System.out.println("QUERY " + uri + " " + Arrays.toString(proj) + " sel=" + sel + " args=" + Arrays.toString(args) + " sort=" + sort);
            MatrixCursor c = new MatrixCursor(proj);
            if (uri.toString().contains("internal")) {
                Object[] row = new Object[proj.length];
                for (int i = 0; i < proj.length; i++) row[i] = proj[i].equals("_id") ? 5 : proj[i].equals("title") ? "Beep" : proj[i].replace("\"", "");
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test @org.robolectric.annotation.Config(qualifiers = "h2000dp")
    public void probe() {
        java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((p, sh) -> players.add(sh));
        Robolectric.buildContentProvider(Media.class).create("media");
        AudioSelector a = Robolectric.buildActivity(AudioSelector.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SYSTEM " + a.getSystemTones() + " sel " + a.getSelectedTone());
        RecyclerView rv = a.findViewById(R.id.defaultTones);
        System.out.println("children " + rv.getChildCount() + " sys " + ((RecyclerView) a.findViewById(R.id.systemTones)).getChildCount());
        ((android.media.AudioManager) a.getSystemService("audio")).setStreamVolume(2, 5, 0);
        rv.getChildAt(1).performClick();
        for (org.robolectric.shadows.ShadowMediaPlayer sh : players) System.out.println("PLAYER " + sh.getDataSource().equals(org.robolectric.shadows.util.DataSource.toDataSource(a, Uri.parse("android.resource://" + a.getPackageName() + "/" + R.raw.ascending))) + " " + sh.isReallyPlaying() + " " + sh.getState() + " vol " + ((android.media.AudioManager) a.getSystemService("audio")).getStreamVolume(2));
        android.os.Vibrator v = ((android.os.VibratorManager) a.getSystemService(android.content.Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        System.out.println("VIB " + Arrays.toString(shadowOf(v).getPattern()));
        System.out.println("ring " + a.getPreviewRingtone() + " playing " + (a.getPreviewRingtone() == null ? null : a.getPreviewRingtone().isPlaying()));
    }
}

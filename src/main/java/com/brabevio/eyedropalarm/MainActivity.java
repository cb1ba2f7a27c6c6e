/*
 * Main screen of the app: it hosts a two-tab pager of schedule and drop pages, shows a banner or
 * the system prompt while notifications are off, and turns launch intents into an alarm dialog or
 * a chosen tab. onCreate wires the pager, tab buttons and navigation buttons, then reads the
 * launch extras ID, TITLE, DETAIL and OPT. On the first launch it writes default preferences and
 * opens the welcome page. It then starts the repeating reminder only if no broadcast to
 * MainReceiver is pending, and refreshes alarms on every creation. onNewIntent reuses
 * showAlarmDialog for alarms delivered while the activity exists, and onResume hides the banner
 * once notifications are enabled.
 */
package com.brabevio.eyedropalarm;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import com.brabevio.eyedropalarm.android.activities.AudioSelector;

import alarms.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import permissions.NotificationPermissionCallback;

import app.draratia.web.ButtonClickListener;
import core.NavClickListener;
import core.OkClickListener;
import core.SnoozeClickListener;
import core.TabClickListener;
import core.TabPageChangeListener;

import pages.MainPagerAdapter;

import util.AppUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Set once, in the first onCreate, from getApplicationContext, so it holds the application
     * context and not an activity.
     */
    public static Context appContext;
    /**
     * The launcher for the POST_NOTIFICATIONS request; its result goes to
     * NotificationPermissionCallback.
     */
    public final ActivityResultLauncher<String> permissionLauncher;

    public MainActivity() {
        // Registers the notification permission request with the activity result registry.
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        NotificationPermissionCallback callback = new NotificationPermissionCallback(this);
        // Registration happens in the constructor, before the activity is created.
        permissionLauncher = registerForActivityResult(contract, callback);
    }

    /**
     * Shows an alarm dialog whose Ok and Snooze buttons act on timerId. A detail such as
     * "Morning:Left eye" splits into exactly two parts, so the title becomes "Morning" and the
     * message "Left eye". A detail with no colon, or with more than one colon (for example
     * "a:b:c"), keeps timerTitle and shows an empty message.
     */
    public final void showAlarmDialog(int timerId, String timerTitle, String timerDetail) {

        AlertDialog.Builder alertDialogBuilder;

        String valueString = "";
        String title = timerTitle;
        String message = timerDetail;

        alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);

        String[] lines = message.split(":");

        // A detail of the form "title:text" replaces the given title.
        if (lines != null && (lines.length == 2)) {
            title = lines[0];
            valueString = lines[1];
        } else {
            valueString = "";
        }

        // The trimmed title goes only to the snooze listener; setTitle below uses the untrimmed
        // title.
        String trimmedTitle;
        if (title.isEmpty()) {
            trimmedTitle = "";
        } else {
            trimmedTitle = title.trim();
        }

        if (valueString.isEmpty()) {
            valueString = "";
        } else {
            valueString = valueString.trim();
        }

        alertDialogBuilder.setMessage(valueString);
        // Back and outside taps cannot close the dialog, so the user must pick Ok or Snooze.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setPositiveButton("Ok", new OkClickListener(this, timerId));
        // Snooze gets the trimmed title and the original, unsplit detail string.
        alertDialogBuilder.setNegativeButton("Snooze", new SnoozeClickListener(this, timerId, trimmedTitle, message));
        alertDialogBuilder.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        ViewPager viewpager = findViewById(R.id.view_pager);
        viewpager.setAdapter(adapter);
        // Only the first creation stores the context; later instances keep the one already stored.
        if (appContext == null)
            appContext = getApplicationContext();
        try {
            // While this screen is in front, the volume keys adjust the ringer stream. A failure
            // here is only printed.
            setVolumeControlStream(AudioManager.STREAM_RING);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        boolean isNotificationGranted = NotificationManagerCompat.from(this).areNotificationsEnabled();
        Intent intent = getIntent();

        if (!isNotificationGranted) {

            // After more than one request, the banner text changes to the denied message.
            int deniedCount = AppUtils.getPermissionRequestCount(this);

            if (deniedCount > 1) {

                TextView notificationTextView = findViewById(R.id.enableNotificationsText);
                notificationTextView.setText(R.string.notifications_permission_denied);

            }

            ConstraintLayout constLaout = findViewById(R.id.askForNotifyPermission);
            Button notificationButton = findViewById(R.id.enableNotificationsButton);
            // The banner's enable button is handled by ButtonClickListener with code 0.
            notificationButton.setOnClickListener(new ButtonClickListener(0, this));

            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("OPT")) {

                Bundle extras = getIntent().getExtras();
                Objects.requireNonNull(extras);

                String optValue = extras.getString("OPT");
                // Only a first-launch intent on Android 13 (API 33) or later asks through the
                // system dialog, since POST_NOTIFICATIONS is a runtime permission only from that
                // level. Every other case shows the in-app banner instead.
                if (Objects.equals(optValue, "firstimelaunch")
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                } else {
                    constLaout.setVisibility(View.VISIBLE);
                }

            } else {

                constLaout.setVisibility(View.VISIBLE);

            }

        }

        ImageButton btn1 = findViewById(R.id.btnSettings);
        // The settings and search buttons share NavClickListener and are told apart by codes 0 and
        // 1.
        btn1.setOnClickListener(new NavClickListener(MainActivity.this, 0));

        ImageButton btn2 = findViewById(R.id.btnSearchList);
        btn2.setOnClickListener(new NavClickListener(MainActivity.this, 1));

        //TABS button event
        final Button btnCurrPlannerList = findViewById(R.id.btnSchedules);
        final Button btnSavedDropsList = findViewById(R.id.btnDrops);
        // A black background with white text marks the selected tab; the schedules tab starts
        // selected.
        btnCurrPlannerList.setBackgroundColor(Color.BLACK);
        btnCurrPlannerList.setTextColor(Color.WHITE);
        // Both tab listeners get both buttons so that each can swap the colours; index 0 is
        // schedules and index 1 is drops.
        btnCurrPlannerList.setOnClickListener(new TabClickListener(MainActivity.this, viewpager, btnCurrPlannerList, btnSavedDropsList, 0));
        btnSavedDropsList.setOnClickListener(new TabClickListener(MainActivity.this, viewpager, btnCurrPlannerList, btnSavedDropsList, 1));



        if (intent != null &&  intent.getExtras() != null &&  intent.getExtras().containsKey("ID") == true) {
            // Skipping intents relaunched from the recents list stops an old alarm intent from
            // opening its dialog again.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                int timerId = getIntent().getExtras().getInt("ID");
                String timerTitle = getIntent().getExtras().getString("TITLE");
                String timerDetail = getIntent().getExtras().getString("DETAIL");
                if ("firstimelaunch".equals(getIntent().getExtras().getString("OPT"))
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }

                // getInt returns 0 when ID is missing, so only a positive ID switches to the
                // schedules tab and opens the dialog.
                if (timerId > 0) {
                    try {
                        viewpager.setCurrentItem(0);
                        btnCurrPlannerList.setBackgroundColor(Color.BLACK);
                        btnCurrPlannerList.setTextColor(Color.WHITE);
                        btnSavedDropsList.setBackgroundColor(Color.WHITE);
                        btnSavedDropsList.setTextColor(Color.BLACK);
                    } catch (Exception exx) {

                    }

                    showAlarmDialog(timerId, timerTitle, timerDetail);

                }

            }

        } else if (intent != null &&  intent.getExtras() != null &&  intent.getExtras().containsKey("OPT") == true) {

            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                // The OPT value picks the tab. "startDailyAlarms" selects tab 0 and "loadmydrops"
                // selects tab 1; any other value leaves the pager unchanged.
                if (intent.getExtras().getString("OPT").equals("startDailyAlarms")) {
                    //Set first Tab as selected.
                    try {
                        viewpager.setCurrentItem(0);
                        btnCurrPlannerList.setBackgroundColor(Color.BLACK);
                        btnCurrPlannerList.setTextColor(Color.WHITE);
                        btnSavedDropsList.setBackgroundColor(Color.WHITE);
                        btnSavedDropsList.setTextColor(Color.BLACK);
                    } catch (Exception exx) {

                    }
                } else if (intent.getExtras().getString("OPT").equals("loadmydrops")) {
                    //Set second Tab as selected.
                    try {
                        viewpager.setCurrentItem(1);
                        btnCurrPlannerList.setBackgroundColor(Color.WHITE);
                        btnCurrPlannerList.setTextColor(Color.BLACK);
                        btnSavedDropsList.setBackgroundColor(Color.BLACK);
                        btnSavedDropsList.setTextColor(Color.WHITE);
                    } catch (Exception exx) {

                    }
                }
            }
        }

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            // When the key is missing, the default of true treats this as the first run.
            boolean isFirstRun = preferences.getBoolean("IsAppFirstLaunch", true);
            if (isFirstRun) {
                SharedPreferences.Editor editor = preferences.edit();
                TimeZone tz = TimeZone.getDefault();
                System.out.println("TimeZone   " + tz.getDisplayName(true, 0) + " Timezon id :: " + tz.getID());

                // TimeZoneBroadcastReceiver compares the stored value against the zone's id, so
                // both must use the same form.
                String storedTimezone = tz.getID();
                editor.putString("timezone", storedTimezone);
                // Default values: snooze is read as minutes by NotificationReceiver, and drops_gap
                // is passed to scheduleTodaysAlarms by TimeZoneBroadcastReceiver.
                editor.putString("snooze", "30");
                editor.putString("drops_gap", "5");
                // touches AudioSelector so its static data is initialised
                List sounds = AudioSelector.Companion.getDEFAULT_TONES();
                editor.putString("sound", AppUtils.getSound("2").toString());
                editor.putBoolean("IsAppFirstLaunch", false);
                // commit writes synchronously before the welcome page starts. If anything throws
                // before this line, nothing is saved and IsAppFirstLaunch stays true, so the setup
                // runs again on the next launch.
                editor.commit();
                // The welcome page is shown by GeneralActivity, selected through the PAGE extra.
                Intent i = new Intent(MainActivity.this, GeneralActivity.class);
                i.putExtra("PAGE", "Welcome");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        } catch (Throwable ex) {

        }

        Intent intentv = new Intent(getApplicationContext(), MainReceiver.class);

        // FLAG_NO_CREATE returns the existing broadcast PendingIntent for MainReceiver with
        // request code 0, or null if there is none. The check therefore never creates one itself.
        PendingIntent trackedPendingIntent =
                PendingIntent.getBroadcast(this, 0, intentv, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (trackedPendingIntent != null) {
            //Already exists
            System.out.println("onCreate Main Activity: Main Alarm Already Running." );
        } else {
            //Doesn't exist
            System.out.println("onCreate Main Activity: Starting setReminder First time." );
            AlarmScheduler.setReminder(getApplicationContext());
        }

        // Runs on every creation, whether or not the reminder was just started.
        AlarmScheduler.refreshAlarms(this);

        // Keeps the tab colours in step when the user swipes between pages rather than tapping the
        // tab buttons.
        TabPageChangeListener pager = new TabPageChangeListener(btnCurrPlannerList, btnSavedDropsList);
        //add the listener to the ViewPager
        viewpager.addOnPageChangeListener(pager);

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Called when an intent reaches an instance that already exists. Unlike onCreate, it does
        // not check the history flag or OPT, and it shows a dialog only for a positive ID.
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {

            int timerId = intent.getExtras().getInt("ID");
            String timerTitle = intent.getExtras().getString("TITLE");
            String timerDetail = intent.getExtras().getString("DETAIL");

            if (timerId > 0) {

                showAlarmDialog(timerId, timerTitle, timerDetail);
            }

        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on each resume so the banner disappears after notifications are enabled,
        // whether from the prompt or from the system settings.
        boolean isNotificationGranted = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isNotificationGranted) {
            ConstraintLayout constLaout = findViewById(R.id.askForNotifyPermission);
            constLaout.setVisibility(View.GONE);
        }
    }

}

/*
 * Handles an alarm broadcast: reads the ID, title, detail and time extras, and drops the alarm
 * unless AlarmScheduler still lists the ID and the alarm time is no more than ten minutes old. It
 * then posts a high-priority notification. Sound, vibration and a channel suffix come from the
 * default SharedPreferences, and the tone is looked up through ToneSerializer. Tapping the
 * notification opens MainActivity, and its Snooze and Ok actions send broadcasts to
 * NotificationReceiver with the same extras plus an "OPT" value. On Android O and later a
 * notification channel carries the sound, vibration and lights; on older versions the builder sets
 * them itself.
 */
package com.brabevio.eyedropalarm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import alarms.AlarmScheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.models.AlarmTone;

import notification.NotificationPeople;
import notification.NotificationText;

import tones.ToneSerializer;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Log tag for the entry message in onReceive.
     */
    public final String tag = "AlarmReceiver";

    @SuppressLint("ServiceCast")
    @Override
    public final void onReceive(Context context, Intent intent) {

        // A missing ID reads as 0 and a missing time as 0, the epoch. An epoch time always fails
        // the ten-minute check below.
        int id = intent.getIntExtra("ID", 0);
        String title = intent.getStringExtra("TITLE");
        String detail = intent.getStringExtra("DETAIL");
        long alarmTimeInMillis = intent.getLongExtra("TIMEINMILLIs", 0);

        Log.d(tag, "onReceive: ");

        // Only continue if the alarm is still scheduled
        boolean contains = false;
        List<Integer> scheduledIds = AlarmScheduler.getScheduledIds(context);
        for (int j = 0, n = scheduledIds.size(); j < n; j++) {
            // The list holds Integer objects. Comparing one with the int id unboxes it, so this
            // compares numbers, not references.
            if (scheduledIds.get(j) == id) {
                contains = true;
                break;
            }
        }
        if (!contains) return;

        // Compare Alarm time with Time now, accept if difference is not great than 10 minutes
        long allowedTime = TimeUnit.MINUTES.toMillis(10);
        // The notification is posted only if the alarm time is after now minus ten minutes.
        // Example: an alarm set for 08:00 and received at 08:05 compares against 07:55 and is
        // posted. The same alarm received at 08:15 compares against 08:05 and is dropped silently.
        long received = System.currentTimeMillis() - allowedTime;

        Calendar alarmCal = Calendar.getInstance();
        Calendar receivedCal = Calendar.getInstance();
        alarmCal.setTimeInMillis(alarmTimeInMillis);
        receivedCal.setTimeInMillis(received);
        if (alarmCal.after(receivedCal)) {

            // Tone id "2" is the default both when the preference is unset and when reading
            // preferences throws before the sound is read.
            String notificationId = "2";
            int channelId;
            boolean isVibrationEnabled = true;
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String sound = prefs.getString("sound", "2");
                isVibrationEnabled = prefs.getBoolean("vibration", true);
                // The stored channel_id becomes part of the channel name. A new value therefore
                // creates a fresh channel, because the app cannot change the sound or vibration of
                // an existing channel.
                channelId = prefs.getInt("channel_id", 0);
                notificationId = sound;
            } catch (Throwable e) {
                channelId = 0;
            }

            AlarmTone alarmTone = ToneSerializer.getToneById(notificationId);

            Uri alarmSound = null;
            // Tones in category 0 are raw resources addressed by internalId, where a negative id
            // means no sound. All other tones are parsed from their url. A null alarmSound leaves
            // the channel and the notification silent.
            if (alarmTone.category == 0) {
                if (alarmTone.internalId > -1)
                    alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + alarmTone.internalId);
            } else {
                alarmSound = Uri.parse(alarmTone.url);
            }

            if (alarmSound != null) {
                RingtoneManager.getRingtone(context, alarmSound);
            }

            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent mIntent = new Intent(context, MainActivity.class);
            mIntent.putExtra("ID", id);
            mIntent.putExtra("TITLE", title + " this intent " + id);
            mIntent.putExtra("DETAIL", detail);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
            // Using the alarm id as the request code gives each alarm its own content
            // PendingIntent. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, mIntent, flags);

            mIntent = new Intent(context, NotificationReceiver.class);
            mIntent.setAction("DO_SNOOZE");
            mIntent.putExtra("ID", id);
            mIntent.putExtra("TITLE", title);
            mIntent.putExtra("DETAIL", detail);
            mIntent.putExtra("OPT", "DO_SNOOZE");
            // Snooze and Ok share the request code id and the target class, but their actions
            // differ. That makes them two separate PendingIntents. FLAG_UPDATE_CURRENT replaces
            // the extras of an existing one.
            PendingIntent pendingSnoozeIntent = PendingIntent.getBroadcast(context, id, mIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            mIntent = new Intent(context, NotificationReceiver.class);
            mIntent.setAction("DO_OK");
            mIntent.putExtra("ID", id);
            mIntent.putExtra("TITLE", title);
            mIntent.putExtra("DETAIL", detail);
            mIntent.putExtra("OPT", "DO_OK");
            PendingIntent pendingOkIntent = PendingIntent.getBroadcast(context, id, mIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IMPORTANCE_HIGH allows heads-up display. If the channel already exists, the
                // system keeps its sound and vibration settings and ignores the ones set here.
                NotificationChannel notificationChannel = new NotificationChannel("EYE_DROPS_REMINDERS_" + channelId, "Eye drop reminders", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(isVibrationEnabled);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setDescription(detail);

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                // The channel uses alarm usage, while the builder path below uses notification
                // usage, so the stream depends on the Android version.
                notificationChannel.setSound(alarmSound, audioAttributes);

                mNotifyMgr.createNotificationChannel(notificationChannel);
                if (alarmSound != null) {
                    try {
                        RingtoneManager.getRingtone(context, alarmSound).setAudioAttributes(audioAttributes);
                    } catch (Exception e) {
                        // Failing to apply the attributes is not fatal
                    }
                }
            }

            String CHANNEL_ID = "EYE_DROPS_REMINDERS_" + channelId;
            ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
            // persons, keys and wearActions start empty and are only read later when the builder
            // is filled in.
            ArrayList persons = new ArrayList<>();
            ArrayList<NotificationCompat.Action> wearActions = new ArrayList<>();
            Notification notif = new Notification();
            notif.when = System.currentTimeMillis();
            notif.audioStreamType = -1;
            ArrayList<String> keys = new ArrayList<>();
            int smallIcon = R.drawable.ic_notifications_black_24dp;
            notif.icon = smallIcon;

            // Below O_MR1 the launcher bitmap is shrunk to the platform's largest large-icon size,
            // keeping its aspect ratio. Example: a 400x200 bitmap against a 100x100 limit gives
            // shrinkFactor = min(0.25, 0.5) = 0.25, which scales it to 100x50. Math.max(1, ...)
            // avoids dividing by zero on an empty bitmap, and ceil keeps each side at least 1.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_foreground);
            if (bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                Resources resources = context.getResources();
                int width = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int height = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                    double shrinkFactor = Math.min(((double) width) / Math.max(1, bitmap.getWidth()),
                            ((double) height) / Math.max(1, bitmap.getHeight()));
                    int scaleTo;
                    scaleTo = (int) Math.ceil(bitmap.getWidth() * shrinkFactor);
                    int scaleTo2 = (int) Math.ceil(bitmap.getHeight() * shrinkFactor);
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaleTo, scaleTo2, true);
                }
            }
            notif.tickerText = NotificationText.limitCharSequenceLength("DraraTiaAlarm");
            CharSequence contentTitle = NotificationText.limitCharSequenceLength("DraraTiaAlarm");
            CharSequence contentText = NotificationText.limitCharSequenceLength(detail);
            CharSequence contentInfo = null;

            notif.sound = alarmSound;
            notif.audioStreamType = -1;
            notif.audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Snooze is added first, so it appears before Ok on the notification.
            actions.add(new NotificationCompat.Action(R.drawable.snoozeicon, "Snooze", pendingSnoozeIntent));
            actions.add(new NotificationCompat.Action(R.drawable.tickicon, "Ok", pendingOkIntent));
            notif.ledOnMS = 300;
            notif.ledOffMS = 1000;
            // Each line clears its flag and then sets it.
            notif.flags = (notif.flags & ~Notification.FLAG_SHOW_LIGHTS) | Notification.FLAG_SHOW_LIGHTS;
            // The builder reads FLAG_AUTO_CANCEL below, so tapping the notification dismisses it.
            notif.flags = (notif.flags & ~Notification.FLAG_AUTO_CANCEL) | Notification.FLAG_AUTO_CANCEL;
            // The LED is on for 300 ms and off for 1000 ms.
            notif.ledARGB = Color.BLUE;

            notif.when = System.currentTimeMillis();

            Log.w("IS_VIB_ENABLED", String.valueOf(isVibrationEnabled));
            if (isVibrationEnabled) {
                // The pattern alternates wait and vibrate times starting with a wait: 1 s pause, 1
                // s buzz, 1 s pause, 1 s buzz, 1 s pause.
                notif.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
            }

            Log.w("IS_NOTIFICATION_SET", "yep");
            Log.w("IS_NOTIFICATION_SET", String.valueOf(Build.VERSION.SDK_INT));
            Log.w("IS_NOTIFICATION_SET", String.valueOf(Build.VERSION_CODES.O));
            Log.w("IS_NOTIFICATION_SET", String.valueOf(mNotifyMgr != null));
            Log.w("IS_NOTIFICATION_SET", String.valueOf(id));
            Log.w("IS_NOTIFICATION_SET", "DraraTiaAlarm");
            Log.w("IS_NOTIFICATION_SET", detail);
            Log.w("IS_NOTIFICATION_SET", String.valueOf(NotificationManagerCompat.from(context).areNotificationsEnabled()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CHANNEL_ID = "EYE_DROPS_REMINDERS_" + channelId;
            }

            // mNotifyMgr is checked here only, so when it is null the alarm passes every check
            // above and still posts nothing.
            if (mNotifyMgr != null) {
                ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<>();
                Bundle extras = new Bundle();
                Notification.Builder b = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later the builder must name a channel. It uses the channel created
                    // above with the same suffix.
                    b = new Notification.Builder(context, CHANNEL_ID);
                } else {
                    b = new Notification.Builder(context);
                }

                // Copies the legacy Notification fields into the framework builder. contentView,
                // iconLevel, defaults and deleteIntent keep their default values. The flag tests
                // turn autoCancel on and ongoing, only-alert-once and full-screen off.
                b.setWhen(notif.when)
                        .setSmallIcon(notif.icon, notif.iconLevel)
                        .setContent(notif.contentView)
                        .setTicker(notif.tickerText, null)
                        .setVibrate(notif.vibrate)
                        .setLights(notif.ledARGB, notif.ledOnMS, notif.ledOffMS)
                        .setOngoing((notif.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                        .setOnlyAlertOnce((notif.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                        .setAutoCancel((notif.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                        .setDefaults(notif.defaults)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setContentInfo(contentInfo)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(notif.deleteIntent)
                        .setFullScreenIntent(null, (notif.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                        .setLargeIcon(bitmap)
                        .setNumber(0)
                        .setProgress(0, 0, false);

                // PRIORITY_MAX asks for heads-up display before O. From O on, the channel
                // importance takes its place.
                b.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_MAX);

                int actionTag = Build.VERSION.SDK_INT;

                // Converts each compat action into a framework Notification.Action. Each one
                // carries the support-library extras keys, and setters run only on the API levels
                // that have them: setSemanticAction from P, setContextual from Q,
                // setAuthenticationRequired from S.
                for (NotificationCompat.Action action : actions) {
                    IconCompat iconCompat = action.getIconCompat();
                    Notification.Action.Builder actionBuilder =
                            new Notification.Action.Builder(
                                    iconCompat != null ? iconCompat.toIcon(null) : null,
                                    action.getTitle(),
                                    action.getActionIntent());
                    Bundle actionExtras;
                    if (action.getExtras() != null) {
                        // The action's extras are copied into a new Bundle so the added keys do
                        // not change the action's own Bundle.
                        actionExtras = new Bundle(action.getExtras());
                    } else {
                        actionExtras = new Bundle();
                    }
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
                    actionBuilder.setAllowGeneratedReplies(action.getAllowGeneratedReplies());
                    actionExtras.putInt("android.support.action.semanticAction", 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        actionBuilder.setContextual(false);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        actionBuilder.setAuthenticationRequired(false);
                    }
                    actionExtras.putBoolean("android.support.action.showsUserInterface", action.getShowsUserInterface());
                    actionBuilder.addExtras(actionExtras);
                    b.addAction(actionBuilder.build());
                }
                b.setShowWhen(true);
                b.setLocalOnly(false);
                b.setGroup(null);
                b.setSortKey(null);
                b.setGroupSummary(false);
                b.setCategory(null);
                b.setColor(Notification.COLOR_DEFAULT);
                // With VISIBILITY_PRIVATE and no public version, the lock screen shows the
                // notification with its content hidden.
                b.setVisibility(Notification.VISIBILITY_PRIVATE);
                b.setPublicVersion(null);
                b.setSound(notif.sound, notif.audioAttributes);
                List people;
                // Before P the names come from persons merged with keys. From P on only keys are
                // used. Both lists are empty as built here, so addPerson is not reached.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    people = NotificationPeople.combineLists(NotificationPeople.getPeople(persons), keys);
                } else {
                    people = keys;
                }
                if (people != null && !people.isEmpty()) {
                    for (String key : (List<String>) people) {
                        b.addPerson(key);
                    }
                }
                Bundle wearExtras;
                // For each wear action, builds a Bundle keyed by its index under
                // "invisible_actions", inside the "android.car.EXTENSIONS" bundle. When there are
                // none, the builder gets null extras.
                if (wearActions.size() > 0) {
                    wearExtras = new Bundle();
                    Bundle bundle2 = wearExtras.getBundle("android.car.EXTENSIONS");
                    if (bundle2 == null) {
                        bundle2 = new Bundle();
                    }
                    Bundle bundle3 = new Bundle(bundle2);
                    Bundle invisibleActionsBundle = new Bundle();
                    for (int i = 0; i < wearActions.size(); i++) {
                        String key = Integer.toString(i);
                        NotificationCompat.Action wearAction = wearActions.get(i);
                        Bundle actionBundle = new Bundle();
                        IconCompat iconCompat = wearAction.getIconCompat();
                        actionBundle.putInt("icon", iconCompat != null ? iconCompat.getResId() : 0);
                        actionBundle.putCharSequence("title", wearAction.getTitle());
                        actionBundle.putParcelable("actionIntent", wearAction.getActionIntent());
                        Bundle wearActionExtras;
                        if (wearAction.getExtras() != null) {
                            wearActionExtras = new Bundle(wearAction.getExtras());
                        } else {
                            wearActionExtras = new Bundle();
                        }
                        wearActionExtras.putBoolean("android.support.allowGeneratedReplies", wearAction.getAllowGeneratedReplies());
                        actionBundle.putBundle("extras", wearActionExtras);
                        actionBundle.putParcelableArray("remoteInputs", null);
                        actionBundle.putBoolean("showsUserInterface", wearAction.getShowsUserInterface());
                        actionBundle.putInt("semanticAction", 0);
                        invisibleActionsBundle.putBundle(key, actionBundle);
                    }
                    bundle2.putBundle("invisible_actions", invisibleActionsBundle);
                    bundle3.putBundle("invisible_actions", invisibleActionsBundle);
                    wearExtras.putBundle("android.car.EXTENSIONS", bundle2);
                    extras.putBundle("android.car.EXTENSIONS", bundle3);
                } else {
                    wearExtras = null;
                }
                b.setExtras(wearExtras);
                b.setRemoteInputHistory((CharSequence[]) null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    b.setBadgeIconType(Notification.BADGE_ICON_NONE);
                    b.setSettingsText(null);
                    b.setShortcutId(null);
                    b.setTimeoutAfter(0L);
                    b.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
                    // CHANNEL_ID is a non-empty concatenation, so on O and later the builder's
                    // sound, defaults, lights and vibration are always cleared. The channel
                    // supplies them instead.
                    if (!TextUtils.isEmpty(CHANNEL_ID)) {
                        b.setSound(null)
                                .setDefaults(0)
                                .setLights(0, 0, 0)
                                .setVibrate(null);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Iterator iterator = persons.iterator();
                    if (iterator.hasNext()) {
                        // Never reached, as persons stays empty; an entry would fail here.
                        Person person = (Person) iterator.next();
                        throw null;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Lets the system add suggested reply or action buttons on Q and later.
                    b.setAllowSystemGeneratedContextualActions(true);
                    b.setBubbleMetadata(null);
                }

                Notification n;
                if (actionTag >= Build.VERSION_CODES.O) {
                    n = b.build();
                } else {
                    n = b.build();
                }
                Log.w("IS_NOTIFICATION_SET", String.valueOf(n));
                // Posting under the alarm id replaces any notification still shown for the same
                // alarm.
                mNotifyMgr.notify(id, n);
            }
        }

    }
}

package com.brabevio.eyedropalarm;

import a3.a_2;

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
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import b0.d_2;

import d.x_2;

import alarms.AlarmScheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.models.AlarmTone;

import u5.e_2;

import x.a0_2;
import x.b0_2;
import x.m_2;
import x.n_2;
import x.o_2;
import x.p;
import x.q_2;
import x.r_2;
import x.s_2;
import x.t_2;
import x.u_2;
import x.w_2;
import x.y_2;
import x.z_2;

import tones.ToneSerializer;

/**
 * Handles scheduled alarm broadcasts and posts the reminder notification with Snooze and Ok
 * actions.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public final String tag = "AlarmReceiver";

    @SuppressLint("ServiceCast")
    @Override
    public final void onReceive(Context context, Intent intent) {

        // Missing extras default to id 0 and time 0. A time of 0 fails the lateness check below,
        // so nothing is posted.
        int id = intent.getIntExtra("ID", 0);
        String title = intent.getStringExtra("TITLE");
        String detail = intent.getStringExtra("DETAIL");
        long alarmTimeInMillis = intent.getLongExtra("TIMEINMILLIs", 0);

        Log.d(tag, "onReceive: ");

        // Only continue if the alarm is still scheduled
        boolean contains = false;
        // Broadcasts whose id is no longer in the schedule are dropped, so a cancelled alarm that
        // still fires stays silent.
        List<Integer> scheduledIds = AlarmScheduler.getScheduledIds(context);
        for (int j = 0, n = scheduledIds.size(); j < n; j++) {
            // Each Integer is unboxed before the compare with the int id, so values are compared,
            // not references.
            if (scheduledIds.get(j) == id) {
                contains = true;
                break;
            }
        }
        if (!contains) return;

        // Compare Alarm time with Time now, accept if difference is not great than 10 minutes
        long allowedTime = TimeUnit.MINUTES.toMillis(10);
        // The alarm must be strictly after now minus 10 minutes. For an 08:00 alarm, delivery at
        // 08:09 gives a cutoff of 07:59 and it is shown. Delivery at 08:11 gives a cutoff of 08:01
        // and it is dropped. Exactly 10 minutes late is also dropped.
        long received = System.currentTimeMillis() - allowedTime;

        Calendar alarmCal = Calendar.getInstance();
        Calendar receivedCal = Calendar.getInstance();
        alarmCal.setTimeInMillis(alarmTimeInMillis);
        receivedCal.setTimeInMillis(received);
        if (alarmCal.after(receivedCal)) {

            String notificationId = "2";
            int channelId;
            boolean isVibrationEnabled = true;
            // If a read throws, the tone id stays "2" and the channel is 0. Vibration keeps the
            // value read before the failure, or true.
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String sound = prefs.getString("sound", "2");
                isVibrationEnabled = prefs.getBoolean("vibration", true);
                channelId = prefs.getInt("channel_id", 0);
                notificationId = sound;
            } catch (Throwable e) {
                channelId = 0;
            }

            // Category 0 uses a bundled resource addressed by internalId, and a negative
            // internalId means no sound. Any other category uses the tone's url as the sound URI.
            AlarmTone alarmTone = ToneSerializer.getToneById(notificationId);

            Uri alarmSound = null;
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
            // The request code is the alarm id, so each alarm has its own tap intent.
            // FLAG_ONE_SHOT lets it be sent only once.
            mIntent.putExtra("TITLE", title + " this intent " + id);
            mIntent.putExtra("DETAIL", detail);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, mIntent, flags);

            mIntent = new Intent(context, NotificationReceiver.class);
            mIntent.setAction("DO_SNOOZE");
            mIntent.putExtra("ID", id);
            mIntent.putExtra("TITLE", title);
            mIntent.putExtra("DETAIL", detail);
            mIntent.putExtra("OPT", "DO_SNOOZE");
            // Snooze and Ok share request code id but differ by action, so they stay separate
            // PendingIntents. FLAG_UPDATE_CURRENT refreshes their extras when the same alarm fires
            // again.
            PendingIntent pendingSnoozeIntent = PendingIntent.getBroadcast(context, id, mIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            mIntent = new Intent(context, NotificationReceiver.class);
            mIntent.setAction("DO_OK");
            mIntent.putExtra("ID", id);
            mIntent.putExtra("TITLE", title);
            mIntent.putExtra("DETAIL", detail);
            mIntent.putExtra("OPT", "DO_OK");
            PendingIntent pendingOkIntent = PendingIntent.getBroadcast(context, id, mIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                x_2.l();
                // The stored channel_id is appended to the name, e.g. 3 gives
                // "EYE_DROPS_REMINDERS_3". A channel's sound and vibration are fixed once it is
                // created, so a different number is what lets new settings take effect.
                NotificationChannel notificationChannel = x_2.e("EYE_DROPS_REMINDERS_" + channelId);
                x_2.m(notificationChannel);
                notificationChannel.enableVibration(isVibrationEnabled);
                x_2.z(notificationChannel);
                notificationChannel.setDescription(detail);

                // USAGE_ALARM plays the channel sound on the alarm stream rather than the
                // notification stream.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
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
            ArrayList<m_2> actions = new ArrayList<>();
            ArrayList persons = new ArrayList<>();
            ArrayList<m_2> wearActions = new ArrayList<>();
            Notification notif = new Notification();
            notif.when = System.currentTimeMillis();
            notif.audioStreamType = -1;
            ArrayList<String> keys = new ArrayList<>();
            int smallIcon = R.drawable.ic_notifications_black_24dp;
            notif.icon = smallIcon;

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_foreground);
            // Below API 27 the large icon is shrunk to the compat maximum size, keeping its aspect
            // ratio. For example, a 512x256 bitmap with a 256x256 limit gives a factor of 0.5 and
            // becomes 256x128. Math.max(1, ...) avoids dividing by zero on an empty bitmap.
            if (bitmap != null && Build.VERSION.SDK_INT < 27) { // Build.VERSION_CODES.O_MR1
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
            notif.tickerText = e_2.F("DraraTiaAlarm");
            CharSequence contentTitle = e_2.F("DraraTiaAlarm");
            CharSequence contentText = e_2.F(detail);
            CharSequence contentInfo = null;

            notif.sound = alarmSound;
            notif.audioStreamType = -1;
            notif.audioAttributes = n_2.a(n_2.e(n_2.c(n_2.b(), 4), 5));
            actions.add(new m_2(R.drawable.snoozeicon, "Snooze", pendingSnoozeIntent));
            actions.add(new m_2(R.drawable.tickicon, "Ok", pendingOkIntent));
            notif.ledOnMS = 300;
            notif.ledOffMS = 1000;
            // Bit 1 is FLAG_SHOW_LIGHTS. Each line clears its bit and then sets it.
            notif.flags = (notif.flags & ~1) | 1;
            // Bit 16 is FLAG_AUTO_CANCEL, which the builder reads below, so tapping the
            // notification dismisses it.
            notif.flags = (notif.flags & -17) | 16;
            // This is 0xFF0000FF, opaque blue. The LED is on for 300 ms and off for 1000 ms.
            notif.ledARGB = -16776961;

            notif.when = System.currentTimeMillis();

            Log.w("IS_VIB_ENABLED", String.valueOf(isVibrationEnabled));
            if (isVibrationEnabled) {
                // The first value is the delay before vibrating, then on and off alternate: wait 1
                // s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                notif.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
            }

            Log.w("IS_NOTIFICATION_SET", "yep");
            Log.w("IS_NOTIFICATION_SET", String.valueOf(Build.VERSION.SDK_INT));
            Log.w("IS_NOTIFICATION_SET", String.valueOf(Build.VERSION_CODES.O));
            Log.w("IS_NOTIFICATION_SET", String.valueOf(mNotifyMgr != null));
            Log.w("IS_NOTIFICATION_SET", String.valueOf(id));
            Log.w("IS_NOTIFICATION_SET", "DraraTiaAlarm");
            Log.w("IS_NOTIFICATION_SET", detail);
            Log.w("IS_NOTIFICATION_SET", String.valueOf(a0_2.a(new b0_2(context).a)));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CHANNEL_ID = a_2.e("EYE_DROPS_REMINDERS_", channelId);
            }

            // When the manager is unavailable, nothing is posted.
            if (mNotifyMgr != null) {
                ArrayList<m_2> invisibleActions = new ArrayList<>();
                Bundle extras = new Bundle();
                Notification.Builder b = null;
                // From API 26 the builder must be bound to the channel created above. Older
                // builders have no channels.
                if (Build.VERSION.SDK_INT >= 26) {
                    b = x.v_2.a(context, CHANNEL_ID);
                } else {
                    b = new Notification.Builder(context);
                }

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

                o_2.b(o_2.d(o_2.c(b, null), false), 2);

                int actionTag = Build.VERSION.SDK_INT;

                for (m_2 action : actions) {
                    IconCompat iconCompat = action.a();
                    Notification.Action.Builder actionBuilder =
                            t_2.a(
                                    iconCompat != null ? d_2.c(iconCompat, null) : null,
                                    action.f,
                                    action.g);
                    Bundle actionExtras;
                    if (action.a != null) {
                        actionExtras = new Bundle(action.a);
                    } else {
                        actionExtras = new Bundle();
                    }
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", action.c);
                    u_2.a(actionBuilder, action.c);
                    actionExtras.putInt("android.support.action.semanticAction", 0);
                    if (Build.VERSION.SDK_INT >= 28) {
                        w_2.b(actionBuilder, 0);
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        x.x_2.c(actionBuilder, false);
                    }
                    if (Build.VERSION.SDK_INT >= 31) {
                        y_2.a(actionBuilder, false);
                    }
                    actionExtras.putBoolean("android.support.action.showsUserInterface", action.d);
                    r_2.b(actionBuilder, actionExtras);
                    r_2.a(b, r_2.d(actionBuilder));
                }
                p.a(b, true);
                r_2.i(b, false);
                r_2.g(b, null);
                r_2.j(b, null);
                r_2.h(b, false);
                s_2.b(b, null);
                s_2.c(b, 0);
                s_2.f(b, 0);
                s_2.d(b, null);
                s_2.e(b, notif.sound, notif.audioAttributes);
                List people;
                if (Build.VERSION.SDK_INT < 28) {
                    people = z4.o_2.S(z4.o_2.f0(persons), keys);
                } else {
                    people = keys;
                }
                if (people != null && !people.isEmpty()) {
                    for (String key : (List<String>) people) {
                        s_2.a(b, key);
                    }
                }
                Bundle wearExtras;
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
                        m_2 wearAction = wearActions.get(i);
                        Object lock = z_2.a;
                        Bundle actionBundle = new Bundle();
                        IconCompat iconCompat = wearAction.a();
                        actionBundle.putInt("icon", iconCompat != null ? iconCompat.getResId() : 0);
                        actionBundle.putCharSequence("title", wearAction.f);
                        actionBundle.putParcelable("actionIntent", wearAction.g);
                        Bundle wearActionExtras;
                        if (wearAction.a != null) {
                            wearActionExtras = new Bundle(wearAction.a);
                        } else {
                            wearActionExtras = new Bundle();
                        }
                        wearActionExtras.putBoolean("android.support.allowGeneratedReplies", wearAction.c);
                        actionBundle.putBundle("extras", wearActionExtras);
                        actionBundle.putParcelableArray("remoteInputs", null);
                        actionBundle.putBoolean("showsUserInterface", wearAction.d);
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
                q_2.a(b, wearExtras);
                u_2.e(b, null);
                if (Build.VERSION.SDK_INT >= 26) {
                    x.v_2.b(b, 0);
                    x.v_2.e(b, null);
                    x.v_2.f(b, null);
                    x.v_2.g(b, 0L);
                    x.v_2.d(b, 0);
                    // On API 26+ the per-notification sound, lights and vibration are cleared, and
                    // the channel configured above supplies them instead.
                    if (!TextUtils.isEmpty(CHANNEL_ID)) {
                        b.setSound(null)
                                .setDefaults(0)
                                .setLights(0, 0, 0)
                                .setVibrate(null);
                    }
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    Iterator iterator = persons.iterator();
                    if (iterator.hasNext()) {
                        a_2.p(iterator.next());
                        throw null;
                    }
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    x.x_2.a(b, true);
                    x.x_2.b(b, null);
                }

                Notification n;
                if (actionTag >= 26) {
                    n = o_2.a(b);
                } else {
                    n = o_2.a(b);
                }
                Log.w("IS_NOTIFICATION_SET", String.valueOf(n));
                // Notifying with the alarm id replaces any earlier notification for the same alarm
                // instead of stacking a second one.
                mNotifyMgr.notify(id, n);
            }
        }

    }
}

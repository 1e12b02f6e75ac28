package com.teltano.brickvalley;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.teltano.sugar.AppUtils;

import java.util.Calendar;

public class NotificationScheduler {

    /**
     * Times of day for the hungry reminders; their ids start at 100 so isHungryId recognises them.
     */
    private static ScheduleSlot[] schedules = new ScheduleSlot[] {
            new ScheduleSlot(100, 12, 15),
            new ScheduleSlot(101, 14, 0),
            new ScheduleSlot(102, 19, 0),
    };

    public static void scheduleNotification(Context context, int id, int afterSeconds, String title, String content) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // The 1000L factor makes the product long, so large afterSeconds values do not overflow
        // int.
        long triggerAtMillis = System.currentTimeMillis() + afterSeconds * 1000L;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(triggerAtMillis);

        // Alarms that would land before 08:00 local time are dropped, not moved: at 06:30 with
        // afterSeconds 3600 the trigger hour is 7, so nothing is scheduled.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            return;
        }

        Intent intent = new Intent(context, BrickValleyService.class);
        intent.setAction(BrickValleyService.ACTION_NOTIFICATION);
        // The data URI, not the extras, makes this intent distinct for PendingIntent matching.
        // Each id therefore gets its own alarm, and a repeat call with the same id replaces the
        // earlier one.
        intent.setData(Uri.parse("brickvalley://notification/" + id));

        intent.putExtra("extra_title", title);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_type", id);

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);

        logDebug("Scheduled in " + (triggerAtMillis - System.currentTimeMillis()) / (60 * 1000) + " mins");
    }

    public static void scheduleAll(Context context) {
        // Called on every activity creation; each repeating alarm reuses a fixed intent, so
        // rescheduling replaces an alarm rather than duplicating it.
        scheduleDailyReminder(context);
        scheduleHungryReminders(context);
        scheduleRandomReminder(context);
    }

    public static void cancelNotification(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // Must match scheduleNotification's action and data; extras are not compared, so leaving
        // them out still finds the same PendingIntent.
        Intent intent = new Intent(context, BrickValleyService.class);
        intent.setAction(BrickValleyService.ACTION_NOTIFICATION);
        intent.setData(Uri.parse("brickvalley://notification/" + id));

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    private static void scheduleDailyReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        Intent intent = new Intent(context, BrickValleyService.class);
        intent.setAction(BrickValleyService.ACTION_NOTIFICATION);
        intent.setData(Uri.parse("brickvalley://notification/3"));

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        // Set to tomorrow at 10:00 with the current seconds kept, even if 10:00 today is still
        // ahead; later repeats are inexact.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        long millis = calendar.getTimeInMillis();
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, millis, AlarmManager.INTERVAL_DAY, pendingIntent);

        logDebug("Scheduled daily in " + (millis - System.currentTimeMillis()) / (60 * 1000) + " mins");
    }

    private static void scheduleHungryReminders(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        Calendar current = Calendar.getInstance();
        int currentHour = current.get(Calendar.HOUR_OF_DAY);

        for (ScheduleSlot slot : schedules) {
            Intent intent = new Intent(context, BrickValleyService.class);
            intent.setAction(BrickValleyService.ACTION_NOTIFICATION);
            intent.setData(Uri.parse("brickvalley://notification/" + slot.id));

            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Seconds and milliseconds keep their current values, so the trigger can be up to a
            // minute past the slot time.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, slot.hour);
            calendar.set(Calendar.MINUTE, slot.minute);

            // make sure not to notify within the coming 4 hours
            if (slot.hour - currentHour <= 4) {
                // Slots that have already passed also land here because the difference is
                // negative. At 09:xx the 12:15 slot (difference 3) moves to tomorrow, while 14:00
                // (5) and 19:00 (10) stay today.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            logDebug("Scheduled hungry in " + (calendar.getTimeInMillis() - System.currentTimeMillis()) / (60 * 1000) + " mins");
        }
    }

    private static void scheduleRandomReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        Intent intent = new Intent(context, BrickValleyService.class);
        intent.setAction(BrickValleyService.ACTION_NOTIFICATION);
        intent.setData(Uri.parse("brickvalley://notification/99"));

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        // The random reminder fires first tomorrow at 20:00 under id 99, then about daily.
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        logDebug("Scheduled in " + (calendar.getTimeInMillis() - System.currentTimeMillis()) / (60 * 1000) + " mins");
    }

    public static void showNotification(Context context, String action, CharSequence title, CharSequence content, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (action != null) {
            intent.setData(Uri.parse(action));
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means notifications without a data URI share one
        // PendingIntent, and its extras are replaced by the newest ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = context.getString(R.string.default_notification_channel_id);

        // A null or empty title falls back to the app label.
        if (TextUtils.isEmpty(title)) {
            title = AppUtils.getAppLabel(context);
        }

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notify)
                .setLargeIcon(AppUtils.loadBitmap(context, R.drawable.ic_notify_big))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Channels exist only from API 26; creating one whose id already exists does not add a
        // duplicate, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, AppUtils.getAppLabel(context), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Always id 0, so a new notification replaces any that is still showing.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private static void logDebug(String msg) {
    }

    static boolean isHungryId(int id) {
        // Any id of 100 or more counts, including caller ids passed to scheduleNotification.
        return id >= 100;
    }


    /**
     * One hungry reminder: its alarm id and local time of day.
     */
    private static class ScheduleSlot {
        ScheduleSlot(int id, int hour, int minute) {
            this.id = id;
            this.hour = hour;
            this.minute = minute;
        }

        int id;
        int hour;
        int minute;
    }
}

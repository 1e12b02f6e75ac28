/*
 * Checks local reminders from scheduling to tap. Launching MainActivity registers five daily
 * alarms, and Sugar schedules and cancels one-off alarms. BrickValleyService turns an alarm intent
 * into one notification, and a tap on it reaches the game. Alarms are identified by the number in
 * the last path segment of their intent's data URI. Times are pinned by choosing a default time
 * zone in which the current UTC moment falls at a given local hour, and that zone is reset after
 * each test.
 */
package com.teltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.teltano.brickvalley.BrickValleyService;
import com.teltano.brickvalley.MainActivity;
import com.teltano.brickvalley.R;
import com.teltano.sugar.Sugar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class NotificationTest extends AppTest {
    @After
    public void restoreTimeZone() {
        // Passing null drops the zone set by atLocalHour, so later tests see the JVM's own default
        // zone again.
        TimeZone.setDefault(null);
    }

    @Test
    public void everyStartSetsTheRemindersAgain() {
        atLocalHour(9);
        // A fresh launch is needed because the activity from launch() computed its alarms before
        // the zone changed to local 9:00.
        Robolectric.buildActivity(MainActivity.class).setup();

        Map<Integer, ScheduledAlarm> alarms = alarms();
        assertEquals(5, alarms.size());
        // At 9:00 the 12:15 reminder is 3 h 15 min away and is expected tomorrow, while 14:00 (5 h
        // away) and 19:00 stay today. Ids 3 and 99 are expected tomorrow even though 10:00 and
        // 20:00 are still ahead today.
        assertDailyAt(alarms.get(3), 1, 10, 0);
        assertDailyAt(alarms.get(100), 1, 12, 15);
        assertDailyAt(alarms.get(101), 0, 14, 0);
        assertDailyAt(alarms.get(102), 0, 19, 0);
        assertDailyAt(alarms.get(99), 1, 20, 0);
        // The saved intent of the PendingIntent shows that the alarm starts the service with the
        // notification action.
        Intent intent = shadowOf(alarms.get(3).operation).getSavedIntent();
        assertEquals(BrickValleyService.class.getName(), intent.getComponent().getClassName());
        assertEquals(BrickValleyService.ACTION_NOTIFICATION, intent.getAction());
    }

    @Test
    public void hungryRemindersWithinFourHoursOrPastMoveToTheNextDay() {
        atLocalHour(15);
        Robolectric.buildActivity(MainActivity.class).setup();

        Map<Integer, ScheduledAlarm> alarms = alarms();
        // At 15:00, 12:15 and 14:00 have passed, and 19:00 is exactly four hours ahead. All three
        // are expected tomorrow, so a gap of four hours counts as too close.
        assertDailyAt(alarms.get(100), 1, 12, 15);
        assertDailyAt(alarms.get(101), 1, 14, 0);
        assertDailyAt(alarms.get(102), 1, 19, 0);
    }

    @Test
    public void theGameSchedulesAndCancelsANotification() {
        atLocalHour(9);
        Sugar.scheduleNotification(7, 3600, "宝箱", "宝箱可以打开了");

        ScheduledAlarm alarm = alarms().get(7);
        // The delay is checked against the current time with 1000 ms of tolerance, because time
        // passes between scheduling and this line. 3600 s is expected as 3 600 000 ms.
        assertEquals(3600 * 1000L, alarm.triggerAtTime - System.currentTimeMillis(), 1000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("宝箱", intent.getStringExtra("extra_title"));
        assertEquals("宝箱可以打开了", intent.getStringExtra("extra_content"));
        assertEquals(7, intent.getIntExtra("extra_type", 0));

        Sugar.cancelNotification(7);
        // Cancelling by the id alone removes the alarm that was scheduled under that id.
        assertFalse(alarms().containsKey(7));
    }

    @Test
    public void alarmsBefore8AreDroppedAndLongDelaysKept() {
        atLocalHour(9);
        // At 9:00 a 22-hour delay lands at 7:00 the next day, before 8:00, so that alarm is not
        // set. A 30-day delay is kept in full.
        Sugar.scheduleNotification(8, 22 * 3600, "早", "早");
        Sugar.scheduleNotification(9, 30 * 24 * 3600, "晚", "晚");

        Map<Integer, ScheduledAlarm> alarms = alarms();
        assertFalse(alarms.containsKey(8));
        assertEquals(30L * 24 * 3600 * 1000, alarms.get(9).triggerAtTime - System.currentTimeMillis(), 1000);
    }

    @Test
    public void theServicePostsOneNotificationAndStops() {
        // For type 2 the notification keeps the title and content passed in the intent. Types 3
        // and 101 do not, as theTextIsChosenByType shows.
        BrickValleyService service = startService(2, "钥匙", "钥匙准备好了");

        Notification notification = notification();
        assertEquals("钥匙", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("钥匙准备好了", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(activity.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(R.drawable.ic_notify, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("extra_type", 0));
        // The tap intent carries a deep link in the app's own scheme for this type. That link
        // later reaches the game through openUrl.
        assertEquals("brickvalley://key_ready", tap.getDataString());
        // The analytics event names follow the notification type: type 2 logs
        // Notification_key_show here and Notification_key_click on a tap.
        assertTrue(logs("UMeng").contains("event Notification_key_show"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aTapIsCountedAndHandedToTheGame() {
        startService(2, "钥匙", "钥匙准备好了");
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        // newIntent delivers the tap to the activity that is already running. The payload extra is
        // added to the saved intent before delivery.
        controller.newIntent(tap.putExtra("payload", "gift:5"));

        assertTrue(logs("UMeng").contains("event Notification_key_click"));
        // The payload reaches the game on the next looper pass. The deep link follows only after a
        // further delay, hence the 500 ms idle before openUrl is checked.
        idle();
        assertEquals(Arrays.asList("showPushMessage [gift:5]"), NativeCalls.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(NativeCalls.calls.contains("openUrl [brickvalley://key_ready]"));
    }

    @Test
    public void theTextIsChosenByType() {
        // Types 3 and 101 ignore the passed text and use fixed string resources. Type 5 with an
        // empty title falls back to the app name but keeps the given content.
        startService(3, "给定", "给定");
        assertText(activity.getString(R.string.daily_notify_title), activity.getString(R.string.daily_notify_content));
        startService(101, "给定", "给定");
        assertText(activity.getString(R.string.hungry_notify_title), activity.getString(R.string.hungry_notify_content));
        startService(5, "", "只有内容");
        assertText(activity.getString(R.string.app_name), "只有内容");

        // notification() still finds exactly one notification after several starts, so each post
        // replaces the one before. With both texts null, a title is taken from notify_titles and
        // the content must be the entry at the same index in notify_contents, so the two arrays
        // have to stay aligned.
        startService(5, null, null);
        String title = notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        int index = Arrays.asList(activity.getResources().getStringArray(R.array.notify_titles)).indexOf(title);
        assertTrue(index >= 0);
        assertText(title, activity.getResources().getStringArray(R.array.notify_contents)[index]);
    }

    /**
     * Builds a fixed-offset zone in which the current UTC hour reads as the given hour. The
     * difference is wrapped into 0–23 and then into −11…+12. For example, UTC 20:xx with hour 9
     * gives (9 − 20 + 24) % 24 = 13, which is used as −11, so the local time is 9:xx.
     */
    private static void atLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = (hour - utcHour + 24) % 24;
        TimeZone.setDefault(new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600 * 1000, "Test"));
    }

    private Map<Integer, ScheduledAlarm> alarms() {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Map<Integer, ScheduledAlarm> alarms = new HashMap<>();
        // The id is parsed from the last path segment of the data URI, so that segment must be a
        // number. If two alarms share an id, only the later one stays in the map.
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Uri data = shadowOf(alarm.operation).getSavedIntent().getData();
            alarms.put(Integer.parseInt(data.getLastPathSegment()), alarm);
        }
        return alarms;
    }

    /**
     * Compares the trigger's day of year, hour and minute in the default zone with today plus
     * daysAhead. It also requires a repeat interval of exactly one day.
     */
    private static void assertDailyAt(ScheduledAlarm alarm, int daysAhead, int hour, int minute) {
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, daysAhead);
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), trigger.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, trigger.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    private BrickValleyService startService(int type, String title, String content) {
        Intent intent = new Intent(activity, BrickValleyService.class)
                .setAction(BrickValleyService.ACTION_NOTIFICATION)
                .setData(Uri.parse("brickvalley://notification/" + type))
                .putExtra("extra_title", title)
                .putExtra("extra_content", content);
        // create() then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and start
        // id 1 before returning, so any notification is already posted when this returns.
        return Robolectric.buildService(BrickValleyService.class, intent).create().startCommand(0, 1).get();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails unless exactly one notification is posted, and then returns that notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getNotification(0);
    }

    private void assertText(String title, String content) {
        Notification notification = notification();
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(content, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

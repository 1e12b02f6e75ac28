/*
 * Checks the state right after a launcher start: a resumed activity registered as
 * BaseActivity.instance, the share and login platform ids, shared modules for paired ids, and five
 * scheduled reminders.
 */
package com.teltano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.teltano.sugar.BaseActivity;
import com.teltano.sugar.Sugar;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherStartsTheGameWithItsModulesAndReminders() {
        assertTrue(activity.isResumed());
        assertSame(activity, BaseActivity.instance);
        assertArrayEquals(new int[]{13, 12, 10, 99}, Sugar.getSharePlatforms());
        assertEquals(10, Sugar.getLoginPlatform());
        // The two QQ ids map to one module object, and so do the two WeChat ids.
        assertSame(activity.getModule(10), activity.getModule(11));
        assertSame(activity.getModule(12), activity.getModule(13));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(5, shadowOf(alarms).getScheduledAlarms().size());
    }
}

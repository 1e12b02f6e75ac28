/*
 * Checks the plain values and platform actions that the game reads through Sugar. These are remote
 * config integers, device and build info, zip entries read from the assets, and the intents for
 * feedback, rating and links. They also cover the disabled in-app purchase path and analytics
 * logged under the UMeng tag. Each test runs on the activity launched by AppTest, and asynchronous
 * results are read only after idle().
 */
package com.teltano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.teltano.sugar.Stats;
import com.teltano.sugar.Sugar;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BridgeTest extends AppTest {
    @Test
    public void remoteConfigReadsEveryEntry() {
        assertEquals(3, Sugar.getIntConfig("ad_interval"));
        assertEquals(50, Sugar.getIntConfig("daily_reward"));
        assertEquals(30, Sugar.getIntConfig("max_energy"));
    }

    @Test
    public void aMissingConfigKeyGivesZero() {
        // An absent key yields 0, so a caller cannot tell a missing key from one that is set to 0.
        assertEquals(0, Sugar.getIntConfig("no_such_key"));
    }

    @Test
    public void deviceAndAppInfo() {
        // The Android ID is set first, so that getIdfa has a known value to return.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1 pro");
        // With manufacturer "acme", model "X1 pro" gives "Acme X1 pro". A model that already
        // starts with "acme" gives "Acme X1", without the maker's name twice.
        assertEquals("Acme X1 pro", Sugar.getModel());
        ShadowBuild.setModel("acme x1");
        assertEquals("Acme X1", Sugar.getModel());

        assertEquals(Locale.getDefault().getCountry(), Sugar.getCountry());
        assertEquals(TimeZone.getDefault().getID(), Sugar.getTimeZone());
        assertEquals("official", Sugar.getChannel());
        assertEquals("1.2.3", Sugar.getVersion());
        assertEquals("52", Sugar.getBuild());
        assertEquals("35", Sugar.getOsVersion());
        assertEquals("com.teltano.brickvalley.cn", Sugar.getPackage());
        assertEquals("a1b2c3", Sugar.getIdfa());
    }

    @Test
    public void zipEntriesAreReadFromTheAssets() {
        // The expected bytes are the UTF-8 encoding of the JSON text in level2.json. An entry that
        // is not in the archive yields null rather than an exception.
        assertArrayEquals("{\"level\":2,\"bricks\":20}".getBytes(StandardCharsets.UTF_8), Sugar.readZipEntry("levels.zip", "level2.json"));
        assertNull(Sugar.readZipEntry("levels.zip", "level9.json"));
    }

    @Test
    public void platformLinksOpenTheirIntentsAndExitFinishes() {
        Sugar.sendFeedback();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        // The subject is the app's name followed by version(build), using the same values that
        // deviceAndAppInfo checks.
        assertEquals("像素积木部落 1.2.3(52)", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        Sugar.rateApp();
        assertEquals("market://details?id=com.teltano.brickvalley.cn", shadowOf(activity).getNextStartedActivity().getDataString());
        Sugar.openLink("https://game.example/news");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://game.example/news", link.getDataString());

        // finish() is enough for this check, because isFinishing() turns true as soon as finish()
        // has been called.
        Sugar.exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inAppPurchaseAnswersUnpaid() {
        assertFalse(Sugar.isIapEnabled());
        assertNull(Sugar.getPrice("gold_100"));
        Sugar.restorePurchase();
        // Only one entry is recorded, so restorePurchase makes no native call. The unpaid result
        // of pay reaches the game only after idle().
        Sugar.pay("gold_100");
        idle();
        assertEquals(Collections.singletonList("onPayResult [gold_100, false]"), NativeCalls.calls);
    }

    @Test
    public void statsReachTheAnalytics() {
        Stats.onEvent("Shop_open");
        Stats.onEvent("Level_reward", "coins", "50");
        Stats.beginLevel(12);
        Stats.finishLevel(12);
        Stats.failLevel(13);
        List<String> logged = logs("UMeng");
        // Only the last five UMeng messages are compared, so messages logged before these calls do
        // not affect the check. Event parameters appear in map form, e.g. {coins=50}.
        assertEquals(Arrays.asList("event Shop_open", "event Level_reward {coins=50}", "start level 12",
                "finish level 12", "fail level 13"), logged.subList(logged.size() - 5, logged.size()));
    }

    @Test
    public void engineDataGoesToTheVendorImplementation() {
        org.cocos2dx.a.a_2 engineData = new org.cocos2dx.a.a_2();
        assertEquals("generic", engineData.a());
        assertFalse(engineData.a(new org.cocos2dx.a.b.b_2() {
        }));
    }
}

/*
 * Activity layer that serves integer config values from a bundled XML defaults resource, delegates
 * notification scheduling to NotificationScheduler and handles incoming intents. The launch intent
 * and later ones both go through handleIntent, which opens any data URL, shows any push payload
 * and logs a click event chosen by extra_type. Creation also reschedules all repeating reminders.
 */
package com.teltano.brickvalley;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;

import com.teltano.sugar.BaseActivity;
import com.teltano.sugar.Stats;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public class RemoteConfigActivity extends BaseActivity {
    private HashMap<String, String> configCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        NotificationScheduler.scheduleAll(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to the existing instance are handled the same way as the launch
        // intent.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public int getConfigInt(String key) {
        // Parsed once on first use, then cached for the life of the activity.
        if (configCache == null) {
            configCache = loadRemoteConfig();
        }

        String value = configCache.get(key);
        try {
            // A missing key passes null to parseInt and a non-numeric value also fails; both are
            // logged and give 0.
            return Integer.parseInt(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    @Override
    public String getVersionName() {
        return "1.2.3";
    }

    @Override
    public String getVersionCode() {
        return "52";
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void scheduleNotification(int id, int afterSeconds, String title, String content) {
        NotificationScheduler.scheduleNotification(this, id, afterSeconds, title, content);
    }

    @Override
    public void cancelNotification(int id) {
        NotificationScheduler.cancelNotification(this, id);
    }

    ////////////////////////////////////////////////////////////////////////////////

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String url = intent.getDataString();
        if (url != null) {
            openUrlDelayed(url);
        }

        String payload = intent.getStringExtra("payload");
        if (!TextUtils.isEmpty(payload)) {
            showPushMessage(payload);
        }

        int notificationType = intent.getIntExtra("extra_type", 0);
        if (notificationType == 1) {
            Stats.onEvent("Notification_dog_back_click");
        } else if (notificationType == 2) {
            Stats.onEvent("Notification_key_click");
        } else if (notificationType == 3) {
            Stats.onEvent("Notification_daily_click");
        } else if (notificationType == 99) {
            Stats.onEvent("Notification_random_click");
        } else if (NotificationScheduler.isHungryId(notificationType)) {
            Stats.onEvent("Notification_hungry_click");
        } else if (notificationType > 0) {
            Stats.onEvent("Push_open");
        }
    }

    private HashMap<String, String> loadRemoteConfig() {
        HashMap<String, String> map = new HashMap<>();
        XmlResourceParser parser = null;
        try {
            parser = getResources().getXml(R.xml.remote_config_defaults);

            String key = null;

            // Walks every parser event; only start tags named key or value are used, and all other
            // events are skipped.
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();

                if ("key".equals(tag)) {
                    // Remembers the latest key text, which stays set, so a second value after the
                    // same key overwrites the first.
                    key = parser.nextText();
                } else if ("value".equals(tag)){
                    String value = parser.nextText();

                    // A value with no key before it is dropped, and a repeated key keeps the last
                    // value seen.
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, value);
                    }
                }

            }
        } catch (Exception ex) {
            // On a parse error the entries read so far are still returned.
            ex.printStackTrace();
        } finally {
            if (parser != null)
                parser.close();
        }

        return map;
    }
}

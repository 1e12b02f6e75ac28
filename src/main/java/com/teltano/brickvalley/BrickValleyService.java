/*
 * Started service that turns a fired notification alarm into a visible notification. It reads the
 * type from the intent's URI or extras and picks the title and content from resources or the
 * extras. It then logs a show event for the type and passes the type on in extras so the click can
 * be counted. It stops itself after each command.
 */
package com.teltano.brickvalley;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.teltano.sugar.AppUtils;
import com.teltano.sugar.Stats;

public class BrickValleyService extends Service {

    public static final String ACTION_NOTIFICATION = "ACTION_NOTIFICATION";

    ////////////////////////////////////////////////////////////////////////////////
    private static int getNotificationType(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && "brickvalley".equalsIgnoreCase(uri.getScheme())) {
            try {
                String idString = uri.getLastPathSegment();
                return Integer.parseInt(idString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return intent.getIntExtra("extra_type", 0);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        do {
            if (intent != null && ACTION_NOTIFICATION.equals(intent.getAction())) {
                String title = intent.getStringExtra("extra_title");
                String content = intent.getStringExtra("extra_content");

                int type = getNotificationType(intent);
                // Daily and hungry types always use fixed resource strings and ignore any title
                // and content carried in the extras.
                if (type == 3) {
                    Resources resources = getResources();
                    title = resources.getString(R.string.daily_notify_title);
                    content = resources.getString(R.string.daily_notify_content);
                } else if (NotificationScheduler.isHungryId(type)) {
                    Resources resources = getResources();
                    title = resources.getString(R.string.hungry_notify_title);
                    content = resources.getString(R.string.hungry_notify_content);
                } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                    Resources resources = getResources();
                    String[] titles = resources.getStringArray(R.array.notify_titles);
                    String[] contents = resources.getStringArray(R.array.notify_contents);
                    int index = AppUtils.randomInt(titles.length);
                    title = titles[index];
                    content = contents[index];
                }

                if (type == 1) {
                    Stats.onEvent("Notification_dog_back_show");
                } else if (type == 2) {
                    Stats.onEvent("Notification_key_show");
                } else if (type == 3) {
                    Stats.onEvent("Notification_daily_show");
                } else if (type == 99) {
                    Stats.onEvent("Notification_random_show");
                } else if (NotificationScheduler.isHungryId(type)) {
                    Stats.onEvent("Notification_hungry_show");
                } else {
                    Stats.onEvent("Push_send");
                }

                String action = null;
                Bundle extras = null;
                // Type 0 sends no extras, so opening it logs no click event. Type 2 also gets a
                // data URI, which the activity passes to openUrlDelayed when the notification is
                // opened.
                if (type != 0) {
                    extras = new Bundle();
                    extras.putInt("extra_type", type);

                    if (type == 2) {
                        action = "brickvalley://key_ready";
                    }
                }

                NotificationScheduler.showNotification(this, action, title, content, extras);
            }
        } while(false);

        // Each start command is handled once, then the service stops; START_NOT_STICKY keeps the
        // system from restarting it after it is killed.
        stopSelf();

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

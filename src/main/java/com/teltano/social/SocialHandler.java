/*
 * Base class for platform handlers. It holds the activity, offers helpers that build a
 * FileProvider URI and start an activity without throwing, and gives no-op defaults that
 * subclasses override.
 */
package com.teltano.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.teltano.sugar.BaseActivity;

import java.io.File;

public class SocialHandler {
    protected BaseActivity activity;

    protected SocialHandler(BaseActivity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    protected Uri toFileUri(String fileName) {
        // Empty names give null, so callers attach no stream; otherwise, for package a.b the
        // authority is a.b.fileprovider.
        if (TextUtils.isEmpty(fileName)) return null;
        final File file = new File(fileName);
        final String authority = activity.getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(activity, authority, file);
    }

    protected void startActivitySafely(Intent intent) {
        // Any exception, such as no app to handle the intent, is logged and swallowed.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("Sugars", "startActivity", e);
        }
    }

    public void share(int platform, String image, String title, String description, String url) {
    }

    public void login() {
    }

    public void onNewIntent(Intent intent) {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Shares through the system chooser with a generic ACTION_SEND intent. It joins title, description
 * and url into one text and attaches the image as a content URI when a name is given.
 */
package com.teltano.social;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teltano.sugar.BaseActivity;
import com.teltano.sugar.ResourceIds;

public class IntentShare extends SocialHandler {
    public IntentShare(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void share(int platform, String image, String title, String description, String url) {
        if (!TextUtils.isEmpty(description)) {
            title += ' ' + description;
        }
        final Intent intent = buildShareIntent(toFileUri(image), title, url);
        final Intent chooser = Intent.createChooser(intent, activity.getString(ResourceIds.StringIds.share_chooser_title));
        startActivitySafely(chooser);
    }

    private static Intent buildShareIntent(Uri imageUri, String title, String url) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        StringBuilder textBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            textBuilder.append(title);
        }
        if (!TextUtils.isEmpty(url)) {
            if (textBuilder.length() > 0) {
                textBuilder.append(' ');
            }
            textBuilder.append(url);
        }
        if (textBuilder.length() > 0) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
        }

        if (imageUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("text/plain");
        }

        return shareIntent;
    }
}

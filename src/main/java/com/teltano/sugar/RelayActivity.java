/*
 * Forwards the intent that launched it to the handler BaseActivity.instance returns for 12, then
 * finishes at once. With no instance, the intent is dropped.
 */
package com.teltano.sugar;

import android.app.Activity;
import android.os.Bundle;

import com.teltano.social.SocialHandler;

public class RelayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocialHandler handler = getHandler();
        if (handler != null) {
            handler.onNewIntent(getIntent());
        }
        finish();
    }

    private SocialHandler getHandler() {
        if (BaseActivity.instance == null) return null;

        return BaseActivity.instance.getModule(12);
    }
}

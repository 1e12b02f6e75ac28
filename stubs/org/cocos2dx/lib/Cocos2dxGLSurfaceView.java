// Stand-in for the Cocos2d-x engine's GL surface view: a plain view that renders nothing.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setMultipleTouchEnabled(boolean enabled) {
        Log.i(Cocos2dxActivity.TAG, "multiple touch enabled: " + enabled);
    }
}

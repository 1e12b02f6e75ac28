// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not part of this
// project: it shows a plain view in place of the GL surface, and its "GL thread" is the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    static final String TAG = "Cocos2dx";

    private Cocos2dxGLSurfaceView glSurfaceView;
    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(glSurfaceView);
        Log.i(TAG, "engine started for " + getClass().getName());
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}

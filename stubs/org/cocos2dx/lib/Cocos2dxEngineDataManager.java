// Stand-in for the Cocos2d-x engine's data manager, which reports engine data to a vendor service.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxEngineDataManager {
    public static void disable() {
        Log.i(Cocos2dxActivity.TAG, "engine data manager disabled");
    }
}

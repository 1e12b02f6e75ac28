/*
 * Launcher activity that installs the ad provider and registers the reward and achievement
 * handlers with the base activity.
 */
package com.teltano.brickvalley;

import android.os.Bundle;

import com.teltano.pangle.PangleAdProvider;
import com.teltano.social.AchievementHandler;
import com.teltano.social.RewardHandler;

public class MainActivity extends RemoteConfigActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAdProvider(new PangleAdProvider(this));

        RewardHandler rewardHandler = new RewardHandler(this);
        AchievementHandler achievementHandler = new AchievementHandler(this);
        // The same handler instance is registered under two ids: 10 and 11 share rewardHandler,
        // and 12 and 13 share achievementHandler.
        putModule(10, rewardHandler);
        putModule(11, rewardHandler);
        putModule(12, achievementHandler);
        putModule(13, achievementHandler);

    }
}

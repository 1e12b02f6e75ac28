package com.teltano.brickvalley;

import android.os.Bundle;

import com.teltano.handler.AchievementHandler;
import com.teltano.handler.RewardHandler;
import com.teltano.pangle.PangleAdProvider;

public class MainActivity extends RemoteConfigActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The provider must be created after super.onCreate, because its SDK init needs the
        // activity.
        setAdProvider(new PangleAdProvider(this));

        RewardHandler rewardHandler = new RewardHandler(this);
        AchievementHandler achievementHandler = new AchievementHandler(this);
        // Events 10 and 11 share one reward handler, and 12 and 13 share one achievement handler.
        registerEventHandler(10, rewardHandler);
        registerEventHandler(11, rewardHandler);
        registerEventHandler(12, achievementHandler);
        registerEventHandler(13, achievementHandler);

    }
}

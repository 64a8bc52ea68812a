/*
 * Gives every caller the same ad manager: the first call creates it, and later calls reuse the
 * static field.
 */
package com.raltedor.sdk.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the process-wide ad manager. The first call initialises the ad SDK with AdConfig.appKey on
 * the application context of the activity that RewardVideoManager.init stored.
 */
public class AdManagerProvider {
    private static TTAdManager manager;

    public static TTAdManager get() {
        if (manager == null) {
            TTAdConfig config = new TTAdConfig.Builder().appId(AdConfig.appKey).build();
            // RewardVideoManager.activity must be set before the first call; if it is null, this
            // line throws NullPointerException.
            manager = TTAdSdk.init(RewardVideoManager.activity.getApplicationContext(), config);
        }
        return manager;
    }
}

// Stand-in for the ad SDK, which no registry serves and which is not rebuilt: its entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static TTAdManager init(Context context, TTAdConfig config) {
        // Only logs here, whereas the SDK's init also sets up the SDK itself.
        Log.i("TTAdSdk", "init appId=" + config.appId);
        return new TTAdManager();
    }
}

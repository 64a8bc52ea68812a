// Stand-in for the ad SDK, which no registry serves and which is not rebuilt: a banner ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}

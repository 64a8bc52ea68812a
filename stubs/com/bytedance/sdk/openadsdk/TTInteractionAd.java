// Stand-in for the ad SDK, which no registry serves and which is not rebuilt: an interstitial ad.
package com.bytedance.sdk.openadsdk;

public interface TTInteractionAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}

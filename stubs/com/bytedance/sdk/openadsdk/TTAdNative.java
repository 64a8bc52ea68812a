// Stand-in for the ad SDK, which no registry serves and which is not rebuilt: loads ads on the spot,
// failing while the device has no connected network; its reward video is not a download ad and plays
// straight through when shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot slot, RewardVideoAdListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onError(-1, "no network");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
            private RewardAdInteractionListener rewardListener;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                rewardListener = listener;
            }

            @Override
            public void setDownloadListener(TTAppDownloadListener listener) {
            }

            @Override
            public int getInteractionType() {
                return 0;
            }

            @Override
            public void showRewardVideoAd(Activity activity) {
                rewardListener.onAdShow();
                rewardListener.onVideoComplete();
                // Here verification always passes with the slot's amount and name, whereas the SDK
                // reports the verification's actual outcome.
                rewardListener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                rewardListener.onAdClose();
            }
        });
        listener.onRewardVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}

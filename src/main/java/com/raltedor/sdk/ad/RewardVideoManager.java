/*
 * Loads, caches and shows one reward video at a time through the ad SDK, and reports its lifecycle
 * to Cocos JavaScript as window.nativeRewardVideoCallback(type, message). init must run before
 * anything else: it stores the activity and handler in static fields, creates the loader and
 * listeners, and preloads an ad. showRewardVideo plays the cached ad on the UI thread and preloads
 * the next one, or, when none is cached, loads one and shows it when it arrives. Listener events
 * become numbered JS calls run on the GL thread. The dislike callback instead posts -1 to the
 * activity's handler so the banner is cleared.
 */
package com.raltedor.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoManager {

    public static String TAG = "zhangsan";
    /**
     * This stays null until init runs, and loadRewardVideo calls it directly.
     */
    public static TTAdNative adNative;
    public static Activity activity;
    public static Handler handler;

    //已加载的激励视频广告
    public static TTRewardVideoAd rewardVideoAd;
    //激励视频广告监听类
    public static TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    //下载监听类
    public static TTAppDownloadListener apkListener;
    //Banner广告监听类
    public static TTBannerAd.AdInteractionListener bannerListener;
    // 插屏广告交互类
    public static TTInteractionAd.AdInteractionListener interactionAdListener;
    //弹窗不喜欢原因回调
    public static TTAdDislike.DislikeInteractionCallback dislikeCallback;


    /**
     * Each listener is built only while its field is null, so calling init again keeps the
     * existing instances. Reward codes sent to JS are: -2 not configured, -1 load error, 0 play
     * error, 1 completed, 2 skipped, 3 closed, 4 download finished, 5 installed.
     */
    public static void initAdListeners() {

        if (rewardListener == null) {
            rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "激励视频展示成功");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "激励视频被点击");

                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "激励视频播放完毕点击关闭");
                    // Closing sends its own code, 3, separate from the 1 sent on completion and
                    // the 2 sent on skip.
                    dispatchRewardEventOnGl(3, "激励视频播放完毕");
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "激励视频播放完成");
                    dispatchRewardEventOnGl(1, "视频播放完成");
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "激励视频展示错误");
                    dispatchRewardEventOnGl(0, "视频播放失败");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    // Reward verification is only logged; JS is not told about it.
                    Log.d(TAG, "激励视频校验  rewardVerify :" + rewardVerify + " rewardAmount:" + rewardAmount + "rewardName:" + rewardName);

                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "激励视频播放被跳过");
                    dispatchRewardEventOnGl(2, "视频播放中断");
                }
            };
        }

        if (apkListener == null) {
            apkListener = new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d(TAG, "激励视频广告下载失败");
                    Log.d(TAG, "文件名: " + fileName);
                    Log.d(TAG, "应用名: " + appName);
                    Log.d(TAG, "文件大小（bytes）: " + totalBytes);
                    Log.d(TAG, "*****************************************************************");
                    // Only the finish and install states reach JS; the idle, active, paused and
                    // failed download callbacks do nothing.
                    dispatchRewardEventOnGl(4, "应用下载成功");


                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d(TAG, "激励视频广告安装成功");
                    Log.d(TAG, "文件名: " + fileName);
                    Log.d(TAG, "应用名: " + appName);
                    Log.d(TAG, "*****************************************************************");
                    dispatchRewardEventOnGl(5, "应用安装成功");
                }
            };
        }

        if (bannerListener == null) {
            bannerListener = new TTBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(TAG, "Banner广告被点击");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d(TAG, "Banner广告已展示");
                }
            };
        }

        if (dislikeCallback == null) {
            dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    Log.d(TAG, "用户不喜欢  position：" + position + "   value：" + value);
                    Message msg = new Message();
                    // 通知界面清空Banner
                    msg.what = -1;
                    // The activity's handler clears the banner on the main thread. handler is null
                    // until init has stored it.
                    handler.sendMessage(msg);
                }

                @Override
                public void onCancel() {

                }
            };
        }

        if (interactionAdListener == null) {
            interactionAdListener = new TTInteractionAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    Log.d(TAG,  "插屏广告被点击");
                    // Interstitial events go to the same JS callback as reward events, through
                    // dispatchRewardEvent: 1 for shown, 2 for clicked and 3 for dismissed.
                    dispatchRewardEvent(2, "插屏广告被点击...");
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG,  "插屏广告展示成功");
                    dispatchRewardEvent(1, "插屏广告展示成功...");
                }

                @Override
                public void onAdDismiss() {
                    Log.d(TAG,  "插屏广告被关闭");
                    dispatchRewardEvent(3, "插屏广告被关闭...");

                }
            };
        }
    }


    /**
     * 调cocos js方法
     */

    public static void dispatchRewardEvent(final int type, final String message) {
        // 转义后放入 JS 字符串字面量
        final String escaped = message == null ? "null" : message.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are doubled before quotes and line breaks are escaped, so the backslashes
        // added later are not doubled again. For example, a"b becomes a\"b and yields
        // window.nativeRewardVideoCallback(2, "a\"b"). A null message arrives as the quoted text
        // "null". The call is queued to the GL thread, where Cocos runs its JS.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.nativeRewardVideoCallback(" + type + ", \"" + escaped + "\");");

            }
        });
    }

    /**
     * 初始化配置
     */
    public static void init(Activity ac, Handler h) {
        // These are stored before loadRewardVideo runs, because it reads activity for the screen
        // size.
        activity = ac;
        handler = h;
        TTAdManager manager =  AdManagerProvider.get();
        // 获取全局AdManager并申请必要权限
        manager.requestPermissionIfNecessary(activity);
        adNative = manager.createAdNative(activity);
        // 初始化各类广告监听
        initAdListeners();
        // This preloads without showing. initAdListeners must come first, because
        // bindRewardListeners attaches the listener fields to the loaded ad.
        loadRewardVideo(false);

    }
    /**
     * A null ad is ignored. The download listener is attached only to ads whose interaction type
     * is download.
     */
    public static void bindRewardListeners(TTRewardVideoAd ad) {
        if (ad == null) {
            return;
        }
        ad.setRewardAdInteractionListener(rewardListener);
        //下载类广告设置下载监听
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(apkListener);
        }
    }


    public static void showRewardVideo(String posid) {
        // With no ad unit configured, JS gets -2 and no load is attempted.
        if (TextUtils.isEmpty(AdConfig.rewardCodeId)) {
            dispatchRewardEventOnGl(-2, "视频未接入...");
            return;
        }
        Log.d(TAG, "mTTRewardVideoAd ："+rewardVideoAd);
        if(rewardVideoAd != null){
            // 在主线程展示激励视频广告，展示后预加载下一个
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An earlier quick call may already have shown the ad and taken it.
                    if (rewardVideoAd == null) {
                        return;
                    }
                    // The field is cleared right after showing, so the same ad is never played
                    // twice, and the next ad is then preloaded.
                    rewardVideoAd.showRewardVideoAd(activity);
                    rewardVideoAd = null;
                    loadRewardVideo(false);
                }
            });

        }else {
            // With no cached ad, this loads with isShow true. On success the load callback calls
            // showRewardVideo again, which then takes the cached branch. On failure JS gets -1 and
            // nothing is shown.
            loadRewardVideo(true);
        }
    }



    /**
     * 加载激励视频
     */
    public static void loadRewardVideo(boolean isShow) {

        // This returns without any JS event; showRewardVideo sends -2 itself in this case.
        if (TextUtils.isEmpty(AdConfig.rewardCodeId)) {
            return;
        }
        // activity is null until init has stored it.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.d(TAG,"屏幕分辨率："+width+"x"+height);
        // The requested image size is the full screen in pixels, for example 1080x1920, with a
        // vertical video and a fixed reward name and an amount of 3.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.rewardCodeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setRewardName("金币") //奖励名称
                .setRewardAmount(3)  //奖励数量
                .setUserID("") //用户id
                .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向
                .build();

        // Each call starts a separate request. If loads overlap, each success overwrites
        // rewardVideoAd, so the last one to arrive is kept.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "激励视频加载失败  errcode:" + code + "   errmsg:" + message);
                // On failure rewardVideoAd keeps its previous value, and JS gets -1 with the SDK's
                // message.
                dispatchRewardEventOnGl(-1, message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "激励视频加载成功");

                // This replaces any cached ad, and its listeners are bound before any show below.
                rewardVideoAd = ad;
                bindRewardListeners(rewardVideoAd);
                // isShow is captured from the enclosing call, so a preload started by init or by a
                // show never shows the ad itself.
                if (isShow) {
                    showRewardVideo("");
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "视频文件缓存成功");

            }
        });
    }


    /**
     * 调cocos js方法
     */

    public static void dispatchRewardEventOnGl(final int type, final String message) {
        // 转义后放入 JS 字符串字面量
        final String escaped = message == null ? "null" : message.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Uses the same escaping and GL-thread evaluation as dispatchRewardEvent. The reward-video
        // and download listeners report through this method.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.nativeRewardVideoCallback(" + type + ", \"" + escaped + "\");");
            }
        });
    }


}

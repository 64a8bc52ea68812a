/*
 * Checks BannerActivity and RewardVideoManager under Robolectric on a 1080 x 1920 px portrait
 * screen, with stubs in place of the ad SDK and the Cocos2d-x engine. Messages sent to the
 * activity's handler change the banner container. Reward, download and interstitial events become
 * window.nativeRewardVideoCallback scripts. Those scripts are posted to the GL thread's queue,
 * which here is the main looper, and the bridge stub logs each one instead of running it. So tests
 * idle the looper and then read that log. Each test starts from a fresh activity that has
 * preloaded a reward video while starting.
 */
package com.raltedor.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class BannerActivityTest {
    /**
     * An empty subclass stands in for a game's activity, so what is checked is only what
     * BannerActivity itself does.
     */
    public static class GameActivity extends BannerActivity {
    }

    private GameActivity activity;

    @Before
    public void setUp() {
        // A non-empty code id lets showRewardVideo load ads; one test empties it to reach the -2
        // path.
        AdConfig.rewardCodeId = "reward";
        // Cleared before the start, so a non-null ad seen afterwards must come from the activity's
        // own preload.
        RewardVideoManager.rewardVideoAd = null;
        activity = Robolectric.setupActivity(GameActivity.class);
        // Drops what start-up logged, so each test's log holds only its own output.
        ShadowLog.clear();
    }

    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that reached the JS engine once the GL thread's queue has run. */
    static List<String> scripts() {
        // Runs everything posted to the main looper, which the helper stub uses as the GL thread's
        // queue; scripts that are posted but not yet run are not in the log.
        shadowOf(Looper.getMainLooper()).idle();
        return messages("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * The message goes between double quotes exactly as given, so callers pass text that is
     * already escaped.
     */
    static String js(int type, String message) {
        return "window.nativeRewardVideoCallback(" + type + ", \"" + message + "\");";
    }

    /**
     * Idles right after posting, so the handler's change to the banner container is visible to the
     * next assertion.
     */
    private void send(int what, Object obj) {
        activity.mHnadler.sendMessage(Message.obtain(activity.mHnadler, what, obj));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLaysBannerContainerAtBottomAndPreloadsRewardVideo() {
        // At 1080 px wide the container spans the full width, is 1080 * 2 / 7 = 308 px high, and
        // sits 100 px above the bottom in portrait.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.mBannerContainer.getLayoutParams();
        assertEquals(1080, params.width);
        assertEquals(308, params.height);
        assertEquals(100, params.bottomMargin);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertNotNull(RewardVideoManager.rewardVideoAd);

        // In landscape the width is 640 dp * 3 = 1920 px, so the height is 548 px and the bottom
        // margin drops to 0.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xxhdpi");
        params = (RelativeLayout.LayoutParams) Robolectric.setupActivity(GameActivity.class).mBannerContainer.getLayoutParams();
        assertEquals(1920 * 2 / 7, params.height);
        assertEquals(0, params.bottomMargin);
    }

    @Test
    public void bannerMessagesFillShowHideAndEmptyTheContainer() {
        View banner = new View(activity);
        // Message 1 adds the given view and shows the container; 3 hides it, 2 shows it again, and
        // -1 removes every child.
        send(1, banner);
        assertSame(banner, activity.mBannerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        send(3, null);
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        send(2, null);
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        send(-1, null);
        assertEquals(0, activity.mBannerContainer.getChildCount());
    }

    @Test
    public void showRewardVideoShowsThePreloadedAdAndPreloadsTheNext() throws InterruptedException {
        TTRewardVideoAd preloaded = RewardVideoManager.rewardVideoAd;
        // The stub plays the preloaded ad straight through, giving type 1 then type 3, and a
        // different ad takes its place.
        RewardVideoManager.showRewardVideo("1");
        assertEquals(List.of(js(1, "视频播放完成"), js(3, "激励视频播放完毕")), scripts());
        assertNotNull(RewardVideoManager.rewardVideoAd);
        assertNotSame(preloaded, RewardVideoManager.rewardVideoAd);

        // Two quick calls from the GL thread share one ready ad while the next one fails to load.
        ShadowLog.clear();
        // With no active network, every later load fails with -1.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A separate thread acts as the GL thread and calls twice in a row; joining it before
        // scripts() makes both calls finish before the looper runs what they posted.
        Thread gl = new Thread(() -> {
            RewardVideoManager.showRewardVideo("1");
            RewardVideoManager.showRewardVideo("1");
        });
        gl.start();
        gl.join();
        // The two calls must give one playback and exactly one load failure.
        assertEquals(List.of(js(1, "视频播放完成"), js(3, "激励视频播放完毕"), js(-1, "no network")), scripts());
    }

    @Test
    public void showRewardVideoWithNoAdReadyLoadsAndShowsOrReportsTheFailure() {
        RewardVideoManager.rewardVideoAd = null;
        // With nothing preloaded, the call loads first and then shows the new ad, giving the same
        // two scripts.
        RewardVideoManager.showRewardVideo("1");
        assertEquals(List.of(js(1, "视频播放完成"), js(3, "激励视频播放完毕")), scripts());

        ShadowLog.clear();
        RewardVideoManager.rewardVideoAd = null;
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A failed load reports only -1 and plays nothing.
        RewardVideoManager.showRewardVideo("1");
        assertEquals(List.of(js(-1, "no network")), scripts());
    }

    @Test
    public void showRewardVideoWithoutCodeIdReportsMinusTwoAndLoadsNothing() {
        // An empty code id is reported as -2 without any load, so no ad is stored.
        AdConfig.rewardCodeId = "";
        RewardVideoManager.rewardVideoAd = null;
        RewardVideoManager.showRewardVideo("1");
        assertEquals(List.of(js(-2, "视频未接入...")), scripts());
        assertNull(RewardVideoManager.rewardVideoAd);
    }

    @Test
    public void rewardVideoErrorAndSkipReachJs() {
        // Video error maps to type 0 and skip maps to type 2.
        RewardVideoManager.rewardListener.onVideoError();
        RewardVideoManager.rewardListener.onSkippedVideo();
        assertEquals(List.of(js(0, "视频播放失败"), js(2, "视频播放中断")), scripts());
    }

    /**
     * A fake reward ad whose interaction type the test picks; it records only the download
     * listener and ignores everything else.
     */
    static class Ad implements TTRewardVideoAd {
        final int type;
        TTAppDownloadListener downloadListener;

        Ad(int type) {
            this.type = type;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            downloadListener = listener;
        }

        @Override
        public int getInteractionType() {
            return type;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
        }
    }

    @Test
    public void onlyDownloadAdsGetTheDownloadListenerWhichReportsFourAndFive() {
        Ad other = new Ad(0);
        // An ad that is not a download ad gets no download listener, and a null ad is accepted
        // without an exception.
        RewardVideoManager.bindRewardListeners(other);
        RewardVideoManager.bindRewardListeners(null);
        assertNull(other.downloadListener);

        // Only the download type gets a listener; a finished download then reports 4 and an
        // install reports 5.
        Ad download = new Ad(TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        RewardVideoManager.bindRewardListeners(download);
        download.downloadListener.onDownloadFinished(1, "game.apk", "game");
        download.downloadListener.onInstalled("game.apk", "game");
        assertEquals(List.of(js(4, "应用下载成功"), js(5, "应用安装成功")), scripts());
    }

    @Test
    public void dislikeEmptiesTheBannerAndBannerEventsAreLogged() {
        send(1, new View(activity));
        // The idle below lets anything the dislike choice posted run before the child count is
        // checked.
        RewardVideoManager.dislikeCallback.onSelected(0, "不感兴趣");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mBannerContainer.getChildCount());

        // Banner clicks and shows are checked as log lines under RewardVideoManager.TAG, not as
        // scripts, so messages() reads them without idling.
        RewardVideoManager.bannerListener.onAdClicked(null, 0);
        RewardVideoManager.bannerListener.onAdShow(null, 0);
        assertTrue(messages(RewardVideoManager.TAG).containsAll(List.of("Banner广告被点击", "Banner广告已展示")));
    }

    @Test
    public void interstitialEventsReachJs() {
        // Show, click and dismiss map to types 1, 2 and 3.
        RewardVideoManager.interactionAdListener.onAdShow();
        RewardVideoManager.interactionAdListener.onAdClicked();
        RewardVideoManager.interactionAdListener.onAdDismiss();
        assertEquals(List.of(js(1, "插屏广告展示成功..."), js(2, "插屏广告被点击..."), js(3, "插屏广告被关闭...")), scripts());
    }

    @Test
    public void dispatchEscapesTheMessageAndEvaluatesItOnTheGlThread() {
        RewardVideoManager.dispatchRewardEvent(7, "a\"b\\c\nd\re");
        // Neither form has logged a script before the idle, so both go through the GL queue.
        RewardVideoManager.dispatchRewardEventOnGl(7, "a\"b\\c\nd\re");
        RewardVideoManager.dispatchRewardEvent(8, null);
        RewardVideoManager.dispatchRewardEventOnGl(8, null);
        assertTrue(messages("Cocos2dxJavascriptJavaBridge").isEmpty());
        // Quotes, backslashes, newlines and carriage returns each gain a preceding backslash, so
        // a"b\c, newline, d, return, e is sent as a\"b\\c\nd\re; a null message becomes the word
        // null inside the quotes.
        String escaped = "a\\\"b\\\\c\\nd\\re";
        assertEquals(List.of(js(7, escaped), js(7, escaped), js(8, "null"), js(8, "null")), scripts());
    }
}

/*
 * Drives a BannerActivity subclass the way a game would. It sets the SDK keys, starts the
 * activity, asks for a reward video and hands a banner view to the handler. It then prints the
 * banner container's size and every script sent to JS.
 */
package com.raltedor.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltedor.sdk.ad.AdConfig;
import com.raltedor.sdk.ad.BannerActivity;
import com.raltedor.sdk.ad.RewardVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, as a game does it, on a 1080 x 1920 px portrait screen under Robolectric:
 * `mvn -q test -Dtest=GameExample`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class GameExample {
    public static class GameActivity extends BannerActivity {
    }

    @Test
    public void run() {
        AdConfig.appKey = "5001234";
        AdConfig.rewardCodeId = "901234567";
        // Starting the activity also preloads a reward video, so the request below can show it at
        // once.
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) game.mBannerContainer.getLayoutParams();
        // On this screen this prints 1080 x 308 px with a 100 px bottom margin: 360 dp * 3 = 1080,
        // and 1080 * 2 / 7 rounds down to 308.
        System.out.println("banner container: " + params.width + " x " + params.height + " px, bottom margin " + params.bottomMargin + " px");

        // What the game's JS calls through the JS-Java bridge.
        RewardVideoManager.showRewardVideo("reward");
        game.mHnadler.sendMessage(Message.obtain(game.mHnadler, 1, new View(game)));
        // Runs the handler's message and the scripts queued for the GL thread; without this, no
        // banner and no script would appear.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("banner container: " + game.mBannerContainer.getChildCount() + " banner shown");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            System.out.println("to JS: " + item.msg);
        }
    }
}

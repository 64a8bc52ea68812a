/*
 * Base Cocos game activity that lays a bottom banner container over the game view and starts the
 * reward-video manager. onCreate hands the manager this activity's handler and then builds the
 * banner area. Manager callbacks later post numbered messages to that handler, which clears,
 * fills, shows or hides the banner on the main thread.
 */
package com.raltedor.sdk.ad;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltedor.sdk.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BannerActivity extends Cocos2dxActivity {
    public RelativeLayout mBannerContainer;

    // 消息: -1 清空Banner, 1 放入新的Banner并显示, 2 显示Banner, 3 隐藏Banner
    public Handler mHnadler = new Handler() {
        // Runs on the main looper. -1 empties the container. 1 puts the View carried in obj into
        // the container and shows it. 2 shows the container and 3 hides it. Any other code is
        // ignored.
        @Override
        public void handleMessage(Message msg) {

                if (msg.what == -1) {   //清空Banner
                    mBannerContainer.removeAllViews();
                } else if (msg.what == 1) {
                    // Existing views are cleared first, so the new banner is the only child and
                    // fills the container.
                    mBannerContainer.removeAllViews();
                    mBannerContainer.setVisibility(View.VISIBLE);
                    View view = (View) msg.obj;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    mBannerContainer.addView(view, params);
                } else if (msg.what == 2) {
                    mBannerContainer.setVisibility(View.VISIBLE);
                } else if (msg.what == 3) {
                    mBannerContainer.setVisibility(View.GONE);
                }

        }
    };


    public void creatrView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Height over width; a value above 1 means a portrait screen.
        float hwRatio = 1f * screenHeight / screenWidth;

        View adLayout = LayoutInflater.from(this).inflate(R.layout.activity_native_express, null);
        mFrameLayout.addView(adLayout);
        // This is looked up only after the inflated layout is attached to mFrameLayout, so the
        // activity's view tree can find it.
        mBannerContainer = findViewById(R.id.banner_container);
        //广告宽度为屏幕宽度，宽高比 7:2
        int adWidth = screenWidth;
        // Integer math: a 1080 px wide screen gives 2160 / 7 = 308 px.
        int adHeight = adWidth * 2 / 7;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (hwRatio > 1) {
            // Integer division makes the margin step by 100 px: 1080 / 720 = 1 gives 100, 1440
            // gives 200, and any width under 720 gives 0.
            params.setMargins(0, 0, 0, adWidth / 720 * 100);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        mBannerContainer.setLayoutParams(params);

        GLSurfaceView glSurfaceView = getGLSurfaceView();
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This must run first, because creatrView uses mFrameLayout and the GL view that it sets
        // up.
        super.onCreate(savedInstanceState);
        // Handler messages are handled on the main looper only after onCreate returns, so
        // mBannerContainer is set by then even though init runs first.
        RewardVideoManager.init(this, mHnadler);
        creatrView();

    }

}

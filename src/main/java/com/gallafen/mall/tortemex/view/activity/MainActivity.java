/*
 * Shows a spinning loading indicator and hands the launch intent straight to the floating-window
 * code. If the intent carries the exit flag, the activity stops FloatWindowService. Otherwise it
 * passes the given package name to FloatLauncher, either to wake or to launch. In every case the
 * activity finishes itself, so it stays alive only long enough to dispatch. Orientation changes
 * delivered to it show a short toast.
 */
package com.gallafen.mall.tortemex.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.FloatWindowService;
import com.gallafen.mall.tortemex.utils.FloatLauncher;

import plugin.host.base.common.IntentKeys;
import com.gallafen.commonlibrary.log.LogUtil;

public class MainActivity extends Activity {

    /**
     * Called at the end of onCreate; both branches call finish(), so the loading animation started
     * just before is only briefly visible.
     */
    private void handleLaunchIntent() {
        Intent i = getIntent();
        boolean exit = i.getBooleanExtra(IntentKeys.KEY_EXIT, false);
        if (exit) {
            //退出插件activity
            stopFloatService();
            finish();
        } else {
            // "only_wake" picks FloatLauncher.wake over launch; "game_packages" is null when the
            // extra is absent and is passed on unchanged.
            boolean onlyWake = i.getBooleanExtra("only_wake", false);
            String packageName = i.getStringExtra("game_packages");
            if (onlyWake) {
                FloatLauncher.wake(this, packageName);
            } else {
                FloatLauncher.launch(this, packageName);
            }
            finish();
        }
    }

    private void stopFloatService() {
        // Explicit intent, so only FloatWindowService is stopped.
        Intent toStop = new Intent(MainActivity.this, FloatWindowService.class);
        stopService(toStop);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
//以下是横竖屏的判断

        String screen = null;
        // 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any other
        // value leaves screen null and shows no toast.
        if (newConfig.orientation == 1) {
            screen = "现在是竖屏";
            Toast.makeText(this, screen, Toast.LENGTH_SHORT).show();
        }
        if (newConfig.orientation == 2) {
            screen = "现在是横屏";
            Toast.makeText(this, screen, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.float_activity_main);

        View progressbarView = findViewById(R.id.progressBar);

        // Started before handleLaunchIntent, which finishes the activity in the same onCreate
        // call.
        startLoadingAnimation(progressbarView);

        handleLaunchIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("Plugin_MainActivity", "SharedStaticField.HOST_VISIBLE = false;");
    }

    private void startLoadingAnimation(View progressbarView) {
        Animation mAnimationShowWindow = AnimationUtils
                .loadAnimation(this, R.anim.float_loading_roate);
        // Overrides any interpolator from the XML resource, so the rotation runs at constant
        // speed.
        mAnimationShowWindow.setInterpolator(new LinearInterpolator());
        progressbarView.startAnimation(mAnimationShowWindow);
    }

}

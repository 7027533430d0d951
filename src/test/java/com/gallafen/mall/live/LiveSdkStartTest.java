package com.gallafen.mall.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.app.inittask.LiveInitTask;
import com.gallafen.mall.live.adapter.LiveBizLoginAdapter;
import com.r2.diablo.live.export.api.LiveStreamFacade;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The live SDK as the app's start task brings it up (LiveInitTask asks Axis for ILiveService, whose LiveModule
 * initialises the facade with the app's adapters), and the H5 room bridge it registers for web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class LiveSdkStartTest {

    @Test
    public void theStartTaskInitialisesTheLiveSdkWithTheAppsAdapters() {
        new LiveInitTask().executeTask();

        assertTrue(LiveStreamFacade.getInstance().hasInit());
        assertTrue(LiveAdapterManager.getInstance().getLoginAdapter() instanceof LiveBizLoginAdapter);
        assertTrue(LiveAdapterManager.getInstance().getShareAdapter() != null);
    }

    @Test
    public void aWebPageCallingTheRoomBridgeGetsItsMethodList() {
        new LiveInitTask().executeTask();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            WVUCWebView webView = new WVUCWebView(controller.get());

            WVJsBridge.callMethod(webView, "RoomBridge", "getSupportMethodList", "{}", "7");

            String answer = waitForAnswer(webView);
            assertTrue(answer, answer.contains("onSuccess(\"7\""));
            assertTrue(answer, answer.contains("writeCalender"));
            assertTrue(answer, answer.contains("getReplayProgram"));
            assertTrue(answer, answer.contains("uploadFile"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The bridge answers the page through evaluateJavascript, on the main thread. */
    private static String waitForAnswer(WVUCWebView webView) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf((android.webkit.WebView) webView).getLastEvaluatedJavascript();
            if (js != null && js.contains("WindVane.on")) {
                return js;
            }
        }
        return String.valueOf(shadowOf((android.webkit.WebView) webView).getLastEvaluatedJavascript());
    }
}

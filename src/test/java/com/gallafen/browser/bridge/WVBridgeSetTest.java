package com.gallafen.browser.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkConfig;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.base.webview.IWVBridgeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * A web page's share bridge call: WVBridgeSet hands the share data to the app's share service and
 * answers the page's bridge callback with the outcome (success and platform).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WVBridgeSetTest {

    @Test
    public void shareWithoutCallbackNameAnswersTheBridgeCallback() {
        // The share service shares on the screen on top.
        FrameworkFacade.getInstance().start(RuntimeEnvironment.getApplication(),
                new FrameworkConfig.Builder().build());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameworkFacade.getInstance().getEnvironment().pushToActivityStack(screen);
        IWVBridgeSource page = (IWVBridgeSource) Proxy.newProxyInstance(
                IWVBridgeSource.class.getClassLoader(), new Class<?>[] {IWVBridgeSource.class},
                (proxy, method, args) -> null);

        // Copy the link: share data with a platform and no "callback" function name.
        JSONObject args = new JSONObject();
        args.put("platForm", "CopyUrl");
        args.put("title", "A game account");
        args.put("targetUrl", "https://www.example.com/goods/1");
        final Object[] answer = new Object[2];
        new WVBridgeSet().share(page, args, (success, message, result) -> {
            answer[0] = success;
            answer[1] = result;
        });

        assertNotNull("the bridge callback hears the share's outcome", answer[1]);
        assertEquals("the bridge call itself succeeded", Boolean.TRUE, answer[0]);
        JSONObject result = (JSONObject) answer[1];
        assertTrue("copying the link is reported as shared", result.getBooleanValue("success"));
        assertEquals("the outcome names the platform", "CopyUrl",
                ((Map<?, ?>) result.get("data")).get("platform"));
    }
}

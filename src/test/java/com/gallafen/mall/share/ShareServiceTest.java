/*
 * Drives the share service obtained from Axis under Robolectric, with a real BaseActivity set up
 * as the top screen before each share. A named platform's outcome comes back to the callback as
 * platform and status, which each test appends to outcomes and compares as the list's string. A
 * share with no platform is checked only by the activity intent it starts.
 */
package com.gallafen.mall.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.share.api.IShareService;
import com.gallafen.share.api.ShareBean;
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing through the share service (as pages and screens call it): on a named platform through that
 * platform's strategy, with no platform through the share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

    /**
     * Each callback call appends "platform:status". JUnit makes a fresh instance for each test
     * method, so the list starts empty in every test.
     */
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Kept so closeScreen can take the activity down; it stays null in a test that never opens a
     * screen.
     */
    private ActivityController<BaseActivity> screen;

    /** The screen on top, as the framework tracks it. */
    private Activity openScreen() {
        // setup() runs create, start, resume and visible, so the activity is resumed before share
        // is called.
        screen = Robolectric.buildActivity(BaseActivity.class).setup();
        return screen.get();
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboardAndReportsShared() {
        Activity screen = openScreen();

        Axis.getService(IShareService.class).share(bean("CopyUrl"), (platform, status) -> outcomes.add(platform + ":" + status));

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the primary clip must equal the bean's target URL exactly, so the copy takes
        // the target URL and not the title.
        assertEquals("https://m.gallafen.com/goods/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Exactly one outcome, with status 1 for the copy platform; a second callback or another
        // status changes this string.
        assertEquals("[CopyUrl:1]", outcomes.toString());
    }

    /** A platform without a strategy fails at once. */
    @Test
    public void anUnknownPlatformReportsFailed() {
        openScreen();

        Axis.getService(IShareService.class).share(bean("Facebook"), (platform, status) -> outcomes.add(platform + ":" + status));

        // Status 0 is asserted right after share returns, with no looper idle, so the failure is
        // reported synchronously.
        assertEquals("[Facebook:0]", outcomes.toString());
    }

    @Test
    public void withoutAPlatformTheSharePanelOpens() {
        Activity screen = openScreen();

        Axis.getService(IShareService.class).share(bean(null), null);

        // getNextStartedActivity reads the intent the shadow recorded from this activity; the
        // panel activity itself is never created here.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.gallafen.com/goods/1", started.getStringExtra(ShareContants.Keys.TARGETURL));
    }

    /**
     * Every share uses the same title and target URL; only the platform varies, and null means no
     * platform.
     */
    private static ShareBean bean(String platform) {
        ShareBean bean = new ShareBean();
        bean.setTitle("王者荣耀 V8");
        bean.setTargetUrl("https://m.gallafen.com/goods/1");
        bean.setPlatForm(platform);
        return bean;
    }
}

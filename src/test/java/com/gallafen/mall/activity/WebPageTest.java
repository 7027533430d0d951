package com.gallafen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.common.JymHybridBridge;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.utils.common.Utility;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app web pages as the program opens them: a page type code of the PageActionType table names the
 * screen (Utility.openPage, as the "mine" tab's entries and the JS router do), which loads the link.
 * BaseWebView's initWebView and loadUrl are hot-patched methods whose bodies are hidden (native); instrumenting
 * its package lets the web view be built around them, and the page is seen by the link it was set to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class WebPageTest {

    private static final String PAGE = "https://m.example.test/activity/spring?title=%E6%98%A5%E5%AD%A3%E6%B4%BB%E5%8A%A8";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(0, screen.setup());
        return screen.get();
    }

    /** An ad page (code 9) opens the generic web page, which loads the link and titles itself from it. */
    @Test
    public void anAdPageOpensTheWebPageOnTheLinkWithTheLinksTitle() {
        DetailActivity page = (DetailActivity) openByPageType(PageActionType.ACTION_AD.getTypeCode(), PAGE);

        assertEquals(PAGE, page.webView.getCurrentUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("春季活动"));
    }

    /** The page types 6, 13, 14 and 17 open the no-refresh, no-title, no-title no-refresh and auto-title pages on the link. */
    @Test
    public void theWebPageVariantsOpenOnTheLink() {
        int[] codes = {6, 13, 14, 17};
        Class<?>[] screens = {NorefreshActivity.class, NoTitleWebActivity.class, NoTitleAndRefreshWebActivity.class,
                AboutWebActivity.class};
        for (int i = 0; i < codes.length; i++) {
            BaseActivity page = (BaseActivity) openByPageType(codes[i], PAGE);
            assertEquals(screens[i], page.getClass());
            assertEquals(PAGE, page.webView.getCurrentUrl());
        }
    }

    /**
     * The auto-title page opened with a page code (as the home page's help-center icon opens it) loads that
     * code's page on the app's web domain under the code's title; the code wins over a link given beside it.
     */
    @Test
    public void theAutoTitlePageLoadsThePageOfItsCode() {
        Intent intent = new Intent().putExtra(AboutWebActivity.URL, PageBtnActionEum.HELP_CENTER.getPosition())
                .putExtra("url", PAGE);
        AboutWebActivity page = open(Robolectric.buildActivity(AboutWebActivity.class, intent));

        String url = page.webView.getCurrentUrl();
        assertTrue(url, url.startsWith("https://") && url.contains("/help?from="));
        assertTrue(texts(page.getWindow().getDecorView()).contains("帮助中心"));
    }

    /**
     * From a web page's JS router: a shown web page asks JymHybridBridge to open page type 6 on a link; the
     * router names the screen by the table's action, which the manifest resolves to the no-refresh page. The other
     * screens of the table it opens by action resolve the same way: customer service (5), the game zone (8), the
     * game's goods types (12, its game id read from the param as the router reads it), search (16), goods list (18),
     * publish (19).
     */
    @Test
    public void theJsRouterOpensThePageOfItsTypeByTheTablesAction() {
        DetailActivity page = open(Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("url", PAGE)));

        JymHybridBridge.getInstance().handleJsRouter("{\"type\":2,\"page\":6,\"webUrl\":\"" + PAGE + "\",\"title\":\"Spring\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PageActionType.ACTION_NOREFRESH.getAction(), started.getAction());
        assertEquals(NorefreshActivity.class.getName(),
                page.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals(PAGE, started.getStringExtra("url"));
        assertEquals("Spring", started.getStringExtra("title"));

        PageActionType[] screens = {PageActionType.ACTION_CHAT, PageActionType.ACTION_SPECIALGAME, PageActionType.ACTION_GAMES_WITH_PID,
                PageActionType.ACTION_SEARCH_ACTIVITY_PAGE, PageActionType.ACTION_NEW_GOODS_LIST_PAGE,
                PageActionType.ACTION_RELEASE_GAME_SELECT_PAGE};
        for (PageActionType screen : screens) {
            JymHybridBridge.getInstance().handleJsRouter("{\"type\":2,\"page\":" + screen.getTypeCode() + ",\"webUrl\":\""
                    + PAGE + "\",\"param\":\"{\\\"\\\":\\\"7\\\",\\\"pName\\\":\\\"Hero\\\"}\"}");
            started = shadowOf(page).getNextStartedActivity();
            assertEquals(screen.getAction(), page.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
    }

    /** The JS router's game page by product id (12) takes a game id that the page gives as a number. */
    @Test
    public void theJsRouterOpensTheGamePageOfANumericGameId() {
        DetailActivity page = open(Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("url", PAGE)));

        JymHybridBridge.getInstance().handleJsRouter("{\"type\":2,\"page\":12,\"param\":\"{\\\"\\\":7,\\\"pName\\\":\\\"Hero\\\"}\"}");

        assertEquals(7, shadowOf(page).getNextStartedActivity().getIntExtra("", 0));
    }

    /** The JS router's type 3 opens its link in a see-through web dialog over the shown page. */
    @Test
    public void theJsRouterOpensALinkInAWebDialog() {
        open(Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("url", PAGE)));

        JymHybridBridge.getInstance().handleJsRouter("{\"type\":3,\"url\":\"" + PAGE + "\"}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        View web = dialog.findViewById(R.id.dialog_customwebview);
        assertTrue(web instanceof CustomWebView && web.isShown());
        assertEquals(0, web.getBackground().getAlpha());
        dialog.dismiss();
    }

    /** A page type without a screen (10, download) or unknown to the table opens nothing. */
    @Test
    public void aPageTypeWithoutScreenOpensNothing() {
        Activity caller = open(Robolectric.buildActivity(Activity.class));
        Utility.openPage(caller, 0, PageActionType.ACTION_AD_DOWNLOAD.getTypeCode(), PAGE);
        Utility.openPage(caller, 0, 99, PAGE);
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /** The dialog-style page closes when its own link fails to load, not when another page's does. */
    @Test
    public void theDialogPageClosesOnlyWhenItsOwnLinkFails() {
        Intent intent = new Intent().putExtra("url", PAGE);
        DetailDialogActivity dialog = open(Robolectric.buildActivity(DetailDialogActivity.class, intent));

        sendLoadError("https://m.example.test/other");
        assertTrue(!dialog.isFinishing());

        sendLoadError(PAGE);
        assertTrue(dialog.isFinishing());
    }

    private static void sendLoadError(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("WEB_LOAD_ERROR", extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page type from another screen as Utility.openPage does, and starts the screen it names. */
    private Activity openByPageType(int pageType, String url) {
        Activity caller = open(Robolectric.buildActivity(Activity.class));
        Utility.openPage(caller, 0, pageType, url);
        Intent started = shadowOf(caller).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            return open(Robolectric.buildActivity(screen, started));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}

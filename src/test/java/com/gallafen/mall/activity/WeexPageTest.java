package com.gallafen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gallafen.mall.R;
import com.gallafen.mall.common.JymHybridBridge;
import com.gallafen.mall.common.enums.PageActionType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page's JS router (JymHybridBridge, type 13) opens a Weex page in WeexActivity. The Weex SDK is a
 * stand-in without a renderer, so every render ends in the SDK's exception and the page shows the web page it was
 * given instead, as the screen does when a render fails. The web view's loadUrl is hot-patched (its body hidden,
 * native), so the page is seen by its web view being set up in the shown web container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class WeexPageTest {

    private static final String WEB = "https://m.example.test/goods/list?gameId=3";
    private static final String WEEX = "https://m.example.test/weex/goods-list.js?gameId=3&from=home";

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

    @Test
    public void theRouterOpensAWeexPageThatShowsItsWebPageWhenTheRenderFails() {
        DetailActivity caller = open(Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("url", WEB)));

        JymHybridBridge.getInstance().handleJsRouter("{\"type\":13,\"url\":\"" + WEEX + "\",\"webUrl\":\"" + WEB
                + "\",\"title\":\"Goods\"}");

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), started.getComponent().getClassName());
        WeexActivity page = open(Robolectric.buildActivity(WeexActivity.class, started));
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_container).getVisibility());
        assertNotNull(page.webView);
    }

    /** A query parameter without a value (a bare flag) is read as an empty one; the page opens and falls back to its web page. */
    @Test
    public void aPageWhoseUrlHasAParameterWithoutAValueOpens() {
        Intent intent = new Intent().putExtra("URL", WEEX + "&debug").putExtra("KEY_WEB_URL", WEB);
        WeexActivity page = open(Robolectric.buildActivity(WeexActivity.class, intent));

        assertEquals(View.VISIBLE, page.findViewById(R.id.web_container).getVisibility());
        assertNotNull(page.webView);
    }

    /** A Weex page that needs a login asks for the login page first, and closes when the login is cancelled. */
    @Test
    public void aPageThatNeedsALoginRendersNothingAndClosesWhenTheLoginIsCancelled() {
        Intent intent = new Intent().putExtra("URL", WEEX).putExtra("KEY_WEB_URL", WEB).putExtra("KEY_NEED_LOGIN", true);
        WeexActivity page = open(Robolectric.buildActivity(WeexActivity.class, intent));

        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(PageActionType.ACTION_lOGIN.getAction(), login.getAction());
        assertNull(page.webView);

        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }
}

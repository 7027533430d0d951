/*
 * Drives the router test page in Robolectric the way a developer reaches it. The first test starts
 * at the test tools activity, clicks the button with the router label and builds the page from the
 * intent that click started, while the second test builds the page directly. Both then press the
 * commit button and read the latest toast or the next started activity. The two controller fields
 * let the shared @After tear down whichever activities a test built, the router page before the
 * tools page.
 */
package com.gallafen.mall.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.PageActionType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The developer tools' router test page, opened from the test tools of a debug build: it hands the typed router
 * to the web bridge as a page's script does. The type is required; type 2 (open a page) with page 7 asks for the
 * native login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class RouterTestActivityTest {

    // Stays null in a test that opens the router page without going through the tools.
    private ActivityController<TestToolActivity> tools;
    private ActivityController<RouterTestActivity> router;

    @After
    public void close() {
        if (router != null) {
            // Finishing first means the destroy below runs on an activity that is already closing.
            router.get().finish();
            router.pause().stop().destroy();
        }
        if (tools != null) {
            tools.get().finish();
            tools.pause().stop().destroy();
        }
    }

    @Test
    public void theRouterPageRefusesAnEmptyTypeAndOpensTheLoginPageForPageSeven() {
        tools = Robolectric.buildActivity(TestToolActivity.class).setup();
        ViewGroup buttons = (ViewGroup) tools.get().findViewById(android.R.id.content);
        // The content's first child is the tools' root layout; every child of it is cast to
        // Button, so a child there that is not a button would throw.
        ViewGroup root = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if ("路由测试".contentEquals(((Button) root.getChildAt(i)).getText())) {
                root.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(tools.get()).getNextStartedActivity();
        assertEquals(RouterTestActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent, so the page receives the same intent the click started.
        router = Robolectric.buildActivity(RouterTestActivity.class, opened).setup();
        RouterTestActivity page = router.get();
        View commit = page.findViewById(R.id.btn_commit);

        commit.performClick();
        assertEquals("typeString不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.type)).setText("2");
        ((EditText) page.findViewById(R.id.page)).setText("7");
        commit.performClick();
        // Pending main-looper work runs before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(PageActionType.ACTION_lOGIN.getAction(), login.getAction());
    }

    @Test
    public void aTypeThatIsNoNumberIsRefusedWithAToast() {
        router = Robolectric.buildActivity(RouterTestActivity.class).setup();
        RouterTestActivity page = router.get();
        ((EditText) page.findViewById(R.id.type)).setText("二");

        page.findViewById(R.id.btn_commit).performClick();
        assertEquals("type和page必须为整数", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Starts the app and hands a bridge call straight to a new OldBridgeHandler, with a proxy as the
 * calling web page, then follows the screen the call opens. "startupIM" with an order number opens
 * NativeChatFragment, where a typed text that is sent ends in the send-failed toast and an emptied
 * input field. "showIMHistory" with a dialog id opens ChatHistoryFragment with its bottom bar gone
 * and the history title shown. openFromBridge does the shared start and hand-off, shows tests
 * whether a fragment is visible, and the after method closes every screen before the backend.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.mall.R;
import com.gallafen.mall.browser.jsinterface.OldBridgeHandler;
import com.gallafen.mall.imnative.activity.ChatHistoryFragment;
import com.gallafen.mall.imnative.activity.NativeChatFragment;
import com.r2.diablo.base.webview.IWVBridgeSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Proxy;

import standin.backend.MtopBackendServer;

/**
 * The older native customer-service chat as a web page's bridge opens it ("startupIM" and
 * "showIMHistory" of OldBridgeHandler): the chat page reports a text it could not send, and the
 * history page opens read-only, with no input bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class NativeChatPagesStartTest {
    // A fresh folder for each test, removed by the rule afterwards; neither test writes answers
    // into it.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    // Kept in a field so the after method can close whatever screens the test opened.
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    @Test
    public void theBridgeOpensTheChatWhereATextThatCannotBeSentIsReportedAsFailed() {
        steps = openFromBridge("startupIM", "orderNo", "1001");
        Activity host = steps.shown();
        // The chat fragment is waited for among the visible fragments before any typing.
        assertTrue(StartScreen.settleUntil(() -> shows(host, NativeChatFragment.class), 10000));

        // Steps name views by their id names: type=et_chat:text fills the input field,
        // tapid=tv_send taps the send button.
        assertTrue(steps.run("type=et_chat:is the account still for sale?"));
        assertTrue(steps.run("tapid=tv_send"));
        String failed = host.getString(R.string.sendfailed);
        // The failure arrives as a toast some time after the tap, so this wait is longer than the
        // one for the page.
        assertTrue(StartScreen.settleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Even after a failed send the input field is left empty.
        assertEquals("", ((android.widget.EditText) host.findViewById(R.id.et_chat)).getText().toString());
    }

    @Test
    public void theBridgeOpensTheHistoryPageWithNoInputBar() {
        steps = openFromBridge("showIMHistory", "dialogId", "2002");
        Activity host = steps.shown();
        assertTrue(StartScreen.settleUntil(() -> shows(host, ChatHistoryFragment.class), 10000));
        // The bottom bar holding the input is GONE, not merely INVISIBLE, on the history page.
        assertEquals(View.GONE, host.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(StartScreen.visibleTexts(host).contains("历史聊天记录"));
    }

    /** Starts the app and hands the web page's bridge call to the app's own handler, as a page of the chat's web view does. */
    private StartSteps openFromBridge(String action, String orderKey, String orderNo) {
        StartSteps started = StartSteps.start();
        PicturePagesStartTest.useThisApp(started.shown());
        // A dynamic proxy implements IWVBridgeSource: every boolean method answers FALSE and every
        // other method null; null cannot be unboxed into a primitive boolean, which is why that
        // case is separate.
        IWVBridgeSource page = (IWVBridgeSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWVBridgeSource.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        // The order key differs by action ("orderNo" for startupIM, "dialogId" for showIMHistory);
        // the user id 42 and dialog type 2 are the same for both.
        JSONObject args = new JSONObject();
        args.put(orderKey, orderNo);
        args.put("userId", "42");
        args.put("dialogType", 2);
        new OldBridgeHandler().handleSync(page, action, args);
        // The short settle lets the screen the handler starts be created before follow moves the
        // steps onto it and shown() is checked.
        StartScreen.settle(500);
        started.follow();
        assertNotNull(started.shown());
        return started;
    }

    // False for any host that is not a FragmentActivity instead of a cast failure; otherwise true
    // when the page's class name is among its visible fragments.
    private static boolean shows(Activity host, Class<?> page) {
        return host instanceof FragmentActivity
                && StartScreen.visibleFragments((FragmentActivity) host).contains(page.getName());
    }
}

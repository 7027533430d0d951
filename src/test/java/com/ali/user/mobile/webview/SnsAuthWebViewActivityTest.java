/*
 * Drives UC sign-in end to end in Robolectric. UCAuth.auth starts an activity, and its intent is
 * taken from the application shadow and replayed into a real SnsAuthWebViewActivity. The tests
 * then feed URLs straight to that activity's overrideUrlLoading. Each listener callback appends a
 * tag to the shared outcome builder, so one string shows which callback ran and with what value. A
 * page built without the redirect URI extra shows that nothing is intercepted.
 */
package com.ali.user.mobile.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.model.SNSSignInAccount;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.uc.UCAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * UC sign-in opens the social-auth web page; when the page is redirected to the bridge URL, the
 * page hands the service ticket (or the failure, or a cancel) back to the sign-in listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnsAuthWebViewActivityTest {
    /**
     * Redirect URI given to UCAuth. The second test expects a URL with the same scheme and host,
     * in other letter case and with another path, still to count as the bridge.
     */
    private static final String BRIDGE = "https://bridge.example/sns/callback";

    /**
     * Collects tags such as "ok:T-42", "error:0" or "cancel". It is an instance field, so each
     * test starts empty, but a test that signs in twice must clear it in between.
     */
    private final StringBuilder outcome = new StringBuilder();

    /**
     * Runs the real UC sign-in from a throwaway caller activity, then builds the auth page from
     * the very intent UCAuth started, so the page gets the same extras, redirect URI included.
     */
    private SnsAuthWebViewActivity openAuthPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UCAuth.auth(caller, "app-1", BRIDGE, new SNSSignInListener() {
            @Override
            public void onSucceed(Activity activity, Fragment fragment, SNSSignInAccount account) {
                outcome.append("ok:").append(account.token);
            }

            @Override
            public void onCancel(Activity activity, Fragment fragment, String snsType) {
                outcome.append("cancel");
            }

            @Override
            public void onError(Activity activity, Fragment fragment, String snsType, int errorCode, String errorMessage) {
                outcome.append("error:").append(errorCode);
            }
        });
        // Robolectric records started activities instead of launching them; the next one is the
        // intent UCAuth.auth sent.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.aliuser.sns.auth", started.getAction());
        ActivityController<SnsAuthWebViewActivity> page = Robolectric.buildActivity(SnsAuthWebViewActivity.class, started).setup();
        return page.get();
    }

    @Test
    public void bridgeRedirectHandsTheTicketToSignIn() {
        SnsAuthWebViewActivity page = openAuthPage();

        // An ordinary step inside the auth flow is not the bridge, so the web view is left to load
        // it (false).
        assertFalse(page.overrideUrlLoading(null, "https://api.open.example/cas/next?step=2"));
        // The bridge URL carrying service_ticket=T-42 is consumed (true), and the ticket reaches
        // onSucceed as the account token, giving "ok:T-42".
        assertTrue(page.overrideUrlLoading(null, BRIDGE + "?service_ticket=T-42"));

        assertEquals("ok:T-42", outcome.toString());
        assertTrue(page.isFinishing());
        assertFalse("the auth page keeps its toolbar hidden", page.needToolbar());
    }

    @Test
    public void bridgeWithoutTicketIsAFailureAndBackIsACancel() {
        // Bridge scheme and host in upper case, another path and no service_ticket: this is
        // reported through onError with code 0.
        openAuthPage().overrideUrlLoading(null, "HTTPS://BRIDGE.EXAMPLE/other?x=1");
        assertEquals("error:0", outcome.toString());

        // Cleared so the cancel below is checked on its own.
        outcome.setLength(0);
        SnsAuthWebViewActivity page = openAuthPage();
        // Back on the auth page counts as the user cancelling, and the page finishes.
        page.onBackPressed();
        assertEquals("cancel", outcome.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageWithoutRedirectUriInterceptsNothing() {
        // Built directly with only a URL extra, so no redirect URI reaches the page.
        SnsAuthWebViewActivity page = Robolectric.buildActivity(SnsAuthWebViewActivity.class,
                new Intent().putExtra("UrlKey", "https://login.example/")).setup().get();
        assertNull(page.redirectUri);
        // Without a redirect URI, even a URL carrying a ticket is left to load.
        assertFalse(page.overrideUrlLoading(null, BRIDGE + "?service_ticket=T"));
    }
}

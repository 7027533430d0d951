package com.gallafen.mall.third.alipay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.gallafen.mall.third.alipay.sdk.auth.AuthResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** The Alipay authorisation wrapper that the login screens and the web pages' bridge use. */
@RunWith(RobolectricTestRunner.class)
public class AlipaySDKTest {

    /** Without the signing key in the security store nothing is sent to Alipay; the caller hears "sign null". */
    @Test
    public void anAuthorisationWithoutTheSigningKeyReportsSignNull() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AtomicReference<AuthResult> heard = new AtomicReference<>();

        AlipaySDK.defaultSDK().auth(screen.get(), heard::set);
        screen.pause().stop().destroy();

        assertEquals("sign null", heard.get().getResultStatus());
        assertNull(heard.get().getAuthCode());
    }

    /** The SDK's answer gives the status, result code and auth code the screens check (9000, 200, a code). */
    @Test
    public void theAnswerIsReadIntoStatusResultCodeAndAuthCode() {
        AuthResult agreed = new AuthResult("resultStatus={9000};memo={};result={success=true&auth_code=A1B2&result_code=200&user_id=2088}");
        assertEquals("9000", agreed.getResultStatus());
        assertEquals("200", agreed.getResultCode());
        assertEquals("A1B2", agreed.getAuthCode());

        AuthResult refused = new AuthResult("resultStatus={6001};memo={user cancelled};result={}");
        assertEquals("6001", refused.getResultStatus());
        assertEquals("user cancelled", refused.getMemo());
        assertNull(refused.getAuthCode());
    }
}

/*
 * Each test builds a stub gateway chain that answers the request with an error carrying one return
 * code. It runs MTopLoginSessionInvalidIntercept over that chain with a listener standing in for
 * the caller, then checks the latest toast and the code the caller saw.
 */
package com.gallafen.mall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The login's request interceptor: an answer that the session expired (or the account lacks the
 * privilege) ends the login and asks for a new one, telling the user why; any other error only
 * reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionInvalidInterceptTest {

    /**
     * Set only by the caller listener's onError, so it stays null if the error never reaches the
     * caller.
     */
    private String callerSaw;

    /** Sends the request through the interceptor to a gateway that answers with the given code. */
    private void send(String retCode) {
        final MtopRequest request = new MtopRequest();
        request.setApiName("mtop.jym.appserver.some.api");
        RequestInterceptor.Chain gateway = new RequestInterceptor.Chain() {
            @Override
            public MtopRequest getRequest() {
                return request;
            }

            @Override
            public void proceed(MtopRequest sent, IRemoteBaseListener listener) {
                // The stub fails at once, inside proceed, using the request's own api name and the
                // given code. The interceptor therefore sees the answer synchronously.
                listener.onError(0, new MtopResponse(sent.getApiName(), "1.0", retCode, "msg"), null);
            }
        };
        new MTopLoginSessionInvalidIntercept().intercept(gateway, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo out, Object o) {
            }

            @Override
            public void onError(int i, MtopResponse response, Object o) {
                callerSaw = response.getRetCode();
            }

            @Override
            public void onSystemError(int i, MtopResponse response, Object o) {
            }
        });
        // Idling the main looper lets any toast posted from the error path appear before the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExpiredSessionAsksForANewLoginAndTellsTheUser() {
        send("FAIL_SYS_SESSION_EXPIRED");
        assertEquals("登录信息失效、请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("FAIL_SYS_SESSION_EXPIRED", callerSaw);
    }

    @Test
    public void aMissingPrivilegeCountsAsAnExpiredSession() {
        // There is no caller check here; only the toast is asserted.
        send("FAIL_BIZ_NO_PRIVILEGE");
        assertEquals("登录信息失效、请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherErrorOnlyReachesTheCaller() {
        send("FAIL_BIZ_GOODS_GONE");
        // Robolectric resets toasts between tests, so null means this error posted none.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("FAIL_BIZ_GOODS_GONE", callerSaw);
    }
}

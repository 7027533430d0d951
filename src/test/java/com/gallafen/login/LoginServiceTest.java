/*
 * Sends WeChat SDK responses to the login service from Axis and watches what the default EventBus
 * delivers to a subscriber registered around each test. An auth response must arrive as a
 * WXsdkAuthResult carrying its code, error code and command type, while a share response must post
 * nothing.
 */
package com.gallafen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.login.api.ILoginService;
import com.gallafen.mall.login.bean.WXsdkAuthResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login service's WeChat answers (Axis com.gallafen.login ILoginService): an authorisation is
 * posted to the login pages as a WXsdkAuthResult; a share's answer is not theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServiceTest {

    /** The login pages' side of the event bus. */
    public static class Pages {
        WXsdkAuthResult result;

        /**
         * EventBus finds this method by the annotation and the parameter type, so only
         * WXsdkAuthResult posts reach it.
         */
        @Subscribe
        public void onAuth(WXsdkAuthResult result) {
            this.result = result;
        }
    }

    private final Pages pages = new Pages();

    @Before
    public void register() {
        EventBus.getDefault().register(pages);
    }

    @After
    public void unregister() {
        // The default bus is shared by the whole process; unregistering keeps this instance from
        // catching events in later tests.
        EventBus.getDefault().unregister(pages);
    }

    @Test
    public void aWeChatAuthorisationReachesTheLoginPages() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        resp.errCode = 0;
        // The fields are read straight after this call with no waiting, so the post must be
        // delivered on the calling thread.
        Axis.getService(ILoginService.class).onResp(resp);
        assertEquals("wx-code", pages.result.getCode());
        assertEquals(0, pages.result.getErrorCode());
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, pages.result.getType());
    }

    @Test
    public void aShareAnswerIsNotPostedToTheLoginPages() {
        Axis.getService(ILoginService.class).onResp(new SendMessageToWX.Resp());
        assertNull(pages.result);
    }
}

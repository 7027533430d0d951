package com.gallafen.mall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallafen.mall.login.bean.WXsdkAuthResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * WeChat's answer page (the manifest's WXEntryActivity): an authorisation WeChat answers is
 * posted to the login and binding pages as a WXsdkAuthResult, the binding guide's own state marks
 * it as the push guide's, and the page closes after any answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The pages' side of the event bus. */
    public static class Pages {
        WXsdkAuthResult result;

        @Subscribe
        public void onAuth(WXsdkAuthResult result) {
            this.result = result;
        }
    }

    private final Pages pages = new Pages();
    private ActivityController<WXEntryActivity> controller;

    @Before
    public void register() {
        EventBus.getDefault().register(pages);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(pages);
        controller.destroy();
    }

    @Test
    public void theBindGuidesAuthorisationReachesThePagesAsThePushGuidesAndClosesThePage() {
        controller = Robolectric.buildActivity(WXEntryActivity.class).create();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        resp.errCode = 0;
        resp.state = "jiaoyimao_wx_bind_guide";
        controller.get().onResp(resp);

        assertEquals("wx-code", pages.result.getCode());
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, pages.result.getType());
        assertEquals(WXsdkAuthResult.WX_SCENE_PUSH_GUIDE, pages.result.getLocalScene());
        assertTrue(controller.get().isFinishing());
    }
}

package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.goodslist.GoodsListActivity;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.member.ui.UserInfoDetailActivity;
import com.gallafen.mall.user.ui.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import standin.backend.MtopBackendServer;

/**
 * The ways in from the first screen on a phone of 360 by 740 dp, each control touched at its middle as a finger
 * does (the privacy dialog's agree button, the tabs, the sign-in form, the rows and list items that open the next
 * screens): a step fails when its control is 0 px, off the screen or covered by another view that takes the touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class PhoneScreensWalkTest {

    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        backend = MtopBackendServer.start(new File("start/answers"), 0).useAsGateway();
        StartSteps.byTouch = true;
    }

    @After
    public void stopBackend() {
        StartSteps.byTouch = false;
        StartSteps.untouched = null;
        backend.close();
    }

    @Test
    public void eachWayInFromTheStartIsTouchedOnAPhone() {
        StartScreen.goOnline();
        StartScreen.answerAppApiFrom(backend);
        StartSteps steps = StartSteps.start();
        assertEquals(HomeActivity.class, steps.shown().getClass());
        walk(steps, HomeActivity.class, "tab=1002", "tab=1003");
        walk(steps, SettingActivity.class, "tapid=user_setting");
        walk(steps, UserLoginActivity.class, "back", "tapid=userinfo_view", "type=aliuser_login_mobile_et:13800138000",
                "tapid=aliuser_send_sms_code_btn", "type=aliuser_login_sms_code_et:1234");
        walk(steps, HomeActivity.class, "tapid=aliuser_login_login_btn", "tab=1003");
        walk(steps, UserInfoDetailActivity.class, "tapid=userinfo_view");
        walk(steps, GoodsListActivity.class, "back", "tab=1006", "tab=1000", "tap=王者荣耀");
        walk(steps, DetailActivity.class, "tap=王者荣耀 V8 全英雄 120皮肤");
    }

    /** Does the steps by touch, then the screen shown is of the type. */
    private static void walk(StartSteps steps, Class<?> shown, String... each) {
        for (String step : each) {
            assertTrue("the step " + step + " did not reach its control (the output tells why)", steps.run(step));
        }
        assertEquals(shown, steps.shown().getClass());
    }
}

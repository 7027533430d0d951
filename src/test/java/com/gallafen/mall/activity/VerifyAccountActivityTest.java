package com.gallafen.mall.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The cloud account verification page: without the account's data there is nothing to
 * verify, so it answers the script page's callback with error 3005 and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class VerifyAccountActivityTest {

    private ActivityController<VerifyAccountActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
        ExecScriptActivity.callbackJson = null;
    }

    @Test
    public void withoutAccountDataItAnswersError3005AndCloses() {
        controller = Robolectric.buildActivity(VerifyAccountActivity.class).create();
        assertTrue(controller.get().isFinishing());
        assertTrue(ExecScriptActivity.callbackJson, ExecScriptActivity.callbackJson.startsWith("javascript:verifyCallback(3005,"));
        assertTrue(ExecScriptActivity.callbackJson.contains("帐号密码为空，无法校验"));
    }
}

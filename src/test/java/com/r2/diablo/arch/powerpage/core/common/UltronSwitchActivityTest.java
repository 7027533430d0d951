/*
 * Opens UltronSwitchActivity with a uri asking for both unifyLog and timeProfile, and checks that
 * neither static flag turns on and no content layout is set. The activity is taken down in
 * finally, so a failed assertion still destroys it.
 */
package com.r2.diablo.arch.powerpage.core.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.r2.diablo.arch.powerpage.core.common.utils.TimeProfileUtil;
import com.r2.diablo.arch.powerpage.core.common.utils.UnifyLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The engine's debug switch page, opened by its uri in an app without the debug kit, switches nothing and shows nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UltronSwitchActivityTest {

    @Test
    public void withoutTheDebugKitTheSwitchPageAppliesNoSwitch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UltronSwitchActivity.class)
                .setData(Uri.parse("app://ultron/switch?unifyLog=true&timeProfile=true"));
        ActivityController<UltronSwitchActivity> controller = Robolectric.buildActivity(UltronSwitchActivity.class, intent).setup();
        try {
            assertFalse(UnifyLog.enabled);
            assertFalse(TimeProfileUtil.enabled);
            // contentLayout being null means the page put nothing on screen.
            assertNull(controller.get().contentLayout);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}

/*
 * Builds a response carrying FAIL_SYS_SESSION_EXPIRED, passes it to MtopResponseHelper.onFail as a
 * TYPE_ERROR, and after idling the main looper checks the latest toast and the next activity
 * started.
 */
package com.gallafen.mall.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gallafen.mall.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * A helper that handles login errors tells of an expired session and opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class MtopResponseHelperTest {

    @Test
    public void anExpiredSessionAsksForALoginAndOpensTheLoginPage() {
        MtopResponse response = new MtopResponse("mtop.jym.test", "1.0", "FAIL_SYS_SESSION_EXPIRED", "session expired");

        new MtopResponseHelper(true, true).onFail(response, MtopResponseHelper.Companion.getTYPE_ERROR());
        // Idling runs any work onFail posted to the main looper before the toast and the started
        // activity are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PageRouter.getLOGIN().getName(), login.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started without an activity
        // context, so the test checks that the flag is set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

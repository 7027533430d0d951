/*
 * Opens NativeChatActivity for a buyer's order chat with order, dialog and user extras. The first
 * test sends a text while the chat service is not connected and waits for the failure toast. The
 * second test pauses and resumes the activity and checks that the service-details poll is posted
 * again. Each test destroys the activity in a finally block so its handler and service work end
 * with the test.
 */
package com.gallafen.mall.imnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.gallafen.mall.imnative.enums.DialogTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.main.R;

/**
 * The native customer-service chat of an order: a text sent while the chat service has no
 * connection to the IM server is reported as failed and the input is cleared for a new try.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeChatActivityTest {

    @Test
    public void aTextSentWithoutConnectionIsReportedAsFailed() {
        // Order 1001, dialog B1001 and user 42 as the buyer side.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeChatActivity.class)
                .putExtra("orderNo", "1001")
                .putExtra("dialogId", "B1001")
                .putExtra("dialogType", DialogTypeEnum.BUYER.getValue())
                .putExtra("userId", "42");
        // setup takes the activity through create, start and resume, as on a real launch.
        ActivityController<NativeChatActivity> controller = Robolectric.buildActivity(NativeChatActivity.class, intent).setup();
        try {
            NativeChatActivity activity = controller.get();
            EditText input = activity.findViewById(R.id.et_chat);
            input.setText("is the account still for sale?");
            activity.findViewById(R.id.tv_send).performClick();

            // Read from resources so the check follows the app's own wording.
            String failed = activity.getString(R.string.sendfailed);
            // SystemClock here is Robolectric's simulated clock, which idleFor advances, so the 30
            // s limit counts looper time, at most about 300 rounds.
            long deadline = SystemClock.uptimeMillis() + 30_000;
            while (!failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                    && SystemClock.uptimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait; the assertions then report the state reached.
                    break;
                }
            }
            assertEquals(failed, String.valueOf(ShadowToast.getTextOfLatestToast()));
            // The input is cleared even though the send failed.
            assertEquals("", input.getText().toString());
            // Confirms the failure came from the missing connection.
            assertFalse(activity.service.isConnected());
        } finally {
            // Destroyed even when an assertion fails, so its posted work does not outlive the
            // test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theServiceDetailsArePolledAgainWhenTheChatComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeChatActivity.class)
                .putExtra("orderNo", "1001")
                .putExtra("dialogId", "B1001")
                .putExtra("dialogType", DialogTypeEnum.BUYER.getValue())
                .putExtra("userId", "42");
        ActivityController<NativeChatActivity> controller = Robolectric.buildActivity(NativeChatActivity.class, intent).setup();
        try {
            NativeChatActivity activity = controller.get();
            // Pausing and resuming again must post the poll runnable anew.
            controller.pause().resume();
            assertTrue(activity.handler.hasCallbacks(activity.runnable));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}

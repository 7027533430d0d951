/*
 * Starts VASDKStarter's dialog on a Robolectric FragmentActivity, with an adapter that supplies a
 * TextView as the loading view and a listener that stores the task's JSON result and error in
 * fields. The first test checks that the dialog is added with its loading view visible, then idles
 * the main looper. After that the listener must hold a result with code -1 and an error, and the
 * fragment must be removed. The second test saves and restores the activity state and counts
 * 'start verify' log lines under the VASDK tag, to show the restored dialog does not start again.
 */
package com.galtator.vasdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * VASDKStarter shows the sample verification dialog; its loading view comes from the adapter, and
 * the task's end (the stand-in engine has no verification service) reaches the caller's listener
 * after the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VASDKStarterTest {
    /**
     * Written by the listener; both stay null until the task ends.
     */
    private String result;
    private Throwable failure;

    @Test
    public void verificationEndsAtTheListenerAndClosesTheDialog() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element array so the adapter lambda can hand its view back to the test.
        final TextView[] loading = new TextView[1];

        VASDKStarter starter = new VASDKStarter().setDebug(false).setTimeout(60_000).setParamsJson("{\"gameId\":7}")
                .startVerify(activity.getSupportFragmentManager(), (context, parent) -> {
                    loading[0] = new TextView(context);
                    return loading[0];
                }, (taskId, json, throwable) -> {
                    result = json;
                    failure = throwable;
                });
        // Runs the queued fragment transaction now, so the fragment is added and its views are
        // built before the assertions.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertNotNull("the adapter's loading view is shown", loading[0]);
        // The loading view's parent container must be visible too, not just the view created.
        assertEquals(View.VISIBLE, ((ViewGroup) loading[0].getParent()).getVisibility());
        assertTrue(starter.fragment.isAdded());

        // The listener call and the removal of the dialog must both happen during this idle, as
        // the assertions below require.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(result);
        assertEquals(-1, new JSONObject(result).getInt("code"));
        assertNotNull(failure);
        assertFalse(starter.fragment.isAdded());
    }

    /** Recreated after a rotation, the dialog has no listener for a result, so it does not verify again. */
    @Test
    public void aRecreatedDialogDoesNotVerifyAgain() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new VASDKStarter().startVerify(screen.get().getSupportFragmentManager(), (context, parent) -> new TextView(context),
                (taskId, json, throwable) -> { });
        screen.get().getSupportFragmentManager().executePendingTransactions();
        Bundle state = new Bundle();
        // Writes the activity's state, including the fragment manager's dialog, into the Bundle.
        screen.saveInstanceState(state);

        // A new activity built from that Bundle restores the dialog, as a rotation would.
        Robolectric.buildActivity(FragmentActivity.class).setup(state);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one 'start verify' log line means only the first dialog started a verification.
        assertEquals(1, ShadowLog.getLogsForTag("VASDK").stream().filter(log -> log.msg.startsWith("start verify")).count());
    }
}

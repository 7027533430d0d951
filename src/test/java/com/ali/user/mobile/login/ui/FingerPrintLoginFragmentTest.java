package com.ali.user.mobile.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ali.user.mobile.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The fingerprint dialog of the login SDK: while it shows, it listens for a fingerprint through the
 * SDK's FingerprintService and shows the service's answer; listening stops when the screen stops
 * and starts again when the screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerPrintLoginFragmentTest {
    /** What the login SDK's fingerprint service answers here: the hardware is unavailable. */
    private static final String SERVICE_ANSWER = "Fingerprint login is not available";

    @Test
    public void verifyDialogListensAgainWhenTheScreenComesBack() {
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FingerPrintLoginFragment dialog = FingerPrintLoginFragment.newSetInstance();
        dialog.showNow(controller.get().getSupportFragmentManager(), FingerPrintLoginFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        // The first answer comes while the dialog is built, and its prompt replaces it.
        assertEquals("the shown dialog asks the user to verify a fingerprint",
                controller.get().getString(R.string.aliuser_fingerprint_check),
                dialog.mMessage.getText().toString());

        // Another screen covers the dialog's screen, then the user comes back.
        controller.pause().stop();
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("coming back, the dialog asks the fingerprint service again and shows its answer",
                SERVICE_ANSWER, dialog.mMessage.getText().toString());
    }
}

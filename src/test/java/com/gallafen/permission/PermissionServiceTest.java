/*
 * Runs the permission service from Axis against a Robolectric FragmentActivity: request() starts a
 * CAMERA request, and userAnswers() plays the user's part. The library's screen is caught as the
 * next started activity, built from that intent and fed a grant or a denial. The answer field is
 * then polled until the callback sets it. The already-granted test asserts directly after
 * request(), so that answer must arrive before request returns.
 */
package com.gallafen.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.permission.api.IPermissionService;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The runtime-permission service as the app gets it from Axis: a request goes to Android's permission
 * request, which the permission library makes from its own screen, and the user's answer reaches the caller; a
 * permission already granted is answered at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    private FragmentActivity activity;
    private IPermissionService service;
    /**
     * Boxed so that null means the callback has not fired yet, which is what the second polling
     * loop in userAnswers waits on.
     */
    private Boolean answer;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service = Axis.getService(IPermissionService.class);
    }

    private void request() {
        service.with(activity).setOnResultCallback((granted, permissions) -> answer = granted)
                .request(Manifest.permission.CAMERA);
    }

    /** The library asks from its own screen, which it starts from its request thread; the answer comes back the same way. */
    private void userAnswers(boolean grant) throws InterruptedException {
        Intent started = null;
        // The screen is started from another thread, so this polls up to 200 times at 20 ms (about
        // four seconds), idling the main looper each time. If nothing has started by then, started
        // is still null.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        Activity bridge = Robolectric.buildActivity(BridgeActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        if (grant) {
            // Granting through the application's shadow is what makes the later
            // isPermissionGranted check see CAMERA as held. The result array passed to
            // onRequestPermissionsResult does not change Robolectric's permission state.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Same 200 × 20 ms poll as above, ending as soon as the callback has set answer.
        for (int i = 0; i < 200 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUsersGrantReachesTheCaller() throws InterruptedException {
        request();
        userAnswers(true);
        assertEquals(Boolean.TRUE, answer);
        assertTrue(service.isPermissionGranted(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void theUsersRefusalReachesTheCaller() throws InterruptedException {
        request();
        userAnswers(false);
        assertEquals(Boolean.FALSE, answer);
        assertFalse(service.isPermissionGranted(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void aGrantedPermissionIsAnsweredWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request();
        assertEquals(Boolean.TRUE, answer);
        // Checks that no permission request was recorded on the calling activity's shadow.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}

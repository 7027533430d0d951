package com.gallafen.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.permission.api.IPermissionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The runtime-permission service as the app gets it from Axis: a request goes to Android's permission
 * request and the user's answer reaches the caller; a permission already granted is answered at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    private FragmentActivity activity;
    private IPermissionService service;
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

    private void userAnswers(boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void theUsersGrantReachesTheCaller() {
        request();
        userAnswers(true);
        assertEquals(Boolean.TRUE, answer);
        assertTrue(service.isPermissionGranted(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void theUsersRefusalReachesTheCaller() {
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
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}

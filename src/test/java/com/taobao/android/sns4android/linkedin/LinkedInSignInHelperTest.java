/*
 * Drives LinkedInSignInHelper.signIn on a Robolectric activity and records which of the three
 * SNSSignInListener callbacks fires, so the assertion can tell success, cancel and error apart by
 * the text each one appends.
 */
package com.taobao.android.sns4android.linkedin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.model.SNSSignInAccount;
import com.taobao.android.sns4android.SNSSignInListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * LinkedIn sign-in as the login page starts it: the helper tells its listener how the authorisation
 * ended (here, with no LinkedIn app, it fails).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedInSignInHelperTest {

    @Test
    public void aFailedAuthorisationIsToldToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callbacks run inside anonymous-class methods, so they write into this effectively
        // final builder; only a callback that fired leaves text in it.
        StringBuilder told = new StringBuilder();
        LinkedInSignInHelper helper = LinkedInSignInHelper.create();
        // The listener is set on the field before signIn is called, so it is in place when the
        // outcome is reported.
        helper.snsSignInListener = new SNSSignInListener() {
            @Override
            public void onSucceed(Activity a, Fragment f, SNSSignInAccount account) {
                told.append("succeed");
            }

            @Override
            public void onCancel(Activity a, Fragment f, String snsType) {
                told.append("cancel");
            }

            @Override
            public void onError(Activity a, Fragment f, String snsType, int errorCode, String errorMessage) {
                // Appending snsType means the check also proves which channel name the error
                // carried.
                told.append("error ").append(snsType);
            }
        };

        helper.signIn(activity);

        // This is an exact match, so a second callback or a different type string would make the
        // text differ.
        assertEquals("error LinkedIn", told.toString());
    }
}

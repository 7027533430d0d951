/*
 * Checks that the NGDIDGenerator singleton, once initialised, refuses a second ID request while
 * the first is still under way.
 */
package com.brivovia.base.ngdid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NGDIDGeneratorTest {

    @Test
    public void secondRequestWhileFirstIsPendingIsRefused() {
        NGDIDGenerator generator = NGDIDGenerator.getInstance();
        generator.init(RuntimeEnvironment.getApplication(), "app", "1.0", "http://localhost");
        NGDIDGenerator.ICallback callback = new NGDIDGenerator.ICallback() {
            @Override
            public void onGenerateFinished(String ngdid) {
            }

            @Override
            public void onGenerateError(int type, int errcode, String message) {
            }
        };

        // The first request is accepted. The callback does nothing, since only acceptance is
        // checked.
        assertTrue(generator.requestNGDID(callback));
        // Asked again at once, with the first still pending, it returns false instead of starting
        // another.
        assertFalse("a request is already in flight", generator.requestNGDID(callback));
    }
}

/*
 * Builds DiablobaseRemoteConfig directly, passing the application, a null second argument and
 * "test". It feeds "retry_count" = "3" through update and reads it back with a Short default of 1,
 * expecting 3 as a Short. This shows the stored string is converted to the default's type, not
 * replaced by the default.
 */
package com.r2.diablo.base.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** A remote config value read with a typed default comes back in the default's type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiablobaseRemoteConfigTest {

    @Test
    public void aShortDefaultGetsTheConfiguredNumberAsAShort() {
        DiablobaseRemoteConfig config = new DiablobaseRemoteConfig(RuntimeEnvironment.getApplication(), null, "test");
        Map<String, String> values = new HashMap<>();
        values.put("retry_count", "3");
        config.update(values);
        // A missing key would return the default 1; the stored "3" must come back as the Short 3.
        Short count = config.getValue("retry_count", (short) 1);
        assertEquals(3, (short) count);
    }
}

package com.gallafen.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's resource package reaches Robolectric, and the environment holds the application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {

    @Test
    public void environmentHoldsApplicationAndResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentSettings.getInstance().init(app);
        assertSame(app, EnvironmentSettings.getInstance().getApplication());
        assertEquals("mall", app.getString(R.string.app_name));
    }
}

/*
 * Sets up the environment settings and default module as the application does. It then registers
 * StatBridgeHandler through the browser service found by Axis and calls bridge names on a
 * HybridJsBridge the way a page would. The first test covers a registered name, one of the
 * browser's own names and an unknown name. The second test shows that a page asking for location
 * is refused when no handler grants it.
 */
package com.gallafen.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.jsbridge.share.HybridJsBridge;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.browser.api.IBrowserService;
import com.gallafen.common.stat.StatBridgeHandler;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import framework.ui.core.module.DefaultModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A web page's bridge call reaches the handler the start registered through the browser service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserServiceTest {

    @Test
    public void pageBridgeCallRunsRegisteredHandler() {
        // the settings the application sets up at start
        EnvironmentSettings.getInstance().init(RuntimeEnvironment.getApplication());
        // The default module is initialised with the application, then registered with the
        // environment settings, in the same order as at start-up.
        DefaultModule module = new DefaultModule();
        module.init(RuntimeEnvironment.getApplication());
        EnvironmentSettings.getInstance().registerModule(module);
        // as StartUpManager.registerBridgeHandlers does
        Axis.getService(IBrowserService.class).registerBridgeHandler(new StatBridgeHandler());

        // Built with no web view (null); invokeCachedHandler reaches handlers without any page
        // loaded.
        HybridJsBridge page = new HybridJsBridge(RuntimeEnvironment.getApplication(), null);
        // bizLog is answered by the StatBridgeHandler registered above; the JSON describes a click
        // event.
        assertTrue(page.invokeCachedHandler("bizLog",
                "{\"ac_action\":\"click\",\"event_id\":\"2101\",\"page\":\"web\"}").getSuccess());
        // the page events of the browser's own handlers
        assertTrue(page.invokeCachedHandler("openUrl", "https://m.example/jg401/").getSuccess());
        // A name that no handler claims is reported as unsuccessful, not thrown.
        assertFalse(page.invokeCachedHandler("noSuchBridge", "{}").getSuccess());
    }

    @Test
    public void pageAskingLocationPermissionWithoutHandlerGetsFalse() {
        EnvironmentSettings.getInstance().init(RuntimeEnvironment.getApplication());
        DefaultModule module = new DefaultModule();
        module.init(RuntimeEnvironment.getApplication());
        EnvironmentSettings.getInstance().registerModule(module);

        HybridJsBridge page = new HybridJsBridge(RuntimeEnvironment.getApplication(), null);
        // Nothing registered in this test grants location, so the answer is false.
        assertFalse(page.hasPermission("location"));
    }
}

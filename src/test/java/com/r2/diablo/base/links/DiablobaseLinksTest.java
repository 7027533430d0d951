/*
 * Checks the links router after starting the framework's default app with the links and monitor
 * registrars and giving the router two page types that map to the two empty activities defined
 * here. Tests navigate by page type, by activity class and through a post card, then read the
 * intent Robolectric records as the next started activity. Once an AB redirect from the old page
 * type to the new one is registered, navigation by page type and by class both open the new page.
 * The AB test and experiment ids then travel as intent extras.
 */
package com.r2.diablo.base.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import router.sdk.base.core.links.navigation.LinksApi;

/**
 * The links router, registered with the framework app and initialized with its routes, opens a page
 * type's page, and sends a page type with an AB redirect to the redirect's page with the AB ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiablobaseLinksTest {

    /**
     * Empty activity used only as a route target; the started intent's component class name is
     * matched against it.
     */
    public static class OldPage extends Activity {
    }

    public static class NewPage extends Activity {
    }

    private DiablobaseLinks links;

    @Before
    public void setUp() throws Exception {
        // Clearing the static sDefault field lets initializeApp build a fresh app with only these
        // registrars for each test.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseLinksRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
        DiablobaseLinksSettings.Builder settings = new DiablobaseLinksSettings.Builder();
        // Routes are put straight into the builder's map; each key is the page type later passed
        // to navigation and build.
        settings.routers = new HashMap<>();
        settings.routers.put("links_test_old", new LinksApi.DialogService("links_test_old", "Old", OldPage.class.getName()));
        settings.routers.put("links_test_new", new LinksApi.DialogService("links_test_new", "New", NewPage.class.getName()));
        links = DiablobaseLinks.getInstance();
        links.initialize(settings.build());
        // The router is registered after initialize has taken the route settings above.
        links.registerRouter();
    }

    @Test
    public void pageTypeOpensItsPageAndAnAbRedirectOpensTheTargetWithTheAbIds() {
        Bundle plain = new Bundle();
        plain.putString("from", "home");
        // A known page type returns true and starts an intent that carries the bundle's values, as
        // the from extra read below shows.
        assertTrue(links.navigation("links_test_old", plain));
        // getNextStartedActivity takes the recorded intent off the queue, so the later call sees
        // only the intent started after this one.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OldPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("home", opened.getStringExtra("from"));

        // From here on the old page type redirects to the new one, carrying test id ab-7 and
        // experiment id exp-3.
        links.registerAbRouter("links_test_old", "links_test_new", "ab-7", "exp-3");
        assertTrue(links.navigation("links_test_old", new Bundle()));
        Intent redirected = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPage.class.getName(), redirected.getComponent().getClassName());
        assertEquals("ab-7", redirected.getStringExtra(DiablobaseLinksMapping.KEY_AB_TEST_ID));
        assertEquals("exp-3", redirected.getStringExtra(DiablobaseLinksMapping.KEY_AB_EXP_ID));

        // A page type with no route makes navigation return false.
        assertFalse(links.navigation("links_test_missing", new Bundle()));
    }

    @Test
    public void aClassWithAnAbRedirectOpensTheTargetClass() {
        links.registerAbRouter("links_test_old", "links_test_new", "ab-7", "exp-3");
        // Navigating by the old activity class opens NewPage, so class navigation also follows a
        // redirect registered under the page type.
        links.navigation(OldPage.class, new Bundle());
        Intent redirected = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPage.class.getName(), redirected.getComponent().getClassName());
    }

    @Test
    public void aPostCardOpensItsPageWithTheValuesPutOnIt() {
        // build returns a post card; a value put on it with withString becomes an extra of the
        // started intent.
        links.build("links_test_old").withString("from", "home").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OldPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("home", opened.getStringExtra("from"));
    }
}

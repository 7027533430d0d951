/*
 * Drives the app's start, opens IndexFragment through the router and hosts it in the
 * MainHostActivity the router asks for, then reads the shell's tab bar and its child pages. Each
 * test starts its own answers backend before it runs and closes it after. Each test also destroys
 * its host at the end, because openShell finishes any host the framework still reports as current.
 * Every asynchronous step is awaited by polling a condition with settleUntil rather than by a
 * fixed wait.
 */
package com.gallafen.mall.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.gallafen.browser.webview.WebFragment;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.manager.StartUpManager;
import com.gallafen.mall.index.fragment.IndexFragment;
import com.gallafen.mall.index.view.BottomNavigationBar;
import com.gallafen.mall.main.ui.MainFragment;
import com.gallafen.mall.seller.fragment.SellerFragment2;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** The second tab shell: opened by the router, home first, a page's tab selection shows that tab's page. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // The rule makes a fresh answers folder for each test, so no stored answer carries over
        // from one test to the next.
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Alternates 50 ms of main-looper time with 50 ms of real sleep, so that work on other threads
     * can post back. It stops after 20 s of wall time or on an interrupt, and returns either way,
     * so callers check the condition themselves.
     */
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Only a shell whose view exists counts, so this stays null until the fragment has been
     * created in the host.
     */
    private static IndexFragment shell(MainHostActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment && fragment.getView() != null) {
                return (IndexFragment) fragment;
            }
        }
        return null;
    }

    /** The tab page the shell shows (its child in home_container that is not hidden). */
    private static Fragment shown(IndexFragment shell) {
        for (Fragment child : shell.getChildFragmentManager().getFragments()) {
            if (child.getId() == com.gallafen.mall.R.id.home_container && !child.isHidden()) {
                return child;
            }
        }
        return null;
    }

    /** Ends the start, opens the shell through the router as a link does and waits for its home tab. */
    private static ActivityController<MainHostActivity> openShell() {
        // The privacy key is stored as accepted before the start runs, and the test waits for the
        // ready live data to turn true before it routes anywhere.
        EnvironmentSettings.getInstance().getKeyValueStorage().put("key_user_privacy", true);
        StartUpManager.Companion.startUp();
        settleUntil(() -> Boolean.TRUE.equals(StartUpManager.Companion.getReadyLiveData().getValue()));
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(RuntimeEnvironment.getApplication());
        // A host page an earlier test in this process left open is no screen of this test's app.
        Activity leftOpen = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (leftOpen != null) {
            leftOpen.finish();
        }

        // The router does not add the fragment in place; it starts an activity. The test takes
        // that intent and builds the host from it with setup, which runs create, start and resume.
        assertTrue(Navigation.jumpTo(IndexFragment.class.getName(), new Bundle()));
        settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the shell opens in a host page", next);
        ActivityController<MainHostActivity> host = Robolectric.buildActivity(MainHostActivity.class, next).setup();
        settleUntil(() -> shell(host.get()) != null && shown(shell(host.get())) != null);
        return host;
    }

    @Test
    public void theShellShowsHomeFirstAndTheSellerTabWhenAPageSelectsIt() {
        ActivityController<MainHostActivity> host = openShell();
        IndexFragment shell = shell(host.get());
        assertNotNull(shell);
        BottomNavigationBar bar = shell.getView().findViewById(com.gallafen.mall.R.id.bottomNavigationBar);
        // The bar has five tabs, and the home tab at index 0 starts selected.
        assertEquals(5, bar.getBottomNavigationTabs().size());
        assertEquals(0, bar.getCurrentTab());
        assertTrue("home shows the main service's page", shown(shell) instanceof MainFragment);

        Bundle select = new Bundle();
        // External tab id 1002 selects the tab at index 2.
        select.putInt("external_tab_id", 1002);
        FrameworkFacade.getInstance().getEnvironment().sendNotification("SelectBottomTab", select);
        settleUntil(() -> shown(shell) instanceof SellerFragment2);
        assertEquals(2, bar.getCurrentTab());
        assertTrue("the seller tab shows the legacy service's seller page", shown(shell) instanceof SellerFragment2);
        host.pause().stop().destroy(); // closed, so that it is no host for the tests after this one
    }

    @Test
    public void theSellerTabWaitsForTheLoginAndTheDiscoverTabOpensItsLinkAsAWebPage() {
        ActivityController<MainHostActivity> host = openShell();
        IndexFragment shell = shell(host.get());
        BottomNavigationBar bar = shell.getView().findViewById(com.gallafen.mall.R.id.bottomNavigationBar);

        // Checked at once, without settling: clicking the seller tab while logged out leaves index
        // 0 selected.
        bar.getBottomNavigationTabs().get(2).performClick();
        assertEquals("a logged-out user stays on home until the login", 0, bar.getCurrentTab());
        assertTrue(shown(shell) instanceof MainFragment);

        bar.getBottomNavigationTabs().get(1).performClick();
        // The discover tab hands its link to the router. The router pushes a WebFragment on the
        // host whose url argument is the shell's discover url, while the bar's selection stays on
        // home.
        settleUntil(() -> host.get().getTopFragment() instanceof WebFragment);
        assertTrue("the router opens the discover link as the web page", host.get().getTopFragment() instanceof WebFragment);
        assertEquals(shell.getDiscoverUrl(), host.get().getTopFragment().getBundleArguments().getString("url"));
        assertEquals("the discover tab is no page of the shell", 0, bar.getCurrentTab());
        host.pause().stop().destroy(); // closed, so that it is no host for the tests after this one
    }
}

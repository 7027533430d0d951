/*
 * Hosts a HomeBottomFloatView in a plain BaseActivity, attaches a HomeFloatAdManager to it and
 * drives it with account notifications. The bar's visibility is read after each notification.
 */
package com.gallafen.mall.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.main.utils.HomeFloatAdManager;
import com.gallafen.mall.main.view.HomeBottomFloatView;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The floating bar at the bottom of home follows the account: a logout takes it away, a login asks again only when logged in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFloatAdManagerTest {

    @Test
    public void aLogoutHidesTheBarAndALoginWithoutAnAccountShowsNothing() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomeBottomFloatView bar = new HomeBottomFloatView(host);
        bar.setId(R.id.homeBottomFloatView);
        host.setContentView(bar);
        HomeFloatAdManager manager = new HomeFloatAdManager(host, bar);
        try {
            bar.setVisibility(View.GONE);
            // No account is logged in during the test, so a login notification leaves the bar as
            // it was: gone.
            send("action_account_login");
            assertEquals(View.GONE, bar.getVisibility());

            bar.setVisibility(View.VISIBLE);
            send("action_account_logout");
            assertEquals(View.GONE, bar.getVisibility());
        } finally {
            // Runs even when an assertion fails, so the manager is unregistered and the host
            // finished before the next test.
            manager.unregister();
            host.finish();
        }
    }

    /**
     * Sends the notification with no payload through the framework environment, then idles the
     * main looper so that work posted there runs before the assert.
     */
    private static void send(String name) {
        FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification(name, null));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

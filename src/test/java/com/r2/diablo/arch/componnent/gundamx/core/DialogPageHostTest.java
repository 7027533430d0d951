/*
 * Starts the framework with HostActivity as the default host and requests a ConfirmDialog while no
 * host activity is alive. It then opens a host and checks that the dialog appears only after a
 * second request, looking it up by its class name as the fragment tag.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A dialog page opens over the framework screen in front, and never over one already closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogPageHostTest {

    public static class HostActivity extends BaseActivity {
    }

    public static class ConfirmDialog extends BaseDialogFragment {
    }

    @Test
    public void aDialogPageAfterTheLastFrameworkScreenClosedIsDroppedAndShowsOverTheNextOne() {
        FrameworkFacade.getInstance().start(RuntimeEnvironment.getApplication(),
            new FrameworkConfig.Builder().setDefaultHostActivity(HostActivity.class).build());
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        env.setApplicationContext(RuntimeEnvironment.getApplication());

        // The only host is set up, finished and destroyed before the dialog is requested, so no
        // screen is left to show it on.
        ActivityController<HostActivity> closed = Robolectric.buildActivity(HostActivity.class).setup();
        closed.get().finish();
        closed.pause().stop().destroy();
        env.startDialogFragment(ConfirmDialog.class.getName(), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        try {
            // Null here shows that the first request was dropped, not kept for the next host.
            assertNull(host.get().getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()));
            env.startDialogFragment(ConfirmDialog.class.getName(), null, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()));
        } finally {
            host.get().finish();
            host.pause().stop().destroy();
        }
    }
}

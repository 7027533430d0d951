/*
 * Runs the cloud-device player in Robolectric. setUp initialises the environment settings and
 * builds a plain caller activity, and startPlayer() goes through the public launch() and builds
 * the player from the intent it started. With a network the player connects straight away and the
 * SDK's failure arrives as posted work, so tests idle the main looper before reading the toast.
 * Without a network the player waits on a dialog, which keeps it open for the message test.
 */
package com.gallafen.mall.ui.clouddevice.hmcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gallafen.mall.R;
import com.privilin.hmcp.beans.Message;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cloud-device play: the player signs a token and connects the video view through the cloud-play
 * SDK; the SDK stand-in answers "service unavailable", and the player tells the user and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmcpPlayActivityTest {
    private Application app;
    private Activity caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EnvironmentSettings.getInstance().init(app);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private HmcpPlayActivity startPlayer() {
        // A device code, 1800 of time left and a null last argument make up the valid launch.
        HmcpPlayActivity.launch(caller, "device-7", 1800, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HmcpPlayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(HmcpPlayActivity.class, started).setup().get();
    }

    @Test
    public void unavailableServiceIsShownAndThePlayerCloses() {
        HmcpPlayActivity player = startPlayer();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast carries the SDK's message after the fixed failure prefix.
        assertEquals("连接失败：service unavailable", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void launchRefusesAnEmptyCodeOrNoTimeLeft() {
        // Two refused launches, one with an empty code and one with zero time left; neither may
        // start the player.
        HmcpPlayActivity.launch(caller, "", 1800, null);
        HmcpPlayActivity.launch(caller, "device-7", 0, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        // Only the latest toast is checked, so this shows that at least the second launch was
        // refused with the error text.
        assertEquals(app.getString(R.string.toast_swplay_error), ShadowToast.getTextOfLatestToast());
    }

    private void dropNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void withoutNetworkTheRetryButtonStartsPlay() {
        dropNetwork();
        HmcpPlayActivity player = startPlayer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull("no connect before the user answers", ShadowToast.getTextOfLatestToast());

        // The right-hand button is found by its label in the dialog's view tree; clicking it
        // starts the connect, whose failure arrives after idling.
        findButton(dialog.getWindow().getDecorView(), app.getString(R.string.dialog_swplay_network_button_right)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("连接失败：service unavailable", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void exitMessageFromTheDeviceEndsPlay() {
        dropNetwork(); // keeps the player open: it waits for the user before connecting
        HmcpPlayActivity player = startPlayer();
        Message other = new Message();
        // Both messages share type 4 and only the payload code differs: 99 leaves the player open,
        // while 100 finishes it.
        other.type = 4;
        other.payload = "{\"code\":99}";
        player.onMessage(other);
        assertFalse(player.isFinishing());

        Message exit = new Message();
        exit.type = 4;
        exit.payload = "{\"code\":100}";
        player.onMessage(exit);
        assertTrue(player.isFinishing());
    }

    /**
     * Depth-first search from the given view: it returns the first Button whose text equals the
     * given string, checking a node before its children, or null if none matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

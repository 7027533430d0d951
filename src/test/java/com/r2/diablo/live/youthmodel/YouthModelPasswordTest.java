/*
 * Exercises YouthModelPswFragment as a user would. The page is created from the class name of
 * YouthModelRouter.youthModelPage with a step argument and added to an activity's content view.
 * Digits reach it through its password view's input connection. Results are read back from
 * YouthModelConfig and from the page's tip title. Every helper idles the main looper after acting,
 * so the fragment's reactions to keys have run before the checks.
 */
package com.r2.diablo.live.youthmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.R;
import com.r2.diablo.live.youthmodel.psw.InputPasswordView;
import com.r2.diablo.live.youthmodel.psw.YouthModelPswFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Youth mode's password page, the page of YouthModelRouter's page type with the step the youth page
 * hands it: a password typed twice turns youth mode on, a confirmation that differs keeps it off,
 * and only the right password turns it off again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class YouthModelPasswordTest {

    @Test
    public void aPasswordTypedTwiceTurnsYouthModeOn() {
        YouthModelPswFragment page = openPasswordPage(1);
        type(page, "1234");
        // After the first entry the page stays open and asks for confirmation.
        assertEquals(text(R.string.live_stream_youth_model_password_open_confirm_title), title(page));

        type(page, "1234");

        assertTrue(YouthModelConfig.isEnabled());
        assertEquals("1234", YouthModelConfig.getPassword());
    }

    @Test
    public void aConfirmationThatDiffersKeepsYouthModeOff() {
        // Starts from youth mode off, so the check below shows that the mismatch changed nothing.
        YouthModelConfig.setYouthModelEnabled(false);
        YouthModelPswFragment page = openPasswordPage(1);
        type(page, "1234");
        type(page, "4321");

        assertFalse(YouthModelConfig.isEnabled());
        // The title still asks for confirmation after the mismatch.
        assertEquals(text(R.string.live_stream_youth_model_password_open_confirm_title), title(page));
    }

    @Test
    public void onlyTheRightPasswordTurnsYouthModeOff() {
        YouthModelConfig.setYouthModelEnabled(true, "2468");
        // Step 10 opens the page with the close title, as the next assertion checks.
        YouthModelPswFragment page = openPasswordPage(10);
        assertEquals(text(R.string.live_stream_youth_model_password_close_title), title(page));

        type(page, "1111");
        assertTrue(YouthModelConfig.isEnabled());

        type(page, "2468");
        assertFalse(YouthModelConfig.isEnabled());
    }

    @Test
    public void aChangeLeftBeforeConfirmingKeepsThePasswordThatTurnsYouthModeOff() {
        // The page held as change first takes the current password 2468, then 1357, and is removed
        // before any confirmation; the step 10 page opened afterwards in the same activity still
        // accepts 2468.
        YouthModelConfig.setYouthModelEnabled(true, "2468");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YouthModelPswFragment change = openPasswordPage(host, 1001);
        type(change, "2468");
        type(change, "1357");
        host.getSupportFragmentManager().beginTransaction().remove(change).commitNow();

        type(openPasswordPage(host, 10), "2468");

        assertFalse(YouthModelConfig.isEnabled());
    }

    /** Shows the password page at the given step, with the arguments its page type hands it. */
    private static YouthModelPswFragment openPasswordPage(int step) {
        // Each call without a host builds a fresh activity.
        return openPasswordPage(Robolectric.buildActivity(FragmentActivity.class).setup().get(), step);
    }

    private static YouthModelPswFragment openPasswordPage(FragmentActivity host, int step) {
        Bundle args = new Bundle();
        args.putInt("youth_model_key_step", step);
        // Goes through the activity's FragmentFactory with the router's target class name, so the
        // test opens whatever class the page type names; the cast fails if that class is not
        // YouthModelPswFragment.
        YouthModelPswFragment page = (YouthModelPswFragment) host.getSupportFragmentManager().getFragmentFactory()
                .instantiate(host.getClassLoader(), YouthModelRouter.youthModelPage.targetClassName);
        page.setBundleArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        assertNotNull(page.getView());
        return page;
    }

    /** Types the digits as the soft keyboard sends them to the password view. */
    private static void type(YouthModelPswFragment page, String digits) {
        InputPasswordView view = page.getView().findViewById(R.id.passwordView);
        InputConnection input = view.onCreateInputConnection(new EditorInfo());
        for (char c : digits.toCharArray()) {
            // Digit keycodes are consecutive, so '7' gives KEYCODE_0 + 7, which is KEYCODE_7; only
            // down events are sent.
            input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        idle();
    }

    private static String title(YouthModelPswFragment page) {
        return ((TextView) page.getView().findViewById(R.id.tvTipTitle)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

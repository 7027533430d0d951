/*
 * A Robolectric test that walks the start path: the privacy dialog at launch, agreeing, the home
 * screen, one back press and the mine tab. At each step it checks that the visible texts contain
 * the expected words and that no Latin-only text spells a field name of R.string or R.id. A fresh
 * backend on an empty temporary folder is started before the test and closed after it.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.gallafen.mall.R;
import com.gallafen.mall.app.LaunchActivity;
import com.gallafen.mall.common.ui.FadeTabIndicator;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.user.ui.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.backend.MtopBackendServer;

/**
 * The texts the first screens show are words, not the names of the resources that hold them
 * ("Reclickexit", "Setting", "Buyer", "Authorization"): the privacy dialog of the start, the toast
 * of the first back press on home and the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"}) // as HomeStartTest: BaseActivity's web view
public class ScreenTextsStartTest {

    // TemporaryFolder gives each test a new folder and deletes it afterwards, so nothing in the
    // answers folder carries over between tests.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // Started before the launcher opens, so every screen below runs with it in place. No
        // answers are written into this folder.
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void startScreensShowWordsNotResourceNames() {
        ActivityController<LaunchActivity> launch = StartScreen.openLauncher();
        assertTrue(StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog privacy = ShadowDialog.getLatestDialog();
        List<String> terms = StartScreen.visibleTexts(privacy.getWindow().getDecorView());
        // The exact words of the privacy dialog are expected. On failure the message prints every
        // text that was found.
        assertTrue(terms.toString(), terms.containsAll(Arrays.asList("用户协议与隐私政策", "同意并继续", "不同意")));
        assertNoResourceNames(terms);

        // The agree button is clicked inside the dialog, then the test follows the launcher
        // activity to home. A null result fails with the message below.
        StartScreen.clickInDialog(R.id.btn_authorization);
        ActivityController<HomeActivity> home = StartScreen.followToHome(launch.get());
        assertNotNull("the launcher opens the home screen", home);

        // Only the key-down event is sent. The short settle runs before the checks read the
        // activity state and the latest toast.
        home.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartScreen.settle(200);
        assertFalse("the first back press only warns", home.get().isFinishing());
        // The toast is compared with the resolved string, not a literal. The same text then also
        // goes through the name check.
        assertEquals(home.get().getString(R.string.reclickexit), ShadowToast.getTextOfLatestToast());
        assertNoResourceNames(Collections.singletonList(ShadowToast.getTextOfLatestToast()));

        FadeTabIndicator tabs = home.get().findViewById(IdRes.fadeTabIndicator);
        // The tab child with id 1003 is clicked. The wait below passes only once
        // UserCenterFragment is among the visible fragments.
        tabs.findViewById(1003).performClick();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleFragments(home.get())
                .contains(UserCenterFragment.class.getName()), 10000));
        List<String> mine = StartScreen.visibleTexts(home.get());
        assertTrue(mine.toString(), mine.containsAll(Arrays.asList("设置", "买号", "卖号")));
        assertNoResourceNames(mine);
    }

    /** Fails for a text that spells the name of a string or a view of the app, as "Share name qq" or "Send Img" did. */
    private static void assertNoResourceNames(List<String> texts) {
        List<String> names = new ArrayList<>();
        for (Class<?> type : new Class<?>[]{R.string.class, R.id.class}) {
            for (Field field : type.getFields()) {
                names.add(field.getName().replace("_", "").toLowerCase(Locale.ROOT));
            }
        }
        for (String text : texts) {
            // Only texts that start with a Latin letter and hold just letters, digits and spaces
            // are checked. Chinese words and null are skipped.
            if (text == null || !text.matches("[A-Za-z][A-Za-z0-9 ]*")) {
                continue;
            }
            String spelled = text.replace(" ", "").toLowerCase(Locale.ROOT);
            for (String name : names) {
                assertFalse("\"" + text + "\" is the name of a resource, not its word", name.endsWith(spelled));
            }
        }
    }
}

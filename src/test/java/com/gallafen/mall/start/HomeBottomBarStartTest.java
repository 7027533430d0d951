/*
 * Signs in through SignedInStart, opens IndexFragment by its class name and checks that the bottom
 * float bar becomes visible with the text of the bar config answered before the test. The answer
 * points the bar's background at a PNG written into the rule's temporary folder, so the picture is
 * a local file.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.R;
import com.gallafen.mall.index.fragment.IndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
/**
 * The bottom float bar of the tab shell: once signed in, the shell shows the bar the server
 * answers (a list of bars, the first one that may show). In a sandbox of its own, as the login's:
 * the member SDK is made once a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"cn.selberix.ieu.member", "com.gallafen.mall.main.bean"})
public class HomeBottomBarStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SignedInStart app;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        // The answers go into the rule's folder, which JUnit removes after each test.
        app = new SignedInStart(folder.newFolder("answers"));
        File picture = folder.newFile("bar.png");
        // A 16 by 4 bitmap filled with one colour and saved as PNG gives the answer a real picture
        // file at a local path.
        Bitmap bitmap = Bitmap.createBitmap(16, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFC107);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The countdown is set 86400000 ms, one day, after the current time, and content.display
        // is true.
        app.answer("mtop.jym.appserver.home.root.popup.config.get", "{\"data\":{\"result\":[{\"id\":\"bar1\",\"backgroundUrl\":\""
                + picture.getAbsolutePath() + "\",\"content\":{\"display\":true,\"color\":\"#333333\",\"text\":\"新人专享 首单立减10元\"},"
                + "\"countdown\":" + (System.currentTimeMillis() + 86400000L) + ",\"displayFrequency\":60}]}}");
    }

    @After
    public void stopBackend() {
        app.close();
    }

    private View bar() {
        // Null until the shown activity holds an IndexFragment with a view; the cast requires
        // shown() to be a FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) steps.shown()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.homeBottomFloatView);
            }
        }
        return null;
    }

    @Test
    public void signedInTheShellShowsTheAnsweredBar() {
        steps = app.startAndLogIn();

        assertTrue(steps.run("open=" + IndexFragment.class.getName()));
        // bar() is looked up again in each check, since the fragment and its view may not exist on
        // earlier passes.
        assertTrue("the bar shows", StartScreen.settleUntil(() -> bar() != null && bar().getVisibility() == View.VISIBLE
                && StartScreen.visibleTexts(steps.shown()).contains("新人专享 首单立减10元"), 10000));
        assertEquals(View.VISIBLE, bar().getVisibility());
    }
}

/*
 * Starts the app against a local MTOP backend whose answers are files in a temporary folder, opens
 * the index page, taps its message tab and waits first for the message centre fragment and then
 * for the dynamic page nested in it. The before method starts the backend as gateway; the test
 * writes the one answer the category list call needs and sets a session id. The after method
 * closes the screens, clears the member data and closes the backend, in that order.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.base.uikit.toolbar.Toolbar;
import com.gallafen.dinamicx.DinamicFrameLayoutFragment;
import com.gallafen.mall.R;
import com.gallafen.mall.index.fragment.IndexFragment;
import com.gallafen.mall.message.ui.SecondaryMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.selberix.ieu.member.BizDataManager;
import standin.backend.MtopBackendServer;

/**
 * The message centre, the message tab of the index page: its title bar shows over the state of the
 * list, and the messages the backend answers go to the page that shows them, in the centre's container.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreStartTest {

    /**
     * A fresh folder for each test, removed by the rule afterwards; the answers directory is made
     * inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    /**
     * Null until the test starts the app, so the after method checks it and still closes the
     * backend when the test failed before starting.
     */
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        // The session id set by the test sits in the BizDataManager singleton, which outlives the
        // test, so it is cleared here.
        BizDataManager.getInstance().clear();
        // Closed last, after the screens that could still call it.
        backend.close();
    }

    @Test
    public void theMessageTabShowsItsTitleBarAndPutsTheAnsweredMessagesInItsContainer() throws IOException {
        // An answer lives at a folder named after the API with a file named after its version,
        // here mtop.jym.appserver.message.category.list and 1.0.json.
        File dir = new File(answers, "mtop.jym.appserver.message.category.list");
        dir.mkdirs();
        // One component whose data holds one message; the test never checks the title text, only
        // where the page that shows it ends up.
        Files.write(new File(dir, "1.0.json").toPath(), ("{\"data\":{\"result\":{\"components\":["
                + "{\"data\":{\"messages\":[{\"title\":\"您的订单已发货\"}]}}]}}}").getBytes(StandardCharsets.UTF_8));
        BizDataManager.getInstance().setSessionId("S-34");
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + IndexFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        // The tab is tapped by its label, read from R.string.message so it matches the current
        // resources.
        assertTrue(steps.run("tap=" + host.getString(R.string.message)));

        // A one-element array lets the lambda below store the fragment it finds, as a lambda may
        // only capture effectively final locals.
        SecondaryMessageFragment[] centre = new SecondaryMessageFragment[1];
        // The failure message lists the fragments visible when the wait gave up; the condition
        // also needs the view, since requireView below throws without one.
        assertTrue(StartScreen.visibleFragments(host).toString(), StartScreen.settleUntil(
                () -> (centre[0] = GameIndexStartTest.find(host.getSupportFragmentManager().getFragments(), SecondaryMessageFragment.class)) != null
                        && centre[0].getView() != null, 10000));
        assertTrue(centre[0].requireView().findViewById(R.id.toolBar) instanceof Toolbar);
        // The nested page lives in the centre's child fragment manager and is waited for on its
        // own.
        assertTrue(StartScreen.settleUntil(() -> GameIndexStartTest.find(centre[0].getChildFragmentManager().getFragments(),
                DinamicFrameLayoutFragment.class) != null, 10000));
        View page = GameIndexStartTest.find(centre[0].getChildFragmentManager().getFragments(), DinamicFrameLayoutFragment.class).getView();
        assertNotNull(page);
        // The page's parent view must carry the id fragment_container, so the page was placed in
        // the centre's container.
        assertEquals(R.id.fragment_container, ((View) page.getParent()).getId());
    }
}

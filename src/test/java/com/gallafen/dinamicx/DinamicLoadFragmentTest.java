package com.gallafen.dinamicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.gallafen.base.uikit.widget.StateView;
import com.gallafen.mall.activity.MainHostActivity;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.backend.MtopBackendServer;

/**
 * The template page as the router opens it with a request: it asks the backend for the page's
 * components, hands them to its template frame, which parses them and asks the DinamicX engine for
 * the first cell's template; the engine can't fetch templates here, so the page shows its error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class DinamicLoadFragmentTest {

    private static final String API = "mtop.jym.appserver.dx.page.get";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /** Lets the page's background work and its answers on the main thread run until done holds. */
    private static void settleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Fragment frameOf(DinamicLoadFragment page) {
        return page.getChildFragmentManager().findFragmentById(com.gallafen.mall.R.id.fragment_container);
    }

    @Test
    public void componentsReachTheTemplateFrameWhoseTemplateCantBeFetched() throws IOException {
        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("requestInfo", "{\"api\":\"" + API + "\",\"v\":\"1.0\"}");
        FrameworkFacade.getInstance().getEnvironment()
                .startFragmentForResult(DinamicLoadFragment.class.getName(), args, null);
        shadowOf(Looper.getMainLooper()).idle();
        DinamicLoadFragment page = (DinamicLoadFragment) host.getTopFragment();

        // no answer for the page's request: the error shows and no template frame is made
        settleUntil(() -> page.getMStateView().getState() == StateView.ContentState.ERROR);
        assertEquals(StateView.ContentState.ERROR, page.getMStateView().getState());
        assertNull(frameOf(page));

        File api = new File(answers, API);
        api.mkdirs();
        String components = "[{\\\"template\\\":{\\\"name\\\":\\\"jym_card\\\",\\\"version\\\":3,"
                + "\\\"url\\\":\\\"https://t.example/jym_card.zip\\\"},\\\"title\\\":\\\"card\\\"}]";
        Files.write(new File(api, "1.0.json").toPath(), ("{\"data\":{\"result\":{\"components\":\"" + components
                + "\",\"pageStat\":{\"pageName\":\"dx_page\"}}}}").getBytes(StandardCharsets.UTF_8));
        page.onRetry();
        settleUntil(() -> frameOf(page) instanceof DinamicFrameLayoutFragment
                && ((DinamicFrameLayoutFragment) frameOf(page)).getDinamicTemplate() != null
                && page.getMStateView().getState() == StateView.ContentState.ERROR);

        assertEquals("dx_page", page.getBizLogPageName());
        DinamicFrameLayoutFragment frame = (DinamicFrameLayoutFragment) frameOf(page);
        assertEquals("jym_card", frame.getCurrentData().getTemplate().a_5);
        assertNotNull(frame.getDinamicXEngine());
        // the engine's answer that the template can't be fetched turns the page to its error
        assertEquals(StateView.ContentState.ERROR, page.getMStateView().getState());
        assertTrue(!frame.getLoadComplete());
    }
}

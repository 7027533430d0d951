/*
 * Runs the scanned-link check of the pull-up service, found through Axis, against a local mtop
 * backend that answers from files written into a temporary folder. The test class is its own
 * LifecycleOwner, set to RESUMED before each test and DESTROYED after. check() clears the outcome,
 * asks the service, and pumps the main looper until one of the three callbacks sets a string. The
 * tests then compare that string.
 */
package com.gallafen.common.codescan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.pullup.api.CheckPullUpCallback;
import com.gallafen.pullup.api.IPullUpService;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import framework.ui.core.module.DefaultModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The code-scan page's check of a scanned link, as it reaches the pull-up service through Axis:
 * the server's scheme opens, an empty answer is unsupported and an error answer fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeScanServiceTest implements LifecycleOwner {
    /**
     * The link being checked. An unsupported outcome reports this link back.
     */
    private static final String SCANNED = "https://m.example/item?id=7";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The lifecycle handed to the service through this owner. It stays at its initial state until
     * setUp moves it.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private MtopBackendServer backend;
    /**
     * Set by whichever callback fires; null means none has fired yet.
     */
    private String outcome;

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Before
    public void startBackend() throws Exception {
        // the settings the application sets up at start
        EnvironmentSettings.getInstance().init(RuntimeEnvironment.getApplication());
        DefaultModule module = new DefaultModule();
        module.init(RuntimeEnvironment.getApplication());
        EnvironmentSettings.getInstance().registerModule(module);
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        // Resumed so the service sees an active owner when check() runs.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void stopBackend() {
        // The owner's lifecycle ends before the backend stops.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        backend.close();
    }

    /**
     * Writes the backend's answer for version 1.0 of the scan filter API. A second write replaces
     * the first, which lets one test check two answers in turn.
     */
    private void answer(String json) throws Exception {
        File file = new File(folder.getRoot(), "mtop.com.jym.appserver.hsf.scan.filterScanUrl/1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The scanned link checked as CodeScanFragment checks it; the one outcome it hears. */
    private String check() throws Exception {
        // Cleared so a result from an earlier call in the same test cannot end the wait at once.
        outcome = null;
        Axis.get(IPullUpService.class).checkPullUpUrl(SCANNED, this, "codescan", new CheckPullUpCallback() {
            @Override
            public void onPullUpCheckPassed(@NonNull String url) {
                outcome = "passed " + url;
            }

            @Override
            public void onPullUpCheckUnsupported(String url) {
                outcome = "unsupported " + url;
            }

            @Override
            public void onPullUpCheckFailed(String url, String errorCode, String errorMessage) {
                outcome = "failed " + errorCode;
            }
        });
        // Up to 10 s of looper idling with 10 ms sleeps, so the backend's reply from another
        // thread can reach the callback on the main thread.
        long deadline = System.currentTimeMillis() + 10_000;
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Still null if no callback came before the deadline, which makes the caller's
        // assertEquals fail.
        return outcome;
    }

    @Test
    public void aLinkTheServerAcceptsOpensTheSchemeItAnswers() throws Exception {
        // A non-empty result reaches onPullUpCheckPassed unchanged.
        answer("{\"data\":{\"result\":\"https://com.gallafen.mall/open?pageType=goods_detail&id=7\"}}");
        assertEquals("passed https://com.gallafen.mall/open?pageType=goods_detail&id=7", check());
    }

    @Test
    public void anEmptySchemeIsUnsupportedAndAnErrorAnswerFails() throws Exception {
        // An empty result gives onPullUpCheckUnsupported with the scanned link, not the empty
        // string.
        answer("{\"data\":{\"result\":\"\"}}");
        assertEquals("unsupported " + SCANNED, check());

        // A ret entry has the form CODE::message. The failure callback gets the part before "::"
        // as errorCode, here FAIL_BIZ_URL_FORBIDDEN.
        answer("{\"ret\":[\"FAIL_BIZ_URL_FORBIDDEN::不支持的链接\"],\"data\":{}}");
        assertEquals("failed FAIL_BIZ_URL_FORBIDDEN", check());
    }
}

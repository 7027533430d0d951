package com.gallafen.mall.start;

import com.gallafen.mall.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import app.domain.DefaultDomains;
import standin.backend.MtopBackendServer;
import standin.im.NativeChatServer;

/**
 * Runs the app under Robolectric as a user starts it: the backend stand-in answers from the folder
 * of answers (-Dstart.answers, default start/answers: mtop apis as <api>/<version>.json, the app's
 * http api as app/<Module>/<action>.json), JymApplication starts, the launcher shows the privacy
 * terms, the agree button is clicked, and the home screen opens; the native chat's IM host is then the
 * chat stand-in (standin.im.NativeChatServer), and the phone's media store the media stand-in
 * (standin.media.MediaStoreStandIn) over the answers' folder media. -Dstart.args then gives steps,
 * done in order as a user does them ({@link StartSteps}): tab=ID, tap=TEXT, tapid=NAME,
 * type=NAME:TEXT, open=URL, link=URL, back, allow, deny. Prints each step, then the dialog and the activity
 * that show, the activity's fragments and the texts on screen, and writes a screenshot of the last screen to
 * -Dscreenshot. A step that finds nothing to act on ends the run with a failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/*
 * BaseActivity (so HomeActivity) inflates a CustomWebView, whose base class BaseWebView is a
 * hot-patched class: its methods are declared native and their bodies are hidden. Robolectric
 * instruments that package, which turns the hidden bodies into no-ops, so the screens open; web
 * pages in BaseActivity do not load.
 */
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class AppLauncher {

    private static File answers;
    private static MtopBackendServer backend;
    private static NativeChatServer chat;

    /** Some plain http calls of the start (config) go to hosts that don't answer here: their retries are not shown. */
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger("org.apache.http");

    @BeforeClass
    public static void startBackend() throws IOException {
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        answers = new File(System.getProperty("start.answers", "start/answers"));
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.close();
        }
        if (chat != null) {
            chat.close();
        }
    }

    @Test
    public void start() throws IOException {
        System.out.println("== Start");
        StartScreen.goOnline();
        StartScreen.answerAppApiFrom(backend);
        StartScreen.answerMediaFrom(new File(answers, "media"));
        StartSteps steps = StartSteps.start();
        boolean home = steps.opened(HomeActivity.class);
        if (home) {
            StartScreen.answerChatFrom(chat = NativeChatServer.start(DefaultDomains.getDomain(), 0));
        }
        steps.print();
        String failed = home ? null : "the launcher did not open the home screen";
        for (String step : StartSteps.split(failed == null ? System.getProperty("start.args", "") : "")) {
            System.out.println("== Step: " + step);
            if (!steps.run(step)) {
                failed = "the step " + step + " found nothing to act on";
                break;
            }
            steps.print();
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null && screenshot.length() > 0 && steps.shown() != null) {
            steps.screenshot(new File(screenshot));
            System.out.println("Screenshot: " + screenshot);
        }
        if (failed != null) {
            throw new AssertionError("The start stopped: " + failed + ".");
        }
    }
}

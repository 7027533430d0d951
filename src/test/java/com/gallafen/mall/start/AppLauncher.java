package com.gallafen.mall.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gallafen.mall.common.ui.FadeTabIndicator;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.res.IdRes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import standin.backend.MtopBackendServer;

/**
 * Runs the app under Robolectric as a user starts it: the backend stand-in answers from the folder
 * of answers (-Dstart.answers, default start/answers: mtop apis as <api>/<version>.json, the app's
 * http api as app/<Module>/<action>.json), JymApplication starts, the launcher shows the privacy
 * terms, the agree button is clicked, and the home screen opens. -Dstart.args=tab=ID then taps the
 * tab with that id (1000 home, 1002 seller, 1006 message, 1003 mine). Prints the activity, its
 * fragments and the texts on screen, and writes a screenshot to -Dscreenshot.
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

    private static MtopBackendServer backend;

    /** Some plain http calls of the start (config) go to hosts that don't answer here: their retries are not shown. */
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger("org.apache.http");

    @BeforeClass
    public static void startBackend() throws IOException {
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        backend = MtopBackendServer.start(new File(System.getProperty("start.answers", "start/answers")), 0)
                .useAsGateway();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.close();
        }
    }

    @Test
    public void start() throws IOException {
        ActivityController<HomeActivity> home = StartScreen.startToHome();
        if (home == null) {
            System.out.println("The launcher did not open the home screen.");
            return;
        }
        Activity shown = home.get();
        StartScreen.answerAppApiFrom(backend);
        String args = System.getProperty("start.args", "");
        for (String arg : args.split("\\s+")) {
            if (arg.startsWith("tab=")) {
                FadeTabIndicator tabs = shown.findViewById(IdRes.fadeTabIndicator);
                tabs.findViewById(Integer.parseInt(arg.substring(4))).performClick();
                StartScreen.settle(2000);
                Intent started = shadowOf(shown).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    System.out.println("Started: " + started.getComponent().getClassName());
                }
            }
        }
        System.out.println("Activity: " + shown.getClass().getName());
        for (String fragment : StartScreen.visibleFragments(home.get())) {
            System.out.println("Fragment: " + fragment);
        }
        for (String text : StartScreen.visibleTexts(shown)) {
            System.out.println("Text: " + text);
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null && screenshot.length() > 0) {
            StartScreen.screenshot(shown, new File(screenshot));
            System.out.println("Screenshot: " + screenshot);
        }
    }
}

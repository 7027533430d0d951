/*
 * Tests IOperationService from Axis in three flows. The first adds a float ball to a container and
 * closes it. The second runs the home popup start task against a server answer that points at a
 * picture on disk. The third opens the splash ad page after the app start has ended. A fresh
 * MtopBackendServer is the gateway for each test. Some state lives past one test in this process:
 * the float ball's closed flag, the framework's application context and current activity, and the
 * key-value storage. The tests reset the flag and close the pages they open. settleUntil runs the
 * main looper in 50 ms steps for up to 10 s.
 */
package com.gallafen.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.manager.StartUpManager;
import com.gallafen.operation.api.FloatBallBean;
import com.gallafen.operation.api.IOperationService;
import com.gallafen.operation.floatball.FloatBallComponent;
import com.gallafen.operation.splash.OperationDialogFragment;
import com.gallafen.operation.splash.SplashFragment;
import com.gallafen.startup.api.IStartUpService;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import standin.backend.MtopBackendServer;

/** Operations: the float ball over a page, the home popup the start hands on, the splash ad page. */
@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Returns as soon as the condition holds or 10 s pass. A timeout does not fail the test, and
     * no final idle follows.
     */
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * The JSON is written as given, not wrapped in data.result. For example, answer("x", "{}")
     * writes {} to answers/x/1.0.json.
     */
    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A small picture on disk, as the server's image url. */
    private String picture() throws IOException {
        // newFile fails if pic.png already exists, so a test can call picture only once.
        File file = folder.newFile("pic.png");
        // An 8 by 8 picture in one colour, saved as PNG. Its absolute path serves as picUrl, so
        // loading it needs no network.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3A82FF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void theFloatBallShowsOverThePageUntilTheUserClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        boolean[] closed = {false};
        FloatBallBean ball = new FloatBallBean("7", "1", "https://img.example/ball.png", "https://m.example/act",
                "ball", null, null, null, null);

        // The close callback is a Kotlin function, so the lambda returns Unit.INSTANCE.
        Axis.getService(IOperationService.class).getOperationFloatBall(container, null, ball, () -> {
            closed[0] = true;
            return Unit.INSTANCE;
        });
        // The service adds the ball to the given container, as its first child here.
        FloatBallComponent component = (FloatBallComponent) container.getChildAt(0);

        assertEquals(View.VISIBLE, component.getVisibility());
        component.findViewById(lib.app.operation.R.id.float_ball_close).performClick();
        assertEquals(View.GONE, component.getVisibility());
        assertTrue(closed[0]);
        // The closed flag lives on the companion past this test, so it is reset for any later test
        // that shows a ball.
        FloatBallComponent.Companion.setClosed(false);
    }

    @Test
    public void theHomePopupTaskShowsTheAnsweredPopupOverThePage() throws IOException {
        // The answer's displayCondition, home_popup_test, is the key the test later reads from
        // key-value storage. It must be greater than 0 once the popup has shown.
        answer("mtop.jym.appserver.home.popup.config.get", "{\"data\":{\"displayCondition\":\"home_popup_test\","
                + "\"picUrl\":\"" + picture() + "\",\"picTargetLink\":\"https://m.example/p\",\"displayFrequency\":0}}");
        // The home page is a host page: the one on top, that the popup shows over.
        ActivityController<MainHostActivity> page = Robolectric.buildActivity(MainHostActivity.class).setup();
        FragmentActivity activity = page.get();
        // The framework's application context is set from this activity's application before the
        // start tasks run.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(activity.getApplication());

        // The operation tasks are registered first, so the index delay task has the popup task to
        // run.
        Axis.getService(IOperationService.class).registerOperationTask();
        Axis.getService(IStartUpService.class).executeIndexDelayTask(activity);
        settleUntil(() -> popup(activity) != null);

        assertNotNull("the popup shows once its picture loaded", popup(activity));
        assertTrue(EnvironmentSettings.getInstance().getKeyValueStorage().get("home_popup_test", -1L) > 0);
        // Taken down so it is not left as the current activity for later tests.
        page.pause().stop().destroy();
    }

    private static OperationDialogFragment popup(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OperationDialogFragment) {
                return (OperationDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void theSplashAdOpensAsAPageOnceTheStartHasEnded() {
        // key_user_privacy is stored as true before startUp; the test then waits for the ready
        // live data to turn true.
        EnvironmentSettings.getInstance().getKeyValueStorage().put("key_user_privacy", true);
        StartUpManager.Companion.startUp();
        settleUntil(() -> Boolean.TRUE.equals(StartUpManager.Companion.getReadyLiveData().getValue()));
        FrameworkFacade.getInstance().getEnvironment()
                .setApplicationContext(RuntimeEnvironment.getApplication());
        // Times are in seconds. The window runs from 60 s before now to 60 s after, so the ad is
        // current when shown.
        long now = System.currentTimeMillis() / 1000;
        IOperationService service = Axis.getService(IOperationService.class);
        service.setLocalSplashInfo("{\"urls\":[{\"imageUrl\":\"https://img.example/ad.png\",\"linkUrl\":\"https://m.example/ad\"}],"
                + "\"startTime\":" + (now - 60) + ",\"endTime\":" + (now + 60) + ",\"canSkip\":true,\"showSeconds\":3}");
        Bundle[] result = {null};
        // A host page an earlier test in this process left open is no screen of this test's app.
        Activity leftOpen = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (leftOpen != null) {
            leftOpen.finish();
        }

        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service.showSplashView(owner, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        });
        // peek leaves the started intent in place; getNextStartedActivity then takes it.
        settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the splash page is started", next);
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        // The started page is built from the intent, so it gets the intent's extras.
        ActivityController<MainHostActivity> host = Robolectric.buildActivity(MainHostActivity.class, next).setup();
        // Gives the page 500 ms of looper time to add its fragments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        boolean shown = false;
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            // Set to true if any of the page's fragments is a SplashFragment.
            shown |= fragment instanceof SplashFragment;
        }
        assertTrue(shown);
        // Once closed, it is no longer the current activity that the later-test check above
        // finishes.
        host.pause().stop().destroy(); // closed, so that it is no host for the tests after this one
    }
}

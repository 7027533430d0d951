package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.gallafen.mall.R;
import com.gallafen.mall.app.LaunchActivity;
import com.gallafen.mall.home.HomeActivity;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The splash: the app's config sync brings a splash, which home shows at the next start, over
 * the home page, until the user skips it. In a sandbox of its own: the config sync runs with the
 * first start of a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.mainpage.bean.bizes"})
public class HomeSplashStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;

    @Before
    public void startBackend() throws IOException {
        File answers = folder.newFolder("answers");
        File picture = folder.newFile("splash.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE85A2C);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long now = System.currentTimeMillis() / 1000;
        String splash = "{\\\"urls\\\":[{\\\"imageUrl\\\":\\\"" + picture.getAbsolutePath() + "\\\",\\\"linkUrl\\\":\\\"https://m.example/ad\\\"}],"
                + "\\\"startTime\\\":" + (now - 60) + ",\\\"endTime\\\":" + (now + 3600) + ",\\\"canSkip\\\":true,\\\"showSeconds\\\":10}";
        File sync = new File(answers, "app/Resource/syncConfig.json");
        sync.getParentFile().mkdirs();
        new File(answers, "app/Log").mkdirs();
        Files.write(sync.toPath(), ("{\"stateCode\":20000000,\"isSucc\":true,\"data\":{\"allResourceVersion\":2,"
                + "\"loadingPage\":{\"loadingImage\":{\"loadingImageUrl\":{\"value\":\"" + splash + "\"}}}}}")
                .getBytes(StandardCharsets.UTF_8));
        // the app's statistics uploads, answered, as the start's answers do
        for (String upload : new String[]{"statisticsList", "reportErrorList"}) {
            Files.write(new File(sync.getParentFile().getParentFile(), "Log/" + upload + ".json").toPath(),
                    "{\"stateCode\":20000000,\"isSucc\":true}".getBytes(StandardCharsets.UTF_8));
        }
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (home != null) {
            home.get().finish();
            home.pause().stop().destroy();
        }
        backend.close();
    }

    @Test
    public void theSplashTheConfigSyncBroughtShowsAtTheNextStartUntilSkipped() {
        StartScreen.goOnline();
        StartScreen.answerAppApiFrom(backend); // as the start does, before the launcher
        // the launcher starts home as soon as the terms are agreed to, as Android does, before the sync can answer
        ActivityController<LaunchActivity> launcher = StartScreen.openLauncher();
        StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_authorization).performClick();
        ActivityController<HomeActivity> first = StartScreen.followToHome(launcher.get());
        View none = first.get().findViewById(R.id.splashView);
        assertTrue("the first start has no splash yet", none == null || none.getVisibility() != View.VISIBLE);
        // the start's config sync keeps the splash for the next start
        assertTrue(StartScreen.settleUntil(() -> !TextUtils.isEmpty(
                EnvironmentSettings.getInstance().getPreferences().get("splash_cache_key", "")), 10000));
        first.get().finish();
        first.pause().stop().destroy();

        // the user opens the app again
        ActivityController<LaunchActivity> launch = StartScreen.openLauncher();
        home = StartScreen.followToHome(launch.get());
        View splash = home.get().findViewById(R.id.splashView);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(StartScreen.visibleTexts(home.get()).contains("跳过"));

        home.get().findViewById(R.id.skip_view).performClick();
        assertTrue("skipping hides the splash", StartScreen.settleUntil(() -> splash.getVisibility() == View.GONE, 5000));
    }
}

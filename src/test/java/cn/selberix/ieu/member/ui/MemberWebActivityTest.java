/*
 * Checks that a member web page requested through the framework opens in its own host activity,
 * MemberWebActivity, and that the page's result reaches the listener given to
 * startFragmentForResult. startFramework() resets and initialises the base app, its web view and
 * the framework, with HomeActivity as the default host. open() then starts MemberWebFragment for a
 * result from a home activity, follows the started intent into a MemberWebActivity and returns its
 * top fragment. hostClosed() finishes the lifecycle of the host that closed itself, which delivers
 * the result into result.
 */
package cn.selberix.ieu.member.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;

import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;
import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkConfig;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.config.DiablobaseRemoteConfigRegister;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.DiablobaseWebViewRegister;
import com.r2.diablo.base.webview.WebViewSettings;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * A member web page (the security and ID-verification pages) opens in MemberWebActivity, and the
 * verification result goes back to the page that opened it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberWebActivityTest {

    /**
     * An empty BaseActivity subclass, registered as the framework's default host; open() builds
     * one so there is an activity to launch MemberWebActivity from.
     */
    public static class HomeActivity extends BaseActivity {
    }

    private Environment env;
    /**
     * Set by the result listener; stays null until a closed host hands its bundle on.
     */
    private Bundle result;
    /**
     * Kept so hostClosed() can drive the host through pause, stop and destroy.
     */
    private ActivityController<MemberWebActivity> host;

    @Before
    public void startFramework() throws Exception {
        // The base app keeps a static default instance. Clearing it by reflection lets each test
        // initialise a fresh app instead of inheriting the previous test's one.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        // Only these four components are registered with the app for this test.
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseWebViewRegister.class, DiablobaseRemoteConfigRegister.class,
                DiablobaseLocalStorageRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
        DiablobaseWebView.getInstance().initialize(new WebViewSettings.Builder().setAppId("test").build());
        FrameworkFacade.getInstance().start(RuntimeEnvironment.getApplication(),
                new FrameworkConfig.Builder().setDefaultHostActivity(HomeActivity.class).build());
        env = FrameworkFacade.getInstance().getEnvironment();
        env.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    private MemberWebFragment open(String url, String from) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(DiabloUCWebViewFragment.URL, url);
        args.putString(MemberWebFragment.KEY_FROM, from);
        // The listener stores the returned bundle. In these tests it is only read after
        // hostClosed() has ended the host.
        env.startFragmentForResult(MemberWebFragment.class.getName(), args, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result = bundle;
            }
        });
        // The framework opens the fragment by starting an activity. The intent is taken from the
        // home activity's shadow, and its target must be MemberWebActivity.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MemberWebActivity.class.getName(), started.getComponent().getClassName());
        // The host is built from that same intent, so the fragment name and arguments reach it.
        // Idling the looper lets the fragment attach and load its URL.
        host = Robolectric.buildActivity(MemberWebActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (MemberWebFragment) host.get().getTopFragment();
    }

    /** The page's own last page closed its host; the system then ends it and the result is handed on. */
    private void hostClosed() {
        // Checking isFinishing first proves the page closed its host itself. The lifecycle calls
        // that follow do what the system would then do.
        assertTrue(host.get().isFinishing());
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(MemberWebFragment page) {
        // The colour is read from the fragment's root view; the cast expects a plain ColorDrawable
        // background.
        return ((ColorDrawable) page.getView().getBackground()).getColor();
    }

    @Test
    public void verificationPageOpensInItsHostAndHandsItsResultBack() {
        // The URL carries transparent=true; the test expects a transparent background, while the
        // verify URL without it in the next test expects white.
        String url = "https://member.example/verify?section=idVerify&transparent=true";
        MemberWebFragment page = open(url, MemberWebFragment.FROM_VERIFY_ID);
        assertEquals(url, shadowOf(page.getWebView().getCoreView()).getLastLoadedUrl());
        assertEquals(Color.TRANSPARENT, background(page));

        Bundle verified = new Bundle();
        verified.putInt(MemberWebFragment.KEY_VERIFY_ID_RESULT, 1);
        // The verification result arrives as an "action_verify_callback" notification carrying
        // value 1. The page then closes its host and hands that bundle back.
        env.sendNotification(new Notification("action_verify_callback", verified));
        shadowOf(Looper.getMainLooper()).idle();
        hostClosed();
        assertEquals(1, result.getInt(MemberWebFragment.KEY_VERIFY_ID_RESULT));
    }

    @Test
    public void leavingAVerificationPageReportsItAsUnfinishedAndOtherPagesReportNothing() {
        MemberWebFragment page = open("https://member.example/verify", MemberWebFragment.FROM_VERIFY_ID);
        assertEquals(Color.WHITE, background(page));
        // Leaving a verification page with back, without any result, is expected to report 3 under
        // the verify-result key.
        page.getActivity().onBackPressed();
        hostClosed();
        assertEquals(3, result.getInt(MemberWebFragment.KEY_VERIFY_ID_RESULT));

        result = null;
        // Opened with "settings" rather than the verify origin, so no verify result is expected on
        // leaving.
        page = open("https://member.example/safe?section=accountSafe", "settings");
        page.getActivity().onBackPressed();
        hostClosed();
        // For such a page the listener may get no bundle at all, or one without the verify-result
        // key; either passes.
        assertTrue(result == null || !result.containsKey(MemberWebFragment.KEY_VERIFY_ID_RESULT));
    }
}

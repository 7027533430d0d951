package com.gallafen.mall.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.R;
import com.gallafen.mall.app.LaunchActivity;
import com.gallafen.mall.common.bean.JymDomainBean;
import com.gallafen.mall.common.config.JymDomainInitConfig;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.home.manager.StartUpManager;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.domain.DomainInitConfig;
import standin.backend.MtopBackendServer;
import standin.im.NativeChatServer;
import standin.media.MediaStoreStandIn;

/** Drives the app's start as a user would, and reads what the screen shows. */
final class StartScreen {

    private StartScreen() {
    }

    /** Opens the launcher; the privacy dialog is up afterwards on a first start. */
    static ActivityController<LaunchActivity> openLauncher() {
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new SharedCookieManager());
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        settle(200);
        return launch;
    }

    /**
     * Android's cookie manager may be called from any thread, as the app does (its pools read cookies while the main
     * thread clears them at a logout); the host's keeps them in a plain list, so the start gives it one taken in turns.
     */
    static final class SharedCookieManager extends RoboCookieManager {
        @Override
        public synchronized void setCookie(String url, String value) {
            super.setCookie(url, value);
        }

        @Override
        public synchronized void setCookie(String url, String value, ValueCallback<Boolean> callback) {
            super.setCookie(url, value, callback);
        }

        @Override
        public synchronized String getCookie(String url) {
            return super.getCookie(url);
        }

        @Override
        public synchronized String getCookie(String url, boolean privateBrowsing) {
            return super.getCookie(url, privateBrowsing);
        }

        @Override
        public synchronized void removeAllCookie() {
            super.removeAllCookie();
        }

        @Override
        public synchronized void removeAllCookies(ValueCallback<Boolean> callback) {
            super.removeAllCookies(callback);
        }

        @Override
        public synchronized void removeSessionCookie() {
            super.removeSessionCookie();
        }

        @Override
        public synchronized void removeSessionCookies(ValueCallback<Boolean> callback) {
            super.removeSessionCookies(callback);
        }

        @Override
        public synchronized void removeExpiredCookie() {
            super.removeExpiredCookie();
        }

        @Override
        public synchronized boolean hasCookies() {
            return super.hasCookies();
        }
    }

    /** Clicks a button of the dialog on top (R.id.btn_authorization agrees, R.id.tv_refused refuses). */
    static void clickInDialog(int buttonId) {
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        StartSteps.click(dialog.findViewById(buttonId));
        settle(200);
    }

    /** Starts the activity the launcher asked for, or returns null when it asked for none. */
    static ActivityController<HomeActivity> followToHome(LaunchActivity launcher) {
        settleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        settleUntilStarted();
        return home;
    }

    /** Waits (30 s at most) until the app's start has ended, then lets its first answers come. */
    static void settleUntilStarted() {
        settleUntil(() -> Boolean.TRUE.equals(StartUpManager.Companion.getReadyLiveData().getValue()), 30000);
        settle(2000);
    }

    /** First start as a user does it: launcher, agree to the privacy terms, home screen. */
    static ActivityController<HomeActivity> startToHome() {
        ActivityController<LaunchActivity> launch = openLauncher();
        clickInDialog(R.id.btn_authorization);
        return followToHome(launch.get());
    }

    /**
     * Points the app's plain http api (JymaoHttpClient, <app host>/app/...) at the backend stand-in:
     * the two domain settings the app reads take its host, and https on that client runs over a
     * plain socket, as the stand-in speaks http. Call it once the start has set up the client.
     */
    static void answerAppApiFrom(MtopBackendServer backend) {
        JymDomainBean domains = new JymDomainBean();
        domains.setAppUrl(backend.getAppHost());
        JymDomainInitConfig.saveJymDomainBean(domains);
        DomainInitConfig.saveDomainBean(domains);
        JymaoHttpClient.getJymHttpInstance().asyncHttpClient.getHttpClient().getConnectionManager()
                .getSchemeRegistry().register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
    }

    /**
     * Points the native chat's IM host and port (the domain settings ChatService and IMService read) at the chat
     * stand-in; call it after answerAppApiFrom, whose saved settings it adds to.
     */
    static void answerChatFrom(NativeChatServer chat) {
        JymDomainBean domains = DomainInitConfig.getSavedDomainBean(true);
        domains.setImHost(chat.getHost());
        domains.setImPort(String.valueOf(chat.getPort()));
        JymDomainInitConfig.saveJymDomainBean(domains);
        DomainInitConfig.saveDomainBean(domains);
    }

    /**
     * The phone's media store (the picture picker's albums) answers from the pictures and videos of the folder, each
     * subfolder an album: the media stand-in is registered under the authority "media".
     */
    static void answerMediaFrom(File folder) {
        ContentProviderController.of(new MediaStoreStandIn(folder)).create(MediaStoreStandIn.AUTHORITY);
    }

    /** The phone is online: Robolectric's default network has no internet capability, which the live SDK reads. */
    static void goOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /**
     * Lets about the given time pass: the main looper's clock moves on in steps of 50 ms (so
     * delayed messages and frames run) while background work gets the same real time.
     */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass as {@link #settle} does until the condition holds, for the timeout (ms) at
     * most, so that a loaded machine only makes the wait longer; whether the condition holds.
     */
    static boolean settleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(100);
        }
        return true;
    }

    /** The fragments the activity shows, by class name. */
    static List<String> visibleFragments(FragmentActivity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                names.add(fragment.getClass().getName());
            }
        }
        return names;
    }

    /** The texts on screen, in view order. */
    static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts a window (an activity's, a dialog's or a popup's) shows, in view order. */
    static List<String> visibleTexts(View window) {
        List<String> texts = new ArrayList<>();
        collectTexts(window, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (view instanceof EditText && (text == null || text.length() == 0)) {
                text = ((TextView) view).getHint(); // an empty field shows its hint
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws windows, the bottom one (the activity's) first, into a PNG file: each window over the
     * first where its gravity and offsets put it on the screen, a dialog's dimmed background behind it.
     */
    static void screenshot(List<View> windows, File file) throws IOException {
        View root = windows.get(0);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Rect screen = new Rect(0, 0, width, height);
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, at);
            Gravity.applyDisplay(params.gravity, screen, at); // kept on the screen, as the window manager does
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

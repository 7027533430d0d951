/*
 * Checks the clipboard share-password flow end to end, with MtopBackendServer answering the
 * analyze and create APIs from files in the answers folder. Before each test a BaseActivity is set
 * up and its clipboard taken; after each test the activity is torn down and the server closed.
 * runHomeDelayTasks runs the home page's delay tasks on that activity. dialog() finds a showing
 * ParseTokenDialogFragment, and settleUntil pumps the main looper until a condition holds, failing
 * the test after 10 s.
 */
package com.gallafen.mall.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.parse.api.IParseService;
import com.gallafen.mall.parse.ui.ParseTokenDialogFragment;
import com.gallafen.startup.api.IStartUpService;
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/**
 * Share passwords as the home page runs them (the parse service's delay task): a password another user copied
 * is analyzed by the backend and shown as the landing dialog; the user's own copied password is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePasswordTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<BaseActivity> screen;
    private ClipboardManager clipboard;

    @Before
    public void start() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        screen = Robolectric.buildActivity(BaseActivity.class).setup();
        clipboard = (ClipboardManager) screen.get().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @After
    public void stop() {
        // Pause, stop and destroy follow the lifecycle order, so any fragment or dialog still open
        // goes with the activity.
        screen.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void aCopiedPasswordShowsItsLandingDialog() throws IOException {
        answer("mtop.jym.appserver.share.password.analyze", "{\"title\":\"王者荣耀 V8 全英雄\","
                + "\"targetUrl\":\"https://m.gallafen.com/goods/1\",\"sharerUid\":\"u7\","
                + "\"sharerUserInfo\":{\"name\":\"小明\",\"avatar\":\"\",\"uid\":\"u7\"}}");
        // The copied text holds the password between two ￥ signs, with other text around it.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "复制这段话￥Ab12Cd￥打开交易猫"));

        runHomeDelayTasks();
        settleUntil(() -> dialog() != null);

        ParseTokenDialogFragment dialog = dialog();
        TextView content = dialog.getDialog().findViewById(com.gallafen.mall.R.id.tv_share_content);
        assertEquals("王者荣耀 V8 全英雄", content.getText().toString());
        // Once the dialog shows, the clip holds empty text rather than the password.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Rotated while the landing dialog shows, the screen comes back without it (its values are not kept). */
    @Test
    public void theLandingDialogClosesWhenTheScreenIsRecreated() throws IOException {
        // This answer carries only title and targetUrl, with no sharer fields.
        answer("mtop.jym.appserver.share.password.analyze", "{\"title\":\"王者荣耀 V8\",\"targetUrl\":\"https://m.gallafen.com/goods/1\"}");
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "复制这段话￥Ab12Cd￥打开交易猫"));
        runHomeDelayTasks();
        settleUntil(() -> dialog() != null);

        // recreate replaces the activity held by screen, and idling runs pending work before
        // dialog() searches the new activity's fragments.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(dialog());
    }

    /** The password this user created and copied is cleared from the clipboard instead of shown. */
    @Test
    public void theUsersOwnPasswordIsNotShown() throws IOException {
        // The create answer supplies the content text and the password; the service is expected to
        // put that content on the clipboard.
        answer("mtop.jym.appserver.share.password.create", "{\"content\":\"￥Xy12Zz￥ 王者荣耀 V8\",\"password\":\"Xy12Zz\"}");
        Axis.getService(IParseService.class).createPassWord(screen.get(), "王者荣耀 V8", "https://m.gallafen.com/goods/1");
        // Waits until the clipboard holds the text with the created password.
        settleUntil(() -> clipboard.hasPrimaryClip()
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Xy12Zz"));
        assertEquals("￥Xy12Zz￥ 王者荣耀 V8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        runHomeDelayTasks();
        // The delay tasks then find this user's own password and replace the clip with empty text,
        // without opening a dialog.
        settleUntil(() -> clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0);

        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(dialog());
    }

    private void runHomeDelayTasks() {
        // Registering comes first, so the parse task is among the delay tasks that
        // executeIndexDelayTask runs on the screen.
        Axis.getService(IParseService.class).registerDelayTask();
        Axis.getService(IStartUpService.class).executeIndexDelayTask(screen.get());
    }

    private ParseTokenDialogFragment dialog() {
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            // A fragment with no dialog yet, or no longer one, does not count as a shown dialog.
            if (fragment instanceof ParseTokenDialogFragment && ((ParseTokenDialogFragment) fragment).getDialog() != null) {
                return (ParseTokenDialogFragment) fragment;
            }
        }
        return null;
    }

    private void answer(String api, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        // Wraps the given data in a response whose ret entry is SUCCESS::ok.
        Files.write(new File(dir, "1.0.json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Like the onboarding poll, but after the loop it idles once more and asserts the condition.
     * On interrupt it restores the interrupt flag and returns without asserting.
     */
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}

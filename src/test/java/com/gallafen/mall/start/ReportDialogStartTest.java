/*
 * Drives the report dialog end to end against a local backend that answers each api from a file
 * under a temporary folder. Setup starts that backend as the gateway. The test writes the reasons
 * answer, starts the app, points the page framework and router at it, opens a host page, then
 * jumps to the dialog with a result listener. It follows the dialog through the warning for a
 * missing reason, the loss question, and the submit that closes it and hands back a boolean.
 * Teardown closes the screens only when the test started the app, then stops the backend.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import com.gallafen.mall.message.ui.MessageSettingFragment;
import com.gallafen.mall.ui.dialog.report.ReportDialogFragment;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.backend.MtopBackendServer;

/**
 * The report dialog as the chat's report action opens it (the router, with the biz type and the
 * reported user): the answered reasons show, "next" needs a chosen reason, then the money-loss
 * question comes and its answer goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class ReportDialogStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // A fresh backend for each test, over its own temporary answers folder, stopped in teardown.
    private MtopBackendServer backend;
    private File answers;
    // Stays null until a test starts the app, which is why teardown checks it.
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // Closing every shown screen keeps none of them as the host or top page for the tests that
        // follow.
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    @Test
    public void aChosenReasonLeadsToTheLossQuestionWhoseAnswerGoesBack() throws IOException {
        File dir = new File(answers, "mtop.com.jym.security.core.getDisputeOptions");
        dir.mkdirs();
        // This api's answer is read from 2.0.json, not the 1.0.json used for the other apis.
        Files.write(new File(dir, "2.0.json").toPath(), ("{\"data\":{\"result\":["
                + "{\"type\":3,\"content\":\"诈骗\"},{\"type\":4,\"content\":\"辱骂\"}]}}").getBytes(StandardCharsets.UTF_8));
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        // The report is asked from a page of the page host (the chat's); the dialog shows over it.
        assertTrue(steps.run("open=" + MessageSettingFragment.class.getName()));
        // A one-element array lets the anonymous listener store the bundle; it stays null if
        // onResult never runs.
        Bundle[] result = new Bundle[1];

        Navigation.jumpTo(new Navigation.Action(ReportDialogFragment.class.getName(), new ExtraBundle()
                .putInt("report_biz_type", 1).putString("reported_uid", "6").create())
                .setResultListener(new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        result[0] = bundle;
                    }
                }));
        // Waits up to 10000 ms for the dialog to exist and show the first answered reason; the
        // result is not asserted, so a timeout surfaces in the checks below.
        StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null && StartScreen.visibleTexts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("诈骗"), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = StartScreen.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("选择举报理由"));
        assertTrue(texts.toString(), texts.contains("辱骂"));

        // "Next" with no reason chosen stays on the reasons.
        assertTrue(steps.run("tap=下一步"));
        // The toast is the only sign that the tap was refused.
        assertEquals("请选择举报内容", ShadowToast.getTextOfLatestToast());

        assertTrue(steps.run("tap=辱骂"));
        assertTrue(steps.run("tap=下一步"));
        assertTrue(StartScreen.visibleTexts(dialog.getWindow().getDecorView()).contains("是否发生资金损失"));
        assertTrue(steps.run("tap=有资金损失"));
        assertTrue(steps.run("tap=提交"));

        assertFalse(dialog.isShowing());
        // The loss answer was chosen above, so the caller receives true under this key.
        assertTrue(result[0].getBoolean("key_report_asset_loss_result"));
    }
}

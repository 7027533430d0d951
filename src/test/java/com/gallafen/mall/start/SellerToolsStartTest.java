/*
 * Tests for two seller jobs driven directly from the test. The first starts the old cover browser
 * with a list of picture urls, a start position and a detail url. It checks the page counter, then
 * checks that tapping the detail button closes the browser and opens the detail url. The second
 * sends a screenshot through FloatCaptureManager. The app's api and its file server are pointed at
 * the backend, whose answers are files written under answers/app. The test then checks which
 * outcome string the callback reports. Each test gets its own backend and a started app, and both
 * are closed afterwards.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gallafen.commonlibrary.utils.SecurityGuard;
import com.gallafen.mall.browserpic.CoverBrosePicActivity;
import com.gallafen.mall.common.bean.JymDomainBean;
import com.gallafen.mall.common.config.JymDomainInitConfig;
import com.gallafen.mall.ui.selleryanhao.FloatCaptureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.MtopBackendServer;

/**
 * Two jobs that nothing in the build opens (their callers, the old goods list and special-game
 * page, and the screen recorder, are not reached): the old cover browser as the special-game page opens
 * it, and the seller's screenshot sent to the order's chat through the file server and the app's api.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class SellerToolsStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        // Each test starts from the app's first shown screen with the backend already answering.
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
    }

    @After
    public void stopBackend() {
        PicturePagesStartTest.closeAll(steps);
        backend.close();
    }

    // App-api answers live at answers/app/<path>.json, apart from the per-api folders used for the
    // mtop answers.
    private void answerApp(String path, String json) throws IOException {
        File file = new File(answers, "app/" + path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theCoverBrowserShowsTheChosenPictureAndOpensTheGoodsDetail() {
        // Position 1 counts from zero and is the second of the two urls, so the counter must read
        // 2/2.
        Intent intent = new Intent(steps.shown(), CoverBrosePicActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png")))
                .putExtra("position", 1)
                .putExtra("detailUrl", "https://m.example/goods/12345.html");
        steps.shown().startActivity(intent);
        steps.follow();
        CoverBrosePicActivity page = (CoverBrosePicActivity) steps.shown();
        assertTrue(StartScreen.visibleTexts(page).toString(), StartScreen.visibleTexts(page).contains("2/2"));

        // The tap must destroy the browser and leave a shown page whose url extra is the detailUrl
        // given above.
        assertTrue(steps.run("tap=查看详情"));
        assertTrue(page.isDestroyed());
        assertEquals("https://m.example/goods/12345.html", steps.shown().getIntent().getStringExtra("url"));
    }

    /** The chat's answer to the sent picture; the app's api sends its data encrypted, as the app's requests are. */
    private void answerSend(String data) throws IOException {
        // stateCode and isSucc form the outer envelope. The send outcome travels in the encrypted
        // data: true in the success test and false for the refused send.
        answerApp("Customer/sendImageMsg", "{\"stateCode\":20000000,\"isSucc\":true,\"data\":\""
                + SecurityGuard.staticSafeEncrypt(data) + "\"}");
    }

    /** Points the app's api and its file server at the backend stand-in (the file server's address is a whole url). */
    private void useBackendForFiles() {
        StartScreen.answerAppApiFrom(backend);
        JymDomainBean domains = JymDomainInitConfig.getJymDomainBean(true);
        // The changed domain bean is saved back. The upload url is built from the backend's app
        // host plus /app/File/upload, so it meets the answers/app/File/upload.json file that
        // answerApp writes.
        domains.setFileUrl("http://" + backend.getAppHost() + "/app/File/upload");
        JymDomainInitConfig.saveJymDomainBean(domains);
    }

    private String[] send(File capture) {
        // A one-slot array lets the anonymous callback hand its result out. The slot stays null if
        // neither callback runs within the wait, whose result is not checked.
        String[] outcome = new String[1];
        FloatCaptureManager.getInstance().sendPicToPicClound("order-9", capture.getPath(), new FloatCaptureManager.SendPicCallback() {
            @Override
            public void onSucc() {
                outcome[0] = "sent";
            }

            @Override
            public void onFail(String errMsg) {
                outcome[0] = errMsg;
            }
        });
        StartScreen.settleUntil(() -> outcome[0] != null, 10000);
        return outcome;
    }

    @Test
    public void aScreenshotIsUploadedThenSentToTheOrdersChat() throws IOException {
        // The data field is a JSON string nested in the JSON answer. It holds the full url, plus
        // the middle and thumbnail urls under filterUrls.
        answerApp("File/upload", "{\"message\":\"ok\",\"data\":\"{\\\"url\\\":\\\"http://img.example/o.png\\\","
                + "\\\"filterUrls\\\":{\\\"middle\\\":\\\"http://img.example/m.png\\\",\\\"thumbnail\\\":\\\"http://img.example/t.png\\\"}}\"}");
        answerSend("true");
        useBackendForFiles();
        File capture = folder.newFile("Capture_1.png");
        Files.write(capture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        assertEquals("sent", send(capture)[0]);
    }

    @Test
    public void aFailedUploadOrARefusedSendAsksToTryAgain() throws IOException {
        useBackendForFiles();
        File capture = folder.newFile("Capture_2.png");
        Files.write(capture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // No file server answer: the upload fails.
        assertEquals("截图上传失败，请重试！", send(capture)[0]);

        // With an empty filterUrls object the upload gets past this point. The second message
        // therefore comes from the send that the chat refuses.
        answerApp("File/upload", "{\"data\":\"{\\\"url\\\":\\\"http://img.example/o.png\\\",\\\"filterUrls\\\":{}}\"}");
        answerSend("false");
        assertEquals("截图发送失败，请重试！", send(capture)[0]);
    }

    @Test
    public void anUploadAnswerWithoutTheSmallerPicturesAsksToTryAgain() throws IOException {
        // With no filterUrls key at all, the upload is reported as failed even though the file
        // server answered.
        answerApp("File/upload", "{\"data\":\"{\\\"url\\\":\\\"http://img.example/o.png\\\"}\"}");
        useBackendForFiles();
        File capture = folder.newFile("Capture_3.png");
        Files.write(capture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        assertEquals("截图上传失败，请重试！", send(capture)[0]);
    }
}

/*
 * Checks the game download through DownLoad with DownLoadManagerImpl against plain HTTP served by
 * MtopBackendServer. A test registers a DownloadInfoBean in the static DownLoad.downloadManagerMap
 * as WAITING, starts downGameApk with a URL on the server's app host, and polls that same bean's
 * status. The success case also reads the game's folder under the download folder.
 */
package com.gallafen.mall.mainpage.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.FileDirUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** The old home page's game download: DownLoad through DownLoadManagerImpl fetches a game's package into its folder of the download folder. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        // Not set as gateway: the download takes a full URL built from getAppHost instead.
        backend = MtopBackendServer.start(answers, 0);
    }

    @After
    public void stopBackend() {
        // The map is static, so entries left here would carry a game's status into later tests.
        DownLoad.downloadManagerMap.clear();
        backend.close();
    }

    @Test
    public void theGamePackageIsSavedUnderItsOwnNameAndTheDownloadSucceeds() throws IOException {
        File dir = new File(answers, "app/Games");
        dir.mkdirs();
        byte[] apk = "PK-game-package".getBytes(StandardCharsets.UTF_8);
        // Written as pkg.json so that a request for /app/Games/pkg is answered with these bytes.
        Files.write(new File(dir, "pkg.json").toPath(), apk);
        String gameId = "game1";
        // Registered before the download starts, so the bean the test holds is the one whose
        // status the download updates.
        DownloadInfoBean info = waiting(gameId);

        new DownLoad(new DownLoadManagerImpl()).downGameApk("http://" + backend.getAppHost() + "/app/Games/pkg", gameId);
        settleUntil(() -> info.getDownloadStatu() == DownLoadStatus.SUCCESS);

        assertEquals(DownLoadStatus.SUCCESS, info.getDownloadStatu());
        // Built by string concatenation, so the download folder path must end with a separator;
        // then "game1" names a folder inside it rather than a sibling.
        File[] files = new File(FileDirUtil.getDownloadDir(JymApplication.getAppContext()) + gameId).listFiles();
        // Exactly one file: the finished package, with no leftover temporary file beside it.
        assertEquals(1, files.length);
        // The .apk suffix without _tmp shows the file was given its final name after the bytes
        // were written.
        assertEquals(true, files[0].getName().endsWith(".apk") && !files[0].getName().endsWith("_tmp.apk"));
        // Byte-for-byte equal to what the server held, so nothing was added or cut.
        assertArrayEquals(apk, Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void aPackageTheServerLacksFailsTheDownload() {
        String gameId = "game2";
        DownloadInfoBean info = waiting(gameId);

        // Nothing exists under app/Games for "none", so the server has no answer and the status
        // must go to FAIL.
        new DownLoad(new DownLoadManagerImpl()).downGameApk("http://" + backend.getAppHost() + "/app/Games/none", gameId);
        settleUntil(() -> info.getDownloadStatu() == DownLoadStatus.FAIL);

        assertEquals(DownLoadStatus.FAIL, info.getDownloadStatu());
    }

    /**
     * Creates the bean for a game, marks it WAITING, puts it into the static map under the game id
     * and returns it for polling.
     */
    private static DownloadInfoBean waiting(String gameId) {
        DownloadInfoBean info = new DownloadInfoBean();
        info.setGameId(gameId);
        info.setDownloadStatu(DownLoadStatus.WAITING);
        DownLoad.downloadManagerMap.put(gameId, info);
        return info;
    }

    /** Runs the main looper until the condition holds (at most 10 s), while the server answers. */
    private static void settleUntil(BooleanSupplier condition) {
        // Caps the wait at ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs main looper callbacks falling due in the next 50 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real time for the download thread to read the server's answer.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Runs the callbacks left from the last round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

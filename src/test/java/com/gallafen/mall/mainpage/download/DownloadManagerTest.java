/*
 * Checks the game list's download through DownloadManager with a DownloadCallback, watching what
 * it posts to the default EventBus. The test subscribes itself, collects every DownloadInfoBean
 * posted and judges only the latest. It also reads the static DownloadManager.downloadEvents map
 * to see whether a download is kept or dropped. Teardown unregisters and clears that map, since
 * both are process-wide.
 */
package com.gallafen.mall.mainpage.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.DownloadState;
import com.gallafen.mall.common.FileDirUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/**
 * The old home page's game list download, as the list's download button starts it: the package goes into the
 * game's folder of the download folder and the list (EventBus, GameListView) is told it can be installed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    /**
     * Posts may come from the download thread while the test thread reads, so a copy-on-write list
     * lets last() read without locking.
     */
    private final List<DownloadInfoBean> told = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0);
        // The default bus is shared by the whole process, so registering here has to be undone in
        // stop.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // Static map keyed by game id; clearing it stops one test's entry from showing in the
        // next.
        DownloadManager.downloadEvents.clear();
        backend.close();
    }

    @Subscribe
    public void onDownload(DownloadInfoBean info) {
        told.add(info);
    }

    @Test
    public void theListsDownloadSavesThePackageAndTellsTheListItCanBeInstalled() throws IOException {
        File dir = new File(answers, "app/Games");
        dir.mkdirs();
        byte[] apk = "PK-game-package".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, "pkg.json").toPath(), apk);

        new DownloadManager(new DownloadCallback()).start("http://" + backend.getAppHost() + "/app/Games/pkg", "1001");
        // Only the latest post counts, so earlier progress posts do not end the wait.
        settleUntil(() -> last() != null && last().getDownloadStatu() == DownloadState.INSTALLABLE);

        DownloadInfoBean done = last();
        assertEquals(DownloadState.INSTALLABLE, done.getDownloadStatu());
        assertEquals(100, done.getProcess());
        // On success the entry stays in downloadEvents with progress 100, unlike the failure and
        // cancel cases.
        assertEquals(100, DownloadManager.downloadEvents.get("1001").getProgress());
        // The file name is relative to the download folder; for example, "1001/x.apk" joined to
        // that folder gives the saved file.
        File saved = new File(FileDirUtil.getDownloadDir(JymApplication.getAppContext()) + done.getFileName());
        // The name must start with the game id and a separator, so the package lands in that
        // game's own folder.
        assertTrue(done.getFileName(), done.getFileName().startsWith("1001" + File.separator) && saved.getName().endsWith(".apk"));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aPackageTheServerLacksPutsTheButtonBackAndDropsTheDownload() {
        // No file answers /app/Games/none, so the download fails; the test expects IDLE so the
        // list's button can start again.
        new DownloadManager(new DownloadCallback()).start("http://" + backend.getAppHost() + "/app/Games/none", "1002");
        settleUntil(() -> last() != null && last().getDownloadStatu() == DownloadState.IDLE);

        assertEquals(DownloadState.IDLE, last().getDownloadStatu());
        assertFalse(DownloadManager.downloadEvents.containsKey("1002"));
    }

    @Test
    public void aCancelTellsTheListAndDropsTheDownload() {
        DownloadManager download = new DownloadManager(new DownloadCallback());
        download.start("http://" + backend.getAppHost() + "/app/Games/none", "1003");
        // Cancelled right after start, before the looper has run, so the cancel takes effect
        // before any answer can be delivered.
        download.cancel(DownloadState.CANCELLED);
        settleUntil(() -> last() != null && last().getDownloadStatu() == DownloadState.CANCELLED);

        assertEquals(DownloadState.CANCELLED, last().getDownloadStatu());
        // A cancel removes the game's entry, just as a failure does.
        assertFalse(DownloadManager.downloadEvents.containsKey("1003"));
    }

    private DownloadInfoBean last() {
        // Null until the first post, which lets the wait conditions test it before reading the
        // status.
        return told.isEmpty() ? null : told.get(told.size() - 1);
    }

    /** Runs the main looper until the condition holds (at most 10 s), while the server answers. */
    private static void settleUntil(BooleanSupplier condition) {
        // Waits at most ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Lets looper-posted work due in the next 50 ms run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Gives the download thread real time to fetch and post.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Delivers what the final round queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Runs DiablobaseDownloader against a JDK HttpServer on a free loopback port that serves
 * /game.apk. setUp fills a 50,000-byte body, starts the server, resets the framework app by
 * reflection and initializes it with monitor, local storage, data and downloader registrars. Each
 * test calls start with its settings to get the DownloadManager, hands it a DownloadRecord and a
 * Notifier, waits on Notifier.await, then checks events, file bytes and task bookkeeping. tearDown
 * uninitializes the downloader and stops the server.
 */
package com.r2.diablo.base.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.data.DiablobaseDataRegister;
import com.r2.diablo.base.downloader.core.DownloadManager;
import com.r2.diablo.base.downloader.core.IDownloadStateChangeNotifier;
import com.r2.diablo.base.downloader.pojo.DownloadRecord;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The downloader component fetches a file from a server on this machine into storage and tells its
 * notifier how it went; HTTP errors end in onError, a 403 is tried once more first, and the app's URL
 * proxy decides where the engine connects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiablobaseDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled with (i * 7) truncated to a byte, so a shifted or partial copy fails the byte
     * comparison; index 37 gives 259, stored as 3.
     */
    private final byte[] body = new byte[50_000];
    /**
     * How many more /game.apk requests get a 403 before one is served; once it goes negative,
     * every request is served.
     */
    private final AtomicInteger forbiddenLeft = new AtomicInteger();
    /**
     * Counts every hit on /game.apk, 403s included.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String base;
    private DiablobaseDownloader downloader;

    /**
     * Records the start and end callbacks in order; done is released by either complete or error.
     * The codes are volatile because callbacks run on downloader threads.
     */
    static class Notifier implements IDownloadStateChangeNotifier {
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        volatile int errorCode;
        volatile int httpCode;

        /** Waits for the end, moving the clock on so the manager's two-second state polls run. */
        boolean await() throws InterruptedException {
            // 200 rounds of a 50 ms wait plus a 500 ms clock step allow about 10 s of real time
            // and 100 s of clock time before giving up.
            for (int i = 0; i < 200; i++) {
                if (done.await(50, TimeUnit.MILLISECONDS)) {
                    return true;
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            }
            return false;
        }

        @Override
        public void onPrepare() {
            events.add("prepare");
        }

        /**
         * Progress is not recorded, so events holds only "prepare" and the outcome.
         */
        @Override
        public void onProgressUpdate(long downloadedBytes, long fileSize, long speed) {
        }

        @Override
        public void onComplete(long downloadedBytes, long fileSize, long duration, String url) {
            // For the full body this reads "complete 50000/50000".
            events.add("complete " + downloadedBytes + "/" + fileSize);
            done.countDown();
        }

        @Override
        public void onError(long downloadedBytes, int errorCode, int httpCode, Throwable error) {
            this.errorCode = errorCode;
            this.httpCode = httpCode;
            events.add("error");
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        // Port 0 lets the system pick a free port; base below reads the port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server only has this context, so other paths such as /missing.apk get the server's
        // own 404.
        server.createContext("/game.apk", exchange -> {
            requests.incrementAndGet();
            // Reads the count, then lowers it: with 1, the first request sees 1 and gets 403, and
            // the next sees 0 and is served.
            if (forbiddenLeft.getAndDecrement() > 0) {
                // Length -1 sends the status with no body.
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // Resets the default app so initializeApp builds a new one with the downloader registered.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseMonitorRegister.class, DiablobaseLocalStorageRegister.class, DiablobaseDataRegister.class,
                DiablobaseDownloaderRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
        downloader = DiablobaseDownloader.getInstance();
    }

    @After
    public void tearDown() {
        // Stops the downloader before the server, so no task is still using the server after it is
        // stopped.
        downloader.unInit();
        server.stop(0);
    }

    /**
     * initialize must come before start, and the manager is read after both.
     */
    private DownloadManager start(DownloaderSettings settings) {
        downloader.initialize(settings);
        downloader.start();
        return downloader.getDownloaderManager();
    }

    /**
     * id is the key for isTaskRunning; appDestPath is where the bytes are written.
     */
    private DownloadRecord record(int id, String url, File target) {
        DownloadRecord record = new DownloadRecord();
        record.id = id;
        record.appUrl = url;
        record.appDestPath = target.getPath();
        return record;
    }

    @Test
    public void fetchesTheFileIntoStorage() throws Exception {
        DownloadManager manager = start(new DownloaderSettings.Builder().setUserAgent("test").build());
        File target = new File(folder.getRoot(), "game.apk");
        Notifier notifier = new Notifier();

        assertTrue(manager.startDownload(record(1, base + "/game.apk", target), notifier));

        assertTrue(notifier.await());
        assertEquals(Arrays.asList("prepare", "complete 50000/50000"), notifier.events);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // After completion the task is gone from both the running set and the count.
        assertFalse("a finished task is released", manager.isTaskRunning(1));
        assertEquals(0, manager.taskCount());
    }

    @Test
    public void httpErrorIsReportedAndTheTaskParked() throws Exception {
        DownloadManager manager = start(new DownloaderSettings.Builder().build());
        Notifier notifier = new Notifier();

        // The server has no /missing.apk context, so this request gets a 404.
        assertTrue(manager.startDownload(record(2, base + "/missing.apk", new File(folder.getRoot(), "m.apk")), notifier));

        assertTrue(notifier.await());
        assertEquals(2003, notifier.errorCode);
        assertEquals(404, notifier.httpCode);
        // parked among the stopped tasks, so a later start resumes it instead of making a new one
        assertFalse(manager.isTaskRunning(2));
        assertEquals(1, manager.taskCount());
    }

    @Test
    public void forbiddenIsTriedOnceMoreBeforeFailing() throws Exception {
        DownloadManager manager = start(new DownloaderSettings.Builder().build());
        // One 403, then a normal answer.
        forbiddenLeft.set(1);
        Notifier retried = new Notifier();
        File target = new File(folder.getRoot(), "game.apk");

        assertTrue(manager.startDownload(record(3, base + "/game.apk", target), retried));

        assertTrue(retried.await());
        assertEquals(Arrays.asList("prepare", "complete 50000/50000"), retried.events);
        // Two hits: the 403 and the retry that was served.
        assertEquals(2, requests.get());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));

        // With 5 left, the first try and its retry both get 403, leaving 3. The task then fails,
        // bringing the total to 4 requests.
        forbiddenLeft.set(5);
        Notifier failed = new Notifier();
        assertTrue(manager.startDownload(record(4, base + "/game.apk", new File(folder.getRoot(), "b.apk")), failed));

        assertTrue(failed.await());
        assertEquals(403, failed.httpCode);
        assertEquals("one more try only", 4, requests.get());
    }

    @Test
    public void urlProxyPicksWhereTheEngineConnects() throws Exception {
        final String real = base;
        DownloadManager manager = start(new DownloaderSettings.Builder().setUrlProxy(url -> {
            try {
                return new URL(real + url.getFile());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).build());
        File target = new File(folder.getRoot(), "game.apk");
        Notifier notifier = new Notifier();

        assertTrue(manager.startDownload(record(5, "http://127.0.0.1:9/game.apk", target), notifier));

        assertTrue(notifier.await());
        // Index 1, because index 0 is "prepare".
        assertEquals("complete 50000/50000", notifier.events.get(1));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }
}

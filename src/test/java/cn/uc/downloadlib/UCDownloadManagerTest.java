/*
 * Runs UCDownloadManager against an in-process HttpServer that serves a known 100 000-byte body at
 * /game.apk and records each request's Range header. run() creates a task, adds any extra server
 * resources, starts it and polls getTaskInfo until the status is 2 or 3 or about five seconds
 * pass, then releases the task. Tests check the saved bytes, the recorded ranges, the progress
 * file that DownloadCfgFile writes next to the target, and the status and codes of failed tasks.
 * 10000 is the code init, createTask and startTask give on success.
 */
package cn.uc.downloadlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.uc.downloadlib.logic.DownloadCfgFile;
import cn.uc.downloadlib.model.DownloadSegment;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.ServerResource;
import cn.uc.downloadlib.parameter.TaskIdResult;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.parameter.TaskParams;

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

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The UC download engine fetches a file from a server this test starts, continues an interrupted download with a
 * Range request, falls back to the next server resource when one fails, and reports HTTP errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UCDownloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled in setUp with the low byte of i * 31, so the content changes along the body and any
     * offset error shows up. For example, byte 9 is 279, stored as 23.
     */
    private final byte[] body = new byte[100_000];
    /**
     * One entry per request: its Range header, or "null" when none was sent.
     */
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private String base;
    private IUCDownloadManager manager;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // The regex keeps the first number of the header: "bytes=40000-" gives 40000, and the
            // end of the range is ignored. Without a header the whole body is sent.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // Returns 200 for a full request and 206 for a ranged one; the length is the number of
            // remaining bytes, 60 000 for a start at 40000.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        manager = UCDownloadManager.getInstance();
        assertEquals(10000, manager.init(RuntimeEnvironment.getApplication(), new InitParam()));
    }

    @After
    public void tearDown() {
        manager.unInit();
        server.stop(0);
    }

    private TaskInfo run(TaskParams params, ServerResource... more) throws Exception {
        TaskIdResult id = new TaskIdResult();
        assertEquals(10000, manager.createTask(params, id));
        for (ServerResource resource : more) {
            manager.addServerResource(id.getTaskId(), resource);
        }
        assertEquals(10000, manager.startTask(id.getTaskId()));
        TaskInfo info = new TaskInfo();
        // 200 rounds of 25 ms is about five seconds. Status 2 (done) or 3 (failed) ends the wait
        // early; on timeout the last info is returned, and the callers' status checks fail.
        for (int i = 0; i < 200; i++) {
            manager.getTaskInfo(id.getTaskId(), info);
            if (info.mTaskStatus == 2 || info.mTaskStatus == 3) {
                break;
            }
            Thread.sleep(25);
        }
        manager.releaseTask(id.getTaskId());
        return info;
    }

    private TaskParams params(String url, String name) {
        TaskParams params = new TaskParams();
        params.url = url;
        params.savePath = folder.getRoot().getPath() + "/";
        params.fileName = name;
        params.userAgent = "test";
        return params;
    }

    @Test
    public void downloadsTheFileIntoItsPath() throws Exception {
        TaskInfo info = run(params(base + "/game.apk", "game.apk"));

        assertEquals(2, info.mTaskStatus);
        assertEquals(body.length, info.mFileSize);
        assertArrayEquals(body, Files.readAllBytes(new File(folder.getRoot(), "game.apk").toPath()));
        assertEquals("null", ranges.get(0));
    }

    @Test
    public void interruptedDownloadContinuesWithARangeRequest() throws Exception {
        File target = new File(folder.getRoot(), "game.apk");
        // The first 40 000 bytes are written as if an earlier run had fetched them.
        try (RandomAccessFile part = new RandomAccessFile(target, "rw")) {
            part.write(body, 0, 40_000);
        }
        // The .dat file next to the target records the URL, the full size and one remaining
        // segment from 40 000 to the end.
        DownloadCfgFile cfg = DownloadCfgFile.newDownloadCfgFile(target.getPath() + ".dat");
        cfg.url = base + "/game.apk";
        cfg.filesize = body.length;
        cfg.lastRequestRangeOffset = body.length;
        cfg.downloadingSegments.add(new DownloadSegment(40_000, body.length));
        assertTrue(cfg.saveCfgData());
        cfg.close();

        TaskInfo info = run(params(base + "/game.apk", "game.apk"));

        assertEquals(2, info.mTaskStatus);
        // The engine resumes from that progress file, so its first request asks only for the rest
        // with "bytes=40000-".
        assertEquals("bytes=40000-", ranges.get(0));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertTrue("the progress file is removed once done", !new File(target.getPath() + ".dat").exists());
    }

    @Test
    public void progressFileKeepsAUrlWithChineseCharacters() throws Exception {
        // The URL keeps its Chinese characters unencoded, and loading must return the same string.
        String url = base + "/游戏.apk";
        String path = new File(folder.getRoot(), "game.apk.dat").getPath();
        DownloadCfgFile cfg = DownloadCfgFile.newDownloadCfgFile(path);
        cfg.url = url;
        cfg.filesize = body.length;
        cfg.lastRequestRangeOffset = body.length;
        cfg.downloadingSegments.add(new DownloadSegment(40_000, body.length));
        assertTrue(cfg.saveCfgData());
        cfg.close();

        DownloadCfgFile loaded = DownloadCfgFile.loadDownloadCfgFile(path);
        assertTrue(loaded.loadCfgData());
        assertEquals(url, loaded.url);
        // With one remaining segment from 40 000 to 100 000 in a 100 000-byte file, 40 000 bytes
        // count as downloaded.
        assertEquals(40_000, loaded.downloadBytes());
        loaded.close();
    }

    @Test
    public void failingResourceFallsBackToTheNextOne() throws Exception {
        int closedPort;
        // A port is bound and released at once, so the main URL points at a port where nothing
        // listens. The engine then has to move on to the added IP resource.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ServerResource ip = new ServerResource();
        ip.url = base + "/game.apk";
        ip.resourceType = Constant.ResourceType.RES_TYPE_IP_NO_DNS;

        TaskInfo info = run(params("http://127.0.0.1:" + closedPort + "/game.apk", "game.apk"), ip);

        assertEquals(2, info.mTaskStatus);
        assertEquals(body.length, new File(folder.getRoot(), "game.apk").length());
    }

    @Test
    public void httpErrorFailsTheTaskWithItsCode() throws Exception {
        // The server has no context for /missing.apk, so HttpServer answers 404. The task fails
        // with status 3, error 2003 and HTTP code 404.
        TaskInfo info = run(params(base + "/missing.apk", "missing.apk"));

        assertEquals(3, info.mTaskStatus);
        assertEquals(2003, info.mErrorCode);
        assertEquals(404, info.mHttpCode);
    }

    @Test
    public void invalidRequestsAreRefused() {
        TaskIdResult id = new TaskIdResult();
        // Both requests are refused by createTask itself, before any request is sent: an ftp URL
        // with 10009, and an empty file name with 10008.
        assertEquals(10009, manager.createTask(params("ftp://127.0.0.1/x", "x"), id));
        assertEquals(10008, manager.createTask(params(base + "/game.apk", ""), id));
    }
}

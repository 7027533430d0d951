/*
 * Builds a RalviTixManager from a RalviTixCache2 and a DefaultRalviTixDao on Robolectric's
 * database, an uploader that records or fails on demand, and an appender that adds uid 42. A
 * direct executor makes uploads run on the calling thread, so the assertions right after upload()
 * see the outcome. One test goes through XDataLog's own setup instead and waits for a
 * RalviTixReport log line. Another test checks that the constructor refuses missing parts.
 */
package ralvitix.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.r2.diablo.base.analytics.XDataLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A stat event built by the app goes through XDataLog's RalviTixManager to its uploader. Wired the same way (a
 * RalviTixCache2 over the SQLite DefaultRalviTixDao), the manager adds the appender's public params, and an
 * upload that fails puts the event back into the cache, which flushes it to the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RalviTixManagerTest {
    private final List<String> uploaded = new ArrayList<>();
    /**
     * When this is true, every upload reports failure through onUploadFailed.
     */
    private boolean failUploads;
    private DefaultRalviTixDao dao;
    private RalviTixManager manager;

    @Before
    public void setUp() {
        dao = new DefaultRalviTixDao(RuntimeEnvironment.getApplication());
        StatUploader uploader = new StatUploader() {
            @Override
            public void upload(String content, UploadCallback callback) {
                if (failUploads) {
                    callback.onUploadFailed(new java.io.IOException("offline"));
                } else {
                    uploaded.add(content);
                    callback.onUploadSuccess();
                }
            }

            // The batch form uploads each content on its own, so the callback fires once per event
            // and uploaded grows by the batch size.
            @Override
            public void upload(Collection<String> contents, UploadCallback callback) {
                for (String content : contents) {
                    upload(content, callback);
                }
            }
        };
        AppenderConfig appender = new AppenderConfig() {
            @Override
            public String[] appenderKeySets() {
                // Only uid is appended, and getAppenderValue returns "42" for it.
                return new String[] {"uid"};
            }

            @Override
            public String getAppenderValue(String key) {
                return "42";
            }
        };
        manager = new RalviTixManager(new RalviTixCache2(dao), dao, uploader, appender);
        // Runnable::run executes each upload task immediately on the calling thread.
        manager.setUploadAsyncExecutor(Runnable::run);
    }

    @Test
    public void appEventReachesTheAnalyticsUploader() throws Exception {
        XDataLog.init(RuntimeEnvironment.getApplication());
        try {
            XDataLog.newRalviTixItem("page_click").addType("home").add("tab", "seller").upload();
            String logged = "";
            // Polls up to 100 times at 50 ms, rebuilding the joined RalviTixReport messages on
            // each pass, until page_click appears.
            for (int i = 0; i < 100 && !logged.contains("page_click"); i++) {
                Thread.sleep(50);
                logged = "";
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RalviTixReport")) {
                    logged += item.msg;
                }
            }
            assertTrue(logged, logged.contains("page_click") && logged.contains("seller"));
        } finally {
            // uninit runs in finally so that XDataLog's global setup does not reach later tests.
            XDataLog.uninit();
        }
    }

    @Test
    public void eventReachesTheUploaderWithItsFieldsAndPublicParams() throws Exception {
        // The extra add("ac_action", "other") is checked below: the event name btn_click, not
        // "other", ends up in ac_action.
        manager.newRalviTixItem("btn_click").addType("buy").add("game", "7").add("ac_action", "other").upload();

        assertEquals(1, uploaded.size());
        JSONObject event = new JSONObject(uploaded.get(0));
        assertEquals("btn_click", event.getString("ac_action"));
        assertEquals("buy", event.getString("ac_type"));
        assertEquals("42", event.getString("uid"));
        // The custom field game is found inside ac_param.
        assertTrue(event.getString("ac_param"), event.getString("ac_param").contains("game"));
    }

    @Test
    public void failedUploadReturnsTheEventToTheCacheAndThenTheStore() {
        failUploads = true;
        manager.newRalviTixItem("btn_click").add("game", "7").upload();
        // The failed event went back to the cache only, so the store still counts zero.
        assertEquals(0, dao.getCount());

        // triggerPersist flushes the cache into the dao, which brings the count to 1.
        manager.triggerPersist();
        assertEquals(1, dao.getCount());
    }

    @Test
    public void parameterErrorsAreRejected() {
        try {
            // A null cache and a null uploader must throw IllegalArgumentException. Returning from
            // the catch passes the test, and reaching the throw below fails it.
            new RalviTixManager(null, dao, null, null);
        } catch (IllegalArgumentException expected) {
            return;
        }
        throw new AssertionError("missing cache and uploader accepted");
    }
}

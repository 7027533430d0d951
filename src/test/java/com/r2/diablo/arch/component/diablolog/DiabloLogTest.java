package com.r2.diablo.arch.component.diablolog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.r2.diablo.base.analytics.DiablobaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ralvitix.stat.UploadCallback;

/**
 * A module registers its own log with the analytics (as the real-name and account-link code does); what it
 * commits is stored under that alias and sent through the module's uploader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiabloLogTest {

    private static final LogConfig INTERVALS = new LogConfig() {
        @Override
        public int logFlushInterval() {
            return 10_000;
        }

        @Override
        public int highPrioritySendInterval() {
            return 10_000;
        }

        @Override
        public int lowPrioritySendInterval() {
            return 30_000;
        }
    };

    @Test
    public void committedModuleLogReachesTheModulesUploader() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        DiablobaseAnalytics analytics = new DiablobaseAnalytics(RuntimeEnvironment.getApplication());
        analytics.register(RuntimeEnvironment.getApplication(), "rnrp", INTERVALS, new LogUploader() {
            @Override
            public void upload(Collection<String> logs, UploadCallback callback) {
                sent.addAll(logs);
                callback.onUploadSuccess();
            }
        });
        assertNull(analytics.getLogInstance("accountLink"));

        DiabloLog log = analytics.getLogInstance("rnrp");
        log.event("call_api_end").put("code", 200).put("msg", null).commit();
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            // what the scheduler does at the flush and send intervals
            log.policy.flush();
            Thread.sleep(20);
            log.policy.send(1);
            log.policy.send(2);
        }

        assertEquals(1, sent.size());

        // a log the uploader took is gone from the store: the next send has nothing
        Thread.sleep(20);
        log.policy.send(1);
        log.policy.send(2);
        assertEquals(1, sent.size());
    }
}

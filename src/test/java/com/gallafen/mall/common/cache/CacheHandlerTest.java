/*
 * Saves a bean through MyCacheUtil and reads it back through CacheHandler's asynchronous lookup,
 * which hands the result to a callback from a background job. A missing key must still call the
 * callback, with null.
 */
package com.gallafen.mall.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The job queue: a cached bean is read by a background job of the application's queue. */
@RunWith(RobolectricTestRunner.class)
public class CacheHandlerTest {

    public static class Banner {
        public String title;
    }

    @Test
    public void aCachedBeanIsReadOnTheJobQueue() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Banner banner = new Banner();
        banner.title = "spring sale";
        MyCacheUtil.saveBean(app, "home_banner", banner, 3600);

        assertEquals("spring sale", read("home_banner").title);
        assertNull(read("no_such_key"));
    }

    /**
     * Blocks the test thread on a one-count latch for up to 10 seconds; the AtomicReference
     * carries the bean from the job's thread, and countDown before await returns makes that value
     * visible here.
     */
    private static Banner read(String key) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Banner> result = new AtomicReference<>();
        CacheHandler.getCacheAsync(key, Banner.class, false, bean -> {
            result.set(bean);
            done.countDown();
        });
        assertTrue("the job ran", done.await(10, TimeUnit.SECONDS));
        return result.get();
    }
}

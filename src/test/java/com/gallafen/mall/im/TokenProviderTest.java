/*
 * Checks the IM wiring: Axis already answers IMService with IMModule, and TokenProviderImpl gets
 * the SDK's token from the backend's token api. The token api is answered from a file in a
 * temporary answer folder served by a local backend server. requestToken reports through a
 * DataCallback, and a latch plus two atomic references carry the result back to the test thread.
 * The test waits while running the main looper, since the callback may be posted there.
 */
package com.gallafen.mall.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.gardero.im.sdk.export.token.IMSdkToken;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.im.api.IMService;
import com.gallafen.mall.im.manager.TokenProviderImpl;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import sdk.base.callback.DataCallback;
import standin.backend.MtopBackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The IM service the start serves through Axis, and the token the IM SDK asks for: it comes from the
 * backend's token api and reaches the SDK with its expiry made absolute.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenProviderTest {

    private static final String TOKEN_API = "mtop.jym.appserver.imserver.token.fetch.get";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void theBackendsTokenReachesTheSdk() throws Exception {
        // Nothing in the test registers this, so the registration already exists when the test
        // begins.
        assertTrue(Axis.getService(IMService.class) instanceof IMModule);
        File api = new File(answers, TOKEN_API);
        api.mkdirs();
        // The expiry 60000 is relative; the provider is expected to add the current time to it.
        Files.write(new File(api, "1.0.json").toPath(),
                "{\"data\":{\"accessToken\":\"at-1\",\"refreshToken\":\"rt-1\",\"expiredTime\":60000}}"
                        .getBytes(StandardCharsets.UTF_8));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<IMSdkToken> token = new AtomicReference<>();
        // Failure details are kept only to explain a missing token in the assertion message.
        AtomicReference<String> failure = new AtomicReference<>();
        // Taken before the request so it is a lower bound for the absolute expiry.
        long before = System.currentTimeMillis();

        new TokenProviderImpl().requestToken("device-1", null, new DataCallback<IMSdkToken>() {
            @Override
            public void onSuccess(IMSdkToken data) {
                token.set(data);
                done.countDown();
            }

            @Override
            public void onFailure(String code, String message) {
                failure.set(code + " " + message);
                done.countDown();
            }
        });
        // At most 200 rounds of idle plus a 50 ms wait, about 10 s, stopping as soon as either
        // callback counts the latch down.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }

        assertNotNull("token (failure: " + failure.get() + ")", token.get());
        assertEquals("at-1", token.get().accessToken);
        // Worked value: with before at 1000, the expiry must be at least 61000, which a relative
        // 60000 would fail.
        assertTrue(token.get().expiredTime >= before + 60000);
    }
}

package com.gallafen.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.user.api.IMUserInfo;
import com.gallafen.mall.user.api.IUserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.backend.MtopBackendServer;

/**
 * The IM user info service as the app gets it from Axis: callers asking for users within
 * 200 ms share one request (mtop.jym.appserver.user.info.list.query), and every caller whose user
 * the answer does not give gets null, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the Axis service and the mtop set-up it sends through are statics that the
// first test of a sandbox makes.
@Config(instrumentedPackages = {"com.gallafen.mall.user"})
public class UserServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void start() throws Exception {
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        File file = new File(folder.getRoot(), "mtop.jym.appserver.user.info.list.query/1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"data\":{}}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void everyCallerOfAUserTheAnswerLacksGetsNull() throws Exception {
        IUserService service = Axis.getService(IUserService.class);
        List<String> answered = new ArrayList<>();
        IMUserInfo[] users = {new IMUserInfo(), new IMUserInfo()};
        service.getUserInfoViaUid("7", user -> {
            answered.add(Thread.currentThread().getName());
            users[0] = user;
        });
        service.getUserInfoViaUid("8", user -> {
            answered.add(Thread.currentThread().getName());
            users[1] = user;
        });
        long end = System.currentTimeMillis() + 10000;
        while (answered.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(2, answered.size());
        assertEquals(Looper.getMainLooper().getThread().getName(), answered.get(0));
        assertNull(users[0]);
        assertNull(users[1]);
    }
}

package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.r2.diablo.live.export.api.ui.LiveFragment;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;
import com.r2.diablo.live.livestream.entity.live.LiveInfo;
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import core.live.sdk.room.stream.media.status.TbLiveStatusManager;
import standin.backend.MtopBackendServer;

/**
 * The live room as the live SDK opens it (its page navigator's openLiveRoom, as a tap on a living anchor does): the
 * room page opens in the app's page host, its live engine takes the room's detail from the backend and turns the live
 * into the room's stream info, and the room's video frame makes the shared player for it.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the live SDK's network monitor reads the network once, when the first start in a sandbox registers it.
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.controller"})
public class LiveRoomStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        StartScreen.goOnline();
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theRoomPlaysTheLiveStreamOfItsDetail() throws IOException {
        answer("mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\","
                + "\"roomInfo\":{\"id\":777,\"title\":\"周末开黑\"},"
                + "\"liveInfo\":{\"id\":888,\"title\":\"五排上分\",\"url\":\"http://127.0.0.1:9/live/888.flv\"}}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        LiveAdapterManager.getInstance().getPageNavigator().openLiveRoom("777", "888", "test");
        steps.follow();
        FragmentActivity host = (FragmentActivity) steps.shown();
        TbLiveStatusManager engine = TbLiveStatusManager.getInstance();
        StartScreen.settleUntil(() -> engine.getLiveInfoLiveData().getValue() != null, 10000);

        Optional<Fragment> room = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFragment).findFirst();
        assertTrue(room.isPresent() && room.get().isResumed());
        LiveInfo live = engine.getLiveInfoLiveData().getValue();
        assertEquals("888", live.liveId);
        assertEquals("1", live.getRoomStatus());
        assertEquals("http://127.0.0.1:9/live/888.flv", live.liveUrlList.get(0).flvUrl);
        assertEquals("LiveRoom", VodPlayerManager.INSTANCE.getPlayer().getBizType());
    }
}

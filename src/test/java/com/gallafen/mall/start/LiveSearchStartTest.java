package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.live.fragment.LiveSearchDefaultFragment;
import com.gallafen.mall.live.fragment.LiveSearchFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.MtopBackendServer;

/**
 * The live search as the started app opens it (a router page by its class name): its default page shows the
 * hot words of the backend's pre-search answer under "大家都在搜", the first three numbered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class LiveSearchStartTest {

    private static final String PRE_INFO_API = "mtop.com.jym.appserver.live.search.getSearchPreInfo";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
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
    public void theDefaultPageShowsTheAnsweredHotWords() throws IOException {
        answer(PRE_INFO_API, "{\"data\":{\"result\":{\"shadingWord\":\"搜主播\","
                + "\"hotSearchWordsDeliver\":{\"items\":[\"巅峰赛\",\"新英雄\",\"冲分夜\",\"皮肤上新\"]}}}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveSearchFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("皮肤上新"), 10000);

        Fragment search = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveSearchFragment).findFirst().get();
        assertTrue(search.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveSearchDefaultFragment && f.isVisible()));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("大家都在搜"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("巅峰赛", "新英雄", "冲分夜", "皮肤上新")));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1", "2", "3", "4")));
    }
}

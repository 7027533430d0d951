package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.goodslist3.list.GoodsListFragment3;
import com.gallafen.mall.home.HomeActivity;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import standin.backend.MtopBackendServer;

/**
 * The current goods list (GoodsListFragment3, the list of a game category the game home and the
 * selected-goods page host), opened through the router as the program opens pages by class name,
 * on goods list answers the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsList3PagesTest {

    private static final String GOODS_LIST = "mtop.com.jym.layout.hsf.goodslist.getGoodsList";

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        if (host != null) {
            host.get().finish();
            host.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    /** Job G1 (the goods list of the game home): the list shows the goods cards of the answer. */
    @Test
    public void goodsListShowsTheGoodsOfTheAnswer() throws IOException {
        answer(GOODS_LIST, "1.0", "{\"result\":{\"hasNextPage\":false,\"deliverComps\":["
                + goods("g1", "Level 80 account, all heroes", "88.5") + ","
                + goods("g2", "Starter account with rare skin", "12") + "]}}");
        Bundle args = new Bundle();
        args.putString("gameId", "7");
        open(GoodsListFragment3.class, args);
        assertTrue(StartScreen.visibleTexts(host.get()).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get())
                .containsAll(Arrays.asList("Level 80 account, all heroes", "Starter account with rare skin")), 10000));
    }

    private static String goods(String id, String title, String price) {
        return "{\"type\":\"8\",\"subType\":1,\"data\":{\"goodsId\":\"" + id + "\",\"title\":\"" + title
                + "\",\"price\":\"" + price + "\"}}";
    }

    private <T extends Fragment> T open(Class<T> page, Bundle args) {
        assertTrue(Navigation.jumpTo(page.getName(), args));
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        StartScreen.settle(300);
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " in " + StartScreen.visibleFragments(host.get()));
    }

    private Intent nextStarted() {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}

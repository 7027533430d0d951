package com.gallafen.mall.main2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.main2.ui.FeedsFragment;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** A goods page of the v2 home feed (MainFragment2's category pager): the goods the backend answers for the game, page after page. */
@RunWith(RobolectricTestRunner.class)
public class FeedsFragmentTest {

    private static final String FEEDS_API = "mtop.jym.appserver.home.goods.list.get";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private ActivityController<BaseActivity> host;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        backend.close();
    }

    @Test
    public void theFeedPageShowsTheGoodsOfItsGameAndAddsTheNextPageAtTheEnd() throws IOException {
        answer(true);
        RecyclerView list = openFeedsPage();
        settleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(texts(list).toString(), String.join("|", texts(list)).contains("王者荣耀 V8 全英雄"));

        // the end of the list is reached: the answer said there is a next page (the last one). A first page that
        // does not fill the list asks for the next one at once, which may still get the first answer: then one
        // more page comes before the last.
        answer(false);
        list.scrollBy(0, 10000);
        settleUntil(() -> list.getAdapter().getItemCount() >= 4);
        int count = list.getAdapter().getItemCount();
        assertTrue(String.valueOf(count), count == 4 || count == 6);
    }

    @Test
    public void withoutANextPageTheEndOfTheFeedAsksForNothingMore() throws IOException {
        answer(false);
        RecyclerView list = openFeedsPage();
        settleUntil(() -> list.getAdapter().getItemCount() == 2);

        list.scrollBy(0, 10000);
        settleUntil(() -> list.getAdapter().getItemCount() > 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private void answer(boolean hasNextPage) throws IOException {
        File dir = new File(answers, FEEDS_API);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), ("{\"data\":{\"result\":{\"hasNextPage\":" + hasNextPage + ","
                + "\"contents\":[{\"goodsId\":\"101\",\"title\":\"王者荣耀 V8 全英雄\",\"price\":\"120\"},"
                + "{\"goodsId\":\"102\",\"title\":\"和平精英 满级号\",\"price\":\"88\"}]}}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the page as MainFragment2's pager does: loaded by its name, with the game of its tab. */
    private RecyclerView openFeedsPage() {
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseFragment page = FrameworkFacade.getInstance().getEnvironment().loadFragment(FeedsFragment.class.getName());
        Bundle args = new Bundle();
        args.putString("game_id", "1001");
        args.putString("pid", "1");
        args.putString("cid", "2");
        args.putInt("position", 3);
        page.setBundleArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host.get().findViewById(R.id.recycler_view);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper until the condition holds (at most 5 s), while the request answers. */
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

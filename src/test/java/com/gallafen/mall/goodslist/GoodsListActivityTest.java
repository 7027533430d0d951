/*
 * Opens GoodsListActivity the way other screens do, with a game id in GoodsListParams, against a
 * local backend server that answers each api from a JSON file. Answers are written under
 * answers/<api>/<version>.json before the activity asks for them; an api with no file makes that
 * request fail. The activity loads the game's category tree, chooses a leaf category and then
 * loads goods for it. Requests answer off the main thread, so settleUntil alternates main-looper
 * time with real sleeps until the expected state appears or 10 s pass.
 */
package com.gallafen.mall.goodslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.goodslist.adapter.GoodsListAdapter;
import com.gallafen.mall.goodslist.bean.GoodsListParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/**
 * The goods list as JumpUtils opens it (GoodsListActivity.startActivity with the game's params): it
 * asks the backend stand-in for the game's categories, picks the Android platform's first category
 * and shows that category's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class GoodsListActivityTest {

    private static final String CATEGORY_API = "mtop.jym.appserver.category.promotion.firstV2.get";
    private static final String SEARCH_API = "mtop.jym.appserver.goods.list.search.v2";
    // Game 401 lists the 苹果QQ platform first and 安卓QQ second; the expected choice skips the first
    // and descends 安卓QQ → 帐号 (10) → 安卓帐号 (101), giving category 101.
    private static final String CATEGORIES = "{\"result\":[{\"id\":401,\"name\":\"王者荣耀\",\"children\":["
            + "{\"id\":2,\"name\":\"苹果QQ\",\"relateId\":12,\"children\":[{\"id\":20,\"name\":\"帐号\",\"children\":[{\"id\":201,\"name\":\"苹果帐号\"}]}]},"
            + "{\"id\":1,\"name\":\"安卓QQ\",\"relateId\":11,\"children\":[{\"id\":10,\"name\":\"帐号\",\"children\":[{\"id\":101,\"name\":\"安卓帐号\"}]}]}]}]}";
    // Two goods and no next page, so one request fills the list.
    private static final String GOODS = "{\"result\":{\"hasNextPage\":false,\"goodsList\":["
            + "{\"goodsId\":\"g1\",\"title\":\"V8 全英雄\",\"price\":\"888\"},"
            + "{\"goodsId\":\"g2\",\"title\":\"V10 典藏皮肤\",\"price\":\"1999\"}]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        // The server is bound to this test's answer folder, and useAsGateway sends the app's
        // requests to it.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // Closed after every test so the next test starts its own server.
        backend.close();
    }

    @Test
    public void opensOnTheGamesAndroidCategoryAndShowsItsGoods() throws IOException {
        answer(CATEGORY_API, "1.0", CATEGORIES);
        answer(SEARCH_API, "2.0", GOODS);

        GoodsListActivity activity = openGoodsList(401);

        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        // The adapter is read once; only its data fills in later, after the goods response
        // arrives.
        settleUntil(() -> !adapter.getData().isEmpty());
        // Once goods are shown, the loading view must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.goods_list_loading_view).getVisibility());

        assertEquals("安卓QQ", activity.mOptionParams.platformName);
        assertEquals(101, activity.mOptionParams.getCategoryId());
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("V8 全英雄"));
        // The price "1999" from the response is shown with a "¥" prefix.
        assertTrue(texts.toString(), texts.contains("¥1999"));
    }

    /** A failed goods request shows the load failure; reload asks again and shows the goods. */
    @Test
    public void aFailedGoodsRequestShowsTheFailureAndReloadShowsTheGoods() throws IOException {
        // Only the category api has an answer, so the search request fails.
        answer(CATEGORY_API, "1.0", CATEGORIES);

        GoodsListActivity activity = openGoodsList(401);
        View failure = activity.findViewById(R.id.view_load_fail);
        settleUntil(() -> failure.isShown());
        assertTrue(failure.isShown());

        // Written only after the failure is shown; the reload is expected to find this answer.
        answer(SEARCH_API, "2.0", GOODS);
        activity.findViewById(R.id.tv_reload).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        settleUntil(() -> !adapter.getData().isEmpty());

        // The reload keeps the category chosen on the first load.
        assertEquals(101, activity.mOptionParams.getCategoryId());
        assertTrue(texts(list).toString(), texts(list).contains("V10 典藏皮肤"));
    }

    /** Opens the goods list of a game as JumpUtils does, from another screen. */
    private static GoodsListActivity openGoodsList(long gameId) {
        GoodsListParams params = new GoodsListParams();
        params.setGameId(gameId);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through startActivity gives the same intent extras that real navigation gives; the
        // caller records the intent, which then builds the activity under test.
        GoodsListActivity.startActivity(caller, params);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(GoodsListActivity.class, started).setup().get();
    }

    private void answer(String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        // Wraps the payload in the envelope each answer file uses: a ret list with a success entry
        // and the payload under data.
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    // Collects, depth first, the text of every TextView with non-empty text under the view,
    // including the view itself; for the goods list this yields titles and prices such as "V8 全英雄"
    // and "¥1999".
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

    /** Runs the main looper until the condition holds (at most 10 s), while the requests answer. */
    private static void settleUntil(BooleanSupplier condition) {
        // Ends after at most 10 s without failing; the assertions that follow report a state that
        // never came.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Looper time runs the callbacks already posted, and the real sleep gives the server
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting at once.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A last idle runs anything posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

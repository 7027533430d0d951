/*
 * Checks the search bar of the goods list opened for game 401, with both category and goods
 * answers written before the local backend server starts. Each test opens the activity and waits
 * until the first goods load is shown, then focuses the search field to bring up the search panel.
 * One test submits a word with the keyboard search action; the other presses back. Afterwards each
 * test reads the panel's visibility, the keyword held in mOptionParams and the search history from
 * mSearchFragment.
 */
package com.gallafen.mall.goodslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/**
 * The search bar of the old goods list: tapping it opens the search panel; searching a word
 * closes the panel, searches the list with that word and keeps it in the search history; backing
 * out of the panel keeps the keyword the list had.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class GoodsListSearchTest {

    private static final String CATEGORY_API = "mtop.jym.appserver.category.promotion.firstV2.get";
    private static final String SEARCH_API = "mtop.jym.appserver.goods.list.search.v2";
    private static final String CATEGORIES = "{\"result\":[{\"id\":401,\"name\":\"王者荣耀\",\"children\":["
            + "{\"id\":1,\"name\":\"安卓QQ\",\"relateId\":11,\"children\":[{\"id\":10,\"name\":\"帐号\",\"children\":[{\"id\":101,\"name\":\"安卓帐号\"}]}]}]}]}";
    // One good only, so the list size after a search is exactly 1.
    private static final String GOODS = "{\"result\":{\"hasNextPage\":false,\"goodsList\":["
            + "{\"goodsId\":\"g2\",\"title\":\"V10 典藏皮肤\",\"price\":\"1999\"}]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    // Kept so that @After can take the activity through pause, stop and destroy.
    private ActivityController<GoodsListActivity> controller;

    @Before
    public void startBackend() throws IOException {
        File answers = folder.newFolder("answers");
        // Both answers exist before the server starts, so the first goods load succeeds.
        answer(answers, CATEGORY_API, "1.0", CATEGORIES);
        answer(answers, SEARCH_API, "2.0", GOODS);
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // Null when a test fails before the activity is opened; then only the server is closed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.close();
    }

    @Test
    public void searchingAWordSearchesTheListWithItAndKeepsItInTheHistory() {
        GoodsListActivity activity = openGoodsList();
        View panel = activity.findViewById(R.id.layout_goods_search);
        // The search field inside the activity's search action bar; focusing it is what opens the
        // panel.
        EditText edit = activity.mSearchActionBar.getEditSearch();

        edit.requestFocus();
        settleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());

        edit.setText("典藏");
        // Submits the text as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntil(() -> panel.getVisibility() == View.GONE);

        assertEquals(View.GONE, panel.getVisibility());
        // The submitted word becomes the list's keyword.
        assertEquals("典藏", activity.mOptionParams.getKeyword());
        // The history string is also the failure message, so a failed check shows what was kept.
        assertTrue(activity.mSearchFragment.getAllSearchKeyWord(), activity.mSearchFragment.getAllSearchKeyWord().contains("典藏"));
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        settleUntil(() -> !adapter.getData().isEmpty());
        // The list is loaded again with the keyword and shows the one answered good.
        assertEquals(1, adapter.getData().size());
    }

    /** Back on the open search panel closes it without searching or keeping the typed word. */
    @Test
    public void backOnTheSearchPanelKeepsTheListsKeyword() {
        GoodsListActivity activity = openGoodsList();
        View panel = activity.findViewById(R.id.layout_goods_search);
        EditText edit = activity.mSearchActionBar.getEditSearch();
        edit.requestFocus();
        settleUntil(() -> panel.getVisibility() == View.VISIBLE);

        edit.setText("典藏");
        // Back while the panel is open closes the panel instead of the activity.
        activity.onBackPressed();
        settleUntil(() -> panel.getVisibility() == View.GONE);

        assertEquals(View.GONE, panel.getVisibility());
        // Null, not the typed text, because the list never had a keyword.
        assertNull(activity.mOptionParams.getKeyword());
        // The history stays null, not an empty string, since nothing was searched.
        assertNull(activity.mSearchFragment.getAllSearchKeyWord());
    }

    private GoodsListActivity openGoodsList() {
        GoodsListParams params = new GoodsListParams();
        params.setGameId(401);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivity.startActivity(caller, params);
        Intent started = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(GoodsListActivity.class, started).setup();
        GoodsListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        // Waits for the adapter to exist and hold the first page, so each test starts from a
        // loaded list; the adapter may still be null right after setup.
        settleUntil(() -> list.getAdapter() != null && !((GoodsListAdapter) list.getAdapter()).getData().isEmpty());
        return activity;
    }

    // Static and given the folder because it runs before the server exists.
    private static void answer(File answers, String api, String version, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, version + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (at most 10 s), while the requests answer. */
    private static void settleUntil(BooleanSupplier condition) {
        // The 10 s limit ends the wait without failing; the assertions that follow catch a state
        // that never came.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Alternates looper time with real sleeps so the server threads can answer and their
            // main-thread callbacks then run.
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

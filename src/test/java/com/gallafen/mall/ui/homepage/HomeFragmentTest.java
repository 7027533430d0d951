/*
 * Runs HomeFragment inside a Robolectric BaseActivity against MtopBackendServer, which serves the
 * app's mtop calls from JSON files under a temporary folder. Each test writes answers with answer,
 * then opens the home with openHome. openHome adds the fragment, asks the host-scoped
 * HomePageViewModel for the home model, and waits until the adapter holds components. Checks read
 * the RecyclerView's item view types and the texts in its view tree. settle and settleUntil run
 * the main looper in 50 ms steps while real time passes, so background requests and the server can
 * answer.
 */
package com.gallafen.mall.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.ui.homepage.adapter.HomeModelAdapter;
import com.gallafen.mall.ui.homepage.view.BannerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** The home tab as HomeActivity runs it: HomeFragment in its host, its view model asking the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Both API names double as folder names under answers; each answer lives at <api>/1.0.json.
     */
    private static final String HOME_API = "mtop.jym.appserver.home.getAlgoHomeConfig";
    private static final String GOODS_API = "mtop.jym.appserver.home.getAlgoRecommendGoodsList";
    /**
     * Five components in the order of types 1, 8, 2, 6 and 7, which the expected item types
     * follow. All image urls are empty, so nothing waits on image loading.
     */
    private static final String HOME = "{\"layout\":{\"components\":["
            + "{\"type\":1,\"id\":\"banner\",\"attrs\":[{\"id\":1,\"title\":\"b1\",\"imgUrl\":\"\"},{\"id\":2,\"title\":\"b2\",\"imgUrl\":\"\"}]},"
            + "{\"type\":8,\"id\":\"notice\",\"attrs\":[{\"id\":21,\"title\":\"公告一\"},{\"id\":22,\"title\":\"公告二\"}]},"
            + "{\"type\":2,\"id\":\"entrance\",\"attrs\":[{\"id\":11,\"title\":\"买号\",\"imgUrl\":\"\"},{\"id\":12,\"title\":\"卖号\",\"imgUrl\":\"\"}]},"
            + "{\"type\":6,\"id\":\"hot\",\"attrs\":[{\"id\":401,\"gameName\":\"王者荣耀\",\"imgUrl\":\"\"}]},"
            + "{\"type\":7,\"id\":\"feeds\",\"attrs\":[{\"id\":401,\"gameName\":\"游戏甲\"},{\"id\":402,\"gameName\":\"游戏乙\"}]}]}}";
    /**
     * One goods entry with a favourite count of 12. The test expects it shown as "12人想要", and
     * waiting for that text tells it the goods request has answered.
     */
    private static final String GOODS = "{\"layout\":{\"components\":[{\"id\":\"5001\",\"type\":\"1001\",\"attrs\":"
            + "[{\"goodsId\":5001,\"pId\":1,\"realTitle\":\"V8 全英雄\",\"price\":888.0,\"goodsFavoriteCount\":12}]}]}}";

    /**
     * A fresh folder for each test, so no answer written in one test is seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        // Port 0 lets the system pick a free port; useAsGateway sends the app's mtop calls to this
        // server.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void answeredHomeShowsBannersNoticeEntrancesHotGamesAndTheFirstGamesGoods() throws IOException {
        answer(HOME_API, HOME);
        answer(GOODS_API, GOODS);

        BaseActivity host = openHome();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // openHome waits only for the home components. The goods list comes by a later request, so
        // the test waits again for its count text before asserting.
        settleUntil(() -> texts(list).contains("12人想要"));

        // the feeds component (7) is followed by the feeds title (-1) and the feeds pager (0)
        assertEquals("[1, 8, 2, 6, 7, -1, 0]", itemTypes(list).toString());
        // HOME has two banner attrs, so the banner adapter counts 2.
        assertEquals(2, ((BannerView) host.findViewById(R.id.banner_view)).getAdapter().getCount());
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("公告二"));
        assertTrue(texts.toString(), texts.contains("卖号"));
        assertTrue(texts.toString(), texts.contains("王者荣耀"));
        assertTrue(texts.toString(), texts.contains("游戏乙"));
        assertTrue(texts.toString(), texts.contains("V8 全英雄"));
        assertTrue(texts.toString(), texts.contains("12人想要"));
    }

    /** No answer (the request fails, nothing kept), an answer without components, an unreadable one. */
    @Test
    public void whenTheAnswerGivesNoHomeTheBundledHomeIsShown() throws IOException {
        // The order matters: the null case comes first, while no answer file exists yet, so that
        // request fails. Each later case overwrites the same file.
        for (String result : new String[] {null, "{\"layout\":{\"components\":[]}}", "not json"}) {
            if (result != null) {
                // answer puts the text in data.result as a JSON string, so "not json" reaches the
                // app as a result it cannot parse.
                answer(HOME_API, result);
            }
            BaseActivity host = openHome();

            // The expected home is read from the bundled default_data resource rather than spelled
            // out. Only the first component's type and its first title are compared.
            JsonArray bundled = JsonParser.parseString(raw(host, R.raw.default_data)).getAsJsonObject()
                    .getAsJsonObject("layout").getAsJsonArray("components");
            JsonObject first = bundled.get(0).getAsJsonObject();
            RecyclerView list = host.findViewById(R.id.recycler_view);
            // The case's result string is the failure message, so a failure names the case; it is
            // null for the no-answer case.
            assertEquals(result, first.get("type").getAsInt(), (int) itemTypes(list).get(0));
            String title = first.getAsJsonArray("attrs").get(0).getAsJsonObject().get("title").getAsString();
            assertTrue(result, texts(list).contains(title));
        }
    }

    @Test
    public void aRefreshAnsweringNoComponentsKeepsWhatIsShown() throws IOException {
        answer(HOME_API, HOME);
        BaseActivity host = openHome();
        // Written after the first open, so only the refresh sees the empty component list.
        answer(HOME_API, "{\"layout\":{\"components\":[]}}");

        ((HomeFragment) host.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // Nothing visible changes on success, so a fixed 1.5 s lets the refresh answer before the
        // unchanged layout is checked.
        settle(1500);

        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertEquals("[1, 8, 2, 6, 7, -1, 0]", itemTypes(list).toString());
        assertTrue(texts(list).contains("卖号"));
    }

    @Test
    public void aFailedRequestShowsTheLastKeptHome() throws IOException {
        answer(HOME_API, HOME);
        openHome();
        // Without the file the second request fails. The second host must still show HOME's
        // layout, which only the home kept from the first open can give.
        Files.delete(new File(answers, HOME_API + "/1.0.json").toPath());

        // If nothing were kept, the adapter would stay empty, settleUntil would give up after 10
        // s, and the assertion would fail.
        RecyclerView list = openHome().findViewById(R.id.recycler_view);

        assertEquals("[1, 8, 2, 6, 7, -1, 0]", itemTypes(list).toString());
    }

    /** HomeFragment in a host activity; the home data is asked for as HomeActivity does once the start is done. */
    private BaseActivity openHome() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow builds the fragment's view at once, so findViewById below can see the recycler
        // view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        new ViewModelProvider(host).get(HomePageViewModel.class).fetchHomeModel();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // shown once the adapter holds components in place of its loading view
        settleUntil(() -> !((HomeModelAdapter) list.getAdapter()).getData().isEmpty());
        return host;
    }

    /**
     * Example: answer(HOME_API, "x") writes {"data":{"result":"x"}} to
     * answers/mtop.jym.appserver.home.getAlgoHomeConfig/1.0.json. Any earlier answer for that API
     * is overwritten.
     */
    private void answer(String api, String result) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        JsonObject body = new JsonObject();
        body.add("data", data);
        Files.write(new File(dir, "1.0.json").toPath(), body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String raw(BaseActivity host, int id) throws IOException {
        try (InputStream in = host.getResources().openRawResource(id); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource; an empty resource would throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Asks the adapter for every position, laid out or not, so the list does not depend on screen
     * size.
     */
    private static List<Integer> itemTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /**
     * Depth-first walk that keeps the non-empty TextView texts in tree order; only views present
     * in the tree are seen.
     */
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
        // A 10 s wall-clock limit. Running out does not fail the test; the assertions after it
        // report what is missing.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        // A further 200 ms after the condition holds, for work posted just after it.
        settle(200);
    }

    /** Runs the main looper while the requests (background threads and the stand-in) answer. */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the paused main looper's clock 50 ms and runs what falls due; the
            // sleep gives background threads and the server real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the caller and stops settling early.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

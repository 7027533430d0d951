package com.gallafen.mall.seller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.common.bean.JymDomainBean;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.config.JymDomainInitConfig;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.domain.DomainInitConfig;
import base.network.setup.NetworkingModule;
import standin.backend.MtopBackendServer;

/**
 * The seller tab for a visitor (the sign-in stand-in never logs in), its data answered by the backend stand-in:
 * the app's domain settings point at it, and its https is carried as plain http on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerFragmentTest {

    /** One stand-in for the class: the app keeps its domain setting in static caches across tests. */
    @ClassRule
    public static TemporaryFolder answers = new TemporaryFolder();

    private static MtopBackendServer backend;

    @BeforeClass
    public static void startTheStandIn() throws Exception {
        backend = MtopBackendServer.start(answers.getRoot(), 0);
        // The backend takes the statistics the app uploads; unanswered, each upload would hold one of the http
        // client's pooled connections (JymaoHttpClient.doPostSync leaves a failed answer unread).
        answer("app/Log/statisticsList", "{\"stateCode\":20000000,\"isSucc\":true}");
    }

    @AfterClass
    public static void stopTheStandIn() {
        backend.close();
    }

    @Before
    public void pointTheAppAtTheStandIn() {
        JymDomainBean domains = new JymDomainBean();
        domains.setAppUrl(backend.getAppHost());
        JymDomainInitConfig.saveJymDomainBean(domains); // the domain setting DomainsUtil reads (GameManagerImpl)
        DomainInitConfig.saveDomainBean(domains); // the one app.domain.DomainUtil reads (OrderManagerImpl)
        NetworkingModule.init(); // the start's set-up of the http client, once the privacy gate is passed
        JymaoHttpClient.getJymHttpInstance().asyncHttpClient.getHttpClient().getConnectionManager().getSchemeRegistry()
                .register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
    }

    @After
    public void forgetTheAnswers() {
        new File(answers.getRoot(), "app/Game/getSellerGameList.json").delete();
        MyCacheUtil.deleteCache(RuntimeEnvironment.getApplication(), "KEY_FOR_GAME_LIST_FOR_SELL");
    }

    @Test
    public void theTabShowsTheAnsweredGames() throws Exception {
        answer("app/Game/getSellerGameList", "{\"stateCode\":20000000,\"isSucc\":true,\"data\":"
                + "[{\"id\":11,\"name\":\"王者对决\",\"urlLink\":\"https://m.example/sell/11\"},{\"id\":12,\"name\":\"星海远征\"}]}");

        SellerFragment seller = showTab();
        settle(() -> !seller.mSellerAdapter.isEmpty());

        assertEquals(2, seller.mSellerAdapter.getCount());
        assertEquals("王者对决", seller.mSellerAdapter.getItem(0).getName());
        assertEquals("星海远征", seller.mSellerAdapter.getItem(1).getName());
        assertEquals(View.VISIBLE, seller.mScrollView.getVisibility());
    }

    @Test
    public void withoutAnAnsweredGameListTheNoDataTipShowsAndATapLoadsAgain() {
        SellerFragment seller = showTab();
        settle(() -> loading(seller).getVisibility() != View.VISIBLE);

        View noData = shownText(seller.getView(), "暂无数据");
        assertNotNull("the no-data tip shows", noData);
        assertTrue(seller.mSellerAdapter.isEmpty());
        assertEquals(View.INVISIBLE, seller.mScrollView.getVisibility());

        noData.performClick();
        assertNull("a tap starts loading again", shownText(seller.getView(), "暂无数据"));
        assertEquals(View.VISIBLE, loading(seller).getVisibility());
        settle(() -> loading(seller).getVisibility() != View.VISIBLE);
        assertNotNull("unanswered again", shownText(seller.getView(), "暂无数据"));
    }

    private static void answer(String path, String json) throws Exception {
        File file = new File(answers.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static View shownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's loading indicator, the one progress bar over its content. */
    private static View loading(SellerFragment seller) {
        ViewGroup root = (ViewGroup) seller.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ProgressBar) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no loading indicator");
    }

    private static SellerFragment showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SellerFragment seller = SellerFragment.newInstance(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, seller).commitNow();
        return seller;
    }

    /** Lets the background loads post their results to the main thread until done holds (10 s at most). */
    private static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Shows UserCenterFragment in a plain FragmentActivity for a visitor and checks its trade and shop
 * entry grids. One MtopBackendServer for the whole class serves JSON files named by request path.
 * Before each test, both app domain settings are pointed at its app host, the http client is set
 * up, and https is mapped to plain sockets. forgetTheAnswers deletes the two user-entry answers
 * after each test; the statistics answer from class set-up stays for all tests. settle runs the
 * main looper up to 2 s while background loads post their results.
 */
package com.gallafen.mall.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.R;
import com.gallafen.mall.common.bean.JymDomainBean;
import com.gallafen.mall.common.config.JymDomainInitConfig;
import com.gallafen.mall.user.bean.SellerOrBuyerManager;
import com.gallafen.mall.user.bean.UserCenterIconBean;
import com.gallafen.mall.user.enums.BuyerManagerConfig;
import com.gallafen.mall.user.enums.SellerManagerConfig;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.domain.DomainInitConfig;
import base.network.setup.NetworkingModule;
import standin.backend.MtopBackendServer;

/**
 * The "mine" tab for a visitor (the sign-in stand-in never logs in), its data answered by the backend stand-in:
 * the app's domain settings point at it, and its https is carried as plain http on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** One stand-in for the class: the app keeps its domain setting in static caches across tests. */
    @ClassRule
    public static TemporaryFolder answers = new TemporaryFolder();

    /**
     * Static, as the ClassRule folder is; started once and shared by every test in the class.
     */
    private static MtopBackendServer backend;

    @BeforeClass
    public static void startTheStandIn() throws Exception {
        // Not set as the mtop gateway: the app reaches it through the domain settings saved before
        // each test.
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
        // One bean with only the app url set is saved to both settings, so both domain readers
        // reach the server.
        JymDomainBean domains = new JymDomainBean();
        domains.setAppUrl(backend.getAppHost());
        JymDomainInitConfig.saveJymDomainBean(domains); // the domain setting DomainsUtil reads
        DomainInitConfig.saveDomainBean(domains); // the one app.domain.DomainUtil reads (UserManagerImpl)
        NetworkingModule.init(); // the start's set-up of the http client, once the privacy gate is passed
        // Registering https on port 443 with PlainSocketFactory makes https urls open plain
        // sockets, so the server, which answers plain http, can take them.
        JymaoHttpClient.getJymHttpInstance().asyncHttpClient.getHttpClient().getConnectionManager().getSchemeRegistry()
                .register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
    }

    @After
    public void forgetTheAnswers() {
        // Only these two files are removed; a test that wrote none just gets false from delete.
        for (String name : new String[]{"tradesManager", "shopManager"}) {
            new File(answers.getRoot(), "app/User/" + name + ".json").delete();
        }
    }

    @Test
    public void theTabShowsTheAnsweredTradeAndShopEntries() throws Exception {
        // Buyer trade entries with two items, for the two-entry wait and checks below.
        answer("app/User/tradesManager", "{\"stateCode\":20000000,\"isSucc\":true,\"data\":{\"tradeDatas\":"
                + "[{\"key\":\"b_wait_pay\",\"name\":\"待付款\"},{\"key\":\"b_all_order\",\"name\":\"所有订单\"}]}}");
        answer("app/User/shopManager", "{\"stateCode\":20000000,\"isSucc\":true,\"data\":{\"shopDatas\":"
                + "[{\"key\":\"s_shop\",\"name\":\"我的店铺\"}]}}");

        UserCenterFragment mine = showTab();
        GridView entries = mine.getView().findViewById(R.id.usermanager_view);
        // The grid and the shop adapter fill after background loads, so the test waits for counts
        // of 2 and 1.
        settle(() -> entries.getAdapter().getCount() == 2 && mine.mShopAdapter.getCount() == 1);

        // A visitor sees the not-logged-in account text.
        assertEquals(mine.getString(R.string.user_account_no_login), ((TextView) mine.getView().findViewById(R.id.user_account)).getText().toString());
        assertEquals("待付款", entryName(entries, 0));
        assertEquals("所有订单", entryName(entries, 1));
        assertEquals("我的店铺", ((UserCenterIconBean) mine.mShopAdapter.getItem(0)).getName());
    }

    @Test
    public void theSellerTabChosenWhileTheBuyerAnswerIsOnItsWayGetsTheAnsweredEntries() throws Exception {
        answer("app/User/tradesManager", "{\"stateCode\":20000000,\"isSucc\":true,\"data\":{\"tradeDatas\":"
                + "[{\"key\":\"s_trading\",\"name\":\"卖家交易中\"}]}}");

        // Added by hand instead of through showTab, skipping its idle, so the seller tab is chosen
        // before the main looper runs anything the buyer load posts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment mine = new UserCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.tab_seller).performClick(); // the buyer tab's answer is still on its way
        // Registered after the click. It counts SellerOrBuyerManager events, so a count above 0
        // shows the buyer answer has been delivered.
        AnswerSeen seen = new AnswerSeen();
        EventBus.getDefault().register(seen);
        try {
            settle(() -> seen.count.get() > 0);
        } finally {
            // Unregistered even on failure, so it never stays on the default bus for later tests.
            EventBus.getDefault().unregister(seen);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the seller tab's own fetch
        GridView entries = mine.getView().findViewById(R.id.usermanager_view);
        // The seller answer must be what the grid ends with, even though the buyer answer arrived
        // first.
        settle(() -> "卖家交易中".equals(entryName(entries, 0)));

        assertEquals("卖家交易中", entryName(entries, 0));
    }

    /** Sees each trade-entries answer after the page's presenter has had it. */
    public static class AnswerSeen {
        /**
         * Atomic because EventBus's default thread mode calls the subscriber on the posting
         * thread, while settle reads the count on the test thread.
         */
        final AtomicInteger count = new AtomicInteger();

        /**
         * Priority -1 ranks below the default of 0, so default-priority subscribers to the same
         * event are called first.
         */
        @Subscribe(priority = -1)
        public void onAnswer(SellerOrBuyerManager answer) {
            count.incrementAndGet();
        }
    }

    @Test
    public void unansweredTheTabsShowTheLocalBuyerThenSellerEntries() {
        // No user-entry answers are written, so the entries come from the local BuyerManagerConfig
        // and SellerManagerConfig lists.
        UserCenterFragment mine = showTab();
        View page = mine.getView();

        // A visitor gets neither the coin text nor the zhima verify view.
        assertEquals(View.GONE, page.findViewById(R.id.user_coin_tv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.zhima_verify_view).getVisibility());
        GridView entries = page.findViewById(R.id.usermanager_view);
        assertEquals(BuyerManagerConfig.getList().get(0).getName(), entryName(entries, 0));

        page.findViewById(R.id.tab_seller).performClick();
        // Only an idle, not settle: the check is on the local seller list the click puts in place.
        shadowOf(Looper.getMainLooper()).idle();

        List<UserCenterIconBean> seller = SellerManagerConfig.getList();
        assertEquals(seller.get(0).getName(), entryName(entries, 0));
        // The first and the last seller entries are checked, so the list must have the whole local
        // length in order.
        assertEquals(seller.get(seller.size() - 1).getName(), entryName(entries, seller.size() - 1));
        // A delta of 0 asks for exact alpha values: 1 for the chosen tab, 0.5 for the other.
        assertEquals(1f, page.findViewById(R.id.tab_seller).getAlpha(), 0f);
        assertEquals(0.5f, page.findViewById(R.id.tab_buyer).getAlpha(), 0f);
    }

    private static UserCenterFragment showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment mine = new UserCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Runs what creating the view posted, so the local entries are in the grid when the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    /**
     * Example: answer("app/User/shopManager", json) creates app/User under the root and writes
     * shopManager.json there.
     */
    private static void answer(String path, String json) throws Exception {
        File file = new File(answers.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static String entryName(GridView entries, int position) {
        // Throws if the position is at or past the adapter's count.
        return ((UserCenterIconBean) entries.getAdapter().getItem(position)).getName();
    }

    /** Lets the background loads post their results to the main thread until done holds (2 s at most). */
    private static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 2000;
        // A do-while, so the looper is idled and the thread sleeps at least once even when done
        // already holds. Timing out does not fail the test.
        do {
            // idle runs only what is due now and does not move the looper's clock.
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

/*
 * Opens a signed-in live room, picks a gift in its gift panel, fails to send it for lack of coins,
 * and follows the offered recharge to a failed payment. Setup writes every answer before the app
 * starts: room 777 and live 888, the member relation, the user profile, the real-name check, a
 * zero coin balance, a two-gift list, a failing give, one recharge item, a zero account and an
 * order. The test then checks the toasts at each step and the single order request the backend
 * received.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.r2.diablo.arch.component.navigation.Navigation;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The live room's gift panel lists the answered gifts; a picked gift is sent (the backend answers that the
 * coins are not enough), and the recharge it offers orders the live recharge, which the Alipay stand-in answers
 * unpaid. In a sandbox of its own (the live room keeps state between rooms).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "cn.selberix.ieu.member", "com.gallafen.mall.live.adapter"})
public class LiveGiftStartTest {

    // A new answers folder for each test, deleted by JUnit afterwards.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Wraps the backend and the login for this test; closed in teardown.
    private SignedInStart app;

    @Before
    public void startBackend() throws IOException {
        app = new SignedInStart(folder.newFolder("answers"));
        // Room 777 and live 888 match the link opened below; rewardEnabled 1 switches the gift
        // feature on.
        app.answer("mtop.ieu.live.room.detail", "{\"data\":{\"roomStatus\":\"LIVING\",\"functionSwitch\":{\"rewardEnabled\":1},"
                + "\"roomInfo\":{\"id\":777},\"liveInfo\":{\"id\":888,\"url\":\"http://127.0.0.1:9/live/888.flv\"}}}");
        app.answer("mtop.ieu.member.account.connect.relation.get", "{\"data\":{\"targetUid\":\"50001\"}}");
        app.answer("mtop.ieu.live.room.user.profile", "{\"data\":{\"score\":10}}");
        app.answer("mtop.ieu.live.user.realName", "{\"data\":{\"realName\":true,\"adult\":true}}");
        // No coins, and the same giftListVersion 3 as the list answer below.
        app.answer("mtop.ieu.live.gift.coin", "{\"data\":{\"coins\":{\"coins\":0},\"giftListVersion\":3}}");
        app.answer("mtop.ieu.live.gift.list", "{\"data\":{\"giftListVersion\":3,\"giftGroups\":[{\"giftInfos\":["
                + "{\"giftInfoId\":11,\"name\":\"小红花\",\"price\":1},{\"giftInfoId\":12,\"name\":\"火箭\",\"price\":500}]}]}}");
        // A failing ret with the 铜钱不足 message, which the test expects as a toast.
        app.answer("mtop.ieu.live.gift.give", "{\"ret\":[\"FAIL_BIZ_MONEY_NOT_ENOUGH::铜钱不足\"]}");
        // A single recharge item priced 6, which the pay button later shows as 立即支付6.0元.
        app.answer("mtop.ieu.live.recharge.coin.items", "{\"data\":{\"itemList\":[{\"itemId\":\"c6\",\"price\":6,\"coins\":600}]}}");
        app.answer("mtop.ieu.live.balance.account", "{\"data\":{\"amount\":0}}");
        // The order answer carries a payInfo for the payment step.
        app.answer("mtop.ieu.pay.order.create", "{\"data\":{\"orderId\":\"PO1\",\"payInfo\":\"app_id=1\"}}");
    }

    @After
    public void stopBackend() {
        app.close();
    }

    @Test
    public void aPickedGiftIsSent() {
        StartScreen.goOnline();
        // Starts the app and signs in before the room opens.
        StartSteps steps = app.startAndLogIn();
        // The app registers a page class as its own page type when it builds its link (MiscManager.toUri).
        new Navigation.PageType("com.r2.diablo.live.export.api.ui.LiveFragment", "com.r2.diablo.live.export.api.ui.LiveFragment", "com.r2.diablo.live.export.api.ui.LiveFragment");
        // The link names the live page class as its page type and passes the room and live ids
        // from the answers.
        assertTrue(steps.run("open=https://com.gallafen.mall/open?pageType=com.r2.diablo.live.export.api.ui.LiveFragment"
                + "&param_room_id=777&param_live_id=888"));
        // tapid= taps a view by its id name; this opens the gift panel.
        assertTrue(steps.run("tapid=giftView"));
        Activity host = steps.shown();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("火箭"), 10000));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("小红花"));

        assertTrue(steps.run("tap=火箭"));
        // Finds the gift's text inside the pager and takes its parent as the gift's cell.
        View cell = (View) findText(host.findViewById(R.id.giftViewPager), "火箭").getParent();
        // A visible selection background marks the tapped gift as picked.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.selectBackground).getVisibility());
        assertTrue(steps.run("tap=赠送"));
        // The failing give answer shows up as a toast.
        assertTrue(StartScreen.settleUntil(() -> ShadowToast.showedToast("铜钱不足"), 10000));

        // The first pay tap is made without agreeing to the terms and only asks for the agreement.
        assertTrue(steps.run("tap=立即支付6.0元"));
        assertTrue(ShadowToast.showedToast("请阅读并同意《用户充值协议》"));
        assertTrue(steps.run("tapid=rechargeAgreePart2"));
        // After agreeing, the same tap now orders.
        assertTrue(steps.run("tap=立即支付6.0元"));
        // The payment fails with code 4000, and the toast shows it.
        assertTrue(StartScreen.settleUntil(() -> ShadowToast.showedToast("充值失败：订单支付失败 (code：4000)"), 10000));
        // Exactly one order request, so the first pay tap did not create an order.
        List<String> orders = app.requestsTo("mtop.ieu.pay.order.create");
        assertEquals(orders.toString(), 1, orders.size());
        JsonObject order = JsonParser.parseString(orders.get(0)).getAsJsonObject();
        // The order is for a live recharge.
        assertEquals("live_recharge", order.get("bizCode").getAsString());
        // mainGoodsInfo is a JSON string inside the request, so it is parsed a second time.
        JsonObject goods = JsonParser.parseString(order.get("mainGoodsInfo").getAsString()).getAsJsonObject();
        assertEquals("c6", goods.get("itemId").getAsString());
        // The goods price is checked as 600, the coins value of item c6.
        assertEquals(600.0, goods.get("price").getAsDouble(), 0);
    }

    // Depth-first search that returns the first TextView whose text exactly equals the given text,
    // or null when none does; the caller uses the result without a null check.
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

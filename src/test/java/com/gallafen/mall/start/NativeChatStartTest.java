package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallafen.mall.R;
import com.gallafen.mall.imnative.activity.NativeChatActivity;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.domain.DefaultDomains;
import cn.selberix.ieu.member.BizDataManager;
import standin.backend.MtopBackendServer;
import standin.im.NativeChatServer;

/**
 * The native customer-service chat as the start reaches it, its IM host pointed at the chat stand-in: the dialog's
 * history is answered, a typed message is sent over the chat's socket and shown as sent, a message the other side writes
 * arrives, and a second send goes to a list that has the page's room, with no request of the chat timed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class NativeChatStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private NativeChatServer chat;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        File answers = folder.newFolder("answers");
        File session = new File(answers, "app/Customer/createSessionDialog.json");
        session.getParentFile().mkdirs();
        Files.write(session.toPath(), "{\"stateCode\":20000000,\"isSucc\":true,\"data\":{\"qqNum\":\"10001\"}}"
                .getBytes(StandardCharsets.UTF_8));
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        BizDataManager.getInstance().setSessionId("S-42");
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        BizDataManager.getInstance().clear();
        if (chat != null) {
            chat.close();
        }
        backend.close();
    }

    @Test
    public void theHistoryIsAnsweredTwoTypedMessagesAreSentAndShownAndTheOtherSidesMessageArrives() throws IOException {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        StartScreen.answerAppApiFrom(backend);
        chat = NativeChatServer.start(DefaultDomains.getDomain(), 0);
        StartScreen.answerChatFrom(chat);

        assertTrue(steps.run("open=com.gallafen.mall.imnative.activity.NativeChatActivity&orderNo=1001&dialogId=2002&userId=42"));
        NativeChatActivity page = (NativeChatActivity) steps.shown();
        assertTrue("connected", StartScreen.settleUntil(() -> page.service != null && page.service.isConnected(), 10000));
        // The dialog's history is asked for and answered: it holds nothing yet.
        assertTrue("history", StartScreen.settleUntil(() -> ShadowToast.showedToast(page.getString(R.string.nomoremsg)), 10000));

        assertTrue(steps.run("type=et_chat:还在吗"));
        assertTrue(steps.run("tapid=tv_send"));
        assertTrue("sent", StartScreen.settleUntil(() -> shown(page, "还在吗") != null
                && shown(page, "还在吗").getStatus() == IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode(), 10000));
        JsonObject kept = chat.messages("2002").get(0);
        assertEquals("42", kept.getAsJsonObject("senderId").get("userId").getAsString());
        assertTrue(kept.get("content").getAsString().contains("还在吗"));
        assertTrue(StartScreen.visibleTexts(page).contains("还在吗"));

        // A second send: both are in the list, the last shows, and the list has the page's room (the chat's other
        // views start hidden), not a strip under them.
        assertTrue(steps.run("type=et_chat:什么时候发货"));
        assertTrue(steps.run("tapid=tv_send"));
        assertTrue("second", StartScreen.settleUntil(() -> shown(page, "什么时候发货") != null
                && StartScreen.visibleTexts(page).contains("什么时候发货"), 10000));
        assertTrue(shown(page, "还在吗") != null);
        assertTrue(page.findViewById(R.id.listView1).getHeight() > page.getWindow().getDecorView().getHeight() / 2);

        chat.give("2002", "7", "客服", "在的，请稍等");
        assertTrue("arrived", StartScreen.settleUntil(() -> StartScreen.visibleTexts(page).contains("在的，请稍等"), 10000));
        // No request of the chat (its history included) ran out of time unanswered.
        StartScreen.settle(5500);
        assertFalse(ShadowToast.showedToast(page.getString(R.string.loadfailed) + IMMessageStatusEnum.STATUS_SEND_TIMEOUT.getCode()));
    }

    private static IMMessage shown(NativeChatActivity page, String text) {
        for (IMMessage message : page.mAdapter.dataList) {
            if (text.equals(message.getText())) {
                return message;
            }
        }
        return null;
    }
}

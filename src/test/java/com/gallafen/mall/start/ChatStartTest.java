package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.aim.AIMPubMsgLocalExtensionUpdateInfo;
import com.alibaba.fastjson.JSON;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.im.chat.ChatFragment;
import com.gallafen.mall.im.chat.list.ChatListFragment;
import com.gallafen.mall.im.manager.ConversationManager;
import com.gallafen.mall.im.viewmodel.MessageVo;
import com.r2.diablo.arch.component.hradapter.model.TypeItem;
import com.r2.diablo.arch.component.navigation.ActivityStack;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.message.data.MessageTextData;
import cn.gardero.im.core.export.api.IMessageModule;
import cn.gardero.im.core.export.listener.OnMessageChangedListener;
import cn.gardero.im.sdk.export.IMSdk;
import cn.gardero.im.sdk.export.ServiceManager;
import cn.gardero.im.sdk.export.api.IUserModule;
import cn.selberix.ieu.member.BizDataManager;
import cn.selberix.ieu.member.base.export.entity.UserInfo;
import common.app.im.sdk.helper.ImSdkHelper;
import shared.mall.module.im.login.ImLoginManager;
import standin.backend.MtopBackendServer;

/**
 * The chat page as the start reaches it: a logged-in user opens the conversation with the
 * seller, sees the seller's message arrive through the IM stand-in channel as a received text, and
 * sends one back from the send bar.
 */
// A sandbox of its own: the IM SDK and the router keep static state that earlier tests of the shared
// sandbox leave behind (the chat page then opened from none of this test's screens).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.mall.im.chat"})
public class ChatStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private final List<ActivityController<MainHostActivity>> hosts = new ArrayList<>();

    @Before
    public void start() throws IOException {
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        answer("mtop.jym.appserver.imserver.token.fetch.get",
                "{\"data\":{\"accessToken\":\"at\",\"refreshToken\":\"rt\",\"expiredTime\":3600000}}");
        // The user may write in this conversation (code 0).
        answer("mtop.com.jym.imserver.core.IMPaasMsg.canSendMsgByMiddle", "2.0", "{\"data\":{\"result\":{\"code\":0}}}");
        ActivityStack.init(RuntimeEnvironment.getApplication());
        home = StartScreen.startToHome();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        for (int i = hosts.size() - 1; i >= 0; i--) {
            hosts.get(i).get().finish();
            hosts.get(i).pause().stop().destroy();
        }
        home.get().finish();
        home.pause().stop().destroy();
        // The SDK stays started as the start left it (its start task runs once a process); both users' IM
        // services are released.
        ImLoginManager.logout();
        IMSdk.getInstance().releaseServiceManager("seller-1", null);
        StartScreen.settle(100);
        BizDataManager.getInstance().clear();
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        answer(api, "1.0", json);
    }

    private void answer(String api, String version, String json) throws IOException {
        File file = new File(folder.getRoot(), api + "/" + version + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The seller, the conversation and the chat page the user opened on it. */
    private ServiceManager seller;
    private ConversationInfo conversation;
    private ChatFragment chat;
    private ChatListFragment list;

    private void openChatWithSeller() throws Exception {
        signInWithIm();
        // The seller is another IM user on the same channel.
        seller = logInSeller("seller-1");
        conversation = createConversation("buyer-1", "seller-1");
        Bundle args = new Bundle();
        args.putParcelable("bundle_conversation", conversation);
        assertTrue(Navigation.jumpTo(ChatFragment.class.getName(), args));
        chat = awaitPage(ChatFragment.class);
        assertTrue("chat list", StartScreen.settleUntil(() -> {
            for (Fragment child : chat.getChildFragmentManager().getFragments()) {
                if (child instanceof ChatListFragment && child.getView() != null) {
                    list = (ChatListFragment) child;
                }
            }
            return list != null;
        }, 10000));
    }

    private void signInWithIm() {
        // The start's IM task runs once a process: where an earlier test replaced the SDK, it starts as the task starts it.
        if (IMSdk.getInstance().sdkPluginList.isEmpty()) {
            ImSdkHelper.start();
        }
        // The user signs in; the IM login follows the account.
        BizDataManager.getInstance().setSessionId("S-1");
        UserInfo user = new UserInfo();
        user.uid = "buyer-1";
        BizDataManager.getInstance().setUserInfo(user);
        ImLoginManager.login();
        assertTrue("IM login", StartScreen.settleUntil(
                () -> Boolean.TRUE.equals(ImLoginManager.loginStatusLiveData().getValue()), 10000));
    }

    private void sellerSends(String dataType, String data) {
        MessageInfo message = new MessageInfo(conversation.getConversationIdentity());
        message.setDataType(dataType);
        message.setData(data);
        seller.getService(IMessageModule.class).sendMessage(conversation.getConversationIdentity(), message, null);
    }

    @Test
    public void theUserSeesTheSellersMessageAndAnswersFromTheSendBar() throws Exception {
        openChatWithSeller();
        List<MessageInfo> sellerReceived = sellerReceives();

        // The seller writes: the message shows in the chat list as a received text (type 10002).
        sellerSends("text", JSON.toJSONString(new MessageTextData("still available?")));
        assertTrue("received text in the chat list", StartScreen.settleUntil(
                () -> find(10002, "still available?") != null, 10000));

        // The user answers from the send bar: the seller gets it.
        EditText edit = chat.requireView().findViewById(R.id.messageEdit);
        assertTrue("send bar enabled", StartScreen.settleUntil(edit::isEnabled, 10000));
        edit.setText("yes");
        chat.requireView().findViewById(R.id.sendMessage).performClick();
        assertTrue("the seller got the answer", StartScreen.settleUntil(() -> {
            for (MessageInfo m : new ArrayList<>(sellerReceived)) {
                if (m.getTextData() != null && "yes".equals(m.getTextData().content)) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    @Test
    public void cardsShowByTheirTemplateAndWhatTheChatCantShowGetsAPlaceholder() throws Exception {
        openChatWithSeller();
        // A goods card (template 2), the seller's goods message (template 12), a card with a
        // template the chat lacks, a card without a template, and a message type the chat lacks.
        sellerSends("custom_msg", "{\"templateType\":\"2\",\"cardTitle\":\"card-goods\"}");
        sellerSends("custom_msg", "{\"templateType\":\"12\",\"cardTitle\":\"message-goods\"}");
        sellerSends("custom_msg", "{\"templateType\":\"77\",\"cardTitle\":\"card-unknown\"}");
        sellerSends("custom_msg", "{\"cardTitle\":\"card-bare\"}");
        sellerSends("audio", "{\"url\":\"voice-1\"}");

        assertTrue("goods card", StartScreen.settleUntil(() -> find(200202, "card-goods") != null, 10000));
        assertTrue("received goods message", StartScreen.settleUntil(() -> find(10122, "message-goods") != null, 10000));
        assertTrue("unknown template", StartScreen.settleUntil(() -> find(209902, "card-unknown") != null, 10000));
        assertTrue("no template", StartScreen.settleUntil(() -> find(209902, "card-bare") != null, 10000));
        assertTrue("unknown type", StartScreen.settleUntil(() -> find(99992, "voice-1") != null, 10000));
    }

    /** The conversation's order card answered for the chat shows on top of it, a page of its banner. */
    @Test
    public void theOrderCardOfTheConversationShowsOnTopOfTheChat() throws Exception {
        answer("mtop.jym.imserver.presale.conversation.top.card.get", "{\"data\":{\"result\":[{\"cardType\":\"order_card\","
                + "\"data\":{\"orderId\":\"o-1\",\"orderTag\":\"待发货\",\"title\":\"满级账号\",\"goodsPrice\":8800,"
                + "\"orderDetailUrl\":\"https://m.example/order/o-1\"}}]}}");
        openChatWithSeller();
        View banner = chat.requireView().findViewById(R.id.chatTopBannerComponents);
        assertTrue("order card", StartScreen.settleUntil(() -> banner.isShown()
                && StartScreen.visibleTexts(banner).contains("待发货 满级账号"), 10000));
        View card = banner.findViewById(R.id.goodsStatus);
        assertTrue(card.isShown());
        assertTrue("the card has the banner's height", ((View) card.getParent().getParent()).getHeight() == banner.findViewById(R.id.loopBannerView).getHeight());
    }

    /**
     * The goods card the backend gives for the conversation shows in the banner on
     * top of the chat, as the start registered it (with the order banner).
     */
    @Test
    public void goodsCardOfTheConversationShowsOnTopOfTheChat() throws Exception {
        answer("mtop.jym.imserver.presale.conversation.top.card.get", "{\"data\":{\"result\":[{\"cardType\":\"goods_card\","
                + "\"data\":{\"goodsInfo\":{\"goodsId\":\"s301\",\"title\":\"Starship account, nine-star captain\","
                + "\"price\":\"2399\",\"status\":3}}}]}}");
        openChatWithSeller();
        View banner = chat.requireView().findViewById(R.id.chatTopBannerComponents);
        assertTrue(StartScreen.visibleTexts(banner).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(banner)
                .stream().anyMatch(text -> text.contains("Starship account, nine-star captain")), 10000));
        assertTrue(StartScreen.visibleTexts(banner).contains("立即购买"));
    }

    /** Opened from a goods (its biz id), the chat shows the seller the server names in its action bar. */
    @Test
    public void aChatOpenedFromAGoodsShowsTheSellerItNames() throws Exception {
        answer("mtop.com.jym.imserver.IMPaasConversation.getConversation",
                "{\"data\":{\"result\":{\"toUid\":\"seller-1\",\"canSendMessageStatus\":0,\"goodsId\":\"g1\"}}}");
        signInWithIm();
        Bundle args = new Bundle();
        args.putString("bundle_conversation_biz_id", "g1");
        args.putString("bundle_conversation_biz_type", "goods");
        assertTrue(Navigation.jumpTo(ChatFragment.class.getName(), args));
        chat = awaitPage(ChatFragment.class);

        android.widget.TextView level = chat.requireView().findViewById(R.id.sellerLevel);
        assertTrue("seller shown", StartScreen.settleUntil(() -> "seller-1".equals(level.getText().toString()), 10000));
        assertEquals(android.view.View.VISIBLE, level.getVisibility());
    }

    /** A chat opened while the IM login has failed says so instead of staying blank. */
    @Test
    public void aFailedImLoginShowsTheChatsError() throws Exception {
        signInWithIm();
        ImLoginManager.logout(); // the IM login is lost: its status turns false
        StartScreen.settleUntil(() -> Boolean.FALSE.equals(ImLoginManager.loginStatusLiveData().getValue()), 10000);
        Bundle args = new Bundle();
        args.putString("bundle_conversation_target_id", "c-1");
        assertTrue(Navigation.jumpTo(ChatFragment.class.getName(), args));
        chat = awaitPage(ChatFragment.class);

        assertTrue("error shown", StartScreen.settleUntil(
                () -> StartScreen.visibleTexts(chat.requireView()).contains("会话异常，请联系客服[10010]"), 10000));
    }

    /** The conversation's data given to the page once more does not send the user's last link a second time. */
    @Test
    public void aLinkIsSentOnceWhenTheConversationIsGivenAgain() throws Exception {
        answer("mtop.jym.imserver.impaas.biz.checkAndConvertUrlMessage", "{\"data\":{\"result\":{\"url\":\"\"}}}");
        openChatWithSeller();
        List<MessageInfo> sellerReceived = sellerReceives();
        sendFromBar("https://example.com/a");
        assertTrue("the seller got the link", StartScreen.settleUntil(() -> sellerReceived.size() == 1, 10000));

        chat.getViewModel().getConversationLiveData().postValue(conversation);
        StartScreen.settle(3000);
        assertEquals(1, sellerReceived.size());
    }

    /** The seller's message changes while the user's link waits for its check: its own row is updated, the link's stays. */
    @Test
    public void aMessageChangedWhileALinkWaitsIsUpdatedInItsOwnRow() throws Exception {
        openChatWithSeller();
        sellerSends("text", JSON.toJSONString(new MessageTextData("first")));
        assertTrue(StartScreen.settleUntil(() -> find(10002, "first") != null, 10000));
        // The backend does not pass the link, so it stays shown as the user's local message.
        sendFromBar("https://example.com/wait");
        assertTrue(StartScreen.settleUntil(() -> count("https://example.com/wait") == 1, 10000));
        StartScreen.settle(2000);

        HashMap<String, String> extension = new HashMap<>();
        extension.put("seen", "1");
        ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updates = new ArrayList<>();
        updates.add(new AIMPubMsgLocalExtensionUpdateInfo(conversation.getConversationIdentity().getTargetId(),
                find(10002, "first").getEntry().getMessageInfo().getLocalId(), extension));
        AIMPubModule.GetModuleInstance("buyer-1").getMsgService().updateLocalExtensionByKey(updates, null);
        StartScreen.settle(2000);
        assertEquals(1, count("first"));
        assertEquals(1, count("https://example.com/wait"));
    }

    /** What the seller's IM gets from now on. */
    private List<MessageInfo> sellerReceives() {
        List<MessageInfo> sellerReceived = new ArrayList<>();
        seller.getService(IMessageModule.class).addOnMessageChangedListener(new OnMessageChangedListener() {
            @Override
            public void onMessageListAdded(List<MessageInfo> added) {
                sellerReceived.addAll(added);
            }

            @Override
            public void onMessageDeleted(List<MessageInfo> deleted) {
            }

            @Override
            public void onMsgStatusChanged(List<MessageInfo> changed) {
            }

            @Override
            public void onMsgRecalled(List<MessageInfo> recalled) {
            }

            @Override
            public void onMsgLocalExtensionChanged(java.util.Map<MessageInfo, HashMap<String, String>> map) {
            }

            @Override
            public void onMsgExtensionChanged(java.util.Map<MessageInfo, HashMap<String, String>> map) {
            }
        });
        return sellerReceived;
    }

    private void sendFromBar(String text) {
        EditText edit = chat.requireView().findViewById(R.id.messageEdit);
        assertTrue("send bar enabled", StartScreen.settleUntil(edit::isEnabled, 10000));
        edit.setText(text);
        chat.requireView().findViewById(R.id.sendMessage).performClick();
    }

    /** How many entries of the chat list have message data that holds the text. */
    private int count(String text) {
        int count = 0;
        for (TypeItem<MessageVo<?>> item : new ArrayList<>(list.getViewModel().getMessageList())) {
            MessageInfo info = item.getEntry() == null ? null : item.getEntry().getMessageInfo();
            if (info != null && info.getData() != null && info.getData().contains(text)) {
                count++;
            }
        }
        return count;
    }

    /** The chat list's entry of the given view type whose message data holds the text. */
    private TypeItem<MessageVo<?>> find(int type, String text) {
        for (TypeItem<MessageVo<?>> item : new ArrayList<>(list.getViewModel().getMessageList())) {
            MessageInfo info = item.getEntry() == null ? null : item.getEntry().getMessageInfo();
            if (item.getItemType() == type && info != null && info.getData() != null && info.getData().contains(text)) {
                return item;
            }
        }
        return null;
    }

    private static ServiceManager logInSeller(String uid) {
        AtomicReference<ServiceManager> holder = new AtomicReference<>();
        IMSdk.getInstance().createServiceManager(uid, new IDataCallback<ServiceManager>() {
            @Override
            public void onData(ServiceManager data) {
                holder.set(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Object... args) {
            }
        });
        assertTrue("seller's IM services", StartScreen.settleUntil(() -> holder.get() != null, 10000));
        IUserModule userModule = holder.get().getService(IUserModule.class);
        userModule.login();
        assertTrue("seller's IM login", StartScreen.settleUntil(userModule::isLogin, 10000));
        return holder.get();
    }

    private static ConversationInfo createConversation(String uid, String toUid) {
        HashMap<String, String> extension = new HashMap<>();
        extension.put("uid", uid);
        extension.put("toUid", toUid);
        extension.put("scene", "private_chat");
        AtomicReference<ConversationInfo> holder = new AtomicReference<>();
        ConversationManager.createConversation(toUid, extension, new IDataCallback<ConversationInfo>() {
            @Override
            public void onData(ConversationInfo data) {
                holder.set(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Object... args) {
            }
        });
        assertTrue("conversation", StartScreen.settleUntil(() -> holder.get() != null, 10000));
        return holder.get();
    }

    private <T extends Fragment> T awaitPage(Class<T> type) {
        Object[] found = new Object[1];
        StartScreen.settleUntil(() -> (found[0] = find(type)) != null, 10000);
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    private Fragment find(Class<?> type) {
        Intent next = nextStarted();
        if (next != null && next.getComponent() != null
                && MainHostActivity.class.getName().equals(next.getComponent().getClassName())) {
            hosts.add(Robolectric.buildActivity(MainHostActivity.class, next).setup());
        }
        for (int i = hosts.size() - 1; i >= 0; i--) {
            for (Fragment fragment : hosts.get(i).get().getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    return fragment;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(home.get().getApplication()).getNextStartedActivity();
        }
        for (int i = hosts.size() - 1; next == null && i >= 0; i--) {
            next = shadowOf(hosts.get(i).get()).getNextStartedActivity();
        }
        return next;
    }
}

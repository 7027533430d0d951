/*
 * Runs the IM SDK end to end under Robolectric, with every service host pointed at a local address
 * and tokens supplied by a provider defined in the test. Each test starts from a cleared SDK
 * singleton, builds a config and initializes the SDK. It then creates or logs in per-user service
 * managers and works through their conversation, message and user modules. Every SDK answer
 * arrives through a callback, so helpers store it in a one-element array or list and await polls
 * that while idling the main looper. The provider's shared state (tokenRequests, heldTokenRequests
 * and holdTokens) lets tests count token fetches and hold answers back.
 */
package cn.gardero.im.sdk.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.gardero.im.common.config.SdkPlugin;
import cn.gardero.im.common.network.IMHost;
import cn.gardero.im.common.strategy.SourceStrategy;
import cn.gardero.im.common.token.IToken;
import cn.gardero.im.common.token.TokenManager;
import cn.gardero.im.core.DingPaasPlugin;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.callback.RequestCallback;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.message.data.MessageTextData;
import cn.gardero.im.core.export.api.IConversationModule;
import cn.gardero.im.core.export.api.IMessageModule;
import cn.gardero.im.core.export.listener.OnConversationChangeListener;
import cn.gardero.im.core.export.listener.OnMessageChangedListener;
import cn.gardero.im.sdk.export.api.IUserModule;
import cn.gardero.im.sdk.export.config.IMSdkConfig;
import cn.gardero.im.sdk.export.token.IMSdkToken;
import cn.gardero.im.sdk.export.token.ITokenProvider;

import com.alibaba.dingpaas.base.DPSErrClientCode;
import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import sdk.base.callback.DataCallback;

/**
 * The IM SDK starts with its DingPaaS plugin on the local engine stand-in, users log in with the app's tokens, and
 * text messages go between them through the stand-in channel; then the SDK's rules around it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMSdkTest {

    /**
     * App id used in the config, by the plugin in startSdk, and inside the conversation ids two
     * tests build by hand, so changing it here must keep those ids consistent.
     */
    static final String APP_ID = "7";
    /** Nothing listens here: the SDK's own servers are pointed at this machine. */
    static final String LOCAL_HOST = "http://127.0.0.1:9";

    /**
     * Gets the appId of each provider call; its size is what tests count as token fetches and also
     * numbers each answered token, so the second call gets "access-2".
     */
    final List<String> tokenRequests = Collections.synchronizedList(new ArrayList<String>());
    /** Token answers the provider holds back until the test releases them. */
    final List<DataCallback<IMSdkToken>> heldTokenRequests = Collections.synchronizedList(new ArrayList<DataCallback<IMSdkToken>>());
    /**
     * Read by the provider on each call; only the token-merging test sets it, after startSdk, and
     * JUnit's new instance per test starts it false again.
     */
    boolean holdTokens;

    @Before
    public void freshSdk() {
        // Clears the singleton so that IMSdk.getInstance() in this test builds a new SDK instead
        // of reusing one a previous test initialized.
        IMSdk.sInstance = null;
    }

    /**
     * Checks the condition before each wait, so a condition already met returns at once; each
     * round idles the main looper and sleeps 5 ms, and after 10,000 ms it fails with what in the
     * message.
     */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Callbacks posted to the main looper run only when it is idled here; a condition set
            // from one of them would otherwise never turn true and the wait would time out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Builds the config every test uses: app id, name and device id, and the biz, log and
     * dispatcher hosts all at LOCAL_HOST. Its provider records each request and either answers at
     * once or parks the callback when holdTokens is set. No plugin is added here; callers add
     * their own.
     */
    IMSdkConfig config() {
        Application app = RuntimeEnvironment.getApplication();
        IMSdkConfig config = IMSdkConfig.setup().setContext(app).setAppId(APP_ID).setAppName("test").setUtdid("device-1")
                .setCustomIMBizServiceHost(LOCAL_HOST).setCustomLogServiceHost(LOCAL_HOST).setCustomDispatcherServiceHost(LOCAL_HOST)
                .setTokenProvider(new ITokenProvider() {
                    @Override
                    public void requestToken(String appId, IMSdkToken oldToken, DataCallback<IMSdkToken> callback) {
                        tokenRequests.add(appId);
                        if (holdTokens) {
                            heldTokenRequests.add(callback);
                        } else {
                            // Answers inside requestToken itself with a token valid for 3600 *
                            // 1000 = 3,600,000 ms, one hour from now, named after the request
                            // count just added to.
                            callback.onSuccess(IMSdkToken.fromRelativeExpireTime("access-" + tokenRequests.size(), "refresh", 3600 * 1000L));
                        }
                    }
                });
        // Points the IM_PASS entry of the host map at LOCAL_HOST as well, alongside the hosts set
        // through the builder.
        config.customHostMap.put(IMHost.IM_PASS, LOCAL_HOST);
        return config;
    }

    /**
     * Starts the SDK and waits until either callback has written result[0]: "ok" on success,
     * otherwise the code and message joined by a space, as "42 second failed" in the plugin test.
     */
    String[] init(IMSdkConfig config) throws Exception {
        final String[] result = new String[1];
        IMSdk.getInstance().init(config, new BooleanCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(int errorCode, String errorMessage, Object... args) {
                result[0] = errorCode + " " + errorMessage;
            }
        });
        await("SDK start", () -> result[0] != null);
        return result;
    }

    /**
     * Adds the plugin with APP_ID and a key and requires init to succeed; every test that creates
     * users calls this first.
     */
    void startSdk() throws Exception {
        IMSdkConfig config = config();
        config.sdkPluginList.add(new DingPaasPlugin().setPassAppId(APP_ID).setAppKey("app-key"));
        assertEquals("ok", init(config)[0]);
    }

    /**
     * Waits until the callback hands over uid's service manager; an error fails the test through
     * Data.
     */
    ServiceManager create(String uid) throws Exception {
        final ServiceManager[] holder = new ServiceManager[1];
        IMSdk.getInstance().createServiceManager(uid, new Data<ServiceManager>(holder));
        await("service manager of " + uid, () -> holder[0] != null);
        return holder[0];
    }

    /**
     * Creates the user's service manager, asks its user module to log in and polls isLogin; in the
     * first test each of the two logins causes exactly one provider call.
     */
    ServiceManager login(String uid) throws Exception {
        ServiceManager serviceManager = create(uid);
        final IUserModule userModule = serviceManager.getService(IUserModule.class);
        userModule.login();
        await("login of " + uid, userModule::isLogin);
        return serviceManager;
    }

    /**
     * Creates, as user from, a single chat whose target id is to, and returns it once the module's
     * callback gives it.
     */
    ConversationInfo singleChat(ServiceManager from, String to) throws Exception {
        final ConversationInfo[] conversation = new ConversationInfo[1];
        from.getService(IConversationModule.class).createSingleConversation(to, new Data<ConversationInfo>(conversation));
        await("conversation", () -> conversation[0] != null);
        return conversation[0];
    }

    /**
     * A text message carries dataType "text" and the JSON of MessageTextData as its data; the
     * receiver's getTextData().content reads back the same content.
     */
    static MessageInfo text(ConversationInfo conversation, String content) {
        MessageInfo message = new MessageInfo(conversation.getConversationIdentity());
        message.setDataType("text");
        message.setData(JSON.toJSONString(new MessageTextData(content)));
        return message;
    }

    static List<ConversationInfo> listAll(ServiceManager serviceManager) throws Exception {
        // Generic arrays can't be created, so a raw List array holds the result.
        final List<ConversationInfo>[] lists = new List[1];
        // Reads only the local store, so the list shows what the SDK has kept on this device for
        // that user.
        serviceManager.getService(IConversationModule.class).listAllConversation(SourceStrategy.LOCAL, new Data<List<ConversationInfo>>(lists));
        await("conversation list", () -> lists[0] != null);
        return lists[0];
    }

    @Test
    public void startsListsConversationsAndExchangesATextMessageThroughTheLocalChannel() throws Exception {
        startSdk();
        ServiceManager alice = login("alice");
        ServiceManager bob = login("bob");
        // Two logins gave two provider calls, so starting the SDK itself fetched no token.
        assertEquals(2, tokenRequests.size());

        final List<MessageInfo> received = new ArrayList<>();
        // The receiver's listeners are added before the conversation exists, so they see the first
        // message and the conversation update it causes.
        bob.getService(IMessageModule.class).addOnMessageChangedListener(new MessageListener() {
            @Override
            public void onMessageListAdded(List<MessageInfo> list) {
                received.addAll(list);
            }
        });
        final List<ConversationInfo> updated = new ArrayList<>();
        bob.getService(IConversationModule.class).addConversationChangeListener(new ConversationListener() {
            @Override
            public void onUpdate(List<ConversationInfo> list) {
                updated.addAll(list);
            }
        });

        ConversationInfo conversation = singleChat(alice, "bob");
        // A single chat reports chat type 1, and its receiver is the target id given to
        // singleChat.
        assertEquals(1, conversation.getConversationIdentity().getChatType());
        assertEquals("bob", conversation.getReceiver().targetId);

        final MessageInfo[] sent = new MessageInfo[1];
        alice.getService(IMessageModule.class).sendMessage(conversation.getConversationIdentity(), text(conversation, "hello bob"),
                new Request<MessageInfo>(sent));
        // The send result, the receiver's new message and its conversation update each come
        // through a separate callback, so each is awaited.
        await("sent message", () -> sent[0] != null);
        await("received message", () -> !received.isEmpty());
        await("conversation update", () -> !updated.isEmpty());
        assertEquals("hello bob", received.get(0).getTextData().content);
        assertEquals("alice", received.get(0).getSender().targetId);

        // The receiver's own list holds one conversation with the sender's target id and one
        // unread message. Its receiver is the sender, and its summary's last message and last
        // unread local id are the received message.
        List<ConversationInfo> bobsList = listAll(bob);
        assertEquals(1, bobsList.size());
        ConversationInfo bobsView = bobsList.get(0);
        assertEquals(conversation.getConversationIdentity().getTargetId(), bobsView.getConversationIdentity().getTargetId());
        assertEquals(1, bobsView.getUnreadCount());
        assertEquals("alice", bobsView.getReceiver().targetId);
        assertEquals("hello bob", bobsView.getSummary().lastMessage.getTextData().content);
        assertEquals(received.get(0).getLocalId(), bobsView.getSummary().lastUnreadMsgLocalId);
    }

    /**
     * Plugins start in list order; the second fails with 42, so the third never starts. The undo
     * runs in reverse and includes the failing plugin itself: second, then first. Init reports the
     * failing plugin's code and message.
     */
    @Test
    public void aPluginThatFailsToStartUndoesTheStartedPluginsAndReportsItsError() throws Exception {
        final List<String> events = new ArrayList<>();
        IMSdkConfig config = config();
        config.sdkPluginList.add(new Plugin("first", events, 0));
        config.sdkPluginList.add(new Plugin("second", events, 42));
        config.sdkPluginList.add(new Plugin("third", events, 0));
        assertEquals("42 second failed", init(config)[0]);
        assertEquals(java.util.Arrays.asList("first init", "second init", "second uninit", "first uninit"), events);
    }

    @Test
    public void aMessageSentBeforeLoginFailsWithTheEngineError() throws Exception {
        startSdk();
        // The service manager is created but never logged in, and the conversation id is built by
        // hand instead of through the module.
        ServiceManager carol = create("carol");
        ConversationIdentity identity = ConversationIdentity.obtain(1, "cid|" + APP_ID + "|1|carol|dave");
        final int[] code = new int[1];
        carol.getService(IMessageModule.class).sendMessage(identity, text(new ConversationInfo(identity), "hi"), new RequestCallback<MessageInfo>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onData(MessageInfo data) {
                throw new AssertionError("sent without login");
            }

            @Override
            public void onError(int errorCode, String errorMessage, Object... args) {
                code[0] = errorCode;
            }
        });
        // Waits for any nonzero code, so an error reported with code 0 would end in a timeout.
        await("send failure", () -> code[0] != 0);
        assertEquals(DPSErrClientCode.AUTH_NOT_AUTH_YET.getValue(), code[0]);
        // The failed send never asked the provider for a token.
        assertTrue(tokenRequests.isEmpty());
    }

    @Test
    public void draftsLocalDataAndDeletionAreKeptOnTheConversation() throws Exception {
        startSdk();
        ServiceManager erin = login("erin");
        ConversationInfo conversation = singleChat(erin, "frank");
        ConversationIdentity identity = conversation.getConversationIdentity();
        IConversationModule module = erin.getService(IConversationModule.class);

        final boolean[] saved = new boolean[1];
        // Done sets the flag on success and fails the test on any error.
        module.saveDraft(identity, "half a thought", new Done(saved));
        await("draft", () -> saved[0]);
        Map<String, Object> first = new HashMap<>();
        first.put("pinnedBy", "erin");
        first.put("color", "red");
        final Map<String, Object>[] merged = new Map[1];
        module.modifyConversationLocalData(identity, first, new Data<Map<String, Object>>(merged));
        await("local data", () -> merged[0] != null);
        Map<String, Object> second = new HashMap<>();
        // A null value removes the key: merging {pinnedBy, color} and then {color: null} leaves
        // only pinnedBy.
        second.put("color", null);
        // Cleared so the next await waits for the second answer, not the first one still held in
        // the array.
        merged[0] = null;
        module.modifyConversationLocalData(identity, second, new Data<Map<String, Object>>(merged));
        await("local data again", () -> merged[0] != null);
        assertEquals(Collections.singletonMap("pinnedBy", "erin"), new HashMap<>(merged[0]));

        final ConversationInfo[] loaded = new ConversationInfo[1];
        // Reading the conversation back shows the saved draft with a positive modify time and the
        // merged local data.
        module.listConversationByTarget(identity, SourceStrategy.LOCAL, new Data<ConversationInfo>(loaded));
        await("conversation", () -> loaded[0] != null);
        assertEquals("half a thought", loaded[0].getDraftInfo().data);
        assertTrue(loaded[0].getDraftInfo().modifyTime > 0);
        assertEquals("erin", loaded[0].getLocalData().get("pinnedBy"));

        final boolean[] deleted = new boolean[1];
        module.deleteConversation(identity, new Done(deleted));
        await("delete", () -> deleted[0]);
        // After deletion the local list has no conversations at all.
        assertTrue(listAll(erin).isEmpty());

        final boolean[] answered = new boolean[1];
        // Prefilled with a real conversation, so the null checked below comes from the callback:
        // an unknown conversation is answered with null data, not with an error.
        final ConversationInfo[] unknown = new ConversationInfo[]{conversation};
        module.listConversationByTarget(ConversationIdentity.obtain(1, "cid|" + APP_ID + "|1|erin|nobody"), SourceStrategy.LOCAL,
                new IDataCallback<ConversationInfo>() {
                    @Override
                    public void onData(ConversationInfo data) {
                        unknown[0] = data;
                        answered[0] = true;
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Object... args) {
                        throw new AssertionError(errorMessage);
                    }
                });
        await("unknown conversation", () -> answered[0]);
        assertNull(unknown[0]);
    }

    @Test
    public void tokenFetchesForOneUserAreMergedAndAnEmptyUidFailsWithoutAskingTheApp() throws Exception {
        startSdk();
        // Set after startSdk, so only the fetches below are held.
        holdTokens = true;
        final List<IToken> tokens = new ArrayList<>();
        IDataCallback<IToken> collect = new IDataCallback<IToken>() {
            @Override
            public void onData(IToken data) {
                tokens.add(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Object... args) {
                throw new AssertionError(errorMessage);
            }
        };
        TokenManager.getInstance().asyncFetchToken("gina", collect);
        // A second fetch for the same uid while the first is pending joins it; the provider sees a
        // single request.
        TokenManager.getInstance().asyncFetchToken("gina", collect);
        assertEquals(1, heldTokenRequests.size());
        // Releasing the one held request answers both waiters with the same token and caches it
        // for the uid.
        heldTokenRequests.get(0).onSuccess(IMSdkToken.fromRelativeExpireTime("gina-token", "refresh", 3600 * 1000L));
        await("both waiters", () -> tokens.size() == 2);
        assertEquals("gina-token", tokens.get(0).getAccessToken());
        assertEquals("gina-token", TokenManager.getInstance().getCacheToken("gina").getAccessToken());

        final int[] code = new int[1];
        // An empty uid fails inside the call itself, which is why no await comes before the check,
        // and the provider count stays at 1.
        TokenManager.getInstance().asyncFetchToken("", new IDataCallback<IToken>() {
            @Override
            public void onData(IToken data) {
                throw new AssertionError("token for no user");
            }

            @Override
            public void onError(int errorCode, String errorMessage, Object... args) {
                code[0] = errorCode;
            }
        });
        assertEquals(TokenManager.ERROR_NO_APP_UID, code[0]);
        assertEquals(1, tokenRequests.size());
    }

    /** Fills holder[0] with the data; an error fails the test. */
    static class Data<T> implements IDataCallback<T> {
        final T[] holder;

        Data(T[] holder) {
            this.holder = holder;
        }

        @Override
        public void onData(T data) {
            holder[0] = data;
        }

        @Override
        public void onError(int errorCode, String errorMessage, Object... args) {
            throw new AssertionError(errorCode + " " + errorMessage);
        }
    }

    /**
     * Adds a no-op progress step so Data's behaviour serves where a RequestCallback is needed, as
     * for sendMessage.
     */
    static class Request<T> extends Data<T> implements RequestCallback<T> {
        Request(T[] holder) {
            super(holder);
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    /**
     * Gives await a flag to poll for calls that answer with no data.
     */
    static class Done implements BooleanCallback {
        final boolean[] done;

        Done(boolean[] done) {
            this.done = done;
        }

        @Override
        public void onSuccess() {
            done[0] = true;
        }

        @Override
        public void onError(int errorCode, String errorMessage, Object... args) {
            throw new AssertionError(errorCode + " " + errorMessage);
        }
    }

    /** A plugin that records its calls and fails to start with failCode when that is not 0. */
    static class Plugin implements SdkPlugin {
        final String name;
        final List<String> events;
        final int failCode;

        Plugin(String name, List<String> events, int failCode) {
            this.name = name;
            this.events = events;
            this.failCode = failCode;
        }

        @Override
        public void onInit(IMSdkConfig config, BooleanCallback callback) {
            events.add(name + " init");
            if (failCode != 0) {
                callback.onError(failCode, name + " failed");
            } else {
                callback.onSuccess();
            }
        }

        @Override
        public void onUnInit() {
            events.add(name + " uninit");
        }

        /**
         * User creation and release succeed at once, so this plugin never holds up a user.
         */
        @Override
        public void onUserCreate(String userId, ServiceManager serviceManager, BooleanCallback callback) {
            callback.onSuccess();
        }

        @Override
        public void onUserRelease(String userId, ServiceManager serviceManager, BooleanCallback callback) {
            callback.onSuccess();
        }
    }

    /**
     * Empty overrides so a test implements only onMessageListAdded.
     */
    abstract static class MessageListener implements OnMessageChangedListener {
        @Override
        public void onMessageDeleted(List<MessageInfo> list) {
        }

        @Override
        public void onMsgStatusChanged(List<MessageInfo> list) {
        }

        @Override
        public void onMsgRecalled(List<MessageInfo> list) {
        }

        @Override
        public void onMsgLocalExtensionChanged(Map<MessageInfo, HashMap<String, String>> map) {
        }

        @Override
        public void onMsgExtensionChanged(Map<MessageInfo, HashMap<String, String>> map) {
        }
    }

    /**
     * Empty overrides so a test implements only onUpdate.
     */
    abstract static class ConversationListener implements OnConversationChangeListener {
        @Override
        public void onAdd(List<ConversationInfo> list) {
        }

        @Override
        public void onDelete(List<ConversationInfo> list) {
        }

        @Override
        public void onClearMessage(List<ConversationIdentity> list) {
        }
    }
}

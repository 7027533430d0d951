/*
 * Connects the member SDK to the host app. init copies MemberConfig into AppInitParams, starts the
 * dependencies, schedules AppInitTask and listens for the login broadcast; a login then runs
 * through onLoginSdkSuccess, which stores the session in the sid field, BizDataManager and local
 * persistence before asking for the profile. Each server call builds its body with payload() from
 * BizDataManager's session and cached profile, goes out through send, and returns on the handler.
 * init must run before a login broadcast can be received.
 */
package cn.selberix.ieu.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.selberix.ieu.member.api.export.IMemberService;
import cn.selberix.ieu.member.base.export.callback.BooleanCallback;
import cn.selberix.ieu.member.base.export.callback.IntegerCallback;
import cn.selberix.ieu.member.base.export.entity.UserInfo;
import cn.selberix.ieu.member.core.export.callback.IDataCallback;
import cn.selberix.ieu.member.core.export.dependencies.ILocalPersistence;
import cn.selberix.ieu.member.core.export.dependencies.IPush;
import cn.selberix.ieu.member.core.export.dependencies.IStatisticsReporter;
import cn.selberix.ieu.member.core.export.entity.RealNameInfo;
import cn.selberix.ieu.member.core.export.entity.RealPersonInfo;
import cn.selberix.ieu.member.core.export.listener.ILoginListener;
import cn.selberix.ieu.member.core.export.listener.IWebListener;
import cn.selberix.ieu.member.core.init.DependenciesInitHelper;
import cn.selberix.ieu.member.init.AppInitParams;
import cn.selberix.ieu.member.init.scheduler.InitScheduler;
import cn.selberix.ieu.member.init.task.AppInitTask;
import cn.selberix.ieu.member.service.BaseUserRequestDTO;
import cn.selberix.ieu.member.service.UserInfoDTO;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountFindUserProfileRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserAvatarRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserGenderRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserInfoRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserNickRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberSessionAppLogoutRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifyresultGetRequest;

import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.fastjson.JSON;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import sdk.member.core.base.config.MemberConfig;
import sdk.member.core.base.config.common.log.SdkLogger;

/**
 * The member service. Logging in happens in the login SDK's screens; when the login SDK reports a
 * login ("com.ali.user.sdk.login.SUCCESS" with the session), the session becomes the member
 * session, the user's profile is fetched from the member server (mtop.ieu.member.*), and the login
 * listeners hear of it. The other calls are member server requests over mtop with the current
 * session; their results reach the callbacks on the configured handler.
 */
public class MemberServiceImpl implements IMemberService {

    public static final String TAG = "M-Sdk";
    public static final String VERSION = "1.0.72";
    public static final String ACTION_LOGIN_SUCCESS = "com.ali.user.sdk.login.SUCCESS";
    /**
     * Store and key of the persisted session: onLoginSdkSuccess writes it, autoLogin reads it and
     * clearSession deletes it.
     */
    public static final String STORE_NAME = "ieu_member";
    public static final String KEY_SESSION = "sessionId";

    /**
     * Set by the constructor, so getInstance gives the most recently built service, or null before
     * any is built.
     */
    public static volatile MemberServiceImpl sInstance;

    public final MemberConfig config;
    public final boolean initMtop;
    public final boolean initUT;
    public final boolean initOrange;
    public final boolean initWindvane;
    public final String[] ucsdkappkeySec;
    public final boolean initTlog;
    public final IPush push;
    public final ILocalPersistence localPersistence;
    public final IStatisticsReporter statisticsReporter;
    /**
     * Copy-on-write so listeners can be added or removed while a notification loop runs; each loop
     * goes over the list as it was when the loop began.
     */
    public final CopyOnWriteArrayList<ILoginListener> loginListeners = new CopyOnWriteArrayList<>();
    public final Map<String, String> contentStrings = new ConcurrentHashMap<>();
    /**
     * Set and cleared together with BizDataManager's session in onLoginSdkSuccess and
     * clearSession; getSid gives this one, null while logged out.
     */
    public volatile String sid;
    public volatile boolean inited;

    public MemberServiceImpl(MemberConfig config, boolean initMtop, boolean initUT, boolean initOrange, boolean initWindvane,
                             String[] ucsdkappkeySec, boolean initTlog, IPush push, ILocalPersistence localPersistence,
                             IStatisticsReporter statisticsReporter) {
        this.config = config;
        this.initMtop = initMtop;
        this.initUT = initUT;
        this.initOrange = initOrange;
        this.initWindvane = initWindvane;
        this.ucsdkappkeySec = ucsdkappkeySec;
        this.initTlog = initTlog;
        this.push = push;
        this.localPersistence = localPersistence;
        this.statisticsReporter = statisticsReporter;
        // The config's listener is put in first, so it hears every event from here on, including
        // onInitCompleted.
        if (config.loginListener != null) {
            loginListeners.add(config.loginListener);
        }
        sInstance = this;
    }

    public static MemberServiceImpl getInstance() {
        return sInstance;
    }

    /**
     * Hands the settings to the SDK's screens and init steps, starts the third-party SDKs it was
     * told to, and starts listening for logins. Runs once.
     */
    @Override
    public synchronized void init() {
        // The check and the set run under the method's lock, so a second call, even from another
        // thread, returns at once and never registers a second receiver.
        if (inited) {
            return;
        }
        // Set before the work below, so if a later step throws, calling init again does nothing.
        inited = true;
        AppInitParams params = AppInitParams.getInstance();
        params.context = config.application;
        params.env = config.envType;
        params.debug = config.debug;
        params.appKey = config.appKey;
        params.appName = config.appName;
        params.appVersion = config.appVersion;
        params.bizId = config.bizId;
        params.deviceId = config.deviceId;
        params.channel = config.channelVersion;
        // Channel and ttid both take config.channelVersion.
        params.ttid = config.channelVersion;
        params.wechatAppId = config.wechatAppId;
        params.wechatAppSecret = config.wechatAppSecret;
        params.qqAppId = config.qqAppId;
        params.qqAppKey = config.qqAppSecret;
        params.taobaoLoginEnabled = config.taobaoLoginEnabled;
        params.alipayAppId = config.alipayAppId;
        params.alipayPid = config.alipayPid;
        params.alipaySignType = config.alipaySignType;
        params.alipayTargetId = config.alipayTargetId;
        params.alipayScope = config.alipayScope;
        ConfigDataManager.getInstance().setDeviceId(config.deviceId);
        DependenciesInitHelper.initAll(initMtop, initUT, initOrange, initWindvane, ucsdkappkeySec, initTlog, params);
        // AppInitTask is what queries the server's init config; until ConfigDataManager holds it,
        // openSecurityPage finds no page URL and returns false.
        InitScheduler.schedule(new AppInitTask(params));
        BroadcastReceiver loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The session comes in the "sid" extra; a broadcast without it passes null, which
                // onLoginSdkSuccess reports as "empty_session".
                onLoginSdkSuccess(intent.getStringExtra("sid"));
            }
        };
        IntentFilter loginFilter = new IntentFilter(ACTION_LOGIN_SUCCESS);
        // The exported flag exists from API 33 (TIRAMISU); RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering this action to the receiver. Older versions only have the two-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            config.application.registerReceiver(loginReceiver, loginFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            config.application.registerReceiver(loginReceiver, loginFilter);
        }
        // Listeners hear onInitCompleted at the end of this call, on the caller's thread.
        for (ILoginListener listener : loginListeners) {
            listener.onInitCompleted();
        }
    }

    /**
     * The login SDK opened a session: it becomes the member session, and the login is complete once
     * the member server has given the user's profile.
     */
    public void onLoginSdkSuccess(String sessionId) {
        // TextUtils.isEmpty treats null and "" alike; either is reported as "empty_session" and
        // leaves any stored session as it was.
        if (TextUtils.isEmpty(sessionId)) {
            notifyLoginFail("empty_session");
            return;
        }
        // The session must be stored before findUserProfile, because payload() reads it from
        // BizDataManager; otherwise the profile request would go out without it.
        sid = sessionId;
        BizDataManager.getInstance().setSessionId(sessionId);
        // Persisted so that autoLogin can pick the session up again after a restart.
        localPersistence.putString(KEY_SESSION, sessionId, STORE_NAME);
        findUserProfile(new IDataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
                for (ILoginListener listener : loginListeners) {
                    // The first argument is always false on this path; the uid is null when the
                    // server answered with no profile data.
                    listener.onLoginSuccess(false, userInfo == null ? null : userInfo.uid);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object... args) {
                // A failed profile fetch removes the session just stored, the persisted copy
                // included, so autoLogin will not try a session the server turned away.
                clearSession();
                notifyLoginFail(errorCode);
            }
        });
    }

    private void notifyLoginFail(String code) {
        for (ILoginListener listener : loginListeners) {
            listener.onLoginFail(code);
        }
    }

    @Override
    public void addLoginListener(ILoginListener loginListener) {
        if (loginListener != null) {
            // addIfAbsent keeps one entry per listener, so adding the same one twice still
            // notifies it once; null is ignored.
            loginListeners.addIfAbsent(loginListener);
        }
    }

    @Override
    public void removeLoginListener(ILoginListener loginListener) {
        // Removing a listener that was never added does nothing.
        loginListeners.remove(loginListener);
    }

    /**
     * Opens the login SDK's login page.
     */
    @Override
    public void login() {
        ServiceFactory.getService(NavigatorService.class).openLoginPage(config.application, "", new Bundle());
    }

    @Override
    public void setContentString(String key, String content) {
        // A null key is ignored, and null content removes the key, since ConcurrentHashMap cannot
        // hold null values.
        if (key != null) {
            if (content == null) {
                contentStrings.remove(key);
            } else {
                contentStrings.put(key, content);
            }
        }
    }

    /**
     * Picks up the session kept from an earlier login and refreshes the profile; with none stored,
     * shows the login page.
     */
    @Override
    public void autoLogin() {
        // With no stored session the null default comes back, isEmpty is true and the login page
        // opens.
        String stored = localPersistence.getString(KEY_SESSION, null, STORE_NAME);
        if (TextUtils.isEmpty(stored)) {
            login();
        } else {
            // A stored session takes the same path as a fresh login: the profile is fetched and
            // listeners hear onLoginSuccess, or, if the fetch fails, the stored session is deleted
            // and onLoginFail fires.
            onLoginSdkSuccess(stored);
        }
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public String getBizSid() {
        // Unlike getSid, this gives "" rather than null while logged out, because BizDataManager
        // maps null to "".
        return BizDataManager.getInstance().getSessionId();
    }

    /**
     * Tells the member server (a failure there does not keep the user logged in), closes the
     * session here and tells the listeners.
     */
    @Override
    public void logout() {
        // The server is only told when there is a session. This must come before clearSession,
        // because payload() reads the session being closed.
        if (checkSessionValid()) {
            MtopIeuMemberSessionAppLogoutRequest request = new MtopIeuMemberSessionAppLogoutRequest();
            request.setBaseUserRequestDTO(payload().toJSONString());
            // With a null callback the answer is dropped; the local logout below does not wait for
            // it.
            send(request, Boolean.class, null);
        }
        clearSession();
        for (ILoginListener listener : loginListeners) {
            listener.onLogout();
        }
    }

    private void clearSession() {
        sid = null;
        BizDataManager.getInstance().clear();
        localPersistence.delete(KEY_SESSION, STORE_NAME);
    }

    @Override
    public boolean checkSessionValid() {
        // BizDataManager gets the session before the profile request goes out, so this is already
        // true while that request is pending.
        return !TextUtils.isEmpty(BizDataManager.getInstance().getSessionId());
    }

    @Override
    public void findUserProfile(final IDataCallback<UserInfo> callback) {
        MtopIeuMemberAccountFindUserProfileRequest request = new MtopIeuMemberAccountFindUserProfileRequest();
        request.setUserRequestDO(payload().toJSONString());
        send(request, UserInfo.class, new IDataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
                // The profile is cached before the caller hears of it, so getNickName and the
                // other getters give the new values inside onData; a reply with no data caches
                // null.
                BizDataManager.getInstance().setUserInfo(userInfo);
                if (callback != null) {
                    callback.onData(userInfo);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object... args) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage, args);
                }
            }
        });
    }

    @Override
    public void findRealName(IDataCallback<RealNameInfo> callback) {
        MtopIeuMemberAccountRealnameFindRequest request = new MtopIeuMemberAccountRealnameFindRequest();
        // findRealPerson sets these same fields inline because its request is a different class.
        fillRealnameRequest(request);
        send(request, RealNameInfo.class, callback);
    }

    @Override
    public void findRealPerson(IDataCallback<RealPersonInfo> callback) {
        MtopIeuMemberAccountRealpersonVerifyresultGetRequest request = new MtopIeuMemberAccountRealpersonVerifyresultGetRequest();
        UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
        request.sessionId = BizDataManager.getInstance().getSessionId();
        // uid is null until a profile has been fetched.
        request.uid = userInfo == null ? null : userInfo.uid;
        request.deviceId = config.deviceId;
        request.utdid = config.utdid;
        request.deviceAppName = config.appName;
        request.deviceKey = config.appKey;
        request.appKey = config.appKey;
        request.bizId = config.bizId;
        request.targetBizId = config.bizId;
        request.sceneId = "APP";
        request.sdkVer = VERSION;
        request.os = "Android";
        // osVer is the API level as text, such as "33", not the release name.
        request.osVer = String.valueOf(android.os.Build.VERSION.SDK_INT);
        request.pkgName = config.application.getPackageName();
        // Each call gets a new random request id.
        request.requestId = java.util.UUID.randomUUID().toString();
        send(request, RealPersonInfo.class, callback);
    }

    private void fillRealnameRequest(MtopIeuMemberAccountRealnameFindRequest request) {
        UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
        request.sessionId = BizDataManager.getInstance().getSessionId();
        request.uid = userInfo == null ? null : userInfo.uid;
        request.deviceId = config.deviceId;
        request.utdid = config.utdid;
        request.deviceAppName = config.appName;
        request.deviceKey = config.appKey;
        request.appKey = config.appKey;
        request.bizId = config.bizId;
        request.targetBizId = config.bizId;
        request.sceneId = "APP";
        request.sdkVer = VERSION;
        request.os = "Android";
        request.osVer = String.valueOf(android.os.Build.VERSION.SDK_INT);
        request.pkgName = config.application.getPackageName();
        request.requestId = java.util.UUID.randomUUID().toString();
    }

    @Override
    public String getNickName() {
        UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
        // Null until a profile has been fetched.
        return userInfo == null ? null : userInfo.nickName;
    }

    @Override
    public String getUserPicUrl() {
        UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
        return userInfo == null ? null : userInfo.avatar;
    }

    /**
     * The user's gender, 0 while unknown.
     */
    @Override
    public int getGender() {
        UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
        // gender is a boxed Integer; checking it for null first keeps unboxing from throwing and
        // gives 0 instead.
        return userInfo == null || userInfo.gender == null ? 0 : userInfo.gender;
    }

    @Override
    public void updateAvatar(final String avatarUrl, IntegerCallback callback) {
        MtopIeuMemberAccountUpdateUserAvatarRequest request = new MtopIeuMemberAccountUpdateUserAvatarRequest();
        // fluentPut adds to the same JSONObject and returns it, so the extra field goes next to
        // the session fields of payload().
        request.setUpdateUserAvatarRequestDO(payload().fluentPut("avatar", avatarUrl).toJSONString());
        // Only the avatar is passed on, so on success only the cached avatar changes.
        send(request, Integer.class, updated(callback, null, avatarUrl, null));
    }

    @Override
    public void updateNick(final String nick, IntegerCallback callback) {
        MtopIeuMemberAccountUpdateUserNickRequest request = new MtopIeuMemberAccountUpdateUserNickRequest();
        request.setUpdateUserNickRequestDO(payload().fluentPut("nick", nick).toJSONString());
        send(request, Integer.class, updated(callback, nick, null, null));
    }

    @Override
    public void updateUserGender(final int gender, final BooleanCallback callback) {
        MtopIeuMemberAccountUpdateUserGenderRequest request = new MtopIeuMemberAccountUpdateUserGenderRequest();
        request.setRequestDTO(payload().fluentPut("gender", gender).toJSONString());
        // This goes through its own callback rather than updated() because the server answers with
        // a Boolean here, not an Integer.
        send(request, Boolean.class, new IDataCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    // The cached gender changes only on success and only if a profile is cached.
                    userInfo.gender = gender;
                }
                if (callback != null) {
                    callback.onData(data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object... args) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage, args);
                }
            }
        });
    }

    @Override
    public void updateUserInfo(String nick, int gender, String avatarUrl, IntegerCallback callback) {
        MtopIeuMemberAccountUpdateUserInfoRequest request = new MtopIeuMemberAccountUpdateUserInfoRequest();
        request.setRequestDTO(payload().fluentPut("nick", nick).fluentPut("gender", gender).fluentPut("avatar", avatarUrl).toJSONString());
        // On success all three fields are applied to the cached profile; a null nick or avatar
        // leaves that cached field as it was.
        send(request, Integer.class, updated(callback, nick, avatarUrl, gender));
    }

    /**
     * Applies a successful change to the kept profile before calling back.
     */
    private IDataCallback<Integer> updated(final IntegerCallback callback, final String nick, final String avatar, final Integer gender) {
        // A null argument means "not part of this update"; this is why gender is an Integer here,
        // so updateAvatar and updateNick can pass null to leave it alone.
        return new IDataCallback<Integer>() {
            @Override
            public void onData(Integer data) {
                // Changes the cached UserInfo in place, so anyone holding the same object sees the
                // new values.
                UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    if (nick != null) {
                        userInfo.nickName = nick;
                    }
                    if (avatar != null) {
                        userInfo.avatar = avatar;
                    }
                    if (gender != null) {
                        userInfo.gender = gender;
                    }
                }
                if (callback != null) {
                    callback.onData(data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object... args) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage, args);
                }
            }
        };
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void bindPhone(IWebListener callback) {
        openSecurityPage("bindPhone");
    }

    @Override
    public void changeMobile(IWebListener callback) {
        openSecurityPage("changeMobile");
    }

    @Override
    public void enterAccountSafe(BooleanCallback callback) {
        boolean opened = openSecurityPage("accountSafe");
        if (callback != null) {
            if (opened) {
                // The callback only says whether the page could be opened, not what the user did
                // there.
                callback.onData(Boolean.TRUE);
            } else {
                callback.onError("no_security_page", "no security page configured");
            }
        }
    }

    @Override
    public void enterDestroyAccount(BooleanCallback callback) {
        boolean opened = openSecurityPage("destroyAccount");
        if (callback != null) {
            if (opened) {
                callback.onData(Boolean.TRUE);
            } else {
                callback.onError("no_security_page", "no security page configured");
            }
        }
    }

    @Override
    public void openSNSAuthManagePage() {
        openSecurityPage("snsAuthManage");
    }

    /**
     * The member web page (MemberWebFragment in MemberWebActivity), opened with its url under "url".
     */
    public static final Navigation.PageType MEMBER_WEB = new Navigation.PageType("memberWeb", "member web page",
            "cn.selberix.ieu.member.ui.MemberWebFragment");

    /**
     * Opens the member server's security page (from the init config) at the given section in the
     * member web page; false when the config has no such page.
     */
    private boolean openSecurityPage(String section) {
        // A null config or an empty securityManageH5Url both lead to false, and no page opens.
        String base = ConfigDataManager.getInstance().getConfigInfo() == null ? null
                : ConfigDataManager.getInstance().getConfigInfo().securityManageH5Url;
        if (TextUtils.isEmpty(base)) {
            return false;
        }
        Bundle bundle = new Bundle();
        // A base with no query gets "?section=accountSafe&sid=<session>", and one that already has
        // a "?" gets "&section=…" instead; the sid part is empty while logged out.
        bundle.putString("url", base + (base.contains("?") ? "&" : "?") + "section=" + section + "&sid=" + getBizSid());
        // The return value is whatever the page jump reports.
        return MEMBER_WEB.jumpTo(bundle);
    }

    /**
     * The request body of a member call: client, scene and the current session.
     */
    private JSONObject payload() {
        // Returned as a JSONObject so callers can fluentPut their own fields before turning it
        // into a string; while logged out the session is "" and the uid null.
        BaseUserRequestDTO dto = BaseUserRequestDTO.build();
        UserInfoDTO userInfoDTO = new UserInfoDTO();
        userInfoDTO.setSessionId(BizDataManager.getInstance().getSessionId());
        UserInfo userInfo = BizDataManager.getInstance().getUserInfo();
        userInfoDTO.setUid(userInfo == null ? null : userInfo.uid);
        dto.setUserInfoDTO(userInfoDTO);
        // JSON.toJSON turns a bean into a JSONObject, which is what the cast depends on.
        return (JSONObject) JSON.toJSON(dto);
    }

    /**
     * Sends a member call over mtop; a SUCCESS answer's data (as the member response classes have
     * it: the user's profile, a number or a flag) is read as type, anything else is reported with
     * the answer's code and message. Callbacks run on the configured handler.
     */
    private <T> void send(IMTOPDataObject request, final Class<T> type, final IDataCallback<T> callback) {
        // Taken per call: config.outHandler if set, otherwise a new handler on the main looper.
        final Handler handler = config.outHandler != null ? config.outHandler : new Handler(Looper.getMainLooper());
        MtopBusiness.build(Mtop.instance(null, config.application), request).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object requestContext) {
                final T data;
                try {
                    // The raw response body is parsed and its "data" field read; with no body, or
                    // no "data", onData gets null rather than an error.
                    JSONObject answer = response.getBytedata() == null ? null
                            : JSON.parseObject(new String(response.getBytedata(), java.nio.charset.StandardCharsets.UTF_8));
                    Object value = answer == null ? null : answer.get("data");
                    // The value goes to a JSON string and back to convert it to type: for example,
                    // a body of {"data":3} with Integer.class yields 3.
                    data = value == null ? null : JSON.parseObject(JSON.toJSONString(value), type);
                } catch (Throwable e) {
                    // Any parse or conversion failure is reported as "unknow_error" with the
                    // exception's message, and onData is not called.
                    deliverError(handler, callback, "unknow_error", e.getMessage());
                    return;
                }
                // Every outcome in send is posted to the handler, so callbacks run on its thread
                // and not on the one mtop calls back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onData(data);
                        }
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                // Business failures and system failures (below) both pass on mtop's ret code and
                // message in the same way, so the callback cannot tell them apart.
                deliverError(handler, callback, response.getRetCode(), response.getRetMsg());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                deliverError(handler, callback, response.getRetCode(), response.getRetMsg());
            }
        }).startRequest();
        // Logged after the request has been started.
        SdkLogger.debug(TAG, "member request %s", request.getClass().getSimpleName());
    }

    /**
     * With a null callback the posted task does nothing, which is what lets logout pass null to
     * send.
     */
    private static <T> void deliverError(Handler handler, final IDataCallback<T> callback, final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }
}

/*
 * Keeps one shared engine per process that loads a live room's detail data, stores it in a shared
 * TBLiveDataModel and opens a message provider for that room's chat channel. Callers call
 * setParams and then start; start either replays data preloaded by preLoadNextData or asks the
 * runtime data provider, whose callbacks fill the model and then call initRoomInfo or
 * initFandomRoomInfo to replace the message provider. Messages from the provider come back through
 * onMessageReceived, which updates counts, goods, status and theme in the model before passing
 * them on to message listeners whose type filter accepts them. Lifecycle changes reach status
 * listeners as the STATUS_ codes, and an end notice that arrives during time-shifted playback is
 * held until backToLive. destroy tears down both providers, the listeners and the model, and
 * clears the singleton so the next getInstance builds a fresh engine.
 */
package com.taobao.taolive.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.taolive.sdk.adapter.TLiveAdapter;
import com.taobao.taolive.sdk.adapter.message.IHeartParamsListener;
import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;
import com.taobao.taolive.sdk.adapter.network.NetResponse;
import com.taobao.taolive.sdk.business.IRemoteExtendListener;
import com.taobao.taolive.sdk.business.InteractBusiness;
import com.taobao.taolive.sdk.business.skin.SkinUpdateBusiness;
import com.taobao.taolive.sdk.core.impl.TBLiveDataProvider;
import com.taobao.taolive.sdk.core.interfaces.ILiveDataProvider;
import com.taobao.taolive.sdk.core.interfaces.IMessageProviderFactory;
import com.taobao.taolive.sdk.core.interfaces.IVideoStatusChangeListener;
import com.taobao.taolive.sdk.model.TBLiveDataModel;
import com.taobao.taolive.sdk.model.TBLiveMessageProvider;
import com.taobao.taolive.sdk.model.TBMessageProvider;
import com.taobao.taolive.sdk.model.common.AccountInfo;
import com.taobao.taolive.sdk.model.common.ChatRoomInfo;
import com.taobao.taolive.sdk.model.common.FandomInfo;
import com.taobao.taolive.sdk.model.common.LiveItem;
import com.taobao.taolive.sdk.model.common.QualitySelectItem;
import com.taobao.taolive.sdk.model.common.UserLevelAvatar;
import com.taobao.taolive.sdk.model.common.VideoInfo;
import com.taobao.taolive.sdk.model.message.ChatMessage;
import com.taobao.taolive.sdk.model.message.JoinNotifyMessage;
import com.taobao.taolive.sdk.model.message.MessageTypeFilter;
import com.taobao.taolive.sdk.model.message.ShareGoodMessage;
import com.taobao.taolive.sdk.model.message.ShareGoodsListMessage;
import com.taobao.taolive.sdk.model.message.TBTVProgramMessage;
import com.taobao.taolive.sdk.model.message.TLiveMsg;
import com.taobao.taolive.sdk.model.message.TUserMsg;
import com.taobao.taolive.sdk.model.message.TaskStatusMsg;
import com.taobao.taolive.sdk.stability.StabilityManager;
import com.taobao.taolive.sdk.ui.view.VideoViewManager;
import com.taobao.taolive.sdk.utils.MsgUtil;
import com.taobao.taolive.sdk.utils.StringUtil;
import com.taobao.taolive.sdk.utils.TaoLiveConfig;
import com.taobao.taolive.sdk.utils.VideoStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the callback target for the detail request, the message provider, the remote-extend hook
 * and the response-header hook, so every source reports back into the same instance and the same
 * model.
 */
public class TBLiveVideoEngine implements ILiveDataProvider.IGetVideoInfoListener, TBMessageProvider.IMessageListener,
                                          IRemoteExtendListener, TBLiveDataProvider.ResponseHeaderListener {
    /**
     * Codes passed to IVideoStatusChangeListener.onStatusChange; the private code passes them as
     * bare literals, so notifyStatusChange(5, ...) means STATUS_ANCHOR_END and
     * notifyStatusChange(11, ...) means STATUS_ENTER_UT_TRACK.
     */
    public static final int STATUS_ANCHOR_BACK = 4;
    public static final int STATUS_ANCHOR_END = 5;
    public static final int STATUS_ANCHOR_LEAVE = 3;
    public static final int STATUS_ENTER_UT_TRACK = 11;
    public static final int STATUS_FANDOM_INIT_FAIL = 10;
    public static final int STATUS_FANDOM_INIT_SUCCESS = 9;
    public static final int STATUS_HEADER_FIELD = 8;
    public static final int STATUS_IDLE = -1;
    public static final int STATUS_INIT = 0;
    public static final int STATUS_INIT_FAIL = 2;
    public static final int STATUS_INIT_SUCCESS = 1;
    public static final int STATUS_PARSE_DATA_START = 7;
    public static final int STATUS_TBTV_CHANGED = 6;
    /**
     * Created on first getInstance and set back to null by destroy, so the next getInstance call
     * after a teardown returns a new engine with empty listener lists.
     */
    public static TBLiveVideoEngine sInstance;
    public static final String TAG = TBLiveVideoEngine.class.getSimpleName();
    /**
     * Set by start from the runtime; destroy calls its destroy and drops it.
     */
    public ILiveDataProvider mDataProvider;
    public JSONObject mExtJson;
    public String mFeedId;
    public String mForceFandom;
    public IHeartParamsListener mHeartParamsListener;
    /**
     * Remembered so that every message provider built later gets the same holderPM setting as the
     * current one.
     */
    public boolean mHolderPM;
    public boolean mIsShopEmbedType;
    public String mItemId;
    public String mLiveSource;
    /**
     * Replaced on each room initialisation; the previous provider is always told exitChatRoom and
     * stop before a new one is assigned.
     */
    public TBMessageProvider mMessageProvider;
    public IMessageProviderFactory mMessageProviderFactory;
    /**
     * Main-looper handler created lazily by start and used only to post the preloaded result;
     * destroy removes its pending callbacks.
     */
    public Handler mPreDataHandler;
    /**
     * Separate provider used only by preLoadNextData, so a preload never disturbs the detail
     * request of the room now showing.
     */
    public ILiveDataProvider mPreloadDataProvider;
    /**
     * Raw response and parsed VideoInfo from the last successful preload; start uses them once and
     * then clears both.
     */
    public String mPreloadRawData;
    public VideoInfo mPreloadVideoInfo;
    public String mSjsdItemId;
    public String mTimeMovingItemId;
    public String mTransParams;
    public String mUserId;
    public Map<String, String> showGoodsForWeexPullParams;
    public Map<String, String> showGoodsListParams;
    /**
     * destroy sets this to null, and registerStatusChangeListener does not recreate it, so status
     * listeners added to a destroyed instance are ignored.
     */
    public ArrayList<IVideoStatusChangeListener> mStatusListeners = new ArrayList<>();
    /**
     * Keyed by listener, so registering the same listener again replaces its filter;
     * destroyRoomInfo sets this to null and registerMessageListener creates it again on demand.
     */
    public HashMap<TBMessageProvider.IMessageListener, MessageTypeFilter> mMessageListeners = new HashMap<>();
    /**
     * Shared model read by callers through getLiveDataModel; destroy sets it to null and each
     * success callback creates a new one when it is missing.
     */
    public TBLiveDataModel mModel = new TBLiveDataModel();
    /**
     * Default recommendation flag sent with the detail request until setParams overwrites it.
     */
    public String mRcmd = "0";
    public boolean mIsAnchor = false;
    /**
     * hasEnd and mEndObj hold an end notification withheld during time-shifted playback, for
     * backToLive to deliver later.
     */
    public boolean hasEnd = false;
    public Object mEndObj = null;

    /**
     * Delivers a message only to listeners whose filter accepts msgId, so a listener registered
     * with a null filter receives nothing. The whole loop sits inside the try, so an exception
     * from one listener ends delivery of that message to any listeners not yet reached, and the
     * exception is not reported.
     */
    private void dispatchMessage(int msgId, Object data) {
        try {
            if (this.mMessageListeners != null) {
                if (this.mMessageListeners.size() > 0) {
                    Set<TBMessageProvider.IMessageListener> messageListenersSet = this.mMessageListeners.keySet();
                    if (messageListenersSet.size() > 0) {
                        for (TBMessageProvider.IMessageListener listener : messageListenersSet) {
                            MessageTypeFilter filter = this.mMessageListeners.get(listener);
                            if (filter != null && filter.filter(msgId)) {
                                listener.onMessageReceived(msgId, data);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lazily creates the shared engine; there is no locking around the null check.
     */
    public static TBLiveVideoEngine getInstance() {
        if (sInstance == null) {
            sInstance = new TBLiveVideoEngine();
        }
        return sInstance;
    }

    /**
     * Uses the TBTV program's URL list only when the room is TBTV and both tbtvLiveDO and its
     * liveUrlList are present. For example, roomType 13 with tbtvLiveDO null falls back to
     * videoInfo.liveUrlList, and any roomType other than 13 always uses videoInfo.liveUrlList.
     */
    public static ArrayList<QualitySelectItem> getLiveUrlList(VideoInfo videoInfo) {
        return (!isTBTV(videoInfo) || videoInfo.tbtvLiveDO == null ||
                videoInfo.tbtvLiveDO.liveUrlList == null) ? videoInfo.liveUrlList : videoInfo.tbtvLiveDO.liveUrlList;
    }

    /**
     * Requests the theme for the current topic and broadcaster account, and does nothing when the
     * model, its VideoInfo or the broadcaster is missing. On success the response data becomes the
     * theme and message 1042 tells listeners to read it again; errors are ignored and leave any
     * existing theme as it was.
     */
    private void getSkinConfigByMtop() {
        TBLiveDataModel tBLiveDataModel = this.mModel;
        if (tBLiveDataModel != null) {
            VideoInfo videoInfo = tBLiveDataModel.mVideoInfo;
            if (videoInfo != null) {
                if (!(videoInfo.broadCaster == null)) {
                    new SkinUpdateBusiness(new INetworkListener() {
                        @Override
                        public void onSuccess(int id, NetResponse netResponse, NetBaseOutDo netBaseOutDo, Object object) {
                            // The model is checked again inside the callback because destroy or a
                            // new detail response may have cleared or replaced it while the
                            // request was in flight; the theme is written to whichever model is
                            // current when the response arrives.
                            if (!(TBLiveVideoEngine.this.mModel == null || TBLiveVideoEngine.this.mModel.mVideoInfo == null)) {
                                TBLiveVideoEngine.this.mModel.mVideoInfo.theme = (HashMap) netBaseOutDo.getData();
                                TBLiveVideoEngine.this.dispatchMessage(1042, null);
                            }
                        }

                        @Override
                        public void onError(int i, NetResponse netResponse, Object object) {
                        }

                        @Override
                        public void onSystemError(int i, NetResponse netResponse, Object object) {
                        }
                    }).getSkinCofig(videoInfo.topic, videoInfo.broadCaster.accountId);
                }
            }
        }
    }

    /**
     * Fetches a theme only when the detail response asked for "update" and did not already include
     * one, so a response that carries a theme causes no extra request.
     */
    private void initSkinConfig() {
        TBLiveDataModel tBLiveDataModel = this.mModel;
        if (tBLiveDataModel != null) {
            VideoInfo videoInfo = tBLiveDataModel.mVideoInfo;
            if (videoInfo != null && TextUtils.equals(videoInfo.themeAction, "update")
                    && this.mModel.mVideoInfo.theme == null) {
                getSkinConfigByMtop();
            }
        }
    }

    /**
     * A null VideoInfo counts as not TBTV.
     */
    public static boolean isTBTV(VideoInfo videoInfo) {
        return videoInfo != null && videoInfo.roomType == 13;
    }

    /**
     * When the end notice is not withheld, every registered status listener is called in
     * registration order on the caller's thread.
     */
    private void notifyStatusChange(int status, Object data) {
        // While playing time-shifted, the end notification is held back until backToLive()
        if (5 == status) {
            if (VideoViewManager.getInstance().videoStatus() == VideoStatus.VIDEO_TIMESHIFT_STATUS) {
                // Only the latest end payload is kept; a second end during time-shifted playback
                // overwrites mEndObj.
                this.hasEnd = true;
                this.mEndObj = data;
                return;
            }
        }
        if (this.mStatusListeners != null && this.mStatusListeners.size() > 0) {
            Iterator<IVideoStatusChangeListener> iterator = this.mStatusListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onStatusChange(status, data);
            }
        }
    }

    /**
     * "default" clears the theme at once and sends 1042, while "update" keeps any existing theme
     * until the new fetch succeeds. Any other non-empty value is ignored and leaves themeAction
     * unchanged.
     */
    private void updateSkinConfig(String themeAction) {
        TBLiveDataModel tBLiveDataModel = this.mModel;
        if (tBLiveDataModel != null && this.mModel.mVideoInfo != null && !TextUtils.isEmpty(themeAction)) {
            if (TextUtils.equals(themeAction, "default")) {
                this.mModel.mVideoInfo.themeAction = themeAction;
                this.mModel.mVideoInfo.theme = null;
                dispatchMessage(1042, null);
            } else if (TextUtils.equals(themeAction, "update")) {
                this.mModel.mVideoInfo.themeAction = themeAction;
                getSkinConfigByMtop();
            }
        }
    }

    /**
     * mMessageProvider is declared as TBMessageProvider, so this instanceof test acts only as a
     * null check; the same applies to the other uuid and comment-id helpers.
     */
    public void addItemUUid(String uuid) {
        if (this.mMessageProvider instanceof TBMessageProvider) {
            this.mMessageProvider.addItemUUid(uuid);
        }
    }

    public void addPowerMessageInterceptor(TBMessageProvider.IPowerMessageInterceptor iPowerMessageInterceptor) {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.addPowerMessageInterceptor(iPowerMessageInterceptor);
        }
    }

    /**
     * Returns false when no end notice is held. Otherwise it clears hasEnd before notifying, so a
     * listener that calls backToLive again gets false. It then calls the status listeners
     * directly, because notifyStatusChange would hold the notice back again while playback is
     * still time-shifted.
     */
    public boolean backToLive() {
        if (!this.hasEnd) {
            return false;
        }
        this.hasEnd = false;
        if (this.mStatusListeners != null && this.mStatusListeners.size() > 0) {
            Iterator<IVideoStatusChangeListener> iterator = this.mStatusListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onStatusChange(5, this.mEndObj);
            }
        }
        // Replays message 1004, which onMessageReceived kept from the message listeners while
        // playback was time-shifted.
        dispatchMessage(1004, this.mEndObj);
        this.mEndObj = null;
        return true;
    }

    public void clearAllUUid() {
        if (this.mMessageProvider instanceof TBMessageProvider) {
            this.mMessageProvider.clearAllUUid();
        }
    }

    public void clearLastCommentIds() {
        if (this.mMessageProvider instanceof TBMessageProvider) {
            this.mMessageProvider.clearLastCommentIds();
        }
    }

    /**
     * Forwarded as STATUS_PARSE_DATA_START with the timestamp boxed as a Long.
     */
    @Override
    public void dataParseBegin(long timeStampInms) {
        notifyStatusChange(7, Long.valueOf(timeStampInms));
    }

    /**
     * Pending handler callbacks are removed first so that a queued preloaded result cannot rebuild
     * the model after teardown. Both data providers are destroyed, the room is left through
     * destroyRoomInfo, status listeners are dropped and the singleton is cleared. Callers must
     * call getInstance again afterwards rather than reuse this reference.
     */
    public void destroy() {
        this.mEndObj = null;
        this.hasEnd = false;
        if (this.mPreDataHandler != null) {
            this.mPreDataHandler.removeCallbacksAndMessages(null);
        }
        if (this.mDataProvider != null) {
            this.mDataProvider.destroy();
            this.mDataProvider = null;
        }
        if (this.mPreloadDataProvider != null) {
            this.mPreloadDataProvider.destroy();
            this.mPreloadDataProvider = null;
        }
        this.mModel = null;
        destroyRoomInfo();
        if (this.mStatusListeners != null) {
            this.mStatusListeners.clear();
            this.mStatusListeners = null;
        }
        sInstance = null;
    }

    /**
     * Leaves the chat room before stopping the provider, then drops all message listeners and the
     * heart-params listener. A later registerMessageListener creates a new empty map.
     */
    public void destroyRoomInfo() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.exitChatRoom();
            this.mMessageProvider.stop();
            this.mMessageProvider = null;
        }
        if (this.mMessageListeners != null) {
            this.mMessageListeners.clear();
            this.mMessageListeners = null;
        }
        this.mHeartParamsListener = null;
    }

    /**
     * Both dispatch methods hand a locally created message to the current provider and do nothing
     * when no room is open.
     */
    public void dispatchUserMessage(TUserMsg tUserMsg) {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.dispatchUserMessage(tUserMsg);
        }
    }

    public void dispatchUserPMMessage(TLiveMsg tLiveMsg) {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.dispatchUserPowerMessage(tLiveMsg);
        }
    }

    public String getCreator() {
        return this.mUserId;
    }

    public TBLiveDataModel getLiveDataModel() {
        return this.mModel;
    }

    public void getMessagesFromHistory() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.getMessagesFromHistory();
        }
    }

    /**
     * Returns null when no room is open; otherwise the result comes from the provider.
     */
    public ArrayList<ChatMessage> getMessagesFromPool(long currentTime, int playTime) {
        if (this.mMessageProvider == null) {
            return null;
        }
        return this.mMessageProvider.getMessagesFromPool(currentTime, playTime);
    }

    /**
     * Stored before it is forwarded, so that a provider created later by any room-initialisation
     * method also gets this value.
     */
    public void holderPM(boolean needGet) {
        this.mHolderPM = needGet;
        if (this.mMessageProvider != null) {
            this.mMessageProvider.holderPM(needGet);
        }
    }

    /**
     * Expects mModel.mFandomInfo to be set, as onGetFandomInfoSuccess does before calling it. The
     * parser type comes from the fandom's topicNamespace, and the anchor side key is "" when there
     * is no broadcaster. Unlike the video path, this ignores the provider factory and sets no live
     * id or CDN URLs.
     */
    public void initFandomRoomInfo(String roomId) {
        if (this.mModel == null) {
            this.mModel = new TBLiveDataModel();
        }
        this.mModel.mRoomInfo = new ChatRoomInfo();
        this.mModel.mRoomInfo.roomId = roomId;
        if (this.mMessageProvider != null) {
            this.mMessageProvider.exitChatRoom();
            this.mMessageProvider.stop();
        }
        AccountInfo accountInfo = this.mModel.mFandomInfo.broadCaster;
        String anchorSideKey = accountInfo != null ? accountInfo.anchorSideKey : "";
        int parserTypeInt = StringUtil.parserTypeInt(this.mModel.mFandomInfo.topicNamespace);
        this.mMessageProvider = new TBLiveMessageProvider(parserTypeInt, roomId, anchorSideKey, null, false, true, false, true, false,
                                                          this.mIsAnchor, false, this);
        this.mMessageProvider.setHeartParamsListener(this.mHeartParamsListener);
        this.mMessageProvider.holderPM(this.mHolderPM);
        this.mMessageProvider.start();
        this.mMessageProvider.enterChatRoom();
    }

    /**
     * Works on the given model and leaves mModel alone; it does nothing when the model or its
     * VideoInfo is null. A factory, when set, takes precedence. Otherwise status 1 builds a
     * TBMessageProvider and any other status builds a TBLiveMessageProvider, whose ninth argument
     * is true only for status 0 or 3. Unlike the String overload, it does not call
     * setShopEmbedType.
     */
    public void initRoomInfo(TBLiveDataModel model) {
        if (model != null && model.mVideoInfo != null) {
            String topic = model.mVideoInfo.topic;
            String channel = model.mVideoInfo.channel;
            boolean useMtop = model.mVideoInfo.fetchCommentsUseMtop;
            boolean useLMSDK = model.mVideoInfo.fetchCommentsUseLMSDK;
            boolean isEnded = model.mVideoInfo.status == 1;
            model.mRoomInfo = new ChatRoomInfo();
            model.mRoomInfo.roomId = model.mVideoInfo.topic;
            if (this.mMessageProvider != null) {
                this.mMessageProvider.exitChatRoom();
                this.mMessageProvider.stop();
            }
            if (this.mMessageProviderFactory != null) {
                this.mMessageProvider = this.mMessageProviderFactory.construct(topic, channel, useMtop, isEnded, this);
            } else {
                AccountInfo accountInfo = model.mVideoInfo.broadCaster;
                String anchorSideKey = accountInfo != null ? accountInfo.anchorSideKey : "";
                if (isEnded) {
                    this.mMessageProvider = new TBMessageProvider(1, model.mVideoInfo.topic, anchorSideKey, useLMSDK, useMtop,
                                                                  model.mVideoInfo.forceCommentsUseCdn, false, this);
                } else {
                    // && binds tighter than ||, so this reads as "message CDN URL present, or all
                    // three item-CDN conditions hold". For example, an empty fetchMSGCdnUrl with
                    // fetchItemUseCdn true, the config switch on and an item URL present gives
                    // true, while the same case with the switch off gives false.
                    boolean enterRoomInitFlag = !TextUtils.isEmpty(model.mVideoInfo.fetchMSGCdnUrl)
                            || model.mVideoInfo.fetchItemUseCdn && TaoLiveConfig.fetchItemFromCDN()
                            && !TextUtils.isEmpty(model.mVideoInfo.fetchItemUseCdnUrl);
                    this.mMessageProvider = new TBLiveMessageProvider(1, topic, anchorSideKey, channel, useLMSDK, useMtop,
                                                                      model.mVideoInfo.forceCommentsUseCdn, false,
                                                                      model.mVideoInfo.status == 0
                                                                      || model.mVideoInfo.status == 3, this.mIsAnchor,
                                                                      enterRoomInitFlag, this);
                    // The tracking point is recorded only when a live-room provider is built, not
                    // for an ended room or a factory-built provider.
                    StabilityManager.getInstance().trackPoint("Page_TaobaoLiveWatch", "LiveRoomInit",
                                                              StabilityManager.getInstance().getCommonUtPrams());
                }
            }
            // These settings are pushed before start and enterChatRoom so the provider begins with
            // the current heart listener, hold flag, live id and CDN URLs.
            this.mMessageProvider.setHeartParamsListener(this.mHeartParamsListener);
            this.mMessageProvider.holderPM(this.mHolderPM);
            this.mMessageProvider.setLiveId(model.mVideoInfo.liveId);
            this.mMessageProvider.setItemFetchUrl(model.mVideoInfo.fetchItemUseCdnUrl);
            this.mMessageProvider.setFetchMSGCdnUrl(model.mVideoInfo.fetchMSGCdnUrl);
            this.mMessageProvider.start();
            this.mMessageProvider.enterChatRoom();
        }
    }

    /**
     * Returns false when no room is open.
     */
    public boolean isContainMsgUUid(String uuid) {
        return this.mMessageProvider instanceof TBMessageProvider ? this.mMessageProvider.containUUid(uuid) : false;
    }

    /**
     * A null fandomInfo is ignored and produces no status notice. The model's VideoInfo is cleared
     * so it describes only the fandom. STATUS_ENTER_UT_TRACK is sent before the chat room is
     * opened and STATUS_FANDOM_INIT_SUCCESS after, so listeners that react to the latter find the
     * provider already started.
     */
    @Override
    public void onGetFandomInfoSuccess(FandomInfo fandomInfo, String rawData) {
        if (fandomInfo != null) {
            if (this.mModel == null) {
                this.mModel = new TBLiveDataModel();
            }
            this.mModel.mFandomInfo = fandomInfo;
            this.mModel.mVideoInfo = null;
            this.mModel.mRoomInfo = new ChatRoomInfo();
            this.mModel.mRoomInfo.roomId = fandomInfo.topic;
            this.mModel.mRawData = rawData;
            notifyStatusChange(11, this.mModel);
            initFandomRoomInfo(fandomInfo.topic);
            notifyStatusChange(9, this.mModel);
        }
    }

    /**
     * Response headers from the detail request are passed on as STATUS_HEADER_FIELD.
     */
    @Override
    public void onGetHeaderFields(Map<String, List<String>> map) {
        notifyStatusChange(8, map);
    }

    /**
     * Passed on as STATUS_INIT_FAIL with the raw response; the model is left unchanged.
     */
    @Override
    public void onGetVideoInfoFail(String rawData) {
        notifyStatusChange(2, rawData);
    }

    /**
     * Resets the goods parameters, replaces the VideoInfo, clears any fandom data and records the
     * raw data before notifying. Only statuses 4, 0, 3 and 1 open a chat room. Any other value,
     * such as 2, still sends STATUS_INIT_SUCCESS, but initRoomInfo is not called, so
     * mMessageProvider keeps whatever it held before. The skin check runs last, after listeners
     * have seen the new model.
     */
    @Override
    public void onGetVideoInfoSuccess(VideoInfo videoInfo, String rawData) {
        if (videoInfo != null) {
            resetShowGoodsParams();
            if (this.mModel == null) {
                this.mModel = new TBLiveDataModel();
            }
            this.mModel.mVideoInfo = videoInfo;
            this.mModel.mFandomInfo = null;
            this.mModel.mRoomInfo = new ChatRoomInfo();
            this.mModel.mRoomInfo.roomId = videoInfo.topic;
            this.mModel.mRawData = rawData;
            StabilityManager.getInstance().trackPoint("liveDetail", rawData);
            notifyStatusChange(11, this.mModel);
            if (videoInfo.status == 4 || videoInfo.status == 0 || videoInfo.status == 3 || videoInfo.status == 1) {
                // In shop-embed mode comments never use the LMSDK path, whatever the response
                // says.
                boolean useLMSDK = this.mIsShopEmbedType ? false : videoInfo.fetchCommentsUseLMSDK;
                // The last argument is true only for status 1, and it selects the ended-room
                // TBMessageProvider inside the String overload.
                initRoomInfo(videoInfo.topic, videoInfo.channel, useLMSDK, videoInfo.fetchCommentsUseMtop, videoInfo.status == 1);
            }
            notifyStatusChange(1, this.mModel);
            initSkinConfig();
        }
    }

    /**
     * Updates the model from known message ids and then forwards every message except 1006 and
     * 1007, which return early and reach only the status listeners. Counts, praise and goods are
     * no longer updated once VideoInfo.status is 1, which is the value message 1004 sets when it
     * signals the end.
     */
    @Override
    public void onMessageReceived(int msgId, Object data) {
        if (msgId == 102) {
            if (this.mModel != null && this.mModel.mVideoInfo != null && this.mModel.mVideoInfo.status != 1) {
                JoinNotifyMessage joinNotifyMessage = (JoinNotifyMessage) data;
                if (joinNotifyMessage != null) {
                    this.mModel.mVideoInfo.joinCount = joinNotifyMessage.onlineCount;
                    this.mModel.mVideoInfo.totalJoinCount = joinNotifyMessage.totalCount;
                    this.mModel.mVideoInfo.viewCount = joinNotifyMessage.pageViewCount;
                }
            }
        } else if (msgId == 1002) {
            if (this.mModel != null && this.mModel.mVideoInfo != null && this.mModel.mVideoInfo.status != 1) {
                // The payload is cast straight to Long, so this id must carry a Long.
                this.mModel.mVideoInfo.praiseCount = (Long) data;
            }
        } else if (msgId == 1004) {
            if (this.mModel != null && this.mModel.mVideoInfo != null) {
                this.mModel.mVideoInfo.status = 1;
            }
            // This notice may be held by notifyStatusChange during time-shifted playback; the
            // check near the end of this method withholds the matching message-listener delivery
            // in the same case.
            notifyStatusChange(5, data);
        } else if (msgId == 1009) {
            if (this.mModel != null && this.mModel.mVideoInfo != null && this.mModel.mVideoInfo.status != 1) {
                ShareGoodsListMessage shareGoodsListMessage = (ShareGoodsListMessage) data;
                if (shareGoodsListMessage != null) {
                    // totalCount is recorded even when goodsList is null, and in that case the
                    // existing curItemList is kept. When goodsList is present, the list is rebuilt
                    // from scratch with one LiveItem per ShareGoodMessage, in the same order.
                    this.mModel.mVideoInfo.curItemNum = shareGoodsListMessage.totalCount;
                    if (shareGoodsListMessage.goodsList != null) {
                        this.mModel.mVideoInfo.curItemList = new ArrayList<>();
                        for (ShareGoodMessage shareGoodMessage : shareGoodsListMessage.goodsList) {
                            LiveItem liveItem = MsgUtil.parseLiveItem(shareGoodMessage);
                            this.mModel.mVideoInfo.curItemList.add(liveItem);
                        }
                    }
                }
            }
        } else if (msgId == 1039) {
            if (this.mModel != null && this.mModel.mVideoInfo != null && this.mModel.mVideoInfo.tbtvLiveDO != null
                    && data instanceof TBTVProgramMessage) {
                TBTVProgramMessage tBTVProgramMessage = (TBTVProgramMessage) data;
                // A program whose liveId matches either the room's own liveId or the current TBTV
                // program is a repeat and changes nothing. For example, if the current
                // tbtvLiveDO.liveId already equals the incoming one, neither the item count nor
                // the status listeners are touched.
                if (TextUtils.equals(this.mModel.mVideoInfo.liveId, tBTVProgramMessage.liveDO.liveId)
                        || TextUtils.equals(this.mModel.mVideoInfo.tbtvLiveDO.liveId, tBTVProgramMessage.liveDO.liveId)) {
                    return;
                }
                this.mModel.mVideoInfo.tbtvLiveDO = tBTVProgramMessage.liveDO;
                // Switching programs resets the item count to 0 and takes millionBaby from the new
                // program before STATUS_TBTV_CHANGED is sent.
                this.mModel.mVideoInfo.curItemNum = 0;
                this.mModel.mVideoInfo.millionBaby = this.mModel.mVideoInfo.tbtvLiveDO.millionBaby;
                notifyStatusChange(6, null);
            }
        } else if (msgId == 1041) {
            if (data instanceof String) {
                try {
                    // The payload is a JSON string whose "themeAction" entry drives
                    // updateSkinConfig; parse errors are swallowed, and the raw message is still
                    // dispatched below.
                    updateSkinConfig((String) JSON.parseObject((String) data, HashMap.class).get("themeAction"));
                } catch (Exception e) {
                }
            }
        } else if (msgId == 1053) {
            VideoInfo videoInfo = null;
            if (this.mModel != null && this.mModel.mVideoInfo != null) {
                videoInfo = this.mModel.mVideoInfo;
            }
            // Needs the model's VideoInfo with a broadcaster and a TaskStatusMsg payload;
            // otherwise nothing is sent and the message is only forwarded.
            if (videoInfo != null && videoInfo.broadCaster != null && data instanceof TaskStatusMsg) {
                UserLevelAvatar userLevelAvatar = new UserLevelAvatar();
                userLevelAvatar.userid = TLiveAdapter.getInstance().getLoginAdapter().getUserId();
                userLevelAvatar.nick = TLiveAdapter.getInstance().getLoginAdapter().getNick();
                // The map is created when the new object does not already provide one, so that the
                // fan level can always be stored under "fanLevel".
                if (userLevelAvatar.identify == null) {
                    userLevelAvatar.identify = new HashMap<>();
                }
                userLevelAvatar.identify.put("fanLevel", ((TaskStatusMsg) data).currentLevel);
                // The payload sent is the JSON form of the logged-in user's id, nick and fan
                // level, addressed to the current live id, broadcaster and topic.
                InteractBusiness.sendStudioMessage(videoInfo.liveId, videoInfo.broadCaster.accountId, videoInfo.topic, 10033,
                                                   JSON.toJSONString(userLevelAvatar), null, null);
            }
        } else if (msgId == 1006) {
            if (this.mModel != null && this.mModel.mVideoInfo != null) {
                // Sets status 3 and sends STATUS_ANCHOR_LEAVE; message 1007 below sets status 0
                // and sends STATUS_ANCHOR_BACK. Status 0 and 3 are the values that set the live
                // provider's ninth constructor flag in initRoomInfo.
                this.mModel.mVideoInfo.status = 3;
            }
            notifyStatusChange(3, null);
            return;
        } else if (msgId == 1007) {
            if (this.mModel != null && this.mModel.mVideoInfo != null) {
                this.mModel.mVideoInfo.status = 0;
            }
            notifyStatusChange(4, null);
            return;
        }
        // During time-shifted playback the end message is kept from message listeners here, and
        // backToLive sends it later.
        if (1004 == msgId && VideoViewManager.getInstance().videoStatus() == VideoStatus.VIDEO_TIMESHIFT_STATUS) {
            return;
        }
        dispatchMessage(msgId, data);
    }

    /**
     * onPause and onResume only forward the host's lifecycle to the current provider.
     */
    public void onPause() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.onPause();
        }
    }

    public void onResume() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.onResume();
        }
    }

    /**
     * Leaves the chat room but keeps the provider, so resume can rejoin it with enterChatRoom
     * without building a new one.
     */
    public void pause() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.exitChatRoom();
        }
    }

    public void pauseGetNewMessage() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.pauseGetNewMessage();
        }
    }

    /**
     * Fetches the next room's detail into the preload fields without touching the model or
     * notifying anyone; a failure is ignored, so start then falls back to a normal request. The
     * body holds itemid when it is non-empty, the anchor-guard switch and the version, and extJson
     * is applied last with putAll, so an extJson key such as "version" replaces the default.
     */
    public void preLoadNextData(String feedId, String broadcasterId, String itemId, String appAd, String appKey, String sLiveSource,
                                String recommend, String forceFandom, JSONObject extJson, String logParams) {
        this.mPreloadDataProvider = new TBLiveDataProvider();
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(itemId)) {
            jsonObject.put("itemid", itemId);
        }
        jsonObject.put("guardAnchorSwitch", Boolean.valueOf(TLiveAdapter.getInstance().isSupportFunction("enableAnchorGuard")));
        jsonObject.put("version", "202003");
        if (extJson != null) {
            jsonObject.putAll(extJson);
        }
        this.mPreloadDataProvider.setIRemoteExtendListener(this);
        this.mPreloadDataProvider.getVideoInfo(feedId, broadcasterId, appAd, appKey, sLiveSource, recommend, jsonObject.toString(),
                                        logParams, forceFandom, new ILiveDataProvider.IGetVideoInfoListener() {
            @Override
            public void onGetVideoInfoFail(String errorMsg) {
            }

            @Override
            public void onGetVideoInfoSuccess(VideoInfo videoInfo, String rawData) {
                TBLiveVideoEngine.this.mPreloadVideoInfo = videoInfo;
                TBLiveVideoEngine.this.mPreloadRawData = rawData;
            }

            @Override
            public void onGetFandomInfoSuccess(FandomInfo fandomInfo, String rawData) {
            }
        });
    }

    /**
     * Works only when the current provider is a TBLiveMessageProvider, which initRoomInfo builds
     * for rooms that have not ended and initFandomRoomInfo always builds; otherwise nothing
     * happens.
     */
    public void pullChatMessage() {
        if (this.mMessageProvider instanceof TBLiveMessageProvider) {
            ((TBLiveMessageProvider) this.mMessageProvider).pullChatMessage();
        }
    }

    /**
     * Both methods pass a locally made chat message to the current provider, keyed by aid, and do
     * nothing when no room is open.
     */
    public void putDIYMessage(Long aid, ChatMessage msg) {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.putDIYMessage(aid, msg);
        }
    }

    public void putDIYMessageAtFirst(Long aid, ChatMessage msg) {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.putDIYMessageAtFirst(aid, msg);
        }
    }

    /**
     * A null listener is ignored; a null filter is stored but never matches, so that listener
     * receives nothing until it registers again with a filter.
     */
    public void registerMessageListener(TBMessageProvider.IMessageListener listener, MessageTypeFilter filter) {
        if (this.mMessageListeners == null) {
            this.mMessageListeners = new HashMap<>();
        }
        if (listener != null) {
            this.mMessageListeners.put(listener, filter);
        }
    }

    /**
     * The list allows duplicates, so a listener added twice is called twice for each status, and
     * one unregister call removes only one entry.
     */
    public void registerStatusChangeListener(IVideoStatusChangeListener listener) {
        if (listener != null && this.mStatusListeners != null) {
            this.mStatusListeners.add(listener);
        }
    }

    /**
     * Cleared on each new detail response so that goods parameters from the previous room are not
     * carried over.
     */
    public void resetShowGoodsParams() {
        this.showGoodsListParams = null;
        this.showGoodsForWeexPullParams = null;
    }

    public void resume() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.enterChatRoom();
        }
    }

    public void resumeGetNewMessage() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.resumeGetNewMessage();
        }
    }

    /**
     * Read only when a message provider is built, so it must be set before the room is initialised
     * to have any effect.
     */
    public void setAnchor(boolean isAnchor) {
        this.mIsAnchor = isAnchor;
    }

    /**
     * Stored for providers built later and also applied to the current one.
     */
    public void setHeartParamsListener(IHeartParamsListener listener) {
        this.mHeartParamsListener = listener;
        if (this.mMessageProvider != null) {
            this.mMessageProvider.setHeartParamsListener(listener);
        }
    }

    public void setLiveDataModel(TBLiveDataModel model) {
        this.mModel = model;
    }

    /**
     * When set, both initRoomInfo methods build the provider through the factory in place of the
     * built-in classes; the fandom methods do not use it.
     */
    public void setMessageProviderFactory(IMessageProviderFactory factory) {
        this.mMessageProviderFactory = factory;
    }

    /**
     * Must be called before start, which reads these fields when it builds the detail request.
     */
    public void setParams(String feedId, String userId, String itemId, String mTimeMovingItemId, String mSjsdItemId, String mLiveSource,
                          String mRcmd, JSONObject extJson, String transInfo, String forceFandom) {
        this.mFeedId = feedId;
        this.mUserId = userId;
        this.mItemId = itemId;
        this.mTimeMovingItemId = mTimeMovingItemId;
        this.mSjsdItemId = mSjsdItemId;
        this.mLiveSource = mLiveSource;
        this.mRcmd = mRcmd;
        this.mExtJson = extJson;
        this.mForceFandom = forceFandom;
        this.mTransParams = transInfo;
    }

    public void setShopEmbedType(boolean isShopEmbedType) {
        this.mIsShopEmbedType = isShopEmbedType;
    }

    /**
     * Both fields end up holding the same map object.
     */
    public void setShowGoodsParams(Map<String, String> params) {
        this.showGoodsListParams = params;
        this.showGoodsForWeexPullParams = params;
    }

    public void start() {
        // Reuse data preloaded for this feed instead of requesting it again
        if (TaoLiveConfig.newLiveSwitch() && this.mPreloadVideoInfo != null && this.mPreloadVideoInfo.liveId.equals(this.mFeedId)) {
            if (this.mPreDataHandler == null) {
                this.mPreDataHandler = new Handler(Looper.getMainLooper());
            }
            notifyStatusChange(0, null);
            // Any earlier queued delivery is cancelled, so calling start twice delivers the
            // preloaded result once.
            this.mPreDataHandler.removeCallbacksAndMessages(null);
            this.mPreDataHandler.post(new Runnable() {
                @Override
                public void run() {
                    TBLiveVideoEngine.this.onGetVideoInfoSuccess(TBLiveVideoEngine.this.mPreloadVideoInfo, TBLiveVideoEngine.this.mPreloadRawData);
                    // The preload is consumed once; a later start for the same feed makes a fresh
                    // request.
                    TBLiveVideoEngine.this.mPreloadVideoInfo = null;
                    TBLiveVideoEngine.this.mPreloadRawData = null;
                }
            });
            return;
        }
        // When the runtime has no data provider, no request is made, but STATUS_INIT is still sent
        // below.
        this.mDataProvider = TBLiveRuntime.getInstance().getLiveDataProvider();
        if (this.mDataProvider != null) {
            if (this.mDataProvider instanceof TBLiveDataProvider) {
                ((TBLiveDataProvider) this.mDataProvider).setShopEmbedType(this.mIsShopEmbedType);
            }
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(this.mItemId)) {
                jsonObject.put("itemid", this.mItemId);
            }
            jsonObject.put("guardAnchorSwitch", Boolean.valueOf(TLiveAdapter.getInstance().isSupportFunction("enableAnchorGuard")));
            jsonObject.put("version", "202003");
            if (this.mExtJson != null) {
                jsonObject.putAll(this.mExtJson);
            }
            this.mDataProvider.setIRemoteExtendListener(this);
            this.mDataProvider.getVideoInfo(this.mFeedId, this.mUserId, this.mTimeMovingItemId, this.mSjsdItemId, this.mLiveSource,
                                            this.mRcmd, jsonObject.toString(), this.mTransParams, this.mForceFandom, this);
            // The header listener is attached after the request has been issued.
            if (this.mDataProvider instanceof TBLiveDataProvider) {
                ((TBLiveDataProvider) this.mDataProvider).setResponseHeaderListener(this);
            }
        }
        notifyStatusChange(0, null);
    }

    /**
     * Starting and stopping the fetch of new messages is forwarded to the current provider and
     * does nothing when no room is open.
     */
    public void startGetNewMessage() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.startGetNewMessage();
        }
    }

    public void stopGetNewMessage() {
        if (this.mMessageProvider != null) {
            this.mMessageProvider.stopGetNewMessage();
        }
    }

    /**
     * Null listeners and a cleared map are ignored.
     */
    public void unRegisterMessageListener(TBMessageProvider.IMessageListener listener) {
        if (listener != null && this.mMessageListeners != null) {
            this.mMessageListeners.remove(listener);
        }
    }

    public void unRegisterStatusChangeListener(IVideoStatusChangeListener listener) {
        if (listener != null && this.mStatusListeners != null) {
            this.mStatusListeners.remove(listener);
        }
    }

    /**
     * Builds the fandom provider from the given model's topic and broadcaster, without changing
     * mModel or its room info; it does nothing when the model or its FandomInfo is null.
     */
    public void initFandomRoomInfo(TBLiveDataModel model) {
        if (model != null && model.mFandomInfo != null) {
            if (this.mMessageProvider != null) {
                this.mMessageProvider.exitChatRoom();
                this.mMessageProvider.stop();
            }
            AccountInfo accountInfo = model.mFandomInfo.broadCaster;
            String anchorSideKey = accountInfo != null ? accountInfo.anchorSideKey : "";
            int parserTypeInt = StringUtil.parserTypeInt(model.mFandomInfo.topicNamespace);
            this.mMessageProvider = new TBLiveMessageProvider(parserTypeInt, model.mFandomInfo.topic, anchorSideKey, null, false, true,
                                                              false, true, false, this.mIsAnchor, false, this);
            this.mMessageProvider.setHeartParamsListener(this.mHeartParamsListener);
            this.mMessageProvider.holderPM(this.mHolderPM);
            this.mMessageProvider.start();
            this.mMessageProvider.enterChatRoom();
        }
    }

    /**
     * status is true for an ended room, because onGetVideoInfoSuccess passes videoInfo.status ==
     * 1. Topic, channel and both fetch flags come from the arguments, while the broadcaster, CDN
     * URLs and live status are read from mModel.mVideoInfo. The room info is replaced, and any
     * previous provider is exited and stopped before the new one is built.
     */
    public void initRoomInfo(String topic, String channel, boolean useLMSDK, boolean useMtop, boolean status) {
        if (this.mModel == null) {
            this.mModel = new TBLiveDataModel();
        }
        this.mModel.mRoomInfo = new ChatRoomInfo();
        this.mModel.mRoomInfo.roomId = topic;
        if (this.mMessageProvider != null) {
            this.mMessageProvider.exitChatRoom();
            this.mMessageProvider.stop();
        }
        AccountInfo accountInfo = null;
        if (this.mMessageProviderFactory != null) {
            this.mMessageProvider = this.mMessageProviderFactory.construct(topic, channel, useMtop, status, this);
        } else {
            if (this.mModel.mVideoInfo.broadCaster != null) {
                accountInfo = this.mModel.mVideoInfo.broadCaster;
            }
            String anchorSideKey = accountInfo != null ? accountInfo.anchorSideKey : "";
            if (status) {
                if (this.mModel.mVideoInfo == null) {
                    return;
                }
                this.mMessageProvider = new TBMessageProvider(1, this.mModel.mVideoInfo.topic, anchorSideKey, useLMSDK, useMtop,
                                                              this.mModel.mVideoInfo.forceCommentsUseCdn, false, this);
            } else {
                // Same rule as in the model overload: true when a message CDN URL is set, or when
                // item CDN fetching is on in both the response and the config and an item URL is
                // present.
                boolean enterRoomInitFlag = (!TextUtils.isEmpty(this.mModel.mVideoInfo.fetchMSGCdnUrl)) ? true : this.mModel.mVideoInfo.fetchItemUseCdn && TaoLiveConfig.fetchItemFromCDN() ? !TextUtils.isEmpty(this.mModel.mVideoInfo.fetchItemUseCdnUrl) : false;
                this.mMessageProvider = new TBLiveMessageProvider(1, topic, anchorSideKey, channel, useLMSDK, useMtop,
                                                                  this.mModel.mVideoInfo.forceCommentsUseCdn, false,
                                                                  this.mModel.mVideoInfo.status == 0 || this.mModel.mVideoInfo.status == 3,
                                                                  this.mIsAnchor, enterRoomInitFlag, this);
                StabilityManager.getInstance().trackPoint("Page_TaobaoLiveWatch", "LiveRoomInit",
                                                          StabilityManager.getInstance().getCommonUtPrams());
            }
        }
        // Unlike the model overload, this path passes shop-embed mode to the provider as well.
        this.mMessageProvider.setShopEmbedType(this.mIsShopEmbedType);
        this.mMessageProvider.setHeartParamsListener(this.mHeartParamsListener);
        this.mMessageProvider.holderPM(this.mHolderPM);
        // Live id and CDN URLs are applied only when a VideoInfo exists; a factory-built provider
        // otherwise starts without them.
        if (this.mModel.mVideoInfo != null) {
            this.mMessageProvider.setLiveId(this.mModel.mVideoInfo.liveId);
            this.mMessageProvider.setItemFetchUrl(this.mModel.mVideoInfo.fetchItemUseCdnUrl);
            this.mMessageProvider.setFetchMSGCdnUrl(this.mModel.mVideoInfo.fetchMSGCdnUrl);
        }
        this.mMessageProvider.start();
        this.mMessageProvider.enterChatRoom();
    }
}

/* Stand-in for the live SDK (taolive, not served): the message channel of a live room. It accepts listeners and
   room subscriptions and delivers nothing unless a message is sent into it (dispatchUserMessage,
   dispatchUserPowerMessage); comments put into its pool are handed out by getMessagesFromPool. */
package com.taobao.taolive.sdk.model;

import com.taobao.taolive.sdk.adapter.message.IHeartParamsListener;
import com.taobao.taolive.sdk.model.message.ChatMessage;
import com.taobao.taolive.sdk.model.message.TLiveMsg;
import com.taobao.taolive.sdk.model.message.TUserMsg;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TBMessageProvider {
    public interface IMessageListener {
        void onMessageReceived(int msgId, Object data);
    }

    /** Interceptor of channel messages (no caller implements its methods). */
    public interface IPowerMessageInterceptor {
    }

    public final int mType;
    public final String mTopic;
    public final String mAnchorSideKey;
    public final IMessageListener mListener;
    public final List<IPowerMessageInterceptor> mInterceptors = new ArrayList<>();
    public final Set<String> mUUids = new HashSet<>();
    public final LinkedList<ChatMessage> mPool = new LinkedList<>();
    public IHeartParamsListener mHeartParamsListener;
    public String mLiveId;
    public String mItemFetchUrl;
    public String mFetchMSGCdnUrl;
    public boolean mShopEmbedType;
    public boolean mHolderPM;
    public boolean mStarted;
    public boolean mInRoom;
    public boolean mGettingNewMessage = true;
    public boolean mPaused;

    public TBMessageProvider(int type, String topic, String anchorSideKey, boolean useLMSDK, boolean useMtop, boolean forceCdn,
                             boolean isShop, IMessageListener listener) {
        this.mType = type;
        this.mTopic = topic;
        this.mAnchorSideKey = anchorSideKey;
        this.mListener = listener;
    }

    public void start() { mStarted = true; }

    public void stop() { mStarted = false; }

    public void enterChatRoom() { mInRoom = true; }

    public void exitChatRoom() { mInRoom = false; }

    public void onPause() { mPaused = true; }

    public void onResume() { mPaused = false; }

    public void startGetNewMessage() { mGettingNewMessage = true; }

    public void stopGetNewMessage() { mGettingNewMessage = false; }

    public void pauseGetNewMessage() { mGettingNewMessage = false; }

    public void resumeGetNewMessage() { mGettingNewMessage = true; }

    public void holderPM(boolean hold) { mHolderPM = hold; }

    public void setHeartParamsListener(IHeartParamsListener listener) { mHeartParamsListener = listener; }

    public void setLiveId(String liveId) { mLiveId = liveId; }

    public void setItemFetchUrl(String url) { mItemFetchUrl = url; }

    public void setFetchMSGCdnUrl(String url) { mFetchMSGCdnUrl = url; }

    public void setShopEmbedType(boolean shopEmbedType) { mShopEmbedType = shopEmbedType; }

    public void addPowerMessageInterceptor(IPowerMessageInterceptor interceptor) { mInterceptors.add(interceptor); }

    public synchronized void addItemUUid(String uuid) { mUUids.add(uuid); }

    public synchronized boolean containUUid(String uuid) { return mUUids.contains(uuid); }

    public synchronized void clearAllUUid() { mUUids.clear(); }

    /** The channel keeps no comment ids of its own: there is no server history to page through. */
    public void clearLastCommentIds() {
    }

    /** There is no server history: nothing is delivered. */
    public void getMessagesFromHistory() {
    }

    /** A message sent in the room reaches the listener while the room is entered. */
    public void dispatchUserMessage(TUserMsg msg) {
        deliver(msg.type, msg);
    }

    public void dispatchUserPowerMessage(TLiveMsg msg) {
        deliver(msg.type, msg);
    }

    void deliver(int msgId, Object data) {
        if (mInRoom && mListener != null) {
            mListener.onMessageReceived(msgId, data);
        }
    }

    public synchronized void putDIYMessage(Long aid, ChatMessage msg) { mPool.addLast(msg); }

    public synchronized void putDIYMessageAtFirst(Long aid, ChatMessage msg) { mPool.addFirst(msg); }

    /** Hands out (and empties) the comments put into the pool. */
    public synchronized ArrayList<ChatMessage> getMessagesFromPool(long currentTime, int playTime) {
        ArrayList<ChatMessage> messages = new ArrayList<>(mPool);
        mPool.clear();
        return messages;
    }
}

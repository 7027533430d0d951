package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AIMPubMsgService
 */
public abstract class AIMPubMsgService {

    /**
     * Parses to -1L, with all 64 bits set. Pass this constant where a cursor should mean the
     * maximum, rather than writing the literal, so every caller uses the same sentinel.
     */
    public static final long AIM_MAX_MSG_CURSOR = Long.valueOf("-1");

    /**
     * getLocalMessage
     * 
     * @param convId conversation ID
     * @param localMsgId local message ID
     * @param listener listener
     */
    abstract public void getLocalMessage(String convId, String localMsgId, AIMPubMsgGetLocalMsgListener listener);

    /**
     * getMessage
     * 
     * @param convId conversation ID
     * @param serverMsgId server message ID
     * @param listener listener
     */
    abstract public void getMessage(String convId, String serverMsgId, AIMPubMsgGetMsgListener listener);

    /**
     * generateMsgLocalId
     */
    abstract public long generateMsgLocalId();

    /**
     * getLocalMessages
     * 
     * @param convId conversation ID
     * @param startCursor start cursor
     * @param count count
     * @param isReverse isReverse
     * @param filter filter
     * @param listener listener
     */
    abstract public void getLocalMessages(String convId, long startCursor, int count, boolean isReverse, AIMMsgFilter filter, AIMPubMsgGetLocalMsgsListener listener);

    /**
     * sendMessageTolocal
     * 
     * @param msg message
     * @param listener listener
     */
    abstract public void sendMessageTolocal(AIMPubMsgSendMessage msg, AIMPubMsgSendMsgToLocalListener listener);

    /**
     * sendMessage
     * 
     * @param msg message
     * @param listener listener
     * @param ext extension
     */
    abstract public void sendMessage( AIMPubMsgSendMessage msg,  AIMPubMsgSendMsgListener listener,  HashMap<String,String> ext);

    /**
     * replyMessage
     * 
     * @param msg message
     * @param listener listener
     * @param ext extension
     */
    abstract public void replyMessage( AIMPubMsgSendReplyMessage msg,  AIMPubMsgReSendMsgListener listener,  HashMap<String,String> ext);

    /**
     * forwardMessage
     * 
     * @param msg message
     * @param listener listener
     * @param ext extension
     */
    abstract public void forwardMessage( AIMPubMsgSendForwardMessage msg,  AIMMsgForwardMsgListener listener,  HashMap<String,String> ext);

    /**
     * combineForwardMessage
     * 
     * @param forwardMsg message
     * @param listener listener
     * @param ext extension
     */
    abstract public void combineForwardMessage( AIMPubMsgSendForwardMessage forwardMsg,  AIMPubMsgCombineForwardMsgListener listener,  HashMap<String,String> ext);

    /**
     * resendMessage
     * 
     * @param toReSendMsg message
     * @param listener listener
     * @param ext extension
     */
    abstract public void resendMessage( AIMPubMsgReSendMessage toReSendMsg,  AIMPubMsgReSendMsgListener listener,  HashMap<String,String> ext);

    /**
     * updateMessageToRead
     * 
     * @param conversationId conversation ID
     * @param msg message IDs
     */
    abstract public void updateMessageToRead(String conversationId, ArrayList<String> msg);

    /**
     * addMsgListener
     * 
     * @param listener listener
     */
    abstract public boolean addMsgListener( AIMPubMsgListener listener);

    /**
     * removeMsgListener
     * 
     * @param listener listener
     */
    abstract public boolean removeMsgListener( AIMPubMsgListener listener);

    /**
     * removeAllMsgListener
     */
    abstract public void removeAllMsgListener();

    /**
     * addMsgChangeListener
     * 
     * @param listener listener
     */
    abstract public boolean addMsgChangeListener( AIMPubMsgChangeListener listener);

    /**
     * removeMsgChangeListener
     * 
     * @param listener listener
     */
    abstract public boolean removeMsgChangeListener( AIMPubMsgChangeListener listener);

    /**
     * removeAllMsgChangeListener
     */
    abstract public void removeAllMsgChangeListener();

    /**
     * listPreviousMsgs
     * 
     * @param cid conversation ID
     * @param startCursor start cursor
     * @param count count
     * @param listener listener
     */
    abstract public void listPreviousMsgs(String cid, long startCursor, int count, AIMPubMsgListPreviousMsgsListener listener);

    /**
     * listNextMsgs
     * 
     * @param cid conversation ID
     * @param startCursor start cursor
     * @param count count
     * @param listener listener
     */
    abstract public void listNextMsgs(String cid, long startCursor, int count, AIMPubMsgListNextMsgsListener listener);

    /**
     * listPreviousLocalMsgs
     * 
     * @param cid conversation ID
     * @param startCursor start cursor
     * @param count count
     * @param listener listener
     */
    abstract public void listPreviousLocalMsgs(String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener);

    /**
     * listNextLocalMsgs
     * 
     * @param cid conversation ID
     * @param startCursor start cursor
     * @param count count
     * @param listener listener
     */
    abstract public void listNextLocalMsgs(String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener);

    /**
     * listMessagesReadStatus
     * 
     * @param cid conversation ID
     * @param serverMsgId server message ID
     * @param listener listener
     */
    abstract public void listMessagesReadStatus(String cid, String serverMsgId, AIMPubMsgListMsgsReadStatus listener);

    /**
     * deleteMessage
     * 
     * @param cid conversation ID
     * @param serverMsgIds server message IDs
     * @param listener listener
     */
    abstract public void deleteMessage(String cid, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener);

    /**
     * recallMessage
     * 
     * @param cid conversation ID
     * @param serverMsgId server message ID
     * @param listener listener
     */
    abstract public void recallMessage(String cid, String serverMsgId, AIMMsgRecallMsgListener listener);

    /**
     * updateLocalMessagesBizInfo
     * 
     * @param bizInfos bizInfos
     * @param listener listener
     */
    abstract public void updateLocalMessagesBizInfo(ArrayList<AIMPubMsgBizUpdateInfo> bizInfos, AIMMsgUpdateLocalMsgsBizInfoListener listener);

    /**
     * updateLocalExtension
     * 
     * @param updateInfos updateInfos
     * @param listener listener
     */
    abstract public void updateLocalExtension(ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener);

    /**
     * updateLocalExtensionByKey
     * 
     * @param updateInfos updateInfos
     * @param listener listener
     */
    abstract public void updateLocalExtensionByKey(ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener);

    /**
     * deleteLocalMessage
     * 
     * @param cid conversation ID
     * @param serverMsgIds server message IDs
     * @param listener listener
     */
    abstract public void deleteLocalMessage(String cid, ArrayList<String> serverMsgIds, AIMMsgDeleteLocalMsgListener listener);

    // Forwards every call to the native object behind nativeRef.
    public static final class CppProxy extends AIMPubMsgService
    {
        /**
         * Handle to the native object behind this proxy. It is set once in the constructor, is
         * never zero, and keeps its value after destruction.
         */
        public final long nativeRef;
        /**
         * Becomes true the first time djinniPrivateDestroy runs, so nativeDestroy is called at
         * most once per proxy.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * nativeDestroy is later called on this handle, either explicitly or from finalize.
         */
        public CppProxy(long nativeRef)
        {
            // A zero handle points at no native object. Rejecting it here lets every forwarding
            // method below pass nativeRef without a check.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Explicit release. Repeat calls, or a call racing with finalize, find the flag already
         * set and skip nativeDestroy. The forwarding methods never read destroyed, so call none of
         * them after this has run.
         */
        public void djinniPrivateDestroy()
        {
            // getAndSet reads and sets in one atomic step. A separate get and set would let two
            // threads both see false and destroy twice.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Runs on the finalizer thread once the proxy is unreachable. It covers callers that never
         * released it, which is why the flag is atomic.
         */
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Does nothing if djinniPrivateDestroy already ran.
            djinniPrivateDestroy();
            // Chained after the release so the superclass finalizer still runs.
            super.finalize();
        }

        @Override
        public void getLocalMessage(String convId, String localMsgId, AIMPubMsgGetLocalMsgListener listener)
        {
            // Each wrapper passes nativeRef first so the native side can find its object. All
            // other arguments, nulls included, go through unchecked.
            getLocalMessageNative(this.nativeRef, convId, localMsgId, listener);
        }
        private native void getLocalMessageNative(long _nativeRef, String convId, String localMsgId, AIMPubMsgGetLocalMsgListener listener);

        @Override
        public void getMessage(String convId, String serverMsgId, AIMPubMsgGetMsgListener listener)
        {
            getMessageNative(this.nativeRef, convId, serverMsgId, listener);
        }
        private native void getMessageNative(long _nativeRef, String convId, String serverMsgId, AIMPubMsgGetMsgListener listener);

        @Override
        public long generateMsgLocalId()
        {
            // The id comes entirely from the native side, and the proxy neither caches nor checks
            // it.
            return generateMsgLocalIdNative(this.nativeRef);
        }
        private native long generateMsgLocalIdNative(long _nativeRef);

        @Override
        public void getLocalMessages(String convId, long startCursor, int count, boolean isReverse, AIMMsgFilter filter, AIMPubMsgGetLocalMsgsListener listener)
        {
            // startCursor, count and isReverse are forwarded unchecked. AIM_MAX_MSG_CURSOR is the
            // cursor sentinel defined in this class.
            getLocalMessagesNative(this.nativeRef, convId, startCursor, count, isReverse, filter, listener);
        }
        private native void getLocalMessagesNative(long _nativeRef, String convId, long startCursor, int count, boolean isReverse, AIMMsgFilter filter, AIMPubMsgGetLocalMsgsListener listener);

        @Override
        public void sendMessageTolocal(AIMPubMsgSendMessage msg, AIMPubMsgSendMsgToLocalListener listener)
        {
            sendMessageTolocalNative(this.nativeRef, msg, listener);
        }
        private native void sendMessageTolocalNative(long _nativeRef, AIMPubMsgSendMessage msg, AIMPubMsgSendMsgToLocalListener listener);

        @Override
        public void sendMessage( AIMPubMsgSendMessage msg,  AIMPubMsgSendMsgListener listener,  HashMap<String,String> ext)
        {
            // ext reaches the native call as the same HashMap reference the caller passed, since
            // the Java side makes no copy.
            sendMessageNative(this.nativeRef, msg, listener, ext);
        }
        private native void sendMessageNative(long _nativeRef,  AIMPubMsgSendMessage msg,  AIMPubMsgSendMsgListener listener,  HashMap<String,String> ext);

        @Override
        public void replyMessage( AIMPubMsgSendReplyMessage msg,  AIMPubMsgReSendMsgListener listener,  HashMap<String,String> ext)
        {
            // The listener type here is the resend listener, not a reply-specific one, so
            // implement AIMPubMsgReSendMsgListener to get the result.
            replyMessageNative(this.nativeRef, msg, listener, ext);
        }
        private native void replyMessageNative(long _nativeRef,  AIMPubMsgSendReplyMessage msg,  AIMPubMsgReSendMsgListener listener,  HashMap<String,String> ext);

        @Override
        public void forwardMessage( AIMPubMsgSendForwardMessage msg,  AIMMsgForwardMsgListener listener,  HashMap<String,String> ext)
        {
            forwardMessageNative(this.nativeRef, msg, listener, ext);
        }
        private native void forwardMessageNative(long _nativeRef,  AIMPubMsgSendForwardMessage msg,  AIMMsgForwardMsgListener listener,  HashMap<String,String> ext);

        @Override
        public void combineForwardMessage( AIMPubMsgSendForwardMessage forwardMsg,  AIMPubMsgCombineForwardMsgListener listener,  HashMap<String,String> ext)
        {
            combineForwardMessageNative(this.nativeRef, forwardMsg, listener, ext);
        }
        private native void combineForwardMessageNative(long _nativeRef,  AIMPubMsgSendForwardMessage forwardMsg,  AIMPubMsgCombineForwardMsgListener listener,  HashMap<String,String> ext);

        @Override
        public void resendMessage( AIMPubMsgReSendMessage toReSendMsg,  AIMPubMsgReSendMsgListener listener,  HashMap<String,String> ext)
        {
            resendMessageNative(this.nativeRef, toReSendMsg, listener, ext);
        }
        private native void resendMessageNative(long _nativeRef,  AIMPubMsgReSendMessage toReSendMsg,  AIMPubMsgReSendMsgListener listener,  HashMap<String,String> ext);

        @Override
        public void updateMessageToRead(String conversationId, ArrayList<String> msg)
        {
            updateMessageToReadNative(this.nativeRef, conversationId, msg);
        }
        private native void updateMessageToReadNative(long _nativeRef, String conversationId, ArrayList<String> msg);

        @Override
        public boolean addMsgListener( AIMPubMsgListener listener)
        {
            // The boolean comes straight from the native call. The proxy keeps no listener list of
            // its own.
            return addMsgListenerNative(this.nativeRef, listener);
        }
        private native boolean addMsgListenerNative(long _nativeRef,  AIMPubMsgListener listener);

        @Override
        public boolean removeMsgListener( AIMPubMsgListener listener)
        {
            return removeMsgListenerNative(this.nativeRef, listener);
        }
        private native boolean removeMsgListenerNative(long _nativeRef,  AIMPubMsgListener listener);

        @Override
        public void removeAllMsgListener()
        {
            removeAllMsgListenerNative(this.nativeRef);
        }
        private native void removeAllMsgListenerNative(long _nativeRef);

        @Override
        public boolean addMsgChangeListener( AIMPubMsgChangeListener listener)
        {
            return addMsgChangeListenerNative(this.nativeRef, listener);
        }
        private native boolean addMsgChangeListenerNative(long _nativeRef,  AIMPubMsgChangeListener listener);

        @Override
        public boolean removeMsgChangeListener( AIMPubMsgChangeListener listener)
        {
            return removeMsgChangeListenerNative(this.nativeRef, listener);
        }
        private native boolean removeMsgChangeListenerNative(long _nativeRef,  AIMPubMsgChangeListener listener);

        @Override
        public void removeAllMsgChangeListener()
        {
            removeAllMsgChangeListenerNative(this.nativeRef);
        }
        private native void removeAllMsgChangeListenerNative(long _nativeRef);

        @Override
        public void listPreviousMsgs(String cid, long startCursor, int count, AIMPubMsgListPreviousMsgsListener listener)
        {
            // The previous and next variants differ only in which native method gets the call.
            // cid, cursor and count are passed the same way.
            listPreviousMsgsNative(this.nativeRef, cid, startCursor, count, listener);
        }
        private native void listPreviousMsgsNative(long _nativeRef, String cid, long startCursor, int count, AIMPubMsgListPreviousMsgsListener listener);

        @Override
        public void listNextMsgs(String cid, long startCursor, int count, AIMPubMsgListNextMsgsListener listener)
        {
            listNextMsgsNative(this.nativeRef, cid, startCursor, count, listener);
        }
        private native void listNextMsgsNative(long _nativeRef, String cid, long startCursor, int count, AIMPubMsgListNextMsgsListener listener);

        @Override
        public void listPreviousLocalMsgs(String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener)
        {
            listPreviousLocalMsgsNative(this.nativeRef, cid, startCursor, count, listener);
        }
        private native void listPreviousLocalMsgsNative(long _nativeRef, String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener);

        @Override
        public void listNextLocalMsgs(String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener)
        {
            listNextLocalMsgsNative(this.nativeRef, cid, startCursor, count, listener);
        }
        private native void listNextLocalMsgsNative(long _nativeRef, String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener);

        @Override
        public void listMessagesReadStatus(String cid, String serverMsgId, AIMPubMsgListMsgsReadStatus listener)
        {
            listMessagesReadStatusNative(this.nativeRef, cid, serverMsgId, listener);
        }
        private native void listMessagesReadStatusNative(long _nativeRef, String cid, String serverMsgId, AIMPubMsgListMsgsReadStatus listener);

        @Override
        public void deleteMessage(String cid, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener)
        {
            deleteMessageNative(this.nativeRef, cid, serverMsgIds, listener);
        }
        private native void deleteMessageNative(long _nativeRef, String cid, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener);

        @Override
        public void recallMessage(String cid, String serverMsgId, AIMMsgRecallMsgListener listener)
        {
            recallMessageNative(this.nativeRef, cid, serverMsgId, listener);
        }
        private native void recallMessageNative(long _nativeRef, String cid, String serverMsgId, AIMMsgRecallMsgListener listener);

        @Override
        public void updateLocalMessagesBizInfo(ArrayList<AIMPubMsgBizUpdateInfo> bizInfos, AIMMsgUpdateLocalMsgsBizInfoListener listener)
        {
            updateLocalMessagesBizInfoNative(this.nativeRef, bizInfos, listener);
        }
        private native void updateLocalMessagesBizInfoNative(long _nativeRef, ArrayList<AIMPubMsgBizUpdateInfo> bizInfos, AIMMsgUpdateLocalMsgsBizInfoListener listener);

        @Override
        public void updateLocalExtension(ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener)
        {
            updateLocalExtensionNative(this.nativeRef, updateInfos, listener);
        }
        private native void updateLocalExtensionNative(long _nativeRef, ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener);

        @Override
        public void updateLocalExtensionByKey(ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener)
        {
            updateLocalExtensionByKeyNative(this.nativeRef, updateInfos, listener);
        }
        private native void updateLocalExtensionByKeyNative(long _nativeRef, ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener);

        @Override
        public void deleteLocalMessage(String cid, ArrayList<String> serverMsgIds, AIMMsgDeleteLocalMsgListener listener)
        {
            // Like deleteMessage, this takes server message ids. Only the native method and the
            // listener type differ.
            deleteLocalMessageNative(this.nativeRef, cid, serverMsgIds, listener);
        }
        private native void deleteLocalMessageNative(long _nativeRef, String cid, ArrayList<String> serverMsgIds, AIMMsgDeleteLocalMsgListener listener);
    }
}

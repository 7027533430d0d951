package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Conversation operations whose outcome arrives through the listener argument rather than a return
 * value. Every method returns void.
 */
public abstract class AIMPubConvService {

    public abstract void addConvChangeListener(AIMPubConvChangeListener listener);

    public abstract void addConvListListener(AIMPubConvListListener listener);

    /**
     * The nested map is forwarded as one argument, with no copying or validation in Java.
     */
    public abstract void bulkUpdateLocalExtensionByKeys(HashMap<String, HashMap<String, String>> internalCidMap, AIMConvServiceCompleteListener listener);

    public abstract void clear(String cid, AIMConvServiceCompleteListener listener);

    public abstract void clearAllConvsRedPoint(AIMConvServiceCompleteListener listener);

    public abstract void clearRedPoint(String cid, String lastMsgId, AIMConvServiceCompleteListener listener);

    public abstract void createSingleConversation(AIMPubConvCreateSingleConvParam param, AIMPubConvCreateSingleConvListener listener);

    public abstract void getConversation(String cid, AIMPubConvGetSingleConvListener listener);

    public abstract void getConversations(ArrayList<String> cids, AIMPubConvGetConvListener listener);

    public abstract void getLocalConversations(ArrayList<String> cids, AIMPubConvGetConvListener listener);

    public abstract void getSingleConversations(String ctx, AIMPubConvGetConvListener listener);

    public abstract void getSingleConversationsWithUserIds(ArrayList<String> uids, AIMPubConvGetConvListener listener);

    public abstract void hide(String cid, AIMConvServiceCompleteListener listener);

    /**
     * limit and offset reach native code unchanged. The Java side applies no range check, so zero
     * and negative values are passed as given.
     */
    public abstract void listAllStatusLocalConvs(int limit, int offset, AIMPubConvGetConvListener listener);

    /**
     * cid and limit are forwarded unchanged. A null cid is not intercepted here.
     */
    public abstract void listLocalConversationsWithCid(String cid, int limit, AIMPubConvGetConvListener listener);

    /**
     * Same handling as listAllStatusLocalConvs: limit and offset are forwarded as given.
     */
    public abstract void listLocalConversationsWithOffset(int limit, int offset, AIMPubConvGetConvListener listener);

    public abstract void mute(String cid, boolean muteNotification, AIMConvServiceCompleteListener listener);

    public abstract void removeAllConvChangeListener();

    public abstract void removeAllConvListListener();

    public abstract void removeConvChangeListener(AIMPubConvChangeListener listener);

    public abstract void removeConvListListener(AIMPubConvListListener listener);

    public abstract void removeLocalConversation(String cid, AIMConvServiceCompleteListener listener);

    /**
     * Like the removeAll and remove-listener calls, this takes no listener. The caller gets no
     * report of completion or failure.
     */
    public abstract void setActiveCid(String cid);

    public abstract void setTop(String cid, boolean top, AIMConvSetTopListener listener);

    /**
     * Same as setTop but with an extra ext map, passed through untouched. It reports to the same
     * listener type.
     */
    public abstract void setTopWithTimeStamp(String cid, boolean top, HashMap<String, String> ext, AIMConvSetTopListener listener);

    public abstract void updateDraftMessage(String cid, String msg, AIMConvServiceCompleteListener listener);

    public abstract void updateLocalExtension(String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener);

    public abstract void updateLocalExtensionByKeys(String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener);

    /**
     * All five arguments go to native code as given. A null command or content is not checked on
     * the Java side.
     */
    public abstract void updateTypingStatus(String cid, String receiverUid, AIMConvTypingCommand command, AIMConvTypingMessageContent content, AIMConvServiceCompleteListener listener);


    /**
     * The static helpers go to static natives on CppProxy. They need no service instance or
     * nativeRef, so they can be called before any proxy exists.
     */
    public static String generateStandardAppCid(String appKey, String aimConvId) {
        return CppProxy.generateStandardAppCid(appKey, aimConvId);
    }

    public static String getTargetAppUid(String cid, String myUid) {
        return CppProxy.getTargetAppUid(cid, myUid);
    }

    public static boolean isStandard(String cid) {
        return CppProxy.isStandard(cid);
    }

    /**
     * Java handle for a native object. Every instance method forwards nativeRef, unchanged, to a
     * private native method. The native side is released at most once, either explicitly or when
     * the proxy is collected.
     */
    public static final class CppProxy extends AIMPubConvService {
        /**
         * Fixed for the proxy's lifetime. It is never zero, because the constructor rejects zero.
         */
        public final long nativeRef;
        /**
         * Guards only djinniPrivateDestroy. The forwarding methods never read it.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is refused here, so no constructed proxy ever passes zero to the
            // native methods below. The caller gets a RuntimeException instead of an object.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Releases the native object. nativeRef keeps its value afterwards and no other method
         * checks destroyed, so the proxy must not be used after this call.
         */
        public void djinniPrivateDestroy() {
            // getAndSet flips the flag and reports its old value in one atomic step. An explicit
            // call, a later call from finalize, or two threads racing can therefore release the
            // native object only once.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            // The release runs before super.finalize, so it still happens if the owner never
            // called djinniPrivateDestroy. When it was already called, the flag turns this into a
            // no-op.
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public void addConvChangeListener(AIMPubConvChangeListener listener) {
            addConvChangeListenerNative(this.nativeRef, listener);
        }

        private native void addConvChangeListenerNative(long _nativeRef, AIMPubConvChangeListener listener);

        @Override
        public void addConvListListener(AIMPubConvListListener listener) {
            addConvListListenerNative(this.nativeRef, listener);
        }

        private native void addConvListListenerNative(long _nativeRef, AIMPubConvListListener listener);

        @Override
        public void bulkUpdateLocalExtensionByKeys(HashMap<String, HashMap<String, String>> internalCidMap, AIMConvServiceCompleteListener listener) {
            // Like every override here, this only adds nativeRef and delegates. Any argument
            // checks happen in native code.
            bulkUpdateLocalExtensionByKeysNative(this.nativeRef, internalCidMap, listener);
        }

        private native void bulkUpdateLocalExtensionByKeysNative(long _nativeRef, HashMap<String, HashMap<String, String>> internalCidMap, AIMConvServiceCompleteListener listener);

        @Override
        public void clear(String cid, AIMConvServiceCompleteListener listener) {
            clearNative(this.nativeRef, cid, listener);
        }

        private native void clearNative(long _nativeRef, String cid, AIMConvServiceCompleteListener listener);

        @Override
        public void clearAllConvsRedPoint(AIMConvServiceCompleteListener listener) {
            clearAllConvsRedPointNative(this.nativeRef, listener);
        }

        private native void clearAllConvsRedPointNative(long _nativeRef, AIMConvServiceCompleteListener listener);

        @Override
        public void clearRedPoint(String cid, String lastMsgId, AIMConvServiceCompleteListener listener) {
            clearRedPointNative(this.nativeRef, cid, lastMsgId, listener);
        }

        private native void clearRedPointNative(long _nativeRef, String cid, String lastMsgId, AIMConvServiceCompleteListener listener);

        @Override
        public void createSingleConversation(AIMPubConvCreateSingleConvParam param, AIMPubConvCreateSingleConvListener listener) {
            createSingleConversationNative(this.nativeRef, param, listener);
        }

        private native void createSingleConversationNative(long _nativeRef, AIMPubConvCreateSingleConvParam param, AIMPubConvCreateSingleConvListener listener);

        @Override
        public void getConversation(String cid, AIMPubConvGetSingleConvListener listener) {
            getConversationNative(this.nativeRef, cid, listener);
        }

        private native void getConversationNative(long _nativeRef, String cid, AIMPubConvGetSingleConvListener listener);

        @Override
        public void getConversations(ArrayList<String> cids, AIMPubConvGetConvListener listener) {
            getConversationsNative(this.nativeRef, cids, listener);
        }

        private native void getConversationsNative(long _nativeRef, ArrayList<String> cids, AIMPubConvGetConvListener listener);

        @Override
        public void getLocalConversations(ArrayList<String> cids, AIMPubConvGetConvListener listener) {
            getLocalConversationsNative(this.nativeRef, cids, listener);
        }

        private native void getLocalConversationsNative(long _nativeRef, ArrayList<String> cids, AIMPubConvGetConvListener listener);

        @Override
        public void getSingleConversations(String ctx, AIMPubConvGetConvListener listener) {
            getSingleConversationsNative(this.nativeRef, ctx, listener);
        }

        private native void getSingleConversationsNative(long _nativeRef, String ctx, AIMPubConvGetConvListener listener);

        @Override
        public void getSingleConversationsWithUserIds(ArrayList<String> uids, AIMPubConvGetConvListener listener) {
            getSingleConversationsWithUserIdsNative(this.nativeRef, uids, listener);
        }

        private native void getSingleConversationsWithUserIdsNative(long _nativeRef, ArrayList<String> uids, AIMPubConvGetConvListener listener);

        @Override
        public void hide(String cid, AIMConvServiceCompleteListener listener) {
            hideNative(this.nativeRef, cid, listener);
        }

        private native void hideNative(long _nativeRef, String cid, AIMConvServiceCompleteListener listener);

        @Override
        public void listAllStatusLocalConvs(int limit, int offset, AIMPubConvGetConvListener listener) {
            listAllStatusLocalConvsNative(this.nativeRef, limit, offset, listener);
        }

        private native void listAllStatusLocalConvsNative(long _nativeRef, int limit, int offset, AIMPubConvGetConvListener listener);

        @Override
        public void listLocalConversationsWithCid(String cid, int limit, AIMPubConvGetConvListener listener) {
            listLocalConversationsWithCidNative(this.nativeRef, cid, limit, listener);
        }

        private native void listLocalConversationsWithCidNative(long _nativeRef, String cid, int limit, AIMPubConvGetConvListener listener);

        @Override
        public void listLocalConversationsWithOffset(int limit, int offset, AIMPubConvGetConvListener listener) {
            listLocalConversationsWithOffsetNative(this.nativeRef, limit, offset, listener);
        }

        private native void listLocalConversationsWithOffsetNative(long _nativeRef, int limit, int offset, AIMPubConvGetConvListener listener);

        @Override
        public void mute(String cid, boolean muteNotification, AIMConvServiceCompleteListener listener) {
            muteNative(this.nativeRef, cid, muteNotification, listener);
        }

        private native void muteNative(long _nativeRef, String cid, boolean muteNotification, AIMConvServiceCompleteListener listener);

        @Override
        public void removeAllConvChangeListener() {
            removeAllConvChangeListenerNative(this.nativeRef);
        }

        private native void removeAllConvChangeListenerNative(long _nativeRef);

        @Override
        public void removeAllConvListListener() {
            removeAllConvListListenerNative(this.nativeRef);
        }

        private native void removeAllConvListListenerNative(long _nativeRef);

        @Override
        public void removeConvChangeListener(AIMPubConvChangeListener listener) {
            removeConvChangeListenerNative(this.nativeRef, listener);
        }

        private native void removeConvChangeListenerNative(long _nativeRef, AIMPubConvChangeListener listener);

        @Override
        public void removeConvListListener(AIMPubConvListListener listener) {
            removeConvListListenerNative(this.nativeRef, listener);
        }

        private native void removeConvListListenerNative(long _nativeRef, AIMPubConvListListener listener);

        @Override
        public void removeLocalConversation(String cid, AIMConvServiceCompleteListener listener) {
            removeLocalConversationNative(this.nativeRef, cid, listener);
        }

        private native void removeLocalConversationNative(long _nativeRef, String cid, AIMConvServiceCompleteListener listener);

        @Override
        public void setActiveCid(String cid) {
            setActiveCidNative(this.nativeRef, cid);
        }

        private native void setActiveCidNative(long _nativeRef, String cid);

        @Override
        public void setTop(String cid, boolean top, AIMConvSetTopListener listener) {
            setTopNative(this.nativeRef, cid, top, listener);
        }

        private native void setTopNative(long _nativeRef, String cid, boolean top, AIMConvSetTopListener listener);

        @Override
        public void setTopWithTimeStamp(String cid, boolean top, HashMap<String, String> ext, AIMConvSetTopListener listener) {
            setTopWithTimeStampNative(this.nativeRef, cid, top, ext, listener);
        }

        private native void setTopWithTimeStampNative(long _nativeRef, String cid, boolean top, HashMap<String, String> ext, AIMConvSetTopListener listener);

        @Override
        public void updateDraftMessage(String cid, String msg, AIMConvServiceCompleteListener listener) {
            updateDraftMessageNative(this.nativeRef, cid, msg, listener);
        }

        private native void updateDraftMessageNative(long _nativeRef, String cid, String msg, AIMConvServiceCompleteListener listener);

        @Override
        public void updateLocalExtension(String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener) {
            updateLocalExtensionNative(this.nativeRef, cid, map, listener);
        }

        private native void updateLocalExtensionNative(long _nativeRef, String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener);

        @Override
        public void updateLocalExtensionByKeys(String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener) {
            updateLocalExtensionByKeysNative(this.nativeRef, cid, map, listener);
        }

        private native void updateLocalExtensionByKeysNative(long _nativeRef, String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener);

        @Override
        public void updateTypingStatus(String cid, String receiverUid, AIMConvTypingCommand command, AIMConvTypingMessageContent content, AIMConvServiceCompleteListener listener) {
            updateTypingStatusNative(this.nativeRef, cid, receiverUid, command, content, listener);
        }

        private native void updateTypingStatusNative(long _nativeRef, String cid, String receiverUid, AIMConvTypingCommand command, AIMConvTypingMessageContent content, AIMConvServiceCompleteListener listener);

        public static native String generateStandardAppCid(String appKey, String aimConvId);

        public static native String getTargetAppUid(String cid, String myUid);

        public static native boolean isStandard(String cid);
    }
}

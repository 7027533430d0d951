package com.alibaba.dingpaas.aim;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 搜索服务
 */

public abstract class AIMPubSearchService {

    /**
     * 搜索聊天内容
     * @param params 搜索聊天内容参数
     * @param listener 搜索聊天内容结果回调
     */
    public abstract void searchChatContent(AIMPubSearchChatContentParams params, AIMPubSearchChatContentListener listener);

    /**
     * 搜索群昵称
     * @param params 搜索群昵称参数
     * @param listener 搜索群昵称结果回调
     */
    public abstract void searchGroupByGroupNick(AIMSearchGroupByGroupNickParams params, AIMPubSearchGroupByNameListener listener);

    /**
     * 搜索群聊
     * @param params 搜索群聊参数
     * @param listener 搜索群聊结果回调
     */
    public abstract void searchGroupByName(AIMSearchGroupParams params, AIMPubSearchGroupByNameListener listener);

    /**
     * Takes the same parameters as searchChatContent but reports results through a
     * conversation-level listener.
     */
    public abstract void searchConversationByContent(AIMPubSearchChatContentParams params, AIMPubSearchConvByContentListener listener);

    /**
     * Forwards each call to a native object identified by nativeRef. The handle is fixed at
     * construction.
     */
    public static final class CppProxy extends AIMPubSearchService
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so every constructed proxy holds a non-zero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // getAndSet makes the native release run at most once, even when an explicit call and
            // finalize repeat or race.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native side if nobody called djinniPrivateDestroy first. The garbage
            // collector decides when this runs.
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public void searchChatContent(AIMPubSearchChatContentParams params, AIMPubSearchChatContentListener listener)
        {
            searchChatContentNative(this.nativeRef, params, listener);
        }
        private native void searchChatContentNative(long nativeRef, AIMPubSearchChatContentParams params, AIMPubSearchChatContentListener listener);

        @Override
        public void searchConversationByContent(AIMPubSearchChatContentParams params, AIMPubSearchConvByContentListener listener) {
            searchConversationByContentNative(this.nativeRef, params, listener);
        }
        private native void searchConversationByContentNative(long nativeRef, AIMPubSearchChatContentParams params, AIMPubSearchConvByContentListener listener);

        @Override
        public void searchGroupByGroupNick(AIMSearchGroupByGroupNickParams params, AIMPubSearchGroupByNameListener listener)
        {
            searchGroupByGroupNickNative(this.nativeRef, params, listener);
        }
        private native void searchGroupByGroupNickNative(long nativeRef, AIMSearchGroupByGroupNickParams params, AIMPubSearchGroupByNameListener listener);

        @Override
        public void searchGroupByName(AIMSearchGroupParams params, AIMPubSearchGroupByNameListener listener)
        {
            searchGroupByNameNative(this.nativeRef, params, listener);
        }
        private native void searchGroupByNameNative(long nativeRef, AIMSearchGroupParams params, AIMPubSearchGroupByNameListener listener);
    }
}

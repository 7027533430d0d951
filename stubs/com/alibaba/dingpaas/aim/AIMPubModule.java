/*
 * Both static entry points here return values from AIMLocalModule, unlike the library, where they
 * call the native CppProxy.GetModuleInfo and CppProxy.GetModuleInstance. The CppProxy class is
 * kept with its native methods, but these two static methods do not use it.
 */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSModuleInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 公共层 Module
 * 作为模块入口，可以获得公共服务模块接口
 **/

public abstract class AIMPubModule {
    /**
     * 获取公共层组件的元信息
     */
    public static DPSModuleInfo GetModuleInfo() {
        // The native engine is replaced by the local one (AIMLocalModule).
        return AIMLocalModule.moduleInfo();
    }

    /**
     * 获取公共层组件指定名字的实例
     * @param name 实例的名字
     */
    public static AIMPubModule GetModuleInstance(String name) {
        // The native engine is replaced by the local one: one in-memory module per user.
        return AIMLocalModule.instance(name);
    }

    public abstract AIMPubConvService getConvService();

    public abstract AIMPubGroupService getGroupService();

    public abstract AIMMediaService getMediaService();

    public abstract AIMPubMsgService getMsgService();

    public abstract AIMPubSearchService getSearchService();

    public abstract AIMTraceService getTraceService();

    public static final class CppProxy extends AIMPubModule
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        public static native DPSModuleInfo GetModuleInfo();

        public static native AIMPubModule GetModuleInstance(String name);

        @Override
        public AIMPubConvService getConvService()
        {
            return getConvServiceNative(this.nativeRef);
        }
        private native AIMPubConvService getConvServiceNative(long _nativeRef);

        @Override
        public AIMPubGroupService getGroupService()
        {
            return getGroupServiceNative(this.nativeRef);
        }
        private native AIMPubGroupService getGroupServiceNative(long _nativeRef);

        @Override
        public AIMMediaService getMediaService()
        {
            return getMediaServiceNative(this.nativeRef);
        }
        private native AIMMediaService getMediaServiceNative(long _nativeRef);

        @Override
        public AIMPubMsgService getMsgService()
        {
            return getMsgServiceNative(this.nativeRef);
        }
        private native AIMPubMsgService getMsgServiceNative(long _nativeRef);

        @Override
        public AIMPubSearchService getSearchService()
        {
            return getSearchServiceNative(this.nativeRef);
        }
        private native AIMPubSearchService getSearchServiceNative(long _nativeRef);

        @Override
        public AIMTraceService getTraceService()
        {
            return getTraceServiceNative(this.nativeRef);
        }
        private native AIMTraceService getTraceServiceNative(long _nativeRef);
    }
}

package com.alibaba.dingpaas.base;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息服务登录、登出
 */
public abstract class DPSAuthService {

    /**
     *发起登录请求
     */
    public abstract void login();

    /**
     * 发起登出请求
     *
     * @param listener 登出监听器
     */
    public abstract void logout(DPSLogoutListener listener);

    /**
     * 被动踢出时，登出本地数据
     * @param code 被动踢出时的code
     * @param reason 被动踢出时的原因
     * @param callback 被动踢出回调
     */
    public abstract void kickout(int code, String reason, DPSKickoutListener callback);

    /**
     * 是否已登录
     *
     * @return 是否已登录
     */
    public abstract boolean isLocalLogin();

    /**
     * 添加登录连接事件监听器
     * @param t 登录连接事件监听器
     * @return 是否添加成功
     */
    public abstract boolean addListener(DPSAuthListener t);

    /**
     * 移除登录连接事件监听器
     * @param t 登录连接事件监听器
     * @return 是否移除成功
     */
    public abstract boolean removeListener(DPSAuthListener t);

    /**
     * 移除所有登录连接事件监听器
     */
    public abstract void removeAllListeners();

    /**
     * 返回连接状态
     * @return 连接状态
     */
    public abstract DPSConnectionStatus getConnectionStatus();

    /**
     * 返回网络是否可用
     * @return 网络是否可用
     */
    public abstract boolean isNetworkAvailable();

    /**
     * 返回网络类型
     * @return 网络类型
     */
    public abstract DPSNetType getNetType();

    /**
     * Forwards every call to the native object behind nativeRef. Boolean and enum results are
     * passed back exactly as the native side returns them.
     */
    public static final class CppProxy extends DPSAuthService
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Refuses a zero handle, so nativeRef is never zero in a constructed proxy.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // The flag flips only once, so nativeDestroy runs at most once across explicit calls,
            // finalize and concurrent threads.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // The native release runs first, then the superclass finalizer. The collector decides
            // when, or whether, this happens.
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public void login()
        {
            // login takes no callback and returns nothing, so this call reports no result of its
            // own.
            loginNative(this.nativeRef);
        }
        private native void loginNative(long nativeRef);

        @Override
        public void logout(DPSLogoutListener listener)
        {
            logoutNative(this.nativeRef, listener);
        }
        private native void logoutNative(long nativeRef, DPSLogoutListener listener);

        @Override
        public void kickout(int code, String reason, DPSKickoutListener callback)
        {
            // The code, reason and callback pass through unchanged; nothing here checks them.
            kickoutNative(this.nativeRef, code, reason, callback);
        }
        private native void kickoutNative(long nativeRef, int code, String reason, DPSKickoutListener callback);

        @Override
        public boolean isLocalLogin()
        {
            return isLocalLoginNative(this.nativeRef);
        }
        private native boolean isLocalLoginNative(long nativeRef);

        @Override
        public boolean addListener(DPSAuthListener t)
        {
            // The native side decides whether adding succeeded, and that answer is passed back as
            // is.
            return addListenerNative(this.nativeRef, t);
        }
        private native boolean addListenerNative(long nativeRef, DPSAuthListener t);

        @Override
        public boolean removeListener(DPSAuthListener t)
        {
            return removeListenerNative(this.nativeRef, t);
        }
        private native boolean removeListenerNative(long nativeRef, DPSAuthListener t);

        @Override
        public void removeAllListeners()
        {
            removeAllListenersNative(this.nativeRef);
        }
        private native void removeAllListenersNative(long nativeRef);

        @Override
        public DPSConnectionStatus getConnectionStatus()
        {
            return getConnectionStatusNative(this.nativeRef);
        }
        private native DPSConnectionStatus getConnectionStatusNative(long nativeRef);

        @Override
        public boolean isNetworkAvailable()
        {
            return isNetworkAvailableNative(this.nativeRef);
        }
        private native boolean isNetworkAvailableNative(long nativeRef);

        @Override
        public DPSNetType getNetType()
        {
            return getNetTypeNative(this.nativeRef);
        }
        private native DPSNetType getNetTypeNative(long nativeRef);
    }
}

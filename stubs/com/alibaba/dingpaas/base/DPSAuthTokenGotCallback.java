package com.alibaba.dingpaas.base;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 获取token回调
 */
public abstract class DPSAuthTokenGotCallback {

    public abstract void onSuccess(DPSAuthToken authToken);

    public abstract void onFailure(int errorCode, String errorMsg);

    /**
     * Wraps a callback that lives on the native side. Calling onSuccess or onFailure here hands
     * the outcome to that native object.
     */
    public static final class CppProxy extends DPSAuthTokenGotCallback
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Zero is refused, so the proxy always holds a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // getAndSet ensures the native object is released at most once.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public void onSuccess(DPSAuthToken authToken)
        {
            onSuccessNative(this.nativeRef, authToken);
        }
        private native void onSuccessNative(long nativeRef, DPSAuthToken authToken);

        @Override
        public void onFailure(int errorCode, String errorMsg)
        {
            onFailureNative(this.nativeRef, errorCode, errorMsg);
        }
        private native void onFailureNative(long nativeRef, int errorCode, String errorMsg);
    }
}

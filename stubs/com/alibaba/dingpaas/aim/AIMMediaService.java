package com.alibaba.dingpaas.aim;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Media operations. CppProxy is the implementation here: it forwards every call to a native object
 * through a handle.
 */
public abstract class AIMMediaService {
    public abstract void downloadFile(AIMDownloadFileParam downloadFile, AIMDownloadFileListener downloadFileListener);

    public abstract String getUrlConstantPart(String mediaId);

    public abstract AIMImageDimensions transferMediaIdToImageDimensions(String mediaId);

    public abstract String transferMediaIdToImageUrl(String mediaId, AIMImageSizeType sizeType);

    public abstract String transferMediaIdToImageUrlWithBizType(String mediaId, AIMImageSizeType sizeType, String bizType);

    public abstract String transferMediaIdToAuthImageUrl(String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo);

    public abstract String transferMediaIdToAuthImageUrlBizType(String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo, String bizType);

    public abstract String transferMediaIdToUrl(String mediaId);

    public abstract String transferMediaIdToUrlWithBizType(String mediaId, String bizType);

    public abstract String transferMediaIdToAuthUrl(String mediaId, AIMMediaAuthInfo authInfo);

    public abstract String transferMediaIdToAuthUrlBizType(String mediaId, AIMMediaAuthInfo authInfo, String bizType);

    public abstract void cancelFileTask(String taskId);

    public abstract void uploadFile(AIMUploadFileParam uploadFile, AIMUploadFileListener uploadFileListener);

    public static final class CppProxy extends AIMMediaService
    {
        /**
         * Handle to the native object. The constructor rejects 0, so it is always nonzero.
         */
        public final long nativeRef;
        /**
         * Records whether the native object has been released, so that release happens at most
         * once.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Fail fast on a zero handle so that no native call is ever made with it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * getAndSet makes this idempotent: nativeDestroy runs at most once, even if this is called
         * again, concurrently, or later from finalize.
         */
        public void djinniPrivateDestroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when the garbage collector reclaims the proxy, unless
         * djinniPrivateDestroy already did it.
         */
        @Override
        public void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            // Runs after the native release, keeping the inherited finalization chain intact.
            super.finalize();
        }

        @Override
        public void downloadFile(AIMDownloadFileParam downloadFile, AIMDownloadFileListener downloadFileListener)
        {
            // Returns without a result; outcomes are reported through downloadFileListener.
            downloadFileNative(this.nativeRef, downloadFile, downloadFileListener);
        }
        /**
         * Bound to native code by name and signature. Renaming it or changing its parameters
         * breaks the link when it is called.
         */
        private native void downloadFileNative(long _nativeRef, AIMDownloadFileParam downloadFile, AIMDownloadFileListener downloadFileListener);

        @Override
        public String getUrlConstantPart(String mediaId)
        {
            // Every wrapper passes nativeRef first so that the native side can find its object.
            return getUrlConstantPartNative(this.nativeRef, mediaId);
        }
        private native String getUrlConstantPartNative(long _nativeRef, String mediaId);

        @Override
        public AIMImageDimensions transferMediaIdToImageDimensions(String mediaId)
        {
            return transferMediaIdToImageDimensionsNative(this.nativeRef, mediaId);
        }
        private native AIMImageDimensions transferMediaIdToImageDimensionsNative(long _nativeRef, String mediaId);

        @Override
        public String transferMediaIdToImageUrl(String mediaId, AIMImageSizeType sizeType)
        {
            return transferMediaIdToImageUrlNative(this.nativeRef, mediaId, sizeType);
        }
        private native String transferMediaIdToImageUrlNative(long _nativeRef, String mediaId, AIMImageSizeType sizeType);

        @Override
        public String transferMediaIdToImageUrlWithBizType(String mediaId, AIMImageSizeType sizeType, String bizType)
        {
            return transferMediaIdToImageUrlWithBizTypeNative(this.nativeRef, mediaId, sizeType, bizType);
        }
        private native String transferMediaIdToImageUrlWithBizTypeNative(long _nativeRef, String mediaId, AIMImageSizeType sizeType, String bizType);

        @Override
        public String transferMediaIdToAuthImageUrl(String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo)
        {
            return transferMediaIdToAuthImageUrlNative(this.nativeRef, mediaId, sizeType, authInfo);
        }
        private native String transferMediaIdToAuthImageUrlNative(long _nativeRef, String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo);

        @Override
        public String transferMediaIdToAuthImageUrlBizType(String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo, String bizType)
        {
            return transferMediaIdToAuthImageUrlBizTypeNative(this.nativeRef, mediaId, sizeType, authInfo, bizType);
        }
        private native String transferMediaIdToAuthImageUrlBizTypeNative(long _nativeRef, String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo, String bizType);

        @Override
        public String transferMediaIdToUrl(String mediaId)
        {
            return transferMediaIdToUrlNative(this.nativeRef, mediaId);
        }
        private native String transferMediaIdToUrlNative(long _nativeRef, String mediaId);

        @Override
        public String transferMediaIdToUrlWithBizType(String mediaId, String bizType)
        {
            return transferMediaIdToUrlWithBizTypeNative(this.nativeRef, mediaId, bizType);
        }
        private native String transferMediaIdToUrlWithBizTypeNative(long _nativeRef, String mediaId, String bizType);

        @Override
        public String transferMediaIdToAuthUrl(String mediaId, AIMMediaAuthInfo authInfo)
        {
            return transferMediaIdToAuthUrlNative(this.nativeRef, mediaId, authInfo);
        }
        private native String transferMediaIdToAuthUrlNative(long _nativeRef, String mediaId, AIMMediaAuthInfo authInfo);

        @Override
        public String transferMediaIdToAuthUrlBizType(String mediaId, AIMMediaAuthInfo authInfo, String bizType)
        {
            return transferMediaIdToAuthUrlBizTypeNative(this.nativeRef, mediaId, authInfo, bizType);
        }
        private native String transferMediaIdToAuthUrlBizTypeNative(long _nativeRef, String mediaId, AIMMediaAuthInfo authInfo, String bizType);

        @Override
        public void cancelFileTask(String taskId)
        {
            // The taskId is handed to native code as given; nothing is checked here.
            cancelFileTaskNative(this.nativeRef, taskId);
        }
        private native void cancelFileTaskNative(long _nativeRef, String taskId);

        @Override
        public void uploadFile(AIMUploadFileParam uploadFile, AIMUploadFileListener uploadFileListener)
        {
            // Returns without a result; outcomes are reported through uploadFileListener.
            uploadFileNative(this.nativeRef, uploadFile, uploadFileListener);
        }
        private native void uploadFileNative(long _nativeRef, AIMUploadFileParam uploadFile, AIMUploadFileListener uploadFileListener);
    }
}

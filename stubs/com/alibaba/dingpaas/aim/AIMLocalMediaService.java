/* Stand-in for the DingPaaS messaging engine (native SDK, not served): media service without a file
   server. An upload keeps the file where it is and its media id is the file's URI; a media id is its
   own URL. */
package com.alibaba.dingpaas.aim;

import android.graphics.BitmapFactory;

import com.alibaba.dingpaas.base.DPSErrClientCode;
import com.alibaba.dingpaas.base.DPSError;

import java.io.File;

public class AIMLocalMediaService extends AIMMediaService {
    static final String FILE_PREFIX = "file://";

    @Override
    public void uploadFile(AIMUploadFileParam uploadFile, AIMUploadFileListener listener) {
        File file = uploadFile.path == null ? null : new File(uploadFile.path);
        if (file == null || !file.isFile()) {
            listener.onFailure(DPSError.client(DPSErrClientCode.DPS_ERR_INVALIDARG, "no file at " + uploadFile.path));
            return;
        }
        String mediaId = FILE_PREFIX + file.getAbsolutePath();
        listener.onStart();
        listener.onCreate("upload-" + AIMLocalModule.ids.incrementAndGet());
        listener.onProgress(file.length(), file.length());
        listener.onSuccess(mediaId);
    }

    @Override
    public String transferMediaIdToUrl(String mediaId) {
        // The id comes back unchanged instead of being turned into a download URL.
        return mediaId;
    }

    @Override
    public String transferMediaIdToAuthUrl(String mediaId, AIMMediaAuthInfo authInfo) {
        return transferMediaIdToUrl(mediaId);
    }

    /** The size of a locally kept image; 0 x 0 when the media id is not a readable local image. */
    @Override
    public AIMImageDimensions transferMediaIdToImageDimensions(String mediaId) {
        AIMImageDimensions dimensions = new AIMImageDimensions();
        if (mediaId != null && mediaId.startsWith(FILE_PREFIX)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaId.substring(FILE_PREFIX.length()), options);
            dimensions.width = Math.max(0, options.outWidth);
            dimensions.height = Math.max(0, options.outHeight);
        }
        return dimensions;
    }

    @Override
    public void downloadFile(AIMDownloadFileParam downloadFile, AIMDownloadFileListener downloadFileListener) {
        // Like the other throwing methods below, this fails with an exception instead of reaching
        // the listener.
        throw new UnsupportedOperationException("downloadFile is not used by the app");
    }

    @Override
    public String getUrlConstantPart(String mediaId) {
        throw new UnsupportedOperationException("getUrlConstantPart is not used by the app");
    }

    @Override
    public String transferMediaIdToImageUrl(String mediaId, AIMImageSizeType sizeType) {
        throw new UnsupportedOperationException("transferMediaIdToImageUrl is not used by the app");
    }

    @Override
    public String transferMediaIdToImageUrlWithBizType(String mediaId, AIMImageSizeType sizeType, String bizType) {
        throw new UnsupportedOperationException("transferMediaIdToImageUrlWithBizType is not used by the app");
    }

    @Override
    public String transferMediaIdToAuthImageUrl(String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo) {
        throw new UnsupportedOperationException("transferMediaIdToAuthImageUrl is not used by the app");
    }

    @Override
    public String transferMediaIdToAuthImageUrlBizType(String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo, String bizType) {
        throw new UnsupportedOperationException("transferMediaIdToAuthImageUrlBizType is not used by the app");
    }

    @Override
    public String transferMediaIdToUrlWithBizType(String mediaId, String bizType) {
        throw new UnsupportedOperationException("transferMediaIdToUrlWithBizType is not used by the app");
    }

    @Override
    public String transferMediaIdToAuthUrlBizType(String mediaId, AIMMediaAuthInfo authInfo, String bizType) {
        throw new UnsupportedOperationException("transferMediaIdToAuthUrlBizType is not used by the app");
    }

    @Override
    public void cancelFileTask(String taskId) {
        throw new UnsupportedOperationException("cancelFileTask is not used by the app");
    }
}

/* Stand-in for the live SDK (taolive, not served): room detail from the backend: the request goes through the host
   app's network adapter (BaseDetailBusiness) and the answer's data is read as a VideoInfo. */
package com.taobao.taolive.sdk.core.impl;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;
import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;
import com.taobao.taolive.sdk.adapter.network.NetResponse;
import com.taobao.taolive.sdk.business.BaseDetailBusiness;
import com.taobao.taolive.sdk.business.IRemoteExtendListener;
import com.taobao.taolive.sdk.core.interfaces.ILiveDataProvider;
import com.taobao.taolive.sdk.model.common.VideoInfo;
import java.util.List;
import java.util.Map;

public class TBLiveDataProvider implements ILiveDataProvider {
    public interface ResponseHeaderListener {
        void onGetHeaderFields(Map<String, List<String>> headerFields);
    }

    /** The room detail request; its fields are the request parameters. */
    public static class VideoInfoRequest implements INetDataObject {
        public String API_NAME = "mtop.mediaplatform.live.detail";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public String liveId;
        public String creatorId;
        public String liveSource;
        public String extendJson;
    }

    public static class VideoInfoResponse extends NetBaseOutDo {
        public VideoInfo data;

        @Override
        public VideoInfo getData() {
            return data;
        }
    }

    public boolean mShopEmbedType;
    public boolean mDestroyed;
    public ResponseHeaderListener mResponseHeaderListener;
    public IRemoteExtendListener mRemoteExtendListener;

    public void setShopEmbedType(boolean shopEmbedType) {
        mShopEmbedType = shopEmbedType;
    }

    public void setResponseHeaderListener(ResponseHeaderListener listener) {
        mResponseHeaderListener = listener;
    }

    @Override
    public void setIRemoteExtendListener(IRemoteExtendListener listener) {
        mRemoteExtendListener = listener;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
    }

    @Override
    public void getVideoInfo(String feedId, String userId, String timeMovingItemId, String sjsdItemId, String liveSource, String rcmd,
                             String extJson, String transParams, String forceFandom, final IGetVideoInfoListener listener) {
        VideoInfoRequest request = new VideoInfoRequest();
        request.liveId = feedId;
        request.creatorId = userId;
        request.liveSource = liveSource;
        request.extendJson = extJson;
        new BaseDetailBusiness(new INetworkListener() {
            @Override
            public void onSuccess(int type, NetResponse response, NetBaseOutDo outDo, Object context) {
                if (mDestroyed) return;
                if (mResponseHeaderListener != null && response != null && response.headerFields != null) {
                    mResponseHeaderListener.onGetHeaderFields(response.headerFields);
                }
                if (mRemoteExtendListener != null) {
                    mRemoteExtendListener.dataParseBegin(System.currentTimeMillis());
                }
                String raw = response == null || response.dataJsonObject == null ? null : response.dataJsonObject.toString();
                VideoInfo info = outDo instanceof VideoInfoResponse ? ((VideoInfoResponse) outDo).getData() : null;
                if (info == null) {
                    listener.onGetVideoInfoFail(raw);
                } else {
                    listener.onGetVideoInfoSuccess(info, raw);
                }
            }

            @Override
            public void onError(int type, NetResponse response, Object context) {
                if (!mDestroyed) listener.onGetVideoInfoFail(response == null ? null : response.retMsg);
            }

            @Override
            public void onSystemError(int type, NetResponse response, Object context) {
                if (!mDestroyed) listener.onGetVideoInfoFail(response == null ? null : response.retMsg);
            }
        }).startRequest(1, request, VideoInfoResponse.class);
    }
}

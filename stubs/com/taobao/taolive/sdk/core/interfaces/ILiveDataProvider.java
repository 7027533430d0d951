/* Stand-in for the live SDK (taolive, not served): source of a live room's detail. */
package com.taobao.taolive.sdk.core.interfaces;

import com.taobao.taolive.sdk.business.IRemoteExtendListener;
import com.taobao.taolive.sdk.model.common.FandomInfo;
import com.taobao.taolive.sdk.model.common.VideoInfo;

public interface ILiveDataProvider {
    interface IGetVideoInfoListener {
        void onGetVideoInfoFail(String rawData);

        void onGetVideoInfoSuccess(VideoInfo videoInfo, String rawData);

        void onGetFandomInfoSuccess(FandomInfo fandomInfo, String rawData);
    }

    void destroy();

    void setIRemoteExtendListener(IRemoteExtendListener listener);

    void getVideoInfo(String feedId, String userId, String timeMovingItemId, String sjsdItemId, String liveSource, String rcmd,
                      String extJson, String transParams, String forceFandom, IGetVideoInfoListener listener);
}

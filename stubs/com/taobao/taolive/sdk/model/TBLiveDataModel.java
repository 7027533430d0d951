/* Stand-in for the live SDK (taolive, not served): the data of the live room being shown. */
package com.taobao.taolive.sdk.model;

import com.taobao.taolive.sdk.model.common.ChatRoomInfo;
import com.taobao.taolive.sdk.model.common.FandomInfo;
import com.taobao.taolive.sdk.model.common.VideoInfo;
import java.io.Serializable;

public class TBLiveDataModel implements Serializable {
    public VideoInfo mVideoInfo;
    public FandomInfo mFandomInfo;
    public ChatRoomInfo mRoomInfo;
    public String mRawData;
}

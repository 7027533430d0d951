/* Stand-in for the live SDK (taolive, not served): the detail of a live room. */
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoInfo implements Serializable {
    public String liveId;
    public String topic;
    public String channel;
    public int status;
    public int roomType;
    public long newRoomType;
    public String streamStatus;
    public AccountInfo broadCaster;
    public ArrayList<QualitySelectItem> liveUrlList;
    public VideoInfo tbtvLiveDO;
    public String millionBaby;
    public HashMap theme;
    public String themeAction;
    public boolean fetchCommentsUseMtop;
    public boolean fetchCommentsUseLMSDK;
    public boolean forceCommentsUseCdn;
    public String fetchMSGCdnUrl;
    public boolean fetchItemUseCdn;
    public String fetchItemUseCdnUrl;
    public long joinCount;
    public long totalJoinCount;
    public long viewCount;
    public long praiseCount;
    public int curItemNum;
    public ArrayList<LiveItem> curItemList;
    public DynamicRender dynamicRender;

    public static class DynamicRender implements Serializable {
        public String h5DynamicRenderUrl;
    }
}

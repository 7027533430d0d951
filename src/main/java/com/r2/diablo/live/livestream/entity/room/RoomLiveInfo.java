/*
 * Data holder for one broadcast of a room: timing, stream and replay links, covers, audience
 * counts and the nested anchor info.
 */
package com.r2.diablo.live.livestream.entity.room;

/**
 * 每场直播信息
 */
public class RoomLiveInfo {
    public long id;
    public long startTime;
    public long endTime;
    public String title;
    public String url;
    public String replayUrl;
    public String previewVideoUrl;
    public String artpUrl;
    public String cover169;
    public String cover916;
    public long onlineNum;
    public long visitNum;
    public String introduction;
    public long taoLiveRoomNum;
    public String taoLiveTopic;
    /**
     * Nested LiveAnchorInfo for this broadcast's anchor.
     */
    public LiveAnchorInfo anchorInfo;
    public String timePlayUrl;

    /** 直播预约时间 */
    public long appointmentTime;

    public String hlsUrl;

}

/*
 * Data holder for a live room's settings, look, notice, labels and nested ability info, with no
 * logic.
 */
package com.r2.diablo.live.livestream.entity.room;

import com.r2.diablo.live.export.base.data.LiveRoomTag;

import java.util.List;

/**
 * 房间信息
 */

public class RoomInfo {
    /**
     * Named light and dark values, 1 and 2; they sit beside the int field
     * backgroundImageColorLevel, which holds the background image's shade.
     */
    public static final int BG_LIGHT = 1;
    public static final int BG_DARK = 2;

    /** 直播间id */
    public long id;

    /** 主播taoUserId */
    public long liveAnchorId;

    /**
     * 指定liveAnchorId 时，对应的房间是否不能修改主播
     */
    public long fixedAnchorId;

    /** 租户id */
    public long tenantId;

    /** 直播间title */
    public String title;

    /** 封面图 */
    public String coverUrl;

    /** 背景图 */
    public String backgroundImage;

    /** 公告 */
    public RoomNoticeInfo notice;

    /** 直播的预览流 */
    public String previewVideoUrl;

    /** 是否是测试直播间 */
    public boolean testRoom;

    /** 直播间排期模式，是日历排期还是单个排期 */
    public int scheduleMode;

    /** 背景图片颜色深浅 */
    public int backgroundImageColorLevel;

    public int liveVisitNum;

    /**
     * Room labels, typed by LiveRoomTag from the export package.
     */
    public List<LiveRoomTag> liveRoomLabelInfoList;

    /** 粉丝标记描述 */
    public String fansLabel;

    /** 是否开启倍速播放 */
    public boolean timePlayEnabled;

    /** 直播间能力信息 */
    public LiveRoomAbilityInfo abilityInfo;

    public boolean isSell;

}

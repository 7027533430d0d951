/*
 * Data holder for a room notice's title and text body.
 */
package com.r2.diablo.live.livestream.entity.room;

/**
 * 房间公告信息
 */
public class RoomNoticeInfo {
    public String title;
    public String content;
}

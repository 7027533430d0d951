/*
 * Plain data holder for one anchor's ids and nicknames, with no logic.
 */
package com.r2.diablo.live.livestream.entity.room;

/**
 * 主播信息
 */
public class LiveAnchorInfo {
    public String bizAnchorId;
    public long taoUserId;
    public String nickname;
    public String taoNick;

}

/*
 * Same share text fields as ShareInfo, plus the room id and live id.
 */
package com.r2.diablo.live.livestream.entity.h5;

public class ShareParams {
    public String title;
    public String text;
    public String imgUrl;
    public String url;
    public String innerUrl;
    public long roomId;
    public long liveId;
}

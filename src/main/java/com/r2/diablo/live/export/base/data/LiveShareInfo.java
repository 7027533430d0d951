/*
 * Holds the text, image and links used to share a live session, together with its room and live
 * ids.
 */
package com.r2.diablo.live.export.base.data;

public class LiveShareInfo {

    public String description;
    public String imageUrl;
    public String title;
    public String url;
    public String innerUrl;
    public long roomId;
    public long liveId;
}

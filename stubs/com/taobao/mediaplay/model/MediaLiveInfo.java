/* Stand-in for the media play SDK (mediaplay, not served): a live stream to play: its id and the urls of each quality. */
package com.taobao.mediaplay.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaLiveInfo implements Serializable {
    public String liveId;
    public String mediaSourceType;
    public ArrayList<QualityLiveItem> liveUrlList;
}

/* Stand-in for the media play SDK (mediaplay, not served): the urls of one quality of a live stream. */
package com.taobao.mediaplay.model;

import java.io.Serializable;

public class QualityLiveItem implements Serializable {
    public String name;
    public String definition;
    public String flvUrl;
    public String hlsUrl;
    public String rtcLiveUrl;
    public String artpUrl;
}

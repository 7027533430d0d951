/* Stand-in for the cloud-play SDK (hmcp, not served): the process-wide manager; it keeps the resolutions offered by the last configuration. */
package com.privilin.hmcp;

import com.privilin.hmcp.beans.ResolutionInfo;

import java.util.ArrayList;
import java.util.List;

public class HmcpManager {
    public static final HmcpManager INSTANCE = new HmcpManager();
    public volatile List<ResolutionInfo> resolutionDatas = new ArrayList<>();

    public static HmcpManager getInstance() {
        return INSTANCE;
    }

    /** The color argument is the UI tint of the resolution menu; the stand-in draws no menu. */
    public void setResolutionDatas(int color, List<ResolutionInfo> resolutions) {
        resolutionDatas = resolutions == null ? new ArrayList<ResolutionInfo>() : new ArrayList<>(resolutions);
    }

    public List<ResolutionInfo> getResolutionDatas() {
        return resolutionDatas;
    }
}

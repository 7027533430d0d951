/* Stand-in for the cloud-play SDK (hmcp, not served): the service configuration answer. */
package com.privilin.hmcp.beans;

import java.util.List;

public class ConfigureResult extends BaseResult {
    public List<CommonMeta> setDataInfo;
    public List<CommonMeta> interactiveTalkInfo;
    public List<SwitchInfo> switchInfo;
    public List<ResolutionInfo> resolutionInfo;
    public List<TipsInfo> tipsInfo;
}

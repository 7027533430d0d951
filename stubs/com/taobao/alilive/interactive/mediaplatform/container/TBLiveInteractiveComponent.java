/* Stand-in for the live interaction SDK (alilive, not served): an interaction entry of a live room, as the panel shows it. */
package com.taobao.alilive.interactive.mediaplatform.container;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alilive.interactive.business.componentlist.MtopMediaplatformDetailComponentlistResponseData;
import java.io.Serializable;

public class TBLiveInteractiveComponent implements Serializable {
    public String name;
    public String fedName;
    public String label;
    public String iconUrl;
    public String iconAction;
    public String iconViewStyle;
    public int showOrder;
    public boolean migrationFlag;
    public boolean rightShowFlag;
    public boolean isNeedShowEntrance;
    public boolean isShowInInteractivePanel;
    public JSONObject viewParams;
    public JSONObject notificationViewParams;

    public TBLiveInteractiveComponent() {
    }

    /**
     * Copies only the fields a list component carries; iconViewStyle, the three show flags and
     * both view-params objects keep their defaults.
     */
    public TBLiveInteractiveComponent(MtopMediaplatformDetailComponentlistResponseData.Component component) {
        this.name = component.name;
        this.fedName = component.fedName;
        this.label = component.label;
        this.iconUrl = component.iconUrl;
        this.iconAction = component.iconAction;
        this.showOrder = component.showOrder;
        this.migrationFlag = component.migrationFlag;
    }
}

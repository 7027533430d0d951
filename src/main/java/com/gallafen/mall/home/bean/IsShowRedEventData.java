/*
 * Event bean pairing the type passed to BaseEventBusBean with a show flag that stays false until
 * setShow runs.
 */
package com.gallafen.mall.home.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

public class IsShowRedEventData extends BaseEventBusBean {
    private boolean isShow;

    public IsShowRedEventData(int type) {
        super(type);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}

/*
 * Wraps one text label with a selection flag for use as a selectable tag. The text and selection
 * accessors use the same dispatch check on the static $ipChange as the other option types, falling
 * back to the plain field.
 */
package com.gallafen.mall.goodslist3.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class GoodsOptionTagBean {
    public String text;
    public boolean isSelected;
    /**
     * Leaves text null and isSelected false, so callers must set text before showing the tag.
     */
    public GoodsOptionTagBean() {
    }

    /**
     * Sets only the text; a tag built this way still starts unselected.
     */
    public GoodsOptionTagBean(String text) {
        this.text = text;
    }

    //热修复分发入口
    public static transient IpChange $ipChange;
    public String getText() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2016244160")) {
            return (String) change.ipc$dispatch("-2016244160", new Object[]{this});
        } else {
            return this.text;
        }
    }

    public void setText(String text) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1628183710")) {
            change.ipc$dispatch("1628183710", new Object[]{this, text});
        } else {
            this.text = text;
        }
    }

    /**
     * Returns the flag, which is false unless setSelected or a direct field write changed it.
     */
    public boolean isSelected() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1900670650")) {
            return ((Boolean) change.ipc$dispatch("-1900670650", new Object[]{this})).booleanValue();
        } else {
            return this.isSelected;
        }
    }

    public void setSelected(boolean selected) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "321104366")) {
            change.ipc$dispatch("321104366", new Object[]{this, Boolean.valueOf(selected)});
        } else {
            this.isSelected = selected;
        }
    }
}

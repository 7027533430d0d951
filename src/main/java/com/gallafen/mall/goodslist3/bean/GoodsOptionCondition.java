/*
 * Pairs a condition name with its choices, stored as one unparsed String, plus a selected flag and
 * a locally held enable flag. The name, values and selection accessors check the shared static
 * $ipChange for their own key and forward the call to it when it is supported, otherwise they use
 * the field directly.
 */
package com.gallafen.mall.goodslist3.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class GoodsOptionCondition {
    /**
     * name : 选择检测项目
     * values : {"1":"号码查询","2":"账号实名","3":"苹果换区","4":"角色/装备","5":"苹果账号"}
     * <p>
     * enable 本地参数
     */
    public boolean enable = true;
    /**
     * name and values have no initializer, so both getters return null until they are set.
     */
    public String name;
    /**
     * Kept as raw text; nothing here splits it into entries, so any caller that needs the
     * individual choices must parse it.
     */
    public String values;
    /**
     * Defaults to false, and enable has no accessor, so it is changed only through the public
     * field.
     */
    public boolean isSelected;
    //热修复分发入口
    public static transient IpChange $ipChange;
    public String getName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2102143631")) {
            return (String) change.ipc$dispatch("2102143631", new Object[]{this});
        } else {
            return this.name;
        }
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "449186351")) {
            change.ipc$dispatch("449186351", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    /**
     * Returns the stored String unchanged, with no parsing or copying.
     */
    public String getValues() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2084269722")) {
            return (String) change.ipc$dispatch("-2084269722", new Object[]{this});
        } else {
            return this.values;
        }
    }

    public void setValues(String values) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1582943944")) {
            change.ipc$dispatch("-1582943944", new Object[]{this, values});
        } else {
            this.values = values;
        }
    }

    public boolean isSelected() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "638557431")) {
            return ((Boolean) change.ipc$dispatch("638557431", new Object[]{this})).booleanValue();
        } else {
            return this.isSelected;
        }
    }

    public void setSelected(boolean selected) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "977866079")) {
            change.ipc$dispatch("977866079", new Object[]{this, Boolean.valueOf(selected)});
        } else {
            this.isSelected = selected;
        }
    }
}

/*
 * Extends GoodsOptionBean with a condition id, display text, front type, slot id, two tag styles
 * and an int type that sorts an option into condition (1), keyword (2) or atmosphere (3). As in
 * the category bean, each method first offers its call to $ipChange through AndroidInstantRuntime
 * and runs its own body only when that offer is refused. isCondition and isKeyword test type
 * against literal numbers, and toString also reads name and valueId from the parent through
 * getName and getValueId.
 */
package com.gallafen.mall.goodslist3.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goods.api.bean.GoodsListBean;

public class GoodsHotOptionBean extends GoodsOptionBean {
    public static transient /* synthetic */ IpChange $ipChange;
    public static final String GROUP_KEY_SERVICE_GUARNTEE = "service_guarantee";
    /**
     * Values for type. The methods here test only 1 and 2, so 3 or any other number makes both
     * isCondition and isKeyword return false.
     */
    public static final int TYPE_ATMOSPHERE = 3;
    public static final int TYPE_CONDITION = 1;
    public static final int TYPE_KEYWORD = 2;
    public String conditionId;
    public String displayName;
    public String frontType;
    public String slotId;
    public GoodsListBean.GoodsTagStyle style;
    public GoodsListBean.GoodsTagStyle tagStyle;
    /**
     * Starts as TYPE_CONDITION, so a new option reports isCondition true until type is changed.
     */
    public int type = 1;
    public String wordType;
    /**
     * Each new instance starts with this colour string and with lines set to 1; nothing in this
     * class changes them afterwards.
     */
    public String backgroundColor = "#FF9900";
    public int lines = 1;

    public String getConditionId() {
        if (AndroidInstantRuntime.support($ipChange, "1945625084")) {
            return (String) $ipChange.ipc$dispatch("1945625084", new Object[]{this});
        }
        return this.conditionId;
    }

    public String getDisplayName() {
        if (AndroidInstantRuntime.support($ipChange, "532040531")) {
            return (String) $ipChange.ipc$dispatch("532040531", new Object[]{this});
        }
        return this.displayName;
    }

    public String getFrontType() {
        if (AndroidInstantRuntime.support($ipChange, "1077747113")) {
            return (String) $ipChange.ipc$dispatch("1077747113", new Object[]{this});
        }
        return this.frontType;
    }

    public String getSlotId() {
        if (AndroidInstantRuntime.support($ipChange, "-820218231")) {
            return (String) $ipChange.ipc$dispatch("-820218231", new Object[]{this});
        }
        return this.slotId;
    }

    public boolean isCondition() {
        if (AndroidInstantRuntime.support($ipChange, "-331712743")) {
            return ((Boolean) $ipChange.ipc$dispatch("-331712743", new Object[]{this})).booleanValue();
        }
        // Compares with the literal 1, the value of TYPE_CONDITION. Example: type 1 gives true,
        // while type 3 gives false.
        return this.type == 1;
    }

    public boolean isKeyword() {
        if (AndroidInstantRuntime.support($ipChange, "-809740725")) {
            return ((Boolean) $ipChange.ipc$dispatch("-809740725", new Object[]{this})).booleanValue();
        }
        // Compares with the literal 2, the value of TYPE_KEYWORD, so an option is never both a
        // condition and a keyword at once.
        return this.type == 2;
    }

    public void setConditionId(String conditionId) {
        if (AndroidInstantRuntime.support($ipChange, "-2115115782")) {
            $ipChange.ipc$dispatch("-2115115782", new Object[]{this, conditionId});
            return;
        }
        this.conditionId = conditionId;
    }

    public void setDisplayName(String displayName) {
        if (AndroidInstantRuntime.support($ipChange, "1308403331")) {
            $ipChange.ipc$dispatch("1308403331", new Object[]{this, displayName});
            return;
        }
        this.displayName = displayName;
    }

    public void setFrontType(String frontType) {
        if (AndroidInstantRuntime.support($ipChange, "1380184557")) {
            $ipChange.ipc$dispatch("1380184557", new Object[]{this, frontType});
            return;
        }
        this.frontType = frontType;
    }

    public void setSlotId(String slotId) {
        if (AndroidInstantRuntime.support($ipChange, "-1052053387")) {
            $ipChange.ipc$dispatch("-1052053387", new Object[]{this, slotId});
            return;
        }
        this.slotId = slotId;
    }

    public String toString() {
        if (AndroidInstantRuntime.support($ipChange, "-965491512")) {
            return (String) $ipChange.ipc$dispatch("-965491512", new Object[]{this});
        }
        // Mixes this class's fields with name and valueId taken from the parent through its
        // getters. Null strings print as 'null', and type is quoted too, so type 2 appears as
        // type='2'.
        return "GoodsHotOptionBean{conditionId='" + this.conditionId + '\'' + ", displayName='" + this.displayName + '\'' + ", frontType='" + this.frontType + '\'' + ", name='" + getName() + '\'' + ", valueId='" + getValueId() + '\'' + ", slotId='" + this.slotId + '\'' + ", type='" + this.type + '\'' + '}';
    }
}

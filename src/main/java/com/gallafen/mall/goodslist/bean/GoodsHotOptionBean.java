/*
 * Holds one hot filter option from the hot-condition response. It extends GoodsOptionBean with its
 * own name and valueId fields, which the overridden accessors read and write. The type field
 * decides how the option is applied: isCondition and isKeyword each compare it to one fixed code,
 * so any other value makes both return false.
 */
package com.gallafen.mall.goodslist.bean;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;

public class GoodsHotOptionBean extends GoodsOptionBean {
    public String conditionId;
    public String displayName;
    public String frontType;
    public String name;
    public String slotId;
    public String valueId;
    /** Colours of an activity option (its frontColor tints the chip). */
    public com.gallafen.mall.goods.api.bean.GoodsListBean.GoodsTagStyle style;
    /** 1: a filter condition (kept in the query map); 2: a search keyword. */
    public int type = 1;

    public boolean isCondition() {
        return type == 1;
    }

    public boolean isKeyword() {
        return type == 2;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFrontType() {
        return frontType;
    }

    /**
     * Reads this subclass's own name field; this override and the setter below keep name inside
     * this class.
     */
    @Override
    public String getName() {
        return name;
    }

    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getValueId() {
        return valueId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFrontType(String frontType) {
        this.frontType = frontType;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}

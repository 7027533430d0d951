/*
 * Holds a hot filter option with condition id, value id, name, display name, slot id and front
 * type, as a subtype of GoodsOptionBean. Its getName, getValueId, setName and setValueId override
 * the parent's methods, so code holding a GoodsOptionBean reference reaches the fields declared
 * here. Every accessor checks this class's static $ipChange through AndroidInstantRuntime.support.
 * When the string key is supported, it hands this and any argument to ipc$dispatch; otherwise it
 * reads or writes its field directly.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Hot option bean
 */
public class GoodsHotOptionBean extends GoodsOptionBean {

    @SuppressWarnings("unused")
    public String conditionId;

    /**
     * Declared in this class and used by the getName and setName overrides, so those calls made
     * through a GoodsOptionBean reference also read and write this field.
     */
    @SuppressWarnings("unused")
    public String name;

    @SuppressWarnings("unused")
    public String valueId;

    @SuppressWarnings("unused")
    public String slotId;

    @SuppressWarnings("unused")
    public String frontType;

    @SuppressWarnings("unused")
    public String displayName;

    public String getConditionId() {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "838619117")) {
            return (String)$ipChange.ipc$dispatch("838619117", new Object[]{this});
        }

        return conditionId;
    }

    /**
     * Kept apart from name; each has its own getter and setter, and neither falls back to the
     * other when null.
     */
    public String getDisplayName() {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-574965436")) {
            return (String)$ipChange.ipc$dispatch("-574965436", new Object[]{this});
        }

        return displayName;
    }

    public String getFrontType() {
        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-139045926")) {
            return (String)$ipChange.ipc$dispatch("-139045926", new Object[]{this});
        }

        return frontType;
    }

    /**
     * On the dispatched path the result comes from the dispatcher, and the name field is not read.
     */
    @Override
    public String getName() {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-746392374")) {
            return (String)$ipChange.ipc$dispatch("-746392374", new Object[]{this});
        }

        return name;
    }

    public String getSlotId() {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "104158712")) {
            return (String)$ipChange.ipc$dispatch("104158712", new Object[]{this});
        }

        return slotId;
    }

    /**
     * Overrides the parent's getter, so a GoodsOptionBean reference to this object returns this
     * valueId, or the dispatcher's String on the rerouted path.
     */
    @Override
    public String getValueId() {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "240162243")) {
            return (String)$ipChange.ipc$dispatch("240162243", new Object[]{this});
        }

        return valueId;
    }

    public void setConditionId(String conditionId) {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-2072562391")) {
            $ipChange.ipc$dispatch("-2072562391", new Object[]{this, conditionId});
        } else {
            this.conditionId = conditionId;
        }
    }

    public void setDisplayName(String displayName) {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1350956722")) {
            $ipChange.ipc$dispatch("1350956722", new Object[]{this, displayName});
        } else {
            this.displayName = displayName;
        }
    }

    public void setFrontType(String frontType) {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1980661284")) {
            $ipChange.ipc$dispatch("-1980661284", new Object[]{this, frontType});
        } else {
            this.frontType = frontType;
        }
    }

    @Override
    public void setName(String name) {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1956083884")) {
            $ipChange.ipc$dispatch("-1956083884", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public void setSlotId(String slotId) {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1833828070")) {
            $ipChange.ipc$dispatch("1833828070", new Object[]{this, slotId});
        } else {
            this.slotId = slotId;
        }
    }

    /**
     * Only one branch runs, so when the dispatcher handles the key, this valueId keeps its old
     * value unless the dispatcher sets it.
     */
    @Override
    public void setValueId(String valueId) {

        IpChange $ipChange = GoodsHotOptionBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1533808659")) {
            $ipChange.ipc$dispatch("1533808659", new Object[]{this, valueId});
        } else {
            this.valueId = valueId;
        }
    }

    //Incremental change header

    public static transient IpChange $ipChange;

}

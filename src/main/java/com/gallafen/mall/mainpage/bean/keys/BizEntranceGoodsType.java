/*
 * Wraps a version number and a list of entrance items. The list is kept in whatever order the
 * caller supplied; sorting it by position relies on BizEntranceGoodType's compareTo.
 */
package com.gallafen.mall.mainpage.bean.keys;

import java.util.List;

public class BizEntranceGoodsType {
    public int                   version;
    /**
     * Stays null unless set through the constructor or the setter.
     */
    public List<BizEntranceGoodType> values;

    public BizEntranceGoodsType() {}

    public List<BizEntranceGoodType> getValues() {
        return values;
    }

    public int getVersion() {
        return version;
    }

    public void setValues(List<BizEntranceGoodType> values) {
        this.values = values;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "BizEntranceGoodsType{" +
                "version=" + version +
                ", values=" + values +
                '}';
    }

    public BizEntranceGoodsType(int version, List<BizEntranceGoodType> values) {
        this.version = version;
        this.values = values;
    }
}

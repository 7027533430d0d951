/*
 * Plain data holder for one trading panel: an int type, a credit value and level, a turnover ratio
 * and a list of UserCenterIconBean entries. All fields are public and have matching getters and
 * setters. No method checks or derives any value, and toString prints every field, the list
 * through its own toString.
 */
package com.gallafen.mall.user.bean;

import java.util.List;

/**
 * @className: com.gallafen.mall.user.bean.SellerOrBuyerManager
 * @packageName: com.gallafen.mall.user.bean
 */
public class SellerOrBuyerManager {

    public int type;

    public int creditValue;
    /**
     * The other numeric fields default to 0, but this one starts at -10000, so a level that was
     * never set can be told apart from a real level of 0.
     */
    public int creditLevel = -10000;//默认值设置为-10000
    public float turnoverRatio;

    /**
     * Stores the caller's list reference as given; it is null until setTradeDatas runs or the
     * field is assigned.
     */
    public List<UserCenterIconBean> tradeDatas;

    public int getCreditLevel() {
        return creditLevel;
    }

    public int getCreditValue() {
        return creditValue;
    }

    public List<UserCenterIconBean> getTradeDatas() {
        return tradeDatas;
    }

    public float getTurnoverRatio() {
        return turnoverRatio;
    }

    public int getType() {
        return type;
    }

    public void setCreditLevel(int creditLevel) {
        this.creditLevel = creditLevel;
    }

    public void setCreditValue(int creditValue) {
        this.creditValue = creditValue;
    }

    public void setTradeDatas(List<UserCenterIconBean> tradeDatas) {
        this.tradeDatas = tradeDatas;
    }

    public void setTurnoverRatio(float turnoverRatio) {
        this.turnoverRatio = turnoverRatio;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SellerOrBuyerManager{" +
                "type=" + type +
                ", creditValue=" + creditValue +
                ", creditLevel=" + creditLevel +
                ", turnoverRatio=" + turnoverRatio +
                ", tradeDatas=" + tradeDatas +
                '}';
    }
}

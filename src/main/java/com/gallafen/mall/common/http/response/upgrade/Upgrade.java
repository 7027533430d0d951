/*
 * Carries the result of an upgrade check as an event bean. It holds whether an upgrade is needed,
 * a version code and name, an address string with an md5 string, a tip text, and the int flags
 * isForced and isWifiUp. The type given to the constructor goes to BaseEventBusBean, and toString
 * also prints the inherited status.
 */
package com.gallafen.mall.common.http.response.upgrade;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

public class Upgrade extends BaseEventBusBean {

    /**
     * 是否需要更新
     */
    private boolean needUpgrade;
    private int versionCode;
    /**
     * These two flags are ints, not booleans, so callers compare them against a value; their
     * getters keep the is prefix and return int.
     */
    private int isForced;
    private int isWifiUp;
    private String versionName;
    private String addr;
    private String md5;
    private String tip;

    /**
     * There is no no-argument constructor, so every instance needs an event type for the base
     * class.
     */
    public Upgrade(int type) {
        super(type);
    }


    public String getAddr() {
        return addr;
    }

    public int getIsForced() {
        return isForced;
    }

    public int getIsWifiUp() {
        return isWifiUp;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * The getter uses the get prefix for a boolean field; it reads only the field set through
     * setNeedUpgrade.
     */
    public boolean getNeedUpgrade() {
        return needUpgrade;
    }

    public String getTip() {
        return tip;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public void setIsWifiUp(int isWifiUp) {
        this.isWifiUp = isWifiUp;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // getStatus comes from the base class, so the printed status reflects that class's state
        // and not a field declared here.
        return "Upgrade{" +
                "needUpgrade=" + needUpgrade +
                ", versionCode=" + versionCode +
                ", isForced=" + isForced +
                ", isWifiUp=" + isWifiUp +
                ", versionName='" + versionName + '\'' +
                ", addr='" + addr + '\'' +
                ", md5='" + md5 + '\'' +
                ", tip='" + tip + '\'' +
                ", status='" + getStatus() + '\'' +
                '}';
    }
}

package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群禁言信息
 **/

public final class AIMPubGroupSilencedInfo implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /** 禁言的uid列表信息 */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupSilencedBlackListMemberInfo> blacklistInfo;

    /** 白名单uid列表 */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupSilencedWhiteListMemberInfo> whitelist;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = 1140380900302319815L;

    /**
     * Both lists are stored by reference, so later changes to the caller's lists show here. Either
     * list may be null.
     */
    public AIMPubGroupSilencedInfo(
            String appCid,
            ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupSilencedBlackListMemberInfo> blacklistInfo,
            ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupSilencedWhiteListMemberInfo> whitelist) {
        this.appCid = appCid;
        this.blacklistInfo = blacklistInfo;
        this.whitelist = whitelist;
    }

    /**
     * Leaves appCid and both lists null, so callers must check the lists for null before
     * iterating.
     */
    public AIMPubGroupSilencedInfo() {
    }

    /**
     * 公共群的 appCid
     */
    public String getAppCid() {
        return this.appCid;
    }

    /**
     * 禁言的uid列表信息
     */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupSilencedBlackListMemberInfo> getBlacklistInfo() {
        return this.blacklistInfo;
    }

    /**
     * 白名单uid列表
     */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupSilencedWhiteListMemberInfo> getWhitelist() {
        return this.whitelist;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' own toString; a null list prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupSilencedInfo{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",blacklistInfo=").append(this.blacklistInfo);
        sb.append(",whitelist=").append(this.whitelist);
        sb.append("}");
        return sb.toString();
    }
}

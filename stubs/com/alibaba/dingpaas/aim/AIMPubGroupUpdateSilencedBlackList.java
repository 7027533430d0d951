package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群组黑名单更新
 **/

public final class AIMPubGroupUpdateSilencedBlackList implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /** 对应的群成员信息 */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupUserInfo> members;

    /** 禁言时长 */
    public long duration = 0;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = 6349489396260562871L;

    /**
     * members is kept by reference, not copied. duration is stored as given with no range check;
     * the no-arg constructor leaves it at 0.
     */
    public AIMPubGroupUpdateSilencedBlackList(
            String appCid,
            ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupUserInfo> members,
            long duration) {
        this.appCid = appCid;
        this.members = members;
        this.duration = duration;
    }

    /**
     * Leaves appCid and members null and duration at 0.
     */
    public AIMPubGroupUpdateSilencedBlackList() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public long getDuration() {
        return this.duration;
    }

    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupUserInfo> getMembers() {
        return this.members;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupUpdateSilencedBlackList{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",members=").append(this.members);
        sb.append(",duration=").append(this.duration);
        sb.append("}");
        return sb.toString();
    }
}

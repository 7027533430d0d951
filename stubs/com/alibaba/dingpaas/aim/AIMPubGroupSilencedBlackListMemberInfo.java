package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 群禁言黑名单中被禁言成员的信息
 **/

public final class AIMPubGroupSilencedBlackListMemberInfo implements Serializable {
    public String uid;

    /** 禁言结束时间 */
    public long endTime = 0;

    /** 发起禁言 server 更新时间 */
    public long operateTime = 0;

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 6699874585798577021L;

    public AIMPubGroupSilencedBlackListMemberInfo(
            String uid,
            long endTime,
            long operateTime) {
        this.uid = uid;
        this.endTime = endTime;
        this.operateTime = operateTime;
    }

    /**
     * Leaves uid null and both times at 0.
     */
    public AIMPubGroupSilencedBlackListMemberInfo() {
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getOperateTime() {
        return this.operateTime;
    }

    public String getUid() {
        return this.uid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupSilencedBlackListMemberInfo{");
        sb.append("uid=").append(this.uid);
        sb.append(",endTime=").append(this.endTime);
        sb.append(",operateTime=").append(this.operateTime);
        sb.append("}");
        return sb.toString();
    }
}

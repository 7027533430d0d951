package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 群禁言中白名单里面的uid信息
 **/

public final class AIMPubGroupSilencedWhiteListMemberInfo implements Serializable {
    public String uid;

    /** 更新白名单的时间 */
    public long operateTime = 0;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -7064401449763089164L;

    public AIMPubGroupSilencedWhiteListMemberInfo(
            String uid,
            long operateTime) {
        this.uid = uid;
        this.operateTime = operateTime;
    }

    /**
     * Leaves uid null and operateTime at 0, the field's declared default.
     */
    public AIMPubGroupSilencedWhiteListMemberInfo() {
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
        sb.append("AIMPubGroupSilencedWhiteListMemberInfo{");
        sb.append("uid=").append(this.uid);
        sb.append(",operateTime=").append(this.operateTime);
        sb.append("}");
        return sb.toString();
    }
}

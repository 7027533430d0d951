package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMPubGroupSetMemberPermission implements Serializable {

    /**
     * 群id
     */
    public String appCid;

    /**
     * 群权限
     */
    public AIMGroupPermission memberPermission;

    /**
     * Stores both arguments as given; null is accepted for either.
     */
    public AIMPubGroupSetMemberPermission(String appCid, AIMGroupPermission memberPermission) {
        this.appCid = appCid;
        this.memberPermission = memberPermission;
    }

    /**
     * Leaves appCid and memberPermission null; toString prints "null" for both.
     */
    public AIMPubGroupSetMemberPermission() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public AIMGroupPermission getMemberPermission() {
        return this.memberPermission;
    }

    @Override
    public String toString() {
        return "AIMPubGroupSetMemberPermission{" +
            "appCid=" + appCid + "," +
            "memberPermission=" + memberPermission +
            "}";
    }

    /**
     * Changing this value stops older serialized forms from being read back.
     */
    public static final long serialVersionUID = 3102487658665396463L;
}

package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/* 离开群 */
public final class AIMPubGroupLeave implements Serializable {

    /**
     * 群会话id
     */
    public String appCid;

    public AIMPubGroupLeave(
            String appCid) {
        this.appCid = appCid;
    }

    /**
     * Leaves appCid null; toString then prints "appCid=null".
     */
    public AIMPubGroupLeave() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    @Override
    public String toString() {
        return "AIMPubGroupLeave{" +
            "appCid=" + appCid +
            "}";
    }

    /**
     * Changing this value stops older serialized forms of this class from being read back.
     */
    public static final long serialVersionUID = -2017118144152488815L;
}

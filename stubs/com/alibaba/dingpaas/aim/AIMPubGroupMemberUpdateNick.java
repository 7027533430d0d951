package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/* 修改群昵称 */
public final class AIMPubGroupMemberUpdateNick implements Serializable {

    /**
     * 群会话 id
     */
    public String appCid;

    /**
     * 用户 id
     */
    public String uid;

    /**
     * 群昵称
     */
    public String nick;

    /**
     * Arguments are stored as given with no check; a null nick stays null.
     */
    public AIMPubGroupMemberUpdateNick(
            String appCid,
            String uid,
            String nick) {
        this.appCid = appCid;
        this.uid = uid;
        this.nick = nick;
    }

    /**
     * Leaves all three fields null; toString then prints "null" for each.
     */
    public AIMPubGroupMemberUpdateNick() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public String getNick() {
        return this.nick;
    }

    public String getUid() {
        return this.uid;
    }

    @Override
    public String toString() {
        return "AIMPubGroupMemberUpdateNick{" +
            "appCid=" + appCid + "," +
            "uid=" + uid + "," +
            "nick=" + nick +
            "}";
    }

    /**
     * Changing this value stops older serialized forms from being read back.
     */
    public static final long serialVersionUID = -3382852904518926296L;
}

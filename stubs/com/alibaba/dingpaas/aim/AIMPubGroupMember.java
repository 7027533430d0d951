package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Snapshot of one member in one group. Fields are public, and the constructor keeps the caller's
 * extension map, so edits to that map show up here.
 */
public final class AIMPubGroupMember implements Serializable {

    /**
     * 群会话id
     */
    public String appCid;

    /**
     * 用户id
     */
    public String uid;

    /**
     * 群内角色
     */
    public AIMGroupMemberRole role;

    /**
     * 入群时间戳
     */
    public long createdAt = 0;

    /**
     * 群昵称
     */
    public String groupNick;

    /**
     * 群用户个人扩展信息
     */
    public HashMap<String, String> extension;

    public AIMPubGroupMember(
            String appCid,
            String uid,
            AIMGroupMemberRole role,
            long createdAt,
            String groupNick,
            HashMap<String, String> extension) {
        this.appCid = appCid;
        this.uid = uid;
        this.role = role;
        this.createdAt = createdAt;
        this.groupNick = groupNick;
        this.extension = extension;
    }

    /**
     * Leaves createdAt at 0 and every reference field, role included, null.
     */
    public AIMPubGroupMember() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public HashMap<String, String> getExtension() {
        return this.extension;
    }

    public String getGroupNick() {
        return this.groupNick;
    }

    public AIMGroupMemberRole getRole() {
        return this.role;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Prints role and extension through their own toString, or "null" when unset.
     */
    @Override
    public String toString() {
        return "AIMPubGroupMember{" +
            "appCid=" + appCid + "," +
            "uid=" + uid + "," +
            "role=" + role + "," +
            "createdAt=" + createdAt + "," +
            "groupNick=" + groupNick + "," +
            "extension=" + extension +
            "}";
    }

    /**
     * Changing this value stops older serialized members from being read back.
     */
    public static final long serialVersionUID = 6012210055931429980L;
}

package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 成员信息
 **/

public final class AIMPubGroupUserInfo implements Serializable {
    /** uid */
    public String uid;

    /** 用户昵称 */
    public String nickName;

    /** 扩展信息 */
    public HashMap<String, String> extension;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -3809814167645171976L;

    /**
     * The extension map is stored by reference, so edits to the caller's map after construction
     * change this object.
     */
    public AIMPubGroupUserInfo(
            String uid,
            String nickName,
            HashMap<String, String> extension) {
        this.uid = uid;
        this.nickName = nickName;
        this.extension = extension;
    }

    public AIMPubGroupUserInfo() {
    }

    public HashMap<String, String> getExtension() {
        return this.extension;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * The extension map prints in HashMap iteration order, which is not fixed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupUserInfo{");
        sb.append("uid=").append(this.uid);
        sb.append(",nickName=").append(this.nickName);
        sb.append(",extension=").append(this.extension);
        sb.append("}");
        return sb.toString();
    }
}

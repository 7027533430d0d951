package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Request to create a group conversation. The constructor keeps the caller's list and maps
 * themselves, so later edits by the caller show up here.
 */
public final class AIMPubGroupCreateGroupConvParam implements Serializable {

    /**
     * 群内成员
     */
    public ArrayList<AIMPubGroupUserInfo> userInfos;

    /**
     * 群名称
     */
    public String title;

    /**
     * 群 icon
     */
    public String icon;

    /**
     * 群会话类型
     */
    public String bizType;

    /**
     * 开发者强相关的额外信息
     */
    public HashMap<String, String> ext;

    /**
     * No meaning for ctx is given in this file; it is only stored, returned and printed.
     */
    public HashMap<String, String> ctx;

    /**
     * 操作人扩展信息
     */
    public HashMap<String, String> operatorExtension;

    public AIMPubGroupCreateGroupConvParam(
            ArrayList<AIMPubGroupUserInfo> userInfos,
            String title,
            String icon,
            String bizType,
            HashMap<String, String> ext,
            HashMap<String, String> ctx,
            HashMap<String, String> operatorExtension) {
        this.userInfos = userInfos;
        this.title = title;
        this.icon = icon;
        this.bizType = bizType;
        this.ext = ext;
        this.ctx = ctx;
        this.operatorExtension = operatorExtension;
    }

    /**
     * Leaves every field null; toString then prints "null" for each one.
     */
    public AIMPubGroupCreateGroupConvParam() {
    }

    public String getBizType() {
        return this.bizType;
    }

    public HashMap<String, String> getCtx() {
        return this.ctx;
    }

    public HashMap<String, String> getExt() {
        return this.ext;
    }

    public String getIcon() {
        return this.icon;
    }

    public HashMap<String, String> getOperatorExtension() {
        return this.operatorExtension;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<AIMPubGroupUserInfo> getUserInfos() {
        return this.userInfos;
    }

    @Override
    public String toString() {
        return "AIMPubGroupCreateGroupConvParam{" +
            "userInfos=" + userInfos + "," +
            "title=" + title + "," +
            "icon=" + icon + "," +
            "bizType=" + bizType + "," +
            "ext=" + ext + "," +
            "ctx=" + ctx + "," +
            "operatorExtension=" + operatorExtension +
            "}";
    }

    public static final long serialVersionUID = 6988123638398932215L;
}

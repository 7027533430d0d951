/*
 * An account record as the account store keeps it, serialised whole. Its ctime and utime are
 * filled by the store when the account is saved, and the store's logout step sets isLogout and
 * clears both tickets. The boxed Integer flags can be null when unset, while the int and long
 * fields default to 0.
 */
package com.gallafen.mall.login.bean;

import com.gallafen.commonlibrary.afinal.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * A signed-in account as the account store keeps it (table User).
 */
@Table(name = "User")
public class UserInfoDto implements Serializable {
    /**
     * No accessor is shown for id.
     */
    private int id;
    private String uid;
    private String username;
    private String serviceTicket;
    /**
     * Cleared together with serviceTicket when every account is logged out.
     */
    private String localST;
    /**
     * Only a getter is shown; the account store reads it from the uuid account.
     */
    private String secretUuid;
    private String externalLoginType;
    /**
     * Holds a LoginAccountType code, and 0 matches no type.
     */
    private int accountType;
    /**
     * Null until set; the store's logout step sets it to 1.
     */
    private Integer isLogout;
    private Integer isSavePass;
    /**
     * 0 means unset, and saveAccount then fills it once with the current time.
     */
    private long ctime;
    /**
     * Overwritten with the current time on every save.
     */
    private long utime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getServiceTicket() {
        return serviceTicket;
    }

    public void setServiceTicket(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }

    public String getLocalST() {
        return localST;
    }

    public void setLocalST(String localST) {
        this.localST = localST;
    }

    public String getSecretUuid() {
        return secretUuid;
    }

    public String getExternalLoginType() {
        return externalLoginType;
    }

    public void setExternalLoginType(String externalLoginType) {
        this.externalLoginType = externalLoginType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setIsLogout(Integer isLogout) {
        this.isLogout = isLogout;
    }

    public void setIsSavePass(Integer isSavePass) {
        this.isSavePass = isSavePass;
    }

    public Integer getIsSavePass() {
        return isSavePass;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    /** 1 when the account has to bind a phone before it is used (the login answer tells). */
    private int bindMobileStatus;

    public int getBindMobileStatus() {
        return bindMobileStatus;
    }

    public void setBindMobileStatus(int bindMobileStatus) {
        this.bindMobileStatus = bindMobileStatus;
    }
}

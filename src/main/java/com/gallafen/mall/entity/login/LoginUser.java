/*
 * A serializable logged-in user holding a uid, a session id, a user name and a first-login flag.
 * toString prints every field.
 */
package com.gallafen.mall.entity.login;

import java.io.Serializable;

public class LoginUser implements Serializable{

    public long   uid;
    public String jymSessionId;
    public String userName;
    /**
     * Stays false unless set directly, because neither constructor takes it.
     */
    public boolean firstLogin = false;

    public LoginUser() {
    }

    @Override
    public String toString() {
        return "LoginUser{" +
                "uid=" + uid +
                ", jymSessionId='" + jymSessionId + '\'' +
                ", userName='" + userName + '\'' +
                ", firstLogin=" + firstLogin +
                '}';
    }

    /**
     * Fills three fields and leaves firstLogin false.
     */
    public LoginUser(long uid, String jymSessionId, String userName) {
        this.uid = uid;
        this.jymSessionId = jymSessionId;
        this.userName = userName;
    }
}

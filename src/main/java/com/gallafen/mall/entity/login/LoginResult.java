/*
 * A serializable login response holding a status string, a token, a list of recommended users and
 * the logged-in user. Its toString prints all four, including the token.
 */
package com.gallafen.mall.entity.login;

import java.io.Serializable;
import java.util.List;

/**
 *   登陆态的 JavaBean
 */
public class LoginResult implements Serializable{

    public String loginStatus;
    public String loginToken;
    /**
     * Each UserRec carries a uid, name, avatar, platform and counts.
     */
    public List<UserRec> recUserDTOList;
    public LoginUser succData;

    public LoginResult() {
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "loginStatus='" + loginStatus + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", succData=" + succData +
                ", recUserDTOList=" + recUserDTOList +
                '}';
    }
}

/*
 * Carries a user's basic profile strings (uid, nickname, avatar and mobile), with a readable
 * toString and a field-by-field clone.
 */
package cn.selberix.ieu.member.core.export.entity;

import androidx.annotation.Keep;

@Keep
public class UserInfo {
    public String uid;
    public String nickName;
    public String avatar;
    public String mobile;

    @Override
    public String toString() {
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * Builds a new object and copies the four String references instead of calling super.clone().
     * No CloneNotSupportedException can arise even though Cloneable is not implemented.
     * Reassigning a field on either copy later does not affect the other.
     */
    @Override
    public UserInfo clone() {
        UserInfo userInfo = new UserInfo();
        userInfo.avatar = this.avatar;
        userInfo.nickName = this.nickName;
        userInfo.uid = this.uid;
        userInfo.mobile = this.mobile;
        return userInfo;
    }
}

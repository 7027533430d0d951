/*
 * Holds one user's profile: id, nickname, avatar address, mobile number and gender code. The
 * fields are public and start null. toString renders all five, and clone builds an independent
 * copy; both defer to the static $ipChange hook when it claims their key.
 */
package cn.selberix.ieu.member.base.export.entity;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class UserInfo {

    public static transient IpChange $ipChange;


    /**
     * 用户ID<br/>
     */
    public String  uid;

    /**
     * 用户昵称<br/>
     */

    public String  nickName;

    /**
     * 用户头像地址<br/>
     */

    public String  avatar;

    /**
     * 用户手机号<br/>
     */

    public String  mobile;

    /**
     * 用户性别<br/>
     * -1：保密<br/>
     * 0：女<br/>
     * 1：男<br/>
     */
    public Integer gender;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-245769498")) {
            return (String) ipChange.ipc$dispatch("-245769498", new Object[]{this});
        } else {
            // gender is quoted like the strings, so a value of 1 prints as gender='1' and an unset
            // gender prints as gender='null'.
            return "UserInfo{" +
                    "uid='" + uid + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", gender='" + gender + '\'' +
                    '}';
        }
    }

    @Override
    public UserInfo clone() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1175176333")) {
            return (UserInfo) ipChange.ipc$dispatch("1175176333", new Object[]{this});
        } else {
            // Builds the copy field by field rather than calling super.clone(), so the class does
            // not need Cloneable. Strings and Integer cannot be changed in place, which makes the
            // copy fully independent of the original.
            UserInfo userInfo = new UserInfo();
            userInfo.avatar = this.avatar;
            userInfo.nickName = this.nickName;
            userInfo.uid = this.uid;
            userInfo.mobile = this.mobile;
            userInfo.gender = this.gender;
            return userInfo;
        }
    }
}

/*
 * Names one member for a group request: app user id, group nickname and role, where role is sent
 * under the JSON key role. Equality and hashCode use only appUid, so in a HashSet two params with
 * the same appUid but different nick or role count as one.
 */
package cn.gardero.im.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

@Keep
public class MemberParam {
    public String appUid;
    /** 群昵称 */
    public String nick;
    /**
     *  {@link cn.gardero.im.model.enums.GroupMemberType}
     */
    @JSONField(name = "role")
    public int role;

    public MemberParam() {
    }

    public MemberParam(String appUid, String nick) {
        this.appUid = appUid;
        this.nick = nick;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a MemberParam.
        if(o == null || o.getClass() != MemberParam.class){
            return false;
        }

        MemberParam param = (MemberParam) o;

        return Objects.equals(appUid, param.appUid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appUid);
    }

    @Override
    public String toString() {
        return "MemberParam{" +
                "appUid='" + appUid + '\'' +
                ", nick='" + nick + '\'' +
                ", role=" + role +
                '}';
    }
}

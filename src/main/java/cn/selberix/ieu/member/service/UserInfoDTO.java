/*
 * Carries a session id and a uid as the user part of a request, which callers place in
 * BaseUserRequestDTO.userInfoDTO. Its accessors forward to ipc$dispatch when
 * AndroidInstantRuntime.support accepts the static $ipChange and the method's key.
 */
package cn.selberix.ieu.member.service;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UserInfoDTO implements Serializable {

    public static transient IpChange $ipChange;

    /**
     * Changing it breaks reading objects serialized with the current value.
     */
    public static final long serialVersionUID = -3497547169620486419L;

    public String sessionId;

    /**
     * Kept separate from sessionId; nothing here checks that the two belong together.
     */
    public String uid;

    public String getSessionId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "67335313")) {
            return (String) change.ipc$dispatch("67335313", new Object[] {this});
        }
        return this.sessionId;
    }

    public String getUid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "151036112")) {
            return (String) change.ipc$dispatch("151036112", new Object[] {this});
        }
        return this.uid;
    }

    /**
     * Stores the value without checks; setUid behaves the same.
     */
    public void setSessionId(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "122189829")) {
            change.ipc$dispatch("122189829", new Object[] {this, value});
            return;
        }
        this.sessionId = value;
    }

    public void setUid(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1805700262")) {
            change.ipc$dispatch("1805700262", new Object[] {this, value});
            return;
        }
        this.uid = value;
    }

}

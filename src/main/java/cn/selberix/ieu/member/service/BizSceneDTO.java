/*
 * Holds the business id, the app key and the scene id, which BaseUserRequestDTO.build fills from
 * AppInitParams and from the fixed scene "APP". Each getter and setter asks
 * AndroidInstantRuntime.support about the static $ipChange and its own key. When accepted, it
 * forwards to ipc$dispatch with the receiver and any value packed into an Object array; otherwise
 * it reads or writes the field directly.
 */
package cn.selberix.ieu.member.service;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BizSceneDTO implements Serializable {
    public static transient IpChange $ipChange;
    /**
     * Fixes the serialized form; streams written with another value fail to deserialize.
     */
    public static final long serialVersionUID = 1815249274846841277L;

    public String             bizId;
    public String             appKey;
    public String             sceneId;

    public String getAppKey() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "296639572")) {
            return (String) change.ipc$dispatch("296639572", new Object[] {this});
        }
        return this.appKey;
    }

    public String getBizId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-302352914")) {
            return (String) change.ipc$dispatch("-302352914", new Object[] {this});
        }
        return this.bizId;
    }

    public String getSceneId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-95211673")) {
            return (String) change.ipc$dispatch("-95211673", new Object[] {this});
        }
        return this.sceneId;
    }

    /**
     * Stores the value as given, with no null or format check; setBizId and setSceneId behave the
     * same.
     */
    public void setAppKey(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-789199862")) {
            change.ipc$dispatch("-789199862", new Object[] {this, value});
            return;
        }
        this.appKey = value;
    }

    public void setBizId(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1708361800")) {
            change.ipc$dispatch("1708361800", new Object[] {this, value});
            return;
        }
        this.bizId = value;
    }

    public void setSceneId(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-272848145")) {
            change.ipc$dispatch("-272848145", new Object[] {this, value});
            return;
        }
        this.sceneId = value;
    }

}

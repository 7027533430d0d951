/*
 * Wraps a ClientLogModel payload with a request id and a version string as one serializable
 * object. Java serialization writes the nested model along with it, which works because
 * ClientLogModel is also Serializable. Every accessor follows the same rule: if
 * AndroidInstantRuntime.support accepts the method key, the call is routed to
 * $ipChange.ipc$dispatch; otherwise the field is read or written directly.
 */
package cn.selberix.ieu.accountlink.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Keep tells code shrinkers such as R8 not to remove or rename this class and its members.
 */
@Keep
public class ClientLogRequestDTO implements Serializable {
    /**
     * Static, so one value serves every instance, and static fields are never written during
     * serialization regardless of the transient modifier.
     */
    public static transient IpChange $ipChange;
    public static final long serialVersionUID = -7328242867911904048L;
    /**
     * 数据体
     */
    public ClientLogModel data;
    /**
     * 数据唯一标识描述
     */
    public String requestId;
    /**
     * 接口版本号
     */
    public String version;

    public ClientLogModel getData() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1404010227") ? (ClientLogModel) ipChange.ipc$dispatch("-1404010227", new Object[]{this}) : data;
    }

    public String getRequestId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1591349335") ? (String) ipChange.ipc$dispatch("1591349335", new Object[]{this}) : requestId;
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1892213083") ? (String) ipChange.ipc$dispatch("-1892213083", new Object[]{this}) : version;
    }

    /**
     * Stores the reference as given, so later changes to that model are visible through getData;
     * passing null clears the payload.
     */
    public void setData(ClientLogModel clientLogModel) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1016017007")) {
            ipChange.ipc$dispatch("1016017007", new Object[]{this, clientLogModel});
        } else {
            this.data = clientLogModel;
        }
    }

    public void setRequestId(String requestId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "121984255")) {
            ipChange.ipc$dispatch("121984255", new Object[]{this, requestId});
        } else {
            this.requestId = requestId;
        }
    }

    public void setVersion(String version) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-145317007")) {
            ipChange.ipc$dispatch("-145317007", new Object[]{this, version});
        } else {
            this.version = version;
        }
    }
}

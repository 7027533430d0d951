/*
 * Holds a list of log strings and a Long size as one serializable data object. Each getter and
 * setter first asks AndroidInstantRuntime.support whether the static $ipChange accepts that
 * method's key. If it does, the call goes to ipc$dispatch with this and any argument; otherwise it
 * reads or writes the field directly.
 */
package cn.selberix.ieu.accountlink.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

@Keep
public class ClientLogModel implements Serializable {
    public static transient IpChange $ipChange;
    /**
     * Fixed serialization id; changing it makes instances serialized under the old id fail to
     * deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 8998440986307992347L;

    /**
     * 日志列表
     */
    public List<String> logs;
    /**
     * 流水大小
     */
    public Long size;

    /**
     * Returns the stored list itself, not a copy, so callers share it with this object; it is null
     * until setLogs is called.
     */
    public List<String> getLogs() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-637791248") ? (List) ipChange.ipc$dispatch("-637791248", new Object[]{this}) : logs;
    }

    public Long getSize() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1795152752") ? (Long) ipChange.ipc$dispatch("-1795152752", new Object[]{this}) : size;
    }

    public void setLogs(List<String> logs) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1450206684")) {
            ipChange.ipc$dispatch("1450206684", new Object[]{this, logs});
        } else {
            this.logs = logs;
        }
    }

    public void setSize(Long size) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "318464408")) {
            ipChange.ipc$dispatch("318464408", new Object[]{this, size});
        } else {
            this.size = size;
        }
    }
}

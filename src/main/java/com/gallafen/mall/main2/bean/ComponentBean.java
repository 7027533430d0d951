/*
 * Holds one page component: an integer type set by the constructor or setType, an id, an untyped
 * attrs payload, tracking data and a task id. Each accessor first asks AndroidInstantRuntime
 * whether $ipChange supports it under that method's own key. If it does, the call goes to
 * ipc$dispatch and that result is returned; otherwise the field is read or written directly.
 * Callers can also touch the public fields without these checks.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.bean.Track;

@Keep
public class ComponentBean {
    /**
     * Static, so every instance shares it, and transient, so Java serialization skips it; while
     * support reports false, each method below runs its plain body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /** 组件ID */
    public String id;

    public boolean isCache = false;

    public int getType() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "472803248")) {
            // The dispatched result arrives as Object and is unboxed through Number, so any
            // numeric box is accepted.
            return ((Number) ipChange.ipc$dispatch("472803248", new Object[]{this})).intValue();
        }
        return type;
    }

    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1683448818")) {
            ipChange.ipc$dispatch("1683448818", new Object[]{this, Integer.valueOf(type)});
        } else {
            this.type = type;
        }
    }

    public int type;

    /**
     * Declared as Object, so callers must cast it to whatever shape the filler stored.
     */
    public Object attrs;

    public String getId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "981772644")) {
            return (String) ipChange.ipc$dispatch("981772644", new Object[]{this});
        }
        return id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-788466950")) {
            ipChange.ipc$dispatch("-788466950", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public Object getAttrs() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1416897857")) {
            return ipChange.ipc$dispatch("1416897857", new Object[]{this});
        }
        return attrs;
    }

    public void setAttrs(Object attrs) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-425240135")) {
            ipChange.ipc$dispatch("-425240135", new Object[]{this, attrs});
        } else {
            this.attrs = attrs;
        }
    }

    /**
     * track
     */
    public Track track;
    public String taskId;

    public ComponentBean(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-30176721")) {
            return (String) ipChange.ipc$dispatch("-30176721", new Object[]{this});
        }
        // Prints only type and attrs; id, track, taskId and isCache are not shown.
        return "ComponentBean{" +
                "type=" + type +
                ", attrs=" + (attrs == null ? "null" : attrs) +
                '}';
    }

    /**
     * Leaves type at 0 and every reference field null, unlike the int constructor.
     */
    public ComponentBean() {
    }
}

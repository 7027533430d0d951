/*
 * Holds one license entry: a key, a url and a display name. Values arrive through the
 * three-argument constructor, through the setters or by writing the public fields directly. Each
 * getter and setter first asks the static $ipChange hook whether it claims the call, and only runs
 * its own body if the hook does not.
 */
package cn.selberix.ieu.member.base.export.entity;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class LicenseInfo {

    /**
     * When set and support() accepts a method's key, the method's body is skipped and the hook
     * receives this plus any argument.
     */
    public static transient IpChange $ipChange;


    public String key;

    public String url;

    public String showName;

    /**
     * Returns the hook's result when the hook claims this key; otherwise returns the field.
     * getShowName and getUrl work the same way.
     */
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1781845451")) {
            return (String) ipChange.ipc$dispatch("-1781845451", new Object[]{this});
        } else {
            return key;
        }
    }

    public String getShowName() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "910723144")) {
            return (String) ipChange.ipc$dispatch("910723144", new Object[]{this});
        } else {
            return showName;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1396625083")) {
            return (String) ipChange.ipc$dispatch("-1396625083", new Object[]{this});
        } else {
            return url;
        }
    }

    /**
     * If the hook claims the call, the field is not assigned here. Writing the public field
     * directly never passes through the hook; the other setters follow the same pattern.
     */
    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2015913953")) {
            ipChange.ipc$dispatch("2015913953", new Object[]{this, key});
        } else {
            this.key = key;
        }
    }

    public void setShowName(String showName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1714681450")) {
            ipChange.ipc$dispatch("-1714681450", new Object[]{this, showName});
        } else {
            this.showName = showName;
        }
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1072843473")) {
            ipChange.ipc$dispatch("1072843473", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    /**
     * Leaves key, url and showName null until they are set.
     */
    public LicenseInfo() {
    }

    /**
     * Stores the three values exactly as passed, with no null or format checks.
     */
    public LicenseInfo(String key, String url, String showName) {
        this.key = key;
        this.url = url;
        this.showName = showName;
    }
}

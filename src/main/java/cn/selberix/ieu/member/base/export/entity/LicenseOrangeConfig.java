/*
 * Wraps a list of LicenseInfo entries behind a getter and setter, both routed through the static
 * $ipChange hook when it claims their key; the list can also be given to the constructor or
 * written straight into the public field.
 */
package cn.selberix.ieu.member.base.export.entity;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class LicenseOrangeConfig {

    public static transient IpChange $ipChange;


    public List<LicenseInfo> licenseList;

    public List<LicenseInfo> getLicenseList() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-835896422")) {
            return (List<LicenseInfo>) ipChange.ipc$dispatch("-835896422", new Object[]{this});
        } else {
            // Returns the stored list itself, not a copy, so changes made by the caller show up in
            // this config.
            return licenseList;
        }
    }

    public void setLicenseList(List<LicenseInfo> licenseList) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1202643446")) {
            ipChange.ipc$dispatch("-1202643446", new Object[]{this, licenseList});
        } else {
            this.licenseList = licenseList;
        }
    }

    /**
     * Leaves licenseList null until it is set.
     */
    public LicenseOrangeConfig() {
    }

    /**
     * Keeps the caller's list reference, so the caller and this config share one list.
     */
    public LicenseOrangeConfig(List<LicenseInfo> licenseList) {
        this.licenseList = licenseList;
    }
}

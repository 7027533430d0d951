/*
 * Describes the calling client as a set of public strings held in
 * BaseUserRequestDTO.clientInfoDTO. BaseUserRequestDTO.build fills deviceId, os, osVer, sdkVer,
 * deviceAppName, deviceKey and utdid. sourceIp, userAgent, pkgName, umid, referer and serverName
 * stay null unless a caller sets them. Every getter and setter first offers the static $ipChange
 * with its own key to AndroidInstantRuntime.support and, when accepted, returns the ipc$dispatch
 * result instead of touching the field.
 */
package cn.selberix.ieu.member.service;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ClientInfoDTO implements Serializable {

    /**
     * Shared by all instances; Java serialization skips static fields whatever the transient flag
     * says.
     */
    public static transient IpChange $ipChange;

    /**
     * Changing this breaks deserialization of data written with the current value.
     */
    public static final long serialVersionUID = -324901848949161454L;
    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 接入设备类型
     */
    public String os;
    /**
     * 接入设备系统版本
     */
    public String osVer;
    /**
     * 接入设备端软件版本
     */
    public String sdkVer;
    /**
     * 接入设备应用名称
     */
    public String deviceAppName;
    /**
     * 接入设备IP
     */
    public String sourceIp;
    /**
     * 接入设备key
     */
    public String deviceKey;
    /**
     * 客户端UserAgent
     */
    public String userAgent;
    /**
     * 客户端pkgName
     */
    public String pkgName;

    /**
     * Not set by BaseUserRequestDTO.build; null until setUmid is called.
     */
    public String umid;

    /**
     * Independent of deviceId once set: a later setDeviceId does not change it, even though build
     * starts both from one value.
     */
    public String utdid;
    /**
     * 客户端referer
     */
    public String referer;

    /**
     * Not set by build; null unless setServerName is called.
     */
    public String serverName;

    /**
     * After build, holds the AppInitParams appName as it was when build ran.
     */
    public String getDeviceAppName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-466794730")) {
            return (String) change.ipc$dispatch("-466794730", new Object[] {this});
        }
        return this.deviceAppName;
    }

    /**
     * After build, matches utdid; later setDeviceId calls leave utdid as it was.
     */
    public String getDeviceId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1567980807")) {
            return (String) change.ipc$dispatch("1567980807", new Object[] {this});
        }
        return this.deviceId;
    }

    /**
     * After build, equals the appKey in the sibling BizSceneDTO; the two are separate fields.
     */
    public String getDeviceKey() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-836041431")) {
            return (String) change.ipc$dispatch("-836041431", new Object[] {this});
        }
        return this.deviceKey;
    }

    /**
     * "Android" after build, a literal rather than a value read from the device.
     */
    public String getOs() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1653975654")) {
            return (String) change.ipc$dispatch("-1653975654", new Object[] {this});
        }
        return this.os;
    }

    /**
     * After build, the decimal API level from Build.VERSION.SDK_INT, for example "34"; it is text,
     * so a caller comparing versions has to parse it first.
     */
    public String getOsVer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-625969249")) {
            return (String) change.ipc$dispatch("-625969249", new Object[] {this});
        }
        return this.osVer;
    }

    /**
     * Null after build; build leaves the package name unset.
     */
    public String getPkgName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1199846839")) {
            return (String) change.ipc$dispatch("1199846839", new Object[] {this});
        }
        return this.pkgName;
    }

    /**
     * Null unless setReferer was called.
     */
    public String getReferer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "736345453")) {
            return (String) change.ipc$dispatch("736345453", new Object[] {this});
        }
        return this.referer;
    }

    /**
     * "1.0.72" after build, taken from a literal in BaseUserRequestDTO.build.
     */
    public String getSdkVer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1278658239")) {
            return (String) change.ipc$dispatch("1278658239", new Object[] {this});
        }
        return this.sdkVer;
    }

    public String getServerName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1000191964")) {
            return (String) change.ipc$dispatch("-1000191964", new Object[] {this});
        }
        return this.serverName;
    }

    /**
     * Null unless setSourceIp was called; build leaves it unset.
     */
    public String getSourceIp() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-236685544")) {
            return (String) change.ipc$dispatch("-236685544", new Object[] {this});
        }
        return this.sourceIp;
    }

    public String getUmid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-417214167")) {
            return (String) change.ipc$dispatch("-417214167", new Object[] {this});
        }
        return this.umid;
    }

    /**
     * Null after build; build reads no user agent.
     */
    public String getUserAgent() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1753391226")) {
            return (String) change.ipc$dispatch("1753391226", new Object[] {this});
        }
        return this.userAgent;
    }

    public String getUtdid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1749267328")) {
            return (String) change.ipc$dispatch("1749267328", new Object[] {this});
        }
        return this.utdid;
    }

    /**
     * Stores the reference as given; the setters below behave the same, with no trimming, null
     * check or format check, so an empty or null string passes through unchanged.
     */
    public void setDeviceAppName(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "840568864")) {
            change.ipc$dispatch("840568864", new Object[] {this, value});
            return;
        }
        this.deviceAppName = value;
    }

    /**
     * Writes only deviceId, so utdid keeps the value build gave it.
     */
    public void setDeviceId(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1480436919")) {
            change.ipc$dispatch("1480436919", new Object[] {this, value});
            return;
        }
        this.deviceId = value;
    }

    /**
     * Writes only this field; the appKey in BizSceneDTO keeps its own value.
     */
    public void setDeviceKey(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2112685459")) {
            change.ipc$dispatch("-2112685459", new Object[] {this, value});
            return;
        }
        this.deviceKey = value;
    }

    public void setOs(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-892285564")) {
            change.ipc$dispatch("-892285564", new Object[] {this, value});
            return;
        }
        this.os = value;
    }

    /**
     * Accepts any text; build writes the plain decimal API level here.
     */
    public void setOsVer(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "266190007")) {
            change.ipc$dispatch("266190007", new Object[] {this, value});
            return;
        }
        this.osVer = value;
    }

    public void setPkgName(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1219260063")) {
            change.ipc$dispatch("1219260063", new Object[] {this, value});
            return;
        }
        this.pkgName = value;
    }

    public void setReferer(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-264381015")) {
            change.ipc$dispatch("-264381015", new Object[] {this, value});
            return;
        }
        this.referer = value;
    }

    public void setSdkVer(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-411392257")) {
            change.ipc$dispatch("-411392257", new Object[] {this, value});
            return;
        }
        this.sdkVer = value;
    }

    public void setServerName(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1243904058")) {
            change.ipc$dispatch("1243904058", new Object[] {this, value});
            return;
        }
        this.serverName = value;
    }

    public void setSourceIp(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1370354886")) {
            change.ipc$dispatch("1370354886", new Object[] {this, value});
            return;
        }
        this.sourceIp = value;
    }

    public void setUmid(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-341494059")) {
            change.ipc$dispatch("-341494059", new Object[] {this, value});
            return;
        }
        this.umid = value;
    }

    public void setUserAgent(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "850315580")) {
            change.ipc$dispatch("850315580", new Object[] {this, value});
            return;
        }
        this.userAgent = value;
    }

    /**
     * Writes only utdid; deviceId is unaffected.
     */
    public void setUtdid(final String value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "884079862")) {
            change.ipc$dispatch("884079862", new Object[] {this, value});
            return;
        }
        this.utdid = value;
    }

}

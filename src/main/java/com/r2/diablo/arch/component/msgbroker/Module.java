/*
 * Describes one loaded module: application, id, signature and version strings, a ControllerData
 * array and a fragments string array. Every accessor has the same two-step shape. It asks
 * AndroidInstantRuntime.support whether the static $ipChange hook claims the method's key, and if
 * so hands this and the arguments to ipc$dispatch. Otherwise it reads or assigns the field. The
 * fields are public as well, so code that touches them directly skips the hook; only the accessors
 * pass through it.
 */
package com.r2.diablo.arch.component.msgbroker;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class Module {
    /**
     * Static, so one handler placed here redirects the accessors of every Module instance at once.
     */
    public static transient IpChange $ipChange;
    public String application;

    /**
     * On the fallback path this returns the stored array with no copy, and null when nothing was
     * ever set.
     */
    public ControllerData[] getControllers() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-232098338") ? (ControllerData[]) ipChange.ipc$dispatch("-232098338", new Object[]{this}) : this.controllers;
    }

    public String[] getFragments() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "12352966") ? (String[]) ipChange.ipc$dispatch("12352966", new Object[]{this}) : this.fragments;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1362845291") ? (String) ipChange.ipc$dispatch("1362845291", new Object[]{this}) : this.id;
    }

    public String getSignature() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-424164386") ? (String) ipChange.ipc$dispatch("-424164386", new Object[]{this}) : this.signature;
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "74683070") ? (String) ipChange.ipc$dispatch("74683070", new Object[]{this}) : this.version;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits to that array show
     * through getControllers.
     */
    public void setControllers(ControllerData[] controllers) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "330188538")) {
            ipChange.ipc$dispatch("330188538", new Object[]{this, controllers});
        } else {
            this.controllers = controllers;
        }
    }

    /**
     * Like setControllers, this stores the reference, so the caller and this module share one
     * array.
     */
    public void setFragments(String[] fragments) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-782955652")) {
            ipChange.ipc$dispatch("-782955652", new Object[]{this, fragments});
        } else {
            this.fragments = fragments;
        }
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1860116781")) {
            ipChange.ipc$dispatch("-1860116781", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public void setSignature(String signature) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2065568344")) {
            ipChange.ipc$dispatch("2065568344", new Object[]{this, signature});
        } else {
            this.signature = signature;
        }
    }

    public void setVersion(String version) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "698921592")) {
            ipChange.ipc$dispatch("698921592", new Object[]{this, version});
        } else {
            this.version = version;
        }
    }

    public String getApplication() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "598608310") ? (String) ipChange.ipc$dispatch("598608310", new Object[]{this}) : this.application;
    }

    public void setApplication(String application) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-922962816")) {
            ipChange.ipc$dispatch("-922962816", new Object[]{this, application});
        } else {
            this.application = application;
        }
    }

    /**
     * No constructor assigns these, so each stays null until its setter runs or it is written
     * directly.
     */
    public String id;
    public String signature;
    public String version;
    public ControllerData[] controllers;
    public String[] fragments;
}

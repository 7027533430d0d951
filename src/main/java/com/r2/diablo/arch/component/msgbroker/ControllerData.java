/*
 * Holds one controller entry, an id plus an array of message names. Each getter and setter first
 * asks AndroidInstantRuntime.support whether the static $ipChange hook claims that method's key.
 * If it does, the call goes to ipc$dispatch; if not, the method reads or writes the field
 * directly.
 */
package com.r2.diablo.arch.component.msgbroker;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class ControllerData {
    public static transient IpChange $ipChange;
    public String id;

    /**
     * On the fallback path this returns the stored array itself, so a caller that edits it changes
     * this entry's messages.
     */
    public String[] getMessages() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "677216601") ? (String[]) ipChange.ipc$dispatch("677216601", new Object[]{this}) : this.messages;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-683755675") ? (String) ipChange.ipc$dispatch("-683755675", new Object[]{this}) : this.id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-880237287")) {
            ipChange.ipc$dispatch("-880237287", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public void setMessages(String[] messages) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1502340895")) {
            ipChange.ipc$dispatch("-1502340895", new Object[]{this, messages});
        } else {
            this.messages = messages;
        }
    }

    public String[] messages;
}

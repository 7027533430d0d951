/*
 * Holds one hot search keyword entry as five strings: hotkey, gameId, gameName, pid and slotId,
 * each with a getter and a setter. @Keep tells the Android shrinker to retain the class and its
 * members, so access by field name still works after shrinking. Every accessor first asks
 * AndroidInstantRuntime whether $ipChange handles its string key, and if it does, it returns or
 * applies the dispatched result instead of touching the field.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class HotSearchBean {
    /**
     * Shared by all instances, so one assignment changes the behaviour of every HotSearchBean at
     * once; when support reports no handler for a key, the field is read or written directly.
     */
    public static transient IpChange $ipChange;
    public String gameId;
    public String gameName;
    public String hotkey;
    public String pid;
    public String slotId;

    /**
     * The String cast applies only to the dispatched result, and the normal path returns the field
     * as it is, null included.
     */
    public String getGameId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "993668793") ? (String) ipChange.ipc$dispatch("993668793", new Object[]{this}) : this.gameId;
    }

    /**
     * Setters store the value unchecked, so null or empty strings are kept exactly as given.
     */
    public void setGameId(String gameId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-656130491")) {
            ipChange.ipc$dispatch("-656130491", new Object[]{this, gameId});
            return;
        }
        this.gameId = gameId;
    }

    public String getGameName() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1503853417") ? (String) ipChange.ipc$dispatch("1503853417", new Object[]{this}) : this.gameName;
    }

    public void setGameName(String gameName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-507512171")) {
            ipChange.ipc$dispatch("-507512171", new Object[]{this, gameName});
            return;
        }
        this.gameName = gameName;
    }

    public String getHotkey() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-669465474") ? (String) ipChange.ipc$dispatch("-669465474", new Object[]{this}) : this.hotkey;
    }

    public void setHotkey(String hotkey) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-673685216")) {
            ipChange.ipc$dispatch("-673685216", new Object[]{this, hotkey});
            return;
        }
        this.hotkey = hotkey;
    }

    public String getPid() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1428383051") ? (String) ipChange.ipc$dispatch("-1428383051", new Object[]{this}) : this.pid;
    }

    public void setPid(String pid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "88346465")) {
            ipChange.ipc$dispatch("88346465", new Object[]{this, pid});
            return;
        }
        this.pid = pid;
    }

    public String getSlotId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1349024709") ? (String) ipChange.ipc$dispatch("1349024709", new Object[]{this}) : this.slotId;
    }

    public void setSlotId(String slotId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1769968313")) {
            ipChange.ipc$dispatch("1769968313", new Object[]{this, slotId});
            return;
        }
        this.slotId = slotId;
    }
}

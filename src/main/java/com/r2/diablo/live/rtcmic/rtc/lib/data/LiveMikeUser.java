/*
 * Describes one user in the mike queue: ids, profile, queue time, seat position, queue status,
 * mike status, and talking and anchor flags, with STATUS_ and MIKE_STATUS_ string constants
 * alongside. equals and hashCode use the same nine fields and leave out isTalking, so two entries
 * that differ only in talking state are equal and hash alike. Each of the two overrides first
 * defers to the $ipChange handler when AndroidInstantRuntime.support accepts its key.
 */
package com.r2.diablo.live.rtcmic.rtc.lib.data;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Objects;

/**
 * @ClassName LiveMikeUser
 * @Description 连麦用户信息
 */
@Keep
public class LiveMikeUser {
    public static transient IpChange $ipChange;
    public long id;
    public long uid;
    public String nick;
    public String avatar;
    public long queueTime;
    public int position;
    public String status;
    public String mikeStatus;
    public boolean isTalking;
    public boolean isAnchor = false;

    public static final String STATUS_APPLYING = "APPLYING";
    public static final String STATUS_OFFLINE = "OFFLINE";
    public static final String STATUS_CANCEL = "CANCEL";
    public static final String STATUS_ONLINE = "ONLINE";
    public static final String STATUS_WAITING_ONLINE = "WAITING_ONLINE";
    public static final String STATUS_WAITING_OFFLINE = "WAITING_OFFLINE";

    public static final String MIKE_STATUS_CLOSE = "CLOSE";
    public static final String MIKE_STATUS_OPEN = "OPEN";
    public static final String MIKE_STATUS_ADMIN_CLOSE = "ADMIN_CLOSE";

    @Override
    public boolean equals(Object obj) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2081699661")) {
            return ((Boolean) change.ipc$dispatch("2081699661", new Object[]{this, obj})).booleanValue();
        }

        // A null argument is never equal and the same reference always is; any object that is not
        // a LiveMikeUser (or a subclass) falls through to false.
        if (obj == null) {
            return false;
        } else {
            if (this == obj) {
                return true;
            } else if (obj instanceof LiveMikeUser) {
                final LiveMikeUser myClass = (LiveMikeUser) obj;
                // Fields are compared in declaration order and the first mismatch returns false;
                // the string fields use Objects.equals, so two nulls count as a match.
                if (this.id != myClass.id) {
                    return false;
                } else if (this.uid != myClass.uid) {
                    return false;
                } else if (!Objects.equals(this.nick, myClass.nick)) {
                    return false;
                } else if (!Objects.equals(this.avatar, myClass.avatar)) {
                    return false;
                } else if (this.queueTime != myClass.queueTime) {
                    return false;
                } else if (this.position != myClass.position) {
                    return false;
                } else if (!Objects.equals(this.status, myClass.status)) {
                    return false;
                } else if (!Objects.equals(this.mikeStatus, myClass.mikeStatus)) {
                    return false;
                } else return this.isAnchor == myClass.isAnchor;
            }
        }
        return false;
    }

    /**
     * Accepts null nick, avatar, status and mikeStatus, since each goes through
     * Objects.hashCode.
     */
    @Override
    public int hashCode() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2037750524")) {
            return ((Integer) change.ipc$dispatch("-2037750524", new Object[]{this})).intValue();
        }

        int result = 0;
        // Each step multiplies the running value by 31 and adds the next field's hash, with int
        // overflow wrapping silently. For id 1, uid 2 and a null nick: 0*31+1=1, 1*31+2=33,
        // 33*31+0=1023. A Long hash folds its high and low 32 bits together, and a Boolean hashes
        // to 1231 or 1237.
        result = 31 * result + Long.valueOf(this.id).hashCode();
        result = 31 * result + Long.valueOf(this.uid).hashCode();
        result = 31 * result + Objects.hashCode(this.nick);
        result = 31 * result + Objects.hashCode(this.avatar);
        result = 31 * result + Long.valueOf(this.queueTime).hashCode();
        // position is already an int, so it is added directly as its own hash.
        result = 31 * result + this.position;
        result = 31 * result + Objects.hashCode(this.status);
        result = 31 * result + Objects.hashCode(this.mikeStatus);
        result = 31 * result + Boolean.valueOf(this.isAnchor).hashCode();
        return result;
    }
}

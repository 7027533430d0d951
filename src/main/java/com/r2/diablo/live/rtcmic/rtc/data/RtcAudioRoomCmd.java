/*
 * Holds one custom mike command (liveId, sender uid, cmd, anchor flag, nick, avatar) and converts
 * it to and from an Android Parcel. writeToParcel writes the six fields in a fixed order, and both
 * the Parcel constructor and readFromParcel read them back in that same order, so all three must
 * change together. Each non-constructor method first reads the $ipChange handler. When
 * AndroidInstantRuntime.support accepts that method's key, the call goes to ipc$dispatch and the
 * local body is skipped.
 */
package com.r2.diablo.live.rtcmic.rtc.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * @ClassName RtcAudioRoomCmd
 * @Description 自定义发送消息
 */
@Keep
public class RtcAudioRoomCmd implements Parcelable {
    /**
     * Handler that every non-constructor method reads first; whether the local body runs depends
     * on AndroidInstantRuntime.support accepting it.
     */
    public static transient IpChange $ipChange;

    public String liveId;
    public long uid;
    public String cmd;
    public boolean isAnchor;
    public String nick;
    public String avatar;

    public static final String MSG_LIVE_MIKE_OPEN = "msg_live_mike_open";
    public static final String MSG_LIVE_MIKE_CLOSE = "msg_live_mike_close";
    public static final String MSG_LIVE_MIKE_ONLINE = "msg_live_mike_online";
    public static final String MSG_LIVE_MIKE_OFFLINE = "msg_live_mike_offline";
    public static final String MSG_LIVE_MIKE_CONF_OPEN = "msg_live_mike_conf_open";
    public static final String MSG_LIVE_MIKE_CONF_CLOSE = "msg_live_mike_conf_close";
    public static final String MSG_LIVE_MIKE_CONF_ONLINE = "msg_live_mike_conf_online";
    public static final String MSG_LIVE_MIKE_CONF_OFFLINE = "msg_live_mike_conf_offline";
    public static final String MSG_LIVE_MIKE_START = "msg_live_mike_start";
    public static final String MSG_LIVE_MIKE_END = "msg_live_mike_end";

    public RtcAudioRoomCmd() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them: liveId, uid, cmd, isAnchor,
     * nick, avatar. Reordering any read assigns every later field the wrong value.
     */
    public RtcAudioRoomCmd(Parcel in) {
        liveId = in.readString();
        uid = in.readLong();
        cmd = in.readString();
        // The boolean travels as one byte; any nonzero value reads as true, which matches the 1 or
        // 0 that writeToParcel writes.
        isAnchor = in.readByte() != 0;
        nick = in.readString();
        avatar = in.readString();
    }

    /**
     * Lets Parcel-based APIs rebuild instances; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<RtcAudioRoomCmd> CREATOR = new Creator<RtcAudioRoomCmd>() {
        public static transient IpChange $ipChange;

        @Override
        public RtcAudioRoomCmd createFromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "1738779275")) {
                return (RtcAudioRoomCmd) change.ipc$dispatch("1738779275", new Object[]{this, in});
            }

            return new RtcAudioRoomCmd(in);
        }

        @Override
        public RtcAudioRoomCmd[] newArray(int size) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "963678834")) {
                return (RtcAudioRoomCmd[]) change.ipc$dispatch("963678834", new Object[]{this, size});
            }

            return new RtcAudioRoomCmd[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-554323295")) {
            return ((Integer) change.ipc$dispatch("-554323295", new Object[]{this})).intValue();
        }

        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Refills an existing instance instead of allocating a new one, using the same read sequence
     * as the Parcel constructor; the two must stay identical.
     */
    public void readFromParcel(Parcel in) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-840056957")) {
            change.ipc$dispatch("-840056957", new Object[]{this, in});
            return;
        }

        liveId = in.readString();
        uid = in.readLong();
        cmd = in.readString();
        isAnchor = in.readByte() != 0;
        nick = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1580206154")) {
            change.ipc$dispatch("1580206154", new Object[]{this, dest, flags});
            return;
        }

        // This order is the parcel layout; the constructor and readFromParcel must mirror it field
        // for field.
        dest.writeString(liveId);
        dest.writeLong(uid);
        dest.writeString(cmd);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte((byte) (isAnchor ? 1 : 0));
        dest.writeString(nick);
        dest.writeString(avatar);
    }
}

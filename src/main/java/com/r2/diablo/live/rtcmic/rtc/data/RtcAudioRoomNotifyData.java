/*
 * Carries one notification about the RTC audio room: a type string, a result flag, the user's
 * ucid, nick and avatar, the channelId and an anchor flag. writeToParcel, the Parcel constructor
 * and readFromParcel all use the same seven-field order to pass it across Parcel boundaries. type,
 * result, ucid and channelId also have getters and setters, while nick, avatar and isAnchor are
 * reached only as public fields. Each non-constructor method first offers the call to the
 * $ipChange handler, and returns the ipc$dispatch result when AndroidInstantRuntime.support
 * accepts the method's key.
 */
package com.r2.diablo.live.rtcmic.rtc.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * @ClassName RtcAudioRoomNotifyData
 */
@Keep
public class RtcAudioRoomNotifyData implements Parcelable{
    public static transient IpChange $ipChange;

    public String type;
    public boolean result;
    /**
     * Stays 0 until set; the Parcel constructor overwrites it with the value read from the parcel.
     */
    public long ucid = 0L;
    public String nick;
    public String avatar;
    public String channelId;
    public boolean isAnchor;

    public static final String NOTIFY_RTC_ROOM_INIT = "notify_rtc_room_init";
    public static final String NOTIFY_RTC_ROOM_DATA = "notify_rtc_room_data";
    public static final String NOTIFY_RTC_ROOM_MUTE = "notify_rtc_room_mute";
    public static final String NOTIFY_RTC_ROOM_ONLINE = "notify_rtc_room_online";
    public static final String NOTIFY_RTC_ROOM_OFFLINE = "notify_rtc_room_offline";
    public static final String NOTIFY_RTC_ROOM_OPEN_BY_ANCHOR = "notify_rtc_room_open_by_anchor";
    public static final String NOTIFY_RTC_ROOM_CLOSE_BY_ANCHOR = "notify_rtc_room_close_by_anchor";
    public static final String NOTIFY_RTC_ROOM_MUTE_BY_ANCHOR = "notify_rtc_room_mute_by_anchor";
    public static final String NOTIFY_RTC_ROOM_MUTE_REMOTE = "notify_rtc_room_mute_remote";
    public static final String NOTIFY_RTC_ROOM_TALKING_USER = "notify_rtc_room_talking_user";
    public static final String NOTIFY_RTC_ROOM_ONLINE_OTHER_USER = "notify_rtc_room_online_other_user";
    public static final String NOTIFY_RTC_ROOM_OFFLINE_OTHER_USER = "notify_rtc_room_offline_other_user";
    public static final String NOTIFY_RTC_ROOM_DISCONNECT_OTHER_USER = "notify_rtc_room_disconnect_other_user";

    /**
     * Unlike the constants above, these two lack the notify_rtc_room_ prefix, so a prefix test on
     * type will not match them.
     */
    public static final String NOTIFY_RTC_ROOM_CONFIRMED_ONLINE = "confirmed_online";
    public static final String NOTIFY_RTC_ROOM_CONFIRMED_OFFLINE = "confirmed_offline";

    public RtcAudioRoomNotifyData() {}

    public String getChannelId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-551216740")) {
            return (String) change.ipc$dispatch("-551216740", new Object[]{this});
        }

        return channelId;
    }

    /**
     * Returns the raw flag, which is false unless it has been set or read from a parcel.
     */
    public boolean getResult() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1081341169")) {
            return ((Boolean) change.ipc$dispatch("-1081341169", new Object[]{this})).booleanValue();
        }

        return result;
    }

    public String getType() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "886544082")) {
            return (String) change.ipc$dispatch("886544082", new Object[]{this});
        }

        return type;
    }

    /**
     * Returns 0 when never set.
     */
    public long getUcid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "207728691")) {
            return ((Long) change.ipc$dispatch("207728691", new Object[]{this})).longValue();
        }

        return ucid;
    }

    /**
     * Setters store the argument unchanged, with no null or range check; a null type or channelId
     * is later written to the parcel as a null string.
     */
    public void setChannelId(String channelId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1873054630")) {
            change.ipc$dispatch("-1873054630", new Object[]{this, channelId});
            return;
        }

        this.channelId = channelId;
    }

    public void setResult(boolean result) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1612338997")) {
            change.ipc$dispatch("1612338997", new Object[]{this, result});
            return;
        }

        this.result = result;
    }

    public void setType(String type) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1420305996")) {
            change.ipc$dispatch("1420305996", new Object[]{this, type});
            return;
        }

        this.type = type;
    }

    public void setUcid(long ucid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2056073073")) {
            change.ipc$dispatch("2056073073", new Object[]{this, ucid});
            return;
        }

        this.ucid = ucid;
    }

    /**
     * Reads type, result, ucid, nick, avatar, channelId and isAnchor, the exact order
     * writeToParcel uses. Both booleans are single bytes, and any nonzero byte means true.
     */
    public RtcAudioRoomNotifyData(Parcel in) {
        type = in.readString();
        result = in.readByte() != 0;
        ucid = in.readLong();
        nick = in.readString();
        avatar = in.readString();
        channelId = in.readString();
        isAnchor = in.readByte() != 0;
    }

    /**
     * Lets Parcel-based APIs rebuild instances; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<RtcAudioRoomNotifyData> CREATOR = new Creator<RtcAudioRoomNotifyData>() {
        public static transient IpChange $ipChange;

        @Override
        public RtcAudioRoomNotifyData createFromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "508161893")) {
                return (RtcAudioRoomNotifyData) change.ipc$dispatch("508161893", new Object[]{this, in});
            }

            return new RtcAudioRoomNotifyData(in);
        }

        @Override
        public RtcAudioRoomNotifyData[] newArray(int size) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "-898573840")) {
                return (RtcAudioRoomNotifyData[]) change.ipc$dispatch("-898573840", new Object[]{this, size});
            }

            return new RtcAudioRoomNotifyData[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "671748762")) {
            return ((Integer) change.ipc$dispatch("671748762", new Object[]{this})).intValue();
        }

        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Refills an existing instance with the same read sequence as the Parcel constructor; the two
     * must stay identical.
     */
    public void readFromParcel(Parcel in) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1540869974")) {
            change.ipc$dispatch("-1540869974", new Object[]{this, in});
            return;
        }

        type = in.readString();
        result = in.readByte() != 0;
        ucid = in.readLong();
        nick = in.readString();
        avatar = in.readString();
        channelId = in.readString();
        isAnchor = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "879393137")) {
            change.ipc$dispatch("879393137", new Object[]{this, dest, flags});
            return;
        }

        // The field order here is the parcel layout; any change needs the same change in the
        // constructor and in readFromParcel.
        dest.writeString(type);
        // result is written as byte 1 or 0; isAnchor below follows the same rule.
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeLong(ucid);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeString(channelId);
        dest.writeByte((byte) (isAnchor ? 1 : 0));
    }
}

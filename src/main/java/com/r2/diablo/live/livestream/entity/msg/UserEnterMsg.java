/*
 * Parcelable message with a live id, nickname, fans level and fans label, written and rebuilt
 * through CREATOR in that order.
 */
package com.r2.diablo.live.livestream.entity.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEnterMsg implements Parcelable {

    public UserEnterMsg() {
    }

    public long liveId;
    public String nick;
    public int fansLevel;
    public String fansLabel;

    /**
     * Must mirror writeToParcel exactly: long, string, int, string; a mismatch would read bytes
     * into the wrong fields.
     */
    public UserEnterMsg(Parcel in) {
        liveId = in.readLong();
        nick = in.readString();
        fansLevel = in.readInt();
        fansLabel = in.readString();
    }

    public static final Creator<UserEnterMsg> CREATOR = new Creator<UserEnterMsg>() {
        @Override
        public UserEnterMsg createFromParcel(Parcel in) {
            return new UserEnterMsg(in);
        }

        @Override
        public UserEnterMsg[] newArray(int size) {
            return new UserEnterMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(liveId);
        parcel.writeString(nick);
        parcel.writeInt(fansLevel);
        parcel.writeString(fansLabel);
    }
}

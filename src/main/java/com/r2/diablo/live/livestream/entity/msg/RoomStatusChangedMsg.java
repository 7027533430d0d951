/*
 * Parcelable message pairing a room status string with room and live ids, rebuilt through CREATOR;
 * toString formats all three.
 */
package com.r2.diablo.live.livestream.entity.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomStatusChangedMsg implements Parcelable {

    public String status;
    public long roomId;
    public long liveId;

    public RoomStatusChangedMsg() {
    }

    /**
     * Quotes status but not the ids, e.g. status LIVING, roomId 5, liveId 9 gives
     * RoomStatusChangedMsg{status='LIVING', roomId=5, liveId=9}; a null status prints as 'null'.
     */
    @Override
    public String toString() {
        return "RoomStatusChangedMsg{" +
                "status='" + status + '\'' +
                ", roomId=" + roomId +
                ", liveId=" + liveId +
                '}';
    }

    /**
     * Reads status, roomId, liveId in writeToParcel's order; there is no readFromParcel here, so
     * only this constructor must stay in step.
     */
    public RoomStatusChangedMsg(Parcel in) {
        status = in.readString();
        roomId = in.readLong();
        liveId = in.readLong();
    }

    public static final Creator<RoomStatusChangedMsg> CREATOR = new Creator<RoomStatusChangedMsg>() {
        @Override
        public RoomStatusChangedMsg createFromParcel(Parcel in) {
            return new RoomStatusChangedMsg(in);
        }

        @Override
        public RoomStatusChangedMsg[] newArray(int size) {
            return new RoomStatusChangedMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        parcel.writeLong(roomId);
        parcel.writeLong(liveId);
    }

}

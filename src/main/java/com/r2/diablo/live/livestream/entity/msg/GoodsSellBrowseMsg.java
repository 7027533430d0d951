/*
 * Parcelable message holding a room id and a content string, so Android can flatten it into a
 * Parcel and rebuild it through CREATOR.
 */
package com.r2.diablo.live.livestream.entity.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSellBrowseMsg implements Parcelable {

    public long roomId;

    public String content;


    public GoodsSellBrowseMsg() {
    }

    /**
     * Reads in the same order writeToParcel writes, long then string; changing either side alone
     * would misread the parcel.
     */
    public GoodsSellBrowseMsg(Parcel in) {
        roomId = in.readLong();
        content = in.readString();
    }

    public static final Creator<GoodsSellBrowseMsg> CREATOR = new Creator<GoodsSellBrowseMsg>() {
        @Override
        public GoodsSellBrowseMsg createFromParcel(Parcel in) {
            return new GoodsSellBrowseMsg(in);
        }

        @Override
        public GoodsSellBrowseMsg[] newArray(int size) {
            return new GoodsSellBrowseMsg[size];
        }
    };

    /**
     * Refills an existing instance with the same field order as the parcel constructor, so all
     * three must change together.
     */
    public void readFromParcel(Parcel in) {
        roomId = in.readLong();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(roomId);
        parcel.writeString(content);
    }
}

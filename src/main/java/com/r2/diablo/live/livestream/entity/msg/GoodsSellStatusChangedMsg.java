/*
 * Parcelable message with a room id, goods count, sell flag and anchor id, written and rebuilt in
 * that fixed order through CREATOR.
 */
package com.r2.diablo.live.livestream.entity.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSellStatusChangedMsg implements Parcelable {

    public long roomId;

    /**
     * 当前商品数
     */
    public int goodsNum;

    /**
     * 商品售卖权限是否可用
     */
    public boolean isSell;

    /**
     * 主播账号
     */
    public long anchorId;

    public GoodsSellStatusChangedMsg() {
    }

    public GoodsSellStatusChangedMsg(Parcel in) {
        roomId = in.readLong();
        goodsNum = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isSell = in.readByte() != 0;
        anchorId = in.readLong();
    }

    public static final Creator<GoodsSellStatusChangedMsg> CREATOR = new Creator<GoodsSellStatusChangedMsg>() {
        @Override
        public GoodsSellStatusChangedMsg createFromParcel(Parcel in) {
            return new GoodsSellStatusChangedMsg(in);
        }

        @Override
        public GoodsSellStatusChangedMsg[] newArray(int size) {
            return new GoodsSellStatusChangedMsg[size];
        }
    };

    /**
     * Same read order as the parcel constructor, so it must be changed together with it and with
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        roomId = in.readLong();
        goodsNum = in.readInt();
        isSell = in.readByte() != 0;
        anchorId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(roomId);
        parcel.writeInt(goodsNum);
        // The flag is stored as one byte, 1 for true and 0 for false, matching the != 0 test on
        // the read side.
        parcel.writeByte((byte) (isSell ? 1 : 0));
        parcel.writeLong(anchorId);
    }

}

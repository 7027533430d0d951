/*
 * Holds the redirect target, icon and intervention flag of a tip, and carries them across an
 * Android Parcel. writeToParcel and the Parcel constructor must write and read the six fields in
 * the same order and with the same types, or values land in the wrong fields.
 */
package com.gallafen.mall.goodslist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientTips implements Parcelable {

    public long redirectId;
    /**
     * 跳转链接
     */
    public String redirectUrl;
    /**
     * icon图标
     */
    public String imageUrl;
    /**
     * 是否是运营域接管 0 正常客态信息 1 运营域接管客态信息
     */
    public boolean isIntervened;
    /**
     * 图片宽度
     */
    public int imageWidth;
    /**
     * 图片高度
     */
    public int imageHeight;

    public static final Parcelable.Creator<ClientTips> CREATOR = new Parcelable.Creator<ClientTips>() {
        public ClientTips createFromParcel(Parcel source) {
            return new ClientTips(source);
        }

        public ClientTips[] newArray(int size) {
            return new ClientTips[size];
        }
    };


    public ClientTips() {

    }
    public ClientTips(Parcel in) {
        this.redirectId = in.readLong();
        this.redirectUrl = in.readString();
        this.imageUrl = in.readString();
        // The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        this.isIntervened = in.readByte() != 0;
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
    }

    @Override
    public int describeContents() {

        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.redirectId);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.imageUrl);
        dest.writeByte((byte) (this.isIntervened ? 1 : 0));
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
    }
}

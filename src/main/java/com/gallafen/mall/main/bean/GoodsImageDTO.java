/*
 * Describes one image by id, URL and pixel size, and can be passed between Android components as a
 * Parcelable. writeToParcel flattens the four fields, and the Parcel constructor, reached through
 * CREATOR, rebuilds them.
 */
package com.gallafen.mall.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsImageDTO implements Parcelable {
    public int height;
    public long imageId;
    public String imgUrl;
    public int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "GoodsImageDTO{" +
                "height=" + height +
                ", imageId=" + imageId +
                ", imgUrl='" + imgUrl + '\'' +
                ", width=" + width +
                '}';
    }


    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is height, imageId, imgUrl, width, and the Parcel constructor must read in
        // exactly this order; a field added here needs a matching read at the same position, or
        // every later value shifts.
        dest.writeInt(this.height);
        dest.writeLong(this.imageId);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.width);
    }

    public GoodsImageDTO() {
    }

    public GoodsImageDTO(Parcel in) {
        this.height = in.readInt();
        this.imageId = in.readLong();
        this.imgUrl = in.readString();
        this.width = in.readInt();
    }

    /**
     * Used by the platform to create single instances and typed arrays when unparceling.
     */
    public static final Parcelable.Creator<GoodsImageDTO> CREATOR = new Parcelable.Creator<GoodsImageDTO>() {
        @Override
        public GoodsImageDTO createFromParcel(Parcel source) {
            return new GoodsImageDTO(source);
        }

        @Override
        public GoodsImageDTO[] newArray(int size) {
            return new GoodsImageDTO[size];
        }
    };
}

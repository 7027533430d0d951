/*
 * A checkable label carried between screens as a Parcelable and compared by labelId alone; its row
 * type in a mixed list comes from CheckBean.
 */
package com.gallafen.mall.entity.publish;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label a post can carry. packageId is the margin package the label needs (0: none). Two tags
 * are equal when their labelId is.
 */
public class TagBean extends CheckBean implements Parcelable {
    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    public long labelId;
    public String name;
    public long packageId;

    public TagBean() {
    }

    /**
     * Only labelId, name and packageId go through the parcel, in this order; the inherited check
     * flag does not, so an unparcelled tag comes back unchecked.
     */
    protected TagBean(Parcel in) {
        labelId = in.readLong();
        name = in.readString();
        packageId = in.readLong();
    }

    public long getLabelId() {
        return labelId;
    }

    public String getName() {
        return name;
    }

    public long getPackageId() {
        return packageId;
    }

    @Override
    public boolean equals(Object o) {
        // Name, packageId and check state are ignored, so a hash set of tags holds one entry per
        // labelId; hashCode is built from labelId to match.
        return o instanceof TagBean && ((TagBean) o).labelId == labelId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(labelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(labelId);
        dest.writeString(name);
        dest.writeLong(packageId);
    }
}

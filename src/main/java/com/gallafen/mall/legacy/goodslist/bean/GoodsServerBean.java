/*
 * Holds one selectable server entry (a key, a name, a numeric value, a category id, a selection
 * flag and an optional list of child entries of the same type) and lets it travel through an
 * Android Parcel. writeToParcel writes the fields and the Parcel constructor, reached through
 * CREATOR, reads them back in the same fixed order, recursing into children through CREATOR. Every
 * method except getTips first asks AndroidInstantRuntime whether the object in $ipChange takes the
 * call under a fixed string key. Only when it does not does the field access or parcel work run.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class GoodsServerBean implements Parcelable {
    /**
     * Static, so it is shared by every instance, and nothing in this class assigns it; when
     * support reports no handler for a key, each method falls through to its own body.
     */
    public static transient IpChange $ipChange;
    public long categoryId;
    /**
     * May be null, and a null list comes back null after a parcel round trip rather than as an
     * empty list.
     */
    public List<GoodsServerBean> children;
    public boolean isSelected;
    public String key;
    public String name;
    public long value;
    /** The server's notice, shown when the server is picked (filled from the answer; not parcelled). */
    public com.gallafen.mall.goodslist.bean.ClientTips tips;

    public GoodsServerBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: categoryId, key, name, value, children,
     * isSelected. Reordering either side shifts every later read onto the wrong bytes, and tips
     * stays null on the rebuilt copy.
     */
    public GoodsServerBean(Parcel in) {
        this.categoryId = in.readLong();
        this.key = in.readString();
        this.name = in.readString();
        this.value = in.readLong();
        // Builds each child through CREATOR, which calls this constructor again, so a tree of any
        // depth is restored; the -1 count that writeTypedList writes for a null list yields null
        // here.
        this.children = in.createTypedArrayList(CREATOR);
        // The flag travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field to rebuild instances from a Parcel, and the
     * constructor above also passes it to createTypedArrayList for the children.
     */
    public static final Creator<GoodsServerBean> CREATOR = new Creator<GoodsServerBean>() {
        public static transient IpChange $ipChange;

        public GoodsServerBean createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "348940523")) {
                return (GoodsServerBean) ipChange.ipc$dispatch("348940523", new Object[]{this, in});
            } else {
                return new GoodsServerBean(in);
            }
        }

        public GoodsServerBean[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1905767280")) {
                return (GoodsServerBean[]) ipChange.ipc$dispatch("-1905767280", new Object[]{this, Integer.valueOf(size)});
            } else {
                return new GoodsServerBean[size];
            }
        }
    };

    /**
     * Builds a plain option from name, value and selection only; categoryId stays 0 and key,
     * children and tips stay null.
     */
    public GoodsServerBean(String name, long value, boolean isSelected) {
        this.name = name;
        this.value = value;
        this.isSelected = isSelected;
    }

    /**
     * Only the dispatched path yields an Object, which is cast to Long and unboxed here; the
     * normal path returns the field directly.
     */
    public long getCategoryId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-2088045109") ? ((Long) ipChange.ipc$dispatch("-2088045109", new Object[]{this})).longValue() : this.categoryId;
    }

    public void setCategoryId(long categoryId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1245010983")) {
            ipChange.ipc$dispatch("-1245010983", new Object[]{this, Long.valueOf(categoryId)});
            return;
        }
        this.categoryId = categoryId;
    }

    public List<GoodsServerBean> getChildren() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1599922838") ? (List) ipChange.ipc$dispatch("1599922838", new Object[]{this}) : this.children;
    }

    public void setChildren(List<GoodsServerBean> children) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1863422454")) {
            ipChange.ipc$dispatch("1863422454", new Object[]{this, children});
            return;
        }
        this.children = children;
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-496296795") ? (String) ipChange.ipc$dispatch("-496296795", new Object[]{this}) : this.key;
    }

    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1081750671")) {
            ipChange.ipc$dispatch("-1081750671", new Object[]{this, key});
            return;
        }
        this.key = key;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1309066811") ? (String) ipChange.ipc$dispatch("1309066811", new Object[]{this}) : this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1633608707")) {
            ipChange.ipc$dispatch("1633608707", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    /**
     * Returns the field directly with no $ipChange check, and there is no matching setter; the
     * public field is written directly.
     */
    public com.gallafen.mall.goodslist.bean.ClientTips getTips() {
        return this.tips;
    }

    public long getValue() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1978867645") ? ((Long) ipChange.ipc$dispatch("1978867645", new Object[]{this})).longValue() : this.value;
    }

    public void setValue(long value) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1530589041")) {
            ipChange.ipc$dispatch("-1530589041", new Object[]{this, Long.valueOf(value)});
            return;
        }
        this.value = value;
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "434165155") ? ((Boolean) ipChange.ipc$dispatch("434165155", new Object[]{this})).booleanValue() : this.isSelected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2125384459")) {
            ipChange.ipc$dispatch("2125384459", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        this.isSelected = selected;
    }

    /**
     * 0 tells the Parcel framework that the contents hold no file descriptors.
     */
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-119127758")) {
            return ((Integer) ipChange.ipc$dispatch("-119127758", new Object[]{this})).intValue();
        }
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1538372135")) {
            ipChange.ipc$dispatch("-1538372135", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        // Must stay in step with the Parcel constructor's read order, since a Parcel has no field
        // names, only positions.
        dest.writeLong(this.categoryId);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeLong(this.value);
        // Calls writeToParcel on each child in turn, so the whole subtree is written inline before
        // isSelected.
        dest.writeTypedList(this.children);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
    }
}

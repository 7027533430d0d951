/*
 * Carries an anchor's profile and follow counters and moves them across Android Parcels.
 * writeToParcel writes eight fields in a fixed order. The Parcel constructor (reached through
 * CREATOR) and readFromParcel both read them back in that same order, so the three field lists
 * must change together. Each method first offers its call to the static $ipChange dispatcher, and
 * runs its own body only when the runtime reports no handler for that method's key.
 */
package com.r2.diablo.live.export.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class AnchorInfo implements Parcelable {
    // Hot-patch dispatch hook
    public static transient IpChange $ipChange;
    public String avatar;
    public long fansTotal;
    public long attentionTotal;
    public boolean isFollow;
    /**
     * Stays false for objects built with the no-argument constructor; only the three-argument
     * constructor or a Parcel read sets it.
     */
    public boolean isNeedUpdate = false;
    public long id;
    public String guideAttentionTitle;
    public String nickname;

    public AnchorInfo() {
    }

    /**
     * Builds a partial instance with only id, nickname and the update flag set; the counters stay
     * 0, isFollow stays false and the other strings stay null.
     */
    public AnchorInfo(long id, String nickName, boolean isNeedUpdate) {
        this.id = id;
        this.nickname = nickName;
        this.isNeedUpdate = isNeedUpdate;
    }

    /**
     * Reads in exactly the order writeToParcel writes: follow byte, fans and attention counts,
     * avatar, nickname, id, title, update byte. Any byte other than 0 reads as true.
     */
    public AnchorInfo(Parcel in) {
        isFollow = in.readByte() != 0;
        fansTotal = in.readLong();
        attentionTotal = in.readLong();
        avatar = in.readString();
        nickname = in.readString();
        id = in.readLong();
        guideAttentionTitle = in.readString();
        isNeedUpdate = in.readByte() != 0;
    }

    /**
     * Unmarshalling factory that Parcelable requires; unless the dispatcher handles the call, it
     * delegates to the Parcel constructor and allocates plain arrays of the requested size.
     */
    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        public static transient IpChange $ipChange;

        @Override
        public AnchorInfo createFromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "-862334101")) {
                return (AnchorInfo) change.ipc$dispatch("-862334101", new Object[]{this, in});
            }
            return new AnchorInfo(in);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "721306336")) {
                return (AnchorInfo[]) change.ipc$dispatch("721306336", new Object[]{this, Integer.valueOf(size)});
            }

            return new AnchorInfo[size];
        }
    };
    // Parcelable使用
    public void readFromParcel(Parcel source) {
        // Refills this existing object from a Parcel using the same field order as the Parcel
        // constructor, so every field is overwritten.
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "987205178")) {
            change.ipc$dispatch("987205178", new Object[]{this, source});
            return;
        }
        isFollow = source.readByte() != 0;
        fansTotal = source.readLong();
        attentionTotal = source.readLong();
        avatar = source.readString();
        nickname = source.readString();
        id = source.readLong();
        guideAttentionTitle = source.readString();
        isNeedUpdate = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "150971146")) {
            return ((Integer) change.ipc$dispatch("150971146", new Object[]{this})).intValue();
        }

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-887499007")) {
            change.ipc$dispatch("-887499007", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        // Each boolean is stored as one byte, 1 or 0. Strings are written with Parcel.writeString,
        // which accepts null and reads back as null.
        dest.writeByte((byte) (this.isFollow ? 1 : 0));
        dest.writeLong(this.fansTotal);
        dest.writeLong(this.attentionTotal);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeLong(this.id);
        dest.writeString(this.guideAttentionTitle);
        dest.writeByte((byte) (this.isNeedUpdate ? 1 : 0));
    }
}

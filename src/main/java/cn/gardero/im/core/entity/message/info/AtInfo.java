/*
 * Mention data for a message: either a flag for mentioning everyone or a list of user ids. Values
 * compare by content, copy on clone, and cross process boundaries as a Parcel. The Parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package cn.gardero.im.core.entity.message.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.util.ObjectsUtil;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AtInfo implements Cloneable, Parcelable {
    /**
     * 用于标记是否是 at 全部
     */
    @JSONField(name = "isAtAll")
    public boolean isAtAll = false;
    @JSONField(name = "atUidList")
    public List<String> atUidList = new ArrayList<>();

    public AtInfo() {

    }

    /**
     * Two instances are equal only if both are exactly AtInfo (a subclass never matches) and both
     * the flag and the list contents match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AtInfo.class != o.getClass()) return false;
        AtInfo atInfo = (AtInfo) o;
        return isAtAll == atInfo.isAtAll &&
                ObjectsUtil.equals(atUidList, atInfo.atUidList);
    }

    @Override
    public int hashCode() {
        return ObjectsUtil.hash(isAtAll, atUidList);
    }

    @Override
    public String toString() {
        return "AtInfo{" +
                "isAtAll=" + isAtAll +
                ", atUidList=" + atUidList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte (1 or 0) because it is read back with readByte in the
        // Parcel constructor below.
        dest.writeByte(this.isAtAll ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.atUidList);
    }

    @NonNull
    public AtInfo clone() {
        AtInfo result = new AtInfo();
        result.isAtAll = isAtAll;
        // The list is copied into a new ArrayList, so adding ids to the clone does not change this
        // instance.
        result.atUidList = new ArrayList<>(this.atUidList);
        return result;
    }

    /**
     * Reads the byte, then the string list, in the order writeToParcel wrote them; a null list
     * written to the Parcel comes back as null, not as an empty list.
     */
    public AtInfo(Parcel in) {
        this.isAtAll = in.readByte() != 0;
        this.atUidList = in.createStringArrayList();
    }

    public static final Creator<AtInfo> CREATOR = new Creator<AtInfo>() {
        @Override
        public AtInfo createFromParcel(Parcel source) {
            return new AtInfo(source);
        }

        @Override
        public AtInfo[] newArray(int size) {
            return new AtInfo[size];
        }
    };
}

package cn.gardero.im.core.entity.conversation.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * 会话-草稿
 */
@Keep
public class DraftInfo implements Cloneable, Parcelable {

    /**
     * 草稿内容
     */
    @JSONField(name = "data")
    public String data;

    /**
     * 草稿编辑时间
     */
    @JSONField(name = "modifyTime")
    public long modifyTime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Copies both fields into a new instance. The data reference is shared, which is fine because
     * String is immutable.
     */
    @Override
    @NonNull
    public DraftInfo clone() {
        DraftInfo info = new DraftInfo();
        info.data = data;
        info.modifyTime = modifyTime;
        return info;
    }

    public DraftInfo() {
    }

    public DraftInfo(String data, long modifyTime) {
        this.data = data;
        this.modifyTime = modifyTime;
    }

    /**
     * Requires the exact class, so a subclass instance never equals a DraftInfo. The text and the
     * edit time must both match, so the same text saved at another time is a different draft.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DraftInfo.class != o.getClass()){
            return false;
        }
        DraftInfo other = (DraftInfo) o;
        return this.modifyTime == other.modifyTime
            && Objects.equals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, modifyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes data and then modifyTime. The Parcel constructor reads them back in this order, so
     * both sides change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeLong(this.modifyTime);
    }

    @Override
    public String toString() {
        return "DraftInfo{" +
            "data='" + data + '\'' +
            ", modifyTime=" + modifyTime +
            '}';
    }

    public DraftInfo(Parcel in) {
        this.data = in.readString();
        this.modifyTime = in.readLong();
    }

    public static final Creator<DraftInfo> CREATOR = new Creator<DraftInfo>() {
        @Override
        public DraftInfo createFromParcel(Parcel in) {
            return new DraftInfo(in);
        }

        @Override
        public DraftInfo[] newArray(int size) {
            return new DraftInfo[size];
        }
    };
}

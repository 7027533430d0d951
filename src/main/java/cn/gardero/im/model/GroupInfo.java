/*
 * Describes one group, bound from server JSON by fastjson (id to target, title to name, icon to
 * portrait, extensions to extra, banAll to mute) and passed between Android components as a
 * Parcelable. The fields without a JSONField annotation, joinType and privateChat, are matched by
 * their own names. writeToParcel and the Parcel constructor share one field order.
 */
package cn.gardero.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class GroupInfo implements Parcelable {
    @JSONField(name = "id")
    public String target;
    @JSONField(name = "title")
    public String name;
    /**
     * Starts as an empty string rather than null, but the Parcel constructor overwrites it with
     * whatever was written, null included.
     */
    @JSONField(name = "icon")
    public String portrait = "";
    @JSONField(name = "owner")
    public String owner;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "memberCount")
    public int memberCount;
    @JSONField(name = "extensions")
    public String extra;
    @JSONField(name = "modifyTime")
    public long updateDt;
    @JSONField(name = "status")
    public int status;
    /**
     * 是否全员禁言群
     */
    @JSONField(name = "banAll")
    public boolean mute;

    //群分类Id
    @JSONField(name = "category")
    public int category = 1;

    //是否允许自由加群
    public int joinType;
    //是否允许私聊0不允许
    public int privateChat;

    /**
     * Keeps the field defaults, portrait "" and category 1, which the Parcel constructor instead
     * replaces with the parcelled values.
     */
    public GroupInfo() {
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "target='" + target + '\'' +
                ", name='" + name + '\'' +
                ", portrait='" + portrait + '\'' +
                ", owner='" + owner + '\'' +
                ", type=" + type +
                ", memberCount=" + memberCount +
                ", extra='" + extra + '\'' +
                ", updateDt=" + updateDt +
                ", status=" + status +
                ", mute=" + mute +
                ", category=" + category +
                ", joinType=" + joinType +
                ", privateChat=" + privateChat +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.target);
        dest.writeString(this.name);
        dest.writeString(this.portrait);
        dest.writeString(this.owner);
        dest.writeInt(this.type);
        dest.writeInt(this.memberCount);
        dest.writeString(this.extra);
        dest.writeLong(this.updateDt);
        dest.writeInt(this.status);
        // A boolean goes into the Parcel as one byte, 1 for true and 0 for false; the reader
        // treats any nonzero byte as true.
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.category);
        dest.writeInt(this.joinType);
        dest.writeInt(this.privateChat);
    }

    /**
     * Reads thirteen values in the order writeToParcel writes them, so both methods must change
     * together.
     */
    public GroupInfo(Parcel in) {
        this.target = in.readString();
        this.name = in.readString();
        this.portrait = in.readString();
        this.owner = in.readString();
        this.type = in.readInt();
        this.memberCount = in.readInt();
        this.extra = in.readString();
        this.updateDt = in.readLong();
        this.status = in.readInt();
        this.mute = in.readByte() != 0;
        this.category = in.readInt();
        this.joinType = in.readInt();
        this.privateChat = in.readInt();
    }

    public static final Parcelable.Creator<GroupInfo> CREATOR = new Parcelable.Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}

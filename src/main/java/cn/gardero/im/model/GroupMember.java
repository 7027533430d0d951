/*
 * Records one member of one group, bound from server JSON by fastjson (id to groupId, appUid to
 * memberId, nick to alias, role to type) and copied through a Parcel in a fixed order. isSilent
 * works out the mute state from freeTime at call time rather than storing a flag.
 */
package cn.gardero.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class GroupMember implements Parcelable {
    @JSONField(name = "id")
    public String groupId;
    @JSONField(name = "appUid")
    public String memberId;
    @JSONField(name = "nick")
    public String alias;
    @JSONField(name = "role")
    public int type;
    @JSONField(name = "modifyTime")
    public long updateDt;
    /**
     * 禁言时间
     */
    @JSONField(name = "freeTime")
    public long freeTime;
    @JSONField(name = "extensions")
    public String extensions;

    /**
     * 入群时间
     */
    @JSONField(name = "createTime")
    public long createTime;

    public GroupMember() {
    }

    /**
     * True while the current wall-clock time in milliseconds is before freeTime; e.g. freeTime 0
     * gives false, and a freeTime one minute ahead gives true for that minute and false afterwards
     * with no update needed.
     */
    public boolean isSilent(){
        return System.currentTimeMillis() < freeTime;
    }

    @Override
    public String toString() {
        return "GroupMember{" +
                "groupId='" + groupId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", alias='" + alias + '\'' +
                ", type=" + type +
                ", updateDt=" + updateDt +
                ", freeTime=" + freeTime +
                ", extensions='" + extensions + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values whose order GroupMember(Parcel) mirrors; longs such as freeTime keep
     * full millisecond precision.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.memberId);
        dest.writeString(this.alias);
        dest.writeInt(this.type);
        dest.writeLong(this.updateDt);
        dest.writeLong(this.freeTime);
        dest.writeString(this.extensions);
        dest.writeLong(this.createTime);
    }

    /**
     * Reading out of order would shift every later value, since a Parcel is read by position.
     */
    public GroupMember(Parcel in) {
        this.groupId = in.readString();
        this.memberId = in.readString();
        this.alias = in.readString();
        this.type = in.readInt();
        this.updateDt = in.readLong();
        this.freeTime = in.readLong();
        this.extensions = in.readString();
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}

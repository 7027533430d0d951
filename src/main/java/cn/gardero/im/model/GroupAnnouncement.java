/*
 * Carries one group announcement between the JSON layer and Android components. The fastjson
 * JSONField names map server keys onto differently named fields: creator to author, content to
 * text, modifyTime to updateDt and ext to extra. The Parcelable methods copy the same fields
 * through a Parcel. Getters and setters only read and write the public fields, so either access
 * path sees the same state.
 */
package cn.gardero.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class GroupAnnouncement implements Parcelable {
    @JSONField(name = "groupId")
    public String groupId;
    @JSONField(name = "noticeId")
    public String noticeId;
    //群公告作者
    @JSONField(name = "creator")
    public String author;
    //群公告文本内容
    @JSONField(name = "content")
    public String text;
    @JSONField(name = "modifyTime")
    public long updateDt;
    //公告状态
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "stick")
    public int stick;
    //标题
    @JSONField(name = "title")
    public String title;
    //扩展字段
    @JSONField(name = "ext")
    public String extra;
    //群公告类型
    @JSONField(name = "type")
    public int type;

    /**
     * Sets only the group id, author and text; noticeId, title, status and the numeric fields stay
     * null or zero until set.
     */
    public GroupAnnouncement(String groupId, String author, String text) {
        this.groupId = groupId;
        this.author = author;
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public String getExtra() {
        return extra;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getNoticeId() {
        return noticeId;
    }


    public String getStatus() {
        return status;
    }

    public int getStick() {
        return stick;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    /**
     * Builds a one-line debug string of the fields in declaration order; title is not part of this
     * string, so it shows only in the parcel and JSON forms.
     */
    @Override
    public String toString() {
        return "GroupAnnouncement{" +
                "groupId='" + groupId + '\'' +
                ", noticeId='" + noticeId + '\'' +
                ", author='" + author + '\'' +
                ", text='" + text + '\'' +
                ", updateDt=" + updateDt +
                ", status='" + status + '\'' +
                ", stick=" + stick +
                ", extra='" + extra + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in a fixed order that GroupAnnouncement(Parcel) reads back; strings may be
     * null, since Parcel.writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.noticeId);
        dest.writeString(this.author);
        dest.writeString(this.text);
        dest.writeLong(this.updateDt);
        dest.writeString(this.status);
        dest.writeInt(this.stick);
        dest.writeString(this.title);
        dest.writeString(this.extra);
        dest.writeInt(this.type);
    }

    /**
     * Leaves every field at its default, for code that fills the fields afterwards, such as
     * through the setters.
     */
    public GroupAnnouncement() {
    }

    /**
     * Must read in the same sequence writeToParcel writes, because a Parcel carries no field
     * names; swapping a pair such as stick and title would misread every value after them.
     */
    public GroupAnnouncement(Parcel in) {
        this.groupId = in.readString();
        this.noticeId = in.readString();
        this.author = in.readString();
        this.text = in.readString();
        this.updateDt = in.readLong();
        this.status = in.readString();
        this.stick = in.readInt();
        this.title = in.readString();
        this.extra = in.readString();
        this.type = in.readInt();
    }

    /**
     * Used by Android to rebuild announcements from a Parcel, one at a time or as arrays.
     */
    public static final Creator<GroupAnnouncement> CREATOR = new Creator<GroupAnnouncement>() {
        @Override
        public GroupAnnouncement createFromParcel(Parcel source) {
            return new GroupAnnouncement(source);
        }

        @Override
        public GroupAnnouncement[] newArray(int size) {
            return new GroupAnnouncement[size];
        }
    };
}

package cn.gardero.im.core.entity.conversation.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.core.entity.MessageInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * 会话摘要
 */
@Keep
public class Summary implements Cloneable, Parcelable {

    /**
     * 最后一条消息
     */
    @JSONField(deserialize = false, serialize = false)
    public MessageInfo lastMessage;

    /**
     * 最后一条未读消息的 messageId
     */
    public String lastUnreadMsgLocalId = "";

    /**
     * 最后一条未读消息的发送时间
     */
    public long lastUnreadMsgSendTime = 0;

    /**
     * 最后一条未读 @我 消息的 messageId
     */
    public String lastUnreadAtMeMsgLocalId = "";

    /**
     * 最后一条未读 @我 消息的发送时间
     */
    public long lastUnreadAtMeMsgSendTime = 0;

    /**
     * 最后一条未读 @所有人 消息的 messageId
     */
    public String lastUnreadAtAllMsgLocalId = "";

    /**
     * 最后一条未读 @所有人 消息的发送时间
     */
    public long lastUnreadAtAllMsgSendTime = 0;

    /**
     * 最新一条未读 @我 消息的 messageId
     */
    public String newestUnreadAtMeMsgLocalId = "";

    /**
     * 最新一条未读 @我 消息的发送时间
     */
    public long newestUnreadAtMeMsgSendTime = 0;

    /**
     * 最新一条未读 @所有人 消息的 messageId
     */
    public String newestUnreadAtAllMsgLocalId = "";

    /**
     * 最新一条未读 @所有人 消息的发送时间
     */
    public long newestUnreadMsgAtAllSendTime = 0;

    /**
     * Requires the exact class. Compares all eleven fields, including lastMessage through its own
     * equals. Two summaries whose unread markers agree but whose last messages differ are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Summary.class != o.getClass()){
            return false;
        }
        Summary other = (Summary) o;
        return this.lastUnreadMsgSendTime == other.lastUnreadMsgSendTime
                && this.lastUnreadAtMeMsgSendTime == other.lastUnreadAtMeMsgSendTime
                && this.lastUnreadAtAllMsgSendTime == other.lastUnreadAtAllMsgSendTime
                && this.newestUnreadAtMeMsgSendTime == other.newestUnreadAtMeMsgSendTime
                && this.newestUnreadMsgAtAllSendTime == other.newestUnreadMsgAtAllSendTime
                && Objects.equals(this.lastMessage, other.lastMessage)
                && Objects.equals(this.lastUnreadMsgLocalId, other.lastUnreadMsgLocalId)
                && Objects.equals(this.lastUnreadAtMeMsgLocalId, other.lastUnreadAtMeMsgLocalId)
                && Objects.equals(this.lastUnreadAtAllMsgLocalId, other.lastUnreadAtAllMsgLocalId)
                && Objects.equals(this.newestUnreadAtMeMsgLocalId, other.newestUnreadAtMeMsgLocalId)
                && Objects.equals(this.newestUnreadAtAllMsgLocalId, other.newestUnreadAtAllMsgLocalId);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares. A field added to one must be added
        // to the other.
        return Objects.hash(lastMessage
                , lastUnreadMsgLocalId, lastUnreadMsgSendTime
                , lastUnreadAtMeMsgLocalId, lastUnreadAtMeMsgSendTime
                , lastUnreadAtAllMsgLocalId, lastUnreadAtAllMsgSendTime
                , newestUnreadAtMeMsgLocalId, newestUnreadAtMeMsgSendTime
                , newestUnreadAtAllMsgLocalId, newestUnreadMsgAtAllSendTime);
    }

    @NonNull
    @Override
    public Summary clone() {
        Summary summary = new Summary();
        // lastMessage is cloned rather than shared, so edits to the copy's message leave the
        // original's untouched. A null message stays null. The String fields are shared because
        // they are immutable.
        summary.lastMessage = this.lastMessage != null ? this.lastMessage.clone() : null;
        summary.lastUnreadMsgLocalId = this.lastUnreadMsgLocalId;
        summary.lastUnreadMsgSendTime = this.lastUnreadMsgSendTime;

        summary.lastUnreadAtMeMsgLocalId = this.lastUnreadAtMeMsgLocalId;
        summary.lastUnreadAtMeMsgSendTime = this.lastUnreadAtMeMsgSendTime;

        summary.lastUnreadAtAllMsgLocalId = this.lastUnreadAtAllMsgLocalId;
        summary.lastUnreadAtAllMsgSendTime = this.lastUnreadAtAllMsgSendTime;

        summary.newestUnreadAtMeMsgLocalId = this.newestUnreadAtMeMsgLocalId;
        summary.newestUnreadAtMeMsgSendTime = this.newestUnreadAtMeMsgSendTime;

        summary.newestUnreadAtAllMsgLocalId = this.newestUnreadAtAllMsgLocalId;
        summary.newestUnreadMsgAtAllSendTime = this.newestUnreadMsgAtAllSendTime;
        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lastMessage is carried through the Parcel even though JSON skips it. A parcelled copy
        // keeps the message, while a JSON round trip drops it. A null lastMessage is written as
        // null and reads back as null. The write order must match the Parcel constructor field for
        // field.
        dest.writeParcelable(this.lastMessage, flags);
        dest.writeString(this.lastUnreadMsgLocalId);
        dest.writeLong(this.lastUnreadMsgSendTime);
        dest.writeString(this.lastUnreadAtMeMsgLocalId);
        dest.writeLong(this.lastUnreadAtMeMsgSendTime);
        dest.writeString(this.lastUnreadAtAllMsgLocalId);
        dest.writeLong(this.lastUnreadAtAllMsgSendTime);
        dest.writeString(this.newestUnreadAtMeMsgLocalId);
        dest.writeLong(this.newestUnreadAtMeMsgSendTime);
        dest.writeString(this.newestUnreadAtAllMsgLocalId);
        dest.writeLong(this.newestUnreadMsgAtAllSendTime);
    }

    /**
     * Starts with every id as the empty string, every time as 0, and lastMessage as null.
     */
    public Summary() {
    }

    public Summary(Parcel in) {
        // Passes MessageInfo's class loader so the nested message class can be resolved. Reads
        // fields in the same order writeToParcel writes them.
        this.lastMessage = in.readParcelable(MessageInfo.class.getClassLoader());
        this.lastUnreadMsgLocalId = in.readString();
        this.lastUnreadMsgSendTime = in.readLong();
        this.lastUnreadAtMeMsgLocalId = in.readString();
        this.lastUnreadAtMeMsgSendTime = in.readLong();
        this.lastUnreadAtAllMsgLocalId = in.readString();
        this.lastUnreadAtAllMsgSendTime = in.readLong();
        this.newestUnreadAtMeMsgLocalId = in.readString();
        this.newestUnreadAtMeMsgSendTime = in.readLong();
        this.newestUnreadAtAllMsgLocalId = in.readString();
        this.newestUnreadMsgAtAllSendTime = in.readLong();
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel source) {
            return new Summary(source);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };

    /**
     * lastMessage is not included in this text.
     */
    @Override
    public String toString() {
        return "Summary{" +
            "lastUnreadMsgLocalId='" + lastUnreadMsgLocalId + '\'' +
            ", lastUnreadMsgSendTime=" + lastUnreadMsgSendTime +
            ", lastUnreadAtMeMsgLocalId='" + lastUnreadAtMeMsgLocalId + '\'' +
            ", lastUnreadAtMeMsgSendTime=" + lastUnreadAtMeMsgSendTime +
            ", lastUnreadAtAllMsgLocalId='" + lastUnreadAtAllMsgLocalId + '\'' +
            ", lastUnreadAtAllMsgSendTime=" + lastUnreadAtAllMsgSendTime +
            ", newestUnreadAtMeMsgLocalId='" + newestUnreadAtMeMsgLocalId + '\'' +
            ", newestUnreadAtMeMsgSendTime=" + newestUnreadAtMeMsgSendTime +
            ", newestUnreadAtAllMsgLocalId='" + newestUnreadAtAllMsgLocalId + '\'' +
            ", newestUnreadMsgAtAllSendTime=" + newestUnreadMsgAtAllSendTime +
            '}';
    }
}

/*
 * Reply data carried by a message: reply count, a recall flag, and the replied message's id, raw
 * JSON data, content type and sender. getDataObject parses the raw JSON on demand into a
 * caller-chosen class and caches the result in a transient field. The cache is left out of JSON,
 * equals, hashCode, the Parcel and clone, so only the six data fields define the object.
 */
package cn.gardero.im.core.entity.message.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

@Keep
public class ReplyInfo implements Cloneable, Parcelable {

    @JSONField(name = "repliedCount")
    public int repliedCount;
    /**
     * The JSON key replyMsgDeleteStatus maps onto the Java flag isReplyMsgRecall.
     */
    @JSONField(name = "replyMsgDeleteStatus")
    public boolean isReplyMsgRecall;
    @JSONField(name = "replyMessageId")
    public String replyMessageId;
    @JSONField(name = "replyMessageData")
    public String replyMessageData;
    @JSONField(name = "replyMessageContentType")
    public String replyMessageContentType;
    @JSONField(name = "replyMsgSender")
    public String replyMsgSender;

    /**
     * Parsed form of replyMessageData; it is never serialized and starts as null after parceling
     * or cloning.
     */
    @JSONField(serialize = false, deserialize = false)
    public transient Object dataObject;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ReplyInfo.class != o.getClass()) return false;
        ReplyInfo replyInfo = (ReplyInfo) o;
        return repliedCount == replyInfo.repliedCount &&
                isReplyMsgRecall == replyInfo.isReplyMsgRecall &&
                Objects.equals(replyMessageId, replyInfo.replyMessageId) &&
                Objects.equals(replyMessageData, replyInfo.replyMessageData) &&
                Objects.equals(replyMsgSender, replyInfo.replyMsgSender) &&
                Objects.equals(replyMessageContentType, replyInfo.replyMessageContentType);
    }

    /**
     * Returns the cached object if it is an instance of clazz; otherwise it parses
     * replyMessageData as clazz. For example, a first call with class A parses and caches an A, a
     * second call with A returns the cache, and a call with class B parses again and replaces the
     * cache.
     */
    @JSONField(serialize = false, deserialize = false)
    public <T> T getDataObject(Class<T> clazz) {
        if (dataObject != null && clazz.isInstance(dataObject)) {
            return (T) dataObject;
        }

        T object = JSON.parseObject(replyMessageData, clazz);
        // A null parse result is returned but not cached, so an earlier cached object stays in
        // place.
        if (object != null) {
            dataObject = object;
        }
        return object;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                repliedCount, isReplyMsgRecall, replyMessageId, replyMessageData, replyMessageContentType, replyMsgSender);
    }

    public ReplyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int, the flag as one byte, then four strings; the Parcel constructor below
        // reads them in this same order.
        dest.writeInt(this.repliedCount);
        dest.writeByte(this.isReplyMsgRecall ? (byte) 1 : (byte) 0);
        dest.writeString(this.replyMessageId);
        dest.writeString(this.replyMessageData);
        dest.writeString(this.replyMessageContentType);
        dest.writeString(this.replyMsgSender);
    }

    public ReplyInfo(Parcel in) {
        this.repliedCount = in.readInt();
        this.isReplyMsgRecall = in.readByte() != 0;
        this.replyMessageId = in.readString();
        this.replyMessageData = in.readString();
        this.replyMessageContentType = in.readString();
        this.replyMsgSender = in.readString();
    }

    @NonNull
    public ReplyInfo clone() {
        // The cached dataObject is not copied, so the clone parses replyMessageData again on its
        // first getDataObject call.
        ReplyInfo result = new ReplyInfo();
        result.repliedCount = repliedCount;
        result.isReplyMsgRecall = isReplyMsgRecall;
        result.replyMessageId = replyMessageId;
        result.replyMessageData = replyMessageData;
        result.replyMessageContentType = replyMessageContentType;
        result.replyMsgSender = replyMsgSender;
        return result;
    }

    public static final Creator<ReplyInfo> CREATOR = new Creator<ReplyInfo>() {
        @Override
        public ReplyInfo createFromParcel(Parcel source) {
            return new ReplyInfo(source);
        }

        @Override
        public ReplyInfo[] newArray(int size) {
            return new ReplyInfo[size];
        }
    };
}

/*
 * Models one chat message: its ids, owning conversation, a type tag with a raw payload string,
 * send and sort times, status codes, the sender, and nested at, attribute, recall and reply info.
 * The payload is kept as a string in data. Typed views come from getDataObject, which parses data
 * with fastjson and caches the result in viewMap under "data_object" until setData clears it.
 * Equality and hashing use only localId. Parcelling carries the scalar fields and nested
 * Parcelables but not localExtension, viewMap or origin. clone deep-copies the nested objects but
 * shares origin.
 */
package cn.gardero.im.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.message.data.MessageAudioData;
import cn.gardero.im.core.entity.message.data.MessageEmoticonData;
import cn.gardero.im.core.entity.message.data.MessageFileData;
import cn.gardero.im.core.entity.message.data.MessageForwardingData;
import cn.gardero.im.core.entity.message.data.MessageImageData;
import cn.gardero.im.core.entity.message.data.MessageSystemTipsData;
import cn.gardero.im.core.entity.message.data.MessageTextData;
import cn.gardero.im.core.entity.message.data.MessageVideoData;
import cn.gardero.im.core.entity.message.info.AtInfo;
import cn.gardero.im.core.entity.message.info.AttributeInfo;
import cn.gardero.im.core.entity.message.info.RecallInfo;
import cn.gardero.im.core.entity.message.info.ReplyInfo;
import cn.gardero.im.core.entity.target.Target;
import cn.gardero.im.util.ObjectsUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;

/**
 * 消息对象
 */
@Keep
public class MessageInfo implements Cloneable, Parcelable {
    /**
     * messageId and localId are separate fields, and only localId takes part in equals and
     * hashCode.
     */
    public String messageId;
    public String localId;
    public ConversationIdentity conversationIdentity;
    /**
     * dataType is stored alongside data, but getDataObject never reads it. The caller chooses the
     * class to parse into.
     */
    public String dataType;
    /**
     * Raw payload text. Change it through setData so the cached parsed object is dropped, because
     * assigning the field directly leaves a stale cache in viewMap.
     */
    public String data;
    /**
     * 发送时间
     */
    public long sendTime;
    /**
     * 排序时间
     */
    public long sortedTime;
    /**
     * These status codes start at 0 and are not interpreted anywhere in this class.
     */
    public int sendStatus = 0;
    public int deleteStatus = 0;
    public int revokeStatus = 0;
    /** Receivers that have not read the message yet (the chat shows 未读/已读 from it). */
    public int unreadCount = 0;
    /**
     * Defaults to an empty Target, so a freshly built message has a non-null sender, as do atInfo,
     * attributeInfo, recallInfo and replyInfo below.
     */
    public Target sender = new Target();
    /**
     * @信息
     */
    public AtInfo atInfo = new AtInfo();
    /**
     * 消息属性
     */
    public AttributeInfo attributeInfo = new AttributeInfo();
    /**
     * 撤回信息
     */
    public RecallInfo recallInfo = new RecallInfo();
    /**
     * 回复消息信息
     */
    public ReplyInfo replyInfo = new ReplyInfo();
    /**
     * 本地拓展
     */
    public HashMap<String, String> localExtension = new HashMap<>();
    /**
     * 展示数据,不必存储
     */
    public HashMap<String, Object> viewMap = new HashMap<>();
    /**
     * 原始对象
     */
    public Object origin;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so subclasses never compare equal
        // to a MessageInfo.
        if (o == null || MessageInfo.class != o.getClass()) return false;
        MessageInfo that = (MessageInfo) o;
        // Only localId counts. Changing messageId, data or any status leaves both equality and
        // hash unchanged.
        return ObjectsUtil.equals(localId, that.localId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares. Changing localId while the message is
        // a HashSet member or HashMap key leaves it in the wrong bucket.
        return ObjectsUtil.hash(localId);
    }

    public AtInfo getAtInfo() {
        return atInfo;
    }

    public AttributeInfo getAttributeInfo() {
        return attributeInfo;
    }

    /**
     * Excluded from fastjson serialisation and deserialisation, so serialising a MessageInfo does
     * not call this getter and parse or cache the payload as a side effect.
     */
    @JSONField(serialize = false, deserialize = false)
    public MessageAudioData getAudioData() {
        // Parses data as audio no matter what dataType says. If the JSON describes another kind of
        // payload, the result holds whatever fields fastjson can match.
        return getDataObject(MessageAudioData.class);
    }

    public ConversationIdentity getConversationIdentity() {
        return conversationIdentity;
    }

    public String getData() {
        return data;
    }

    @JSONField(serialize = false, deserialize = false)
    public <T> T getDataObject(@NonNull Class<T> clazz) {
        // A cached object of a different class is skipped and then overwritten below. For example,
        // calling getTextData then getImageData then getTextData parses the payload three times.
        if (viewMap.containsKey("data_object")) {
            Object obj = viewMap.get("data_object");
            if (clazz.isInstance(obj)) {
                //noinspection unchecked
                return (T) obj;
            }
        }
        // Malformed JSON makes fastjson throw, and the exception reaches the caller. A null result
        // is not cached, so each later call parses again.
        T dataObject = JSON.parseObject(data, clazz);
        if (dataObject != null) {
            // Later calls return this same instance, so changes made to it are not written back
            // into data and are lost once setData clears the cache.
            viewMap.put("data_object", dataObject);
        }
        return dataObject;
    }

    public String getDataType() {
        return dataType;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    @JSONField(serialize = false, deserialize = false)
    public synchronized MessageEmoticonData getEmoticonData() {
        return getDataObject(MessageEmoticonData.class);
    }

    @JSONField(serialize = false, deserialize = false)
    public synchronized MessageFileData getFileData() {
        return getDataObject(MessageFileData.class);
    }

    @JSONField(serialize = false, deserialize = false)
    public MessageForwardingData getForwardingData() {
        return getDataObject(MessageForwardingData.class);
    }

    @JSONField(serialize = false, deserialize = false)
    public MessageImageData getImageData() {
        return getDataObject(MessageImageData.class);
    }

    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public String getLocalId() {
        return localId;
    }

    public String getMessageId() {
        return messageId;
    }

    public Object getOrigin() {
        return origin;
    }

    public RecallInfo getRecallInfo() {
        return recallInfo;
    }

    public ReplyInfo getReplyInfo() {
        return replyInfo;
    }

    public int getRevokeStatus() {
        return revokeStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public Target getSender() {
        return sender;
    }

    public long getSortedTime() {
        return sortedTime;
    }

    @JSONField(serialize = false, deserialize = false)
    public synchronized MessageSystemTipsData getSystemTipsData() {
        return getDataObject(MessageSystemTipsData.class);
    }

    @JSONField(serialize = false, deserialize = false)
    public MessageTextData getTextData() {
        return getDataObject(MessageTextData.class);
    }

    @JSONField(serialize = false, deserialize = false)
    public synchronized MessageVideoData getVideoData() {
        return getDataObject(MessageVideoData.class);
    }

    public HashMap<String, Object> getViewMap() {
        return viewMap;
    }

    public void setAtInfo(AtInfo atInfo) {
        this.atInfo = atInfo;
    }

    public void setAttributeInfo(AttributeInfo attributeInfo) {
        this.attributeInfo = attributeInfo;
    }

    public void setConversationIdentity(ConversationIdentity conversationIdentity) {
        this.conversationIdentity = conversationIdentity;
    }

    public void setData(String data) {
        this.data = data;
        // Drops the cached parse so the next getDataObject reads the new payload. The null check
        // covers a viewMap that was replaced with null through setViewMap.
        if (viewMap != null) {
            viewMap.remove("data_object");
        }
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setLocalExtension(HashMap<String, String> localExtension) {
        this.localExtension = localExtension;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setRecallInfo(RecallInfo recallInfo) {
        this.recallInfo = recallInfo;
    }

    public void setReplyInfo(ReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setRevokeStatus(int revokeStatus) {
        this.revokeStatus = revokeStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(Target sender) {
        this.sender = sender;
    }

    public void setSortedTime(long sortedTime) {
        this.sortedTime = sortedTime;
    }

    public void setViewMap(HashMap<String, Object> viewMap) {
        // Replacing viewMap also replaces the parse cache that getDataObject keeps under
        // "data_object".
        this.viewMap = viewMap;
    }

    @NonNull
    @Override
    public String toString() {
        return "MessageInfo{" +
                "messageId='" + messageId + '\'' +
                ", localId='" + localId + '\'' +
                ", conversationIdentity=" + conversationIdentity +
                ", dataType='" + dataType + '\'' +
                ", data='" + data + '\'' +
                ", mSendTime=" + sendTime +
                ", sortedTime=" + sortedTime +
                ", sendStatus=" + sendStatus +
                ", deleteStatus=" + deleteStatus +
                ", sender=" + sender +
                ", atInfo=" + atInfo +
                ", attributeInfo=" + attributeInfo +
                ", recallInfo=" + recallInfo +
                ", replyInfo=" + replyInfo +
                ", localExtension=" + localExtension +
                ", viewMap=" + viewMap +
                ", origin=" + origin +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means none of the written contents are flagged as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // This sequence is the wire format for the Parcel constructor. localExtension, viewMap and
        // origin are not written, so an unparcelled message has empty maps, no cached parsed
        // payload and a null origin.
        out.writeString(messageId);
        out.writeString(localId);
        out.writeParcelable(conversationIdentity, i);
        out.writeString(dataType);
        out.writeString(data);
        out.writeLong(sendTime);
        out.writeLong(sortedTime);
        out.writeInt(sendStatus);
        out.writeInt(deleteStatus);
        out.writeInt(revokeStatus);
        out.writeInt(unreadCount);
        out.writeParcelable(sender, i);
        out.writeParcelable(atInfo, i);
        out.writeParcelable(attributeInfo, i);
        out.writeParcelable(recallInfo, i);
        out.writeParcelable(replyInfo, i);
    }

    @NonNull
    @Override
    public MessageInfo clone() {
        // Starts from the no-arg constructor. Its default maps and nested objects are all replaced
        // below.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.messageId = messageId;
        messageInfo.localId = localId;
        // clone dereferences conversationIdentity, sender, atInfo, attributeInfo, recallInfo and
        // replyInfo, so all six must be non-null before it is called.
        messageInfo.conversationIdentity = conversationIdentity.clone();
        messageInfo.dataType = dataType;
        messageInfo.data = data;
        messageInfo.sendTime = sendTime;
        messageInfo.sortedTime = sortedTime;
        messageInfo.sendStatus = sendStatus;
        messageInfo.deleteStatus = deleteStatus;
        messageInfo.revokeStatus = revokeStatus;
        messageInfo.unreadCount = unreadCount;
        messageInfo.sender = sender.clone();
        messageInfo.atInfo = atInfo.clone();
        messageInfo.attributeInfo = attributeInfo.clone();
        messageInfo.recallInfo = recallInfo.clone();
        messageInfo.replyInfo = replyInfo.clone();
        // new HashMap copies the entries but not the values, though String values in
        // localExtension are immutable anyway.
        messageInfo.localExtension = new HashMap<>(localExtension);
        // viewMap is copied shallowly, so the clone shares the cached "data_object" instance with
        // the original until one of them calls setData.
        messageInfo.viewMap = new HashMap<>(viewMap);
        // origin is shared by reference, not copied.
        messageInfo.origin = origin;
        return messageInfo;
    }

    public MessageInfo(ConversationIdentity identity) {
        // Clones the identity so later changes to the caller's object do not reach this message. A
        // null identity throws here.
        this.conversationIdentity = identity.clone();
    }
    public MessageInfo() {
    }

    /**
     * Reads exactly the sequence writeToParcel writes. Fields not in the parcel keep their
     * initialiser values, so localExtension and viewMap start empty and origin is null.
     */
    public MessageInfo(Parcel in) {
        this.messageId = in.readString();
        this.localId = in.readString();
        this.conversationIdentity = in.readParcelable(ConversationIdentity.class.getClassLoader());
        this.dataType = in.readString();
        this.data = in.readString();
        this.sendTime = in.readLong();
        this.sortedTime = in.readLong();
        this.sendStatus = in.readInt();
        this.deleteStatus = in.readInt();
        this.revokeStatus = in.readInt();
        this.unreadCount = in.readInt();
        this.sender = in.readParcelable(Target.class.getClassLoader());
        this.atInfo = in.readParcelable(AtInfo.class.getClassLoader());
        this.attributeInfo = in.readParcelable(AttributeInfo.class.getClassLoader());
        this.recallInfo = in.readParcelable(RecallInfo.class.getClassLoader());
        this.replyInfo = in.readParcelable(ReplyInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling. createFromParcel delegates
     * to the Parcel constructor above.
     */
    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}

package cn.gardero.im.core.entity.conversation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gardero.im.util.ObjectsUtil;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 会话唯一标识
 */

@Keep
public class ConversationIdentity implements Parcelable {

    /**
     * 会话类型
     * ChatType
     */
    @JSONField(name = "chatType")
    public int chatType;
    /**
     * targetId标识
     */
    @JSONField(name = "targetId")
    @NonNull
    public String targetId = "";

    /**
     * 业务类型
     */
    @JSONField(name = "bizType")
    public int bizType;

    /**
     * Leaves targetId as the empty string and chatType and bizType at 0 until the fields are set.
     */
    public ConversationIdentity() {
    }

    /**
     * The two-argument forms leave bizType at 0.
     */
    public static ConversationIdentity obtain(int chatType, @NonNull final String targetId) {
        return new ConversationIdentity(chatType, targetId);
    }

    /**
     * Copies all three fields into a new instance. identity must not be null, since its fields are
     * read directly.
     */
    public static ConversationIdentity obtain(ConversationIdentity identity) {
        return new ConversationIdentity(identity.chatType, identity.targetId, identity.bizType);
    }

    public static ConversationIdentity obtain(int chatType, @NonNull final String targetId,
                                              int bizType) {
        return new ConversationIdentity(chatType, targetId, bizType);
    }

    /**
     * Builds a new instance instead of calling super.clone(). The class does not implement
     * Cloneable, so super.clone() would throw CloneNotSupportedException.
     */
    @Override
    @NonNull
    public ConversationIdentity clone() {
        return new ConversationIdentity(chatType, targetId, bizType);
    }

    public ConversationIdentity(int chatType, @NonNull String targetId) {
        this.chatType = chatType;
        this.targetId = targetId;
    }

    public ConversationIdentity(int chatType, @NonNull String targetId, int bizType) {
        this.chatType = chatType;
        this.targetId = targetId;
        this.bizType = bizType;
    }

    /**
     * Reads in the same order writeToParcel writes: chatType, targetId, bizType. Changing one side
     * without the other shifts every later field.
     */
    public ConversationIdentity(Parcel in) {
        this.chatType = in.readInt();
        this.targetId = in.readString();
        this.bizType = in.readInt();
    }

    public static final Creator<ConversationIdentity> CREATOR = new Creator<ConversationIdentity>() {
        @Override
        public ConversationIdentity createFromParcel(Parcel in) {
            return new ConversationIdentity(in);
        }

        @Override
        public ConversationIdentity[] newArray(int size) {
            return new ConversationIdentity[size];
        }
    };

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @NonNull
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(@NonNull String targetId) {
        this.targetId = targetId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    @Override
    public int hashCode() {
        return ObjectsUtil.hash(chatType, targetId);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ConversationIdentity) {
            ConversationIdentity identity = (ConversationIdentity) obj;
            return identity.chatType == chatType && TextUtils.equals(targetId, identity.targetId);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chatType);
        dest.writeString(this.targetId);
        dest.writeInt(this.bizType);
    }

    @Override
    public String toString() {
        return "ConversationIdentity{" +
            "chatType=" + chatType +
            ", targetId='" + targetId + '\'' +
            ", bizType=" + bizType +
            '}';
    }
}

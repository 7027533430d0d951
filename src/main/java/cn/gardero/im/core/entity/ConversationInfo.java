/*
 * Holds one conversation's list-entry state: the title and icon, the identity that keys it, a
 * receiver target, counters, timestamps, status codes, four free-form maps, a summary and a draft.
 * Equality and hashing use only conversationIdentity, so two instances with different titles or
 * unread counts still match as set members or map keys. writeToParcel and the Parcel constructor
 * must keep the same field order, because reading is positional. clone builds a fresh instance,
 * clones the nested identity, summary, draft and receiver, and copies each map into a new HashMap.
 */
package cn.gardero.im.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.conversation.info.DraftInfo;
import cn.gardero.im.core.entity.conversation.info.Summary;
import cn.gardero.im.core.entity.target.Target;
import cn.gardero.im.core.export.constants.ConversationConstants;
import cn.gardero.im.util.ObjectsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话信息
 */
@Keep
public class ConversationInfo implements Cloneable, Parcelable {
    /**
     * 标题
     */
    public String title;
    /**
     * 图标url
     */
    public String iconUrl;
    /**
     * 会话标识
     */
    public ConversationIdentity conversationIdentity;
    /**
     * 未读消息数量
     */
    public int unreadCount = 0;
    /**
     * 位置
     */
    @ConversationConstants.Position
    public int position;
    /**
     * 提醒类型
     */
    @ConversationConstants.RemindType
    public int remindType;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 修改时间
     */
    public long modifyTime;
    /**
     * 删除状态
     */
    @ConversationConstants.DeleteStatus
    public int deleteStatus;
    /**
     * 用户拓展字段
     */
    public Map<String, Object> userExtension = new HashMap<>();
    /**
     * 本地信息
     */
    public Map<String, Object> localData = new HashMap<>();

    /**
     * 拓展信息
     */
    public Map<String, String> extension = new HashMap<>();

    /**
     * 会话摘要
     */
    public Summary summary = new Summary();
    /**
     * 草稿
     */
    public DraftInfo draftInfo = new DraftInfo();
    /**
     * view展示相关的扩展信息
     */
    public HashMap<String, Object> viewMap = new HashMap<>();
    /**
     * 目标信息
     */
    public Target receiver = new Target();

    /**
     * Android looks up this static CREATOR by name when unparcelling. createFromParcel hands the
     * Parcel to the Parcel constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<ConversationInfo> CREATOR = new Creator<ConversationInfo>() {
        @Override
        public ConversationInfo createFromParcel(Parcel in) {
            return new ConversationInfo(in);
        }

        @Override
        public ConversationInfo[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new ConversationInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a ConversationInfo, even when both have the same identity.
        if (o == null || ConversationInfo.class != o.getClass()) return false;
        ConversationInfo that = (ConversationInfo) o;
        // Only the identity counts. Two entries for the same conversation with different titles,
        // unread counts or drafts compare equal.
        return ObjectsUtil.equals(conversationIdentity, that.conversationIdentity);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the equals/hashCode
        // contract. Reassigning conversationIdentity after the instance is used as a HashSet
        // member or HashMap key leaves it in the wrong bucket.
        return ObjectsUtil.hash(conversationIdentity);
    }

    public ConversationIdentity getConversationIdentity() {
        return conversationIdentity;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public String getDraftData() {
        // If draftInfo has been set to null this returns null instead of throwing; otherwise it
        // returns the draft's own data.
        return draftInfo == null ? null : draftInfo.getData();
    }

    public DraftInfo getDraftInfo() {
        return draftInfo;
    }

    public Map<String, String> getExtension() {
        return extension;
    }


    public String getIconUrl() {
        return iconUrl;
    }

    public Map<String, Object> getLocalData() {
        return localData;
    }


    public long getModifyTime() {
        return modifyTime;
    }


    public int getPosition() {
        return position;
    }


    public Target getReceiver() {
        return receiver;
    }

    public int getRemindType() {
        return remindType;
    }

    public Summary getSummary() {
        return summary;
    }


    public String getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public Map<String, Object> getUserExtension() {
        return userExtension;
    }


    public HashMap<String, Object> getViewMap() {
        return viewMap;
    }

    public void setConversationIdentity(ConversationIdentity conversationIdentity) {
        this.conversationIdentity = conversationIdentity;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setDraftInfo(DraftInfo draftInfo) {
        this.draftInfo = draftInfo;
    }



    /**
     * Stores the caller's map itself rather than a copy, so later changes made through either
     * reference are visible to both.
     */
    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalData(Map<String, Object> localData) {
        this.localData = localData;
    }


    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setReceiver(Target receiver) {
        this.receiver = receiver;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }


    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserExtension(Map<String, Object> userExtension) {
        this.userExtension = userExtension;
    }

    /**
     * Keeps the passed HashMap by reference; clone is the only place this class copies it.
     */
    public void setViewMap(HashMap<String, Object> viewMap) {
        this.viewMap = viewMap;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes all four maps in full, so the string grows with their contents.
        return "ConversationInfo{" +
                "title='" + title + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", conversationIdentity=" + conversationIdentity +
                ", receiver=" + receiver +
                ", unreadCount=" + unreadCount +
                ", position=" + position +
                ", remindType=" + remindType +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", deleteStatus=" + deleteStatus +
                ", userExtension=" + userExtension +
                ", localData=" + localData +
                ", extension=" + extension +
                ", summary=" + summary +
                ", draftInfo=" + draftInfo +
                ", viewMap=" + viewMap +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means none of the written contents are flagged as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // This sequence is the wire format. The Parcel constructor reads in exactly this order, so
        // adding, removing or reordering a write needs the same change there.
        out.writeString(title);
        out.writeString(iconUrl);
        out.writeParcelable(conversationIdentity, i);
        out.writeParcelable(receiver, i);
        out.writeInt(unreadCount);
        out.writeInt(position);
        out.writeInt(remindType);
        out.writeLong(createTime);
        out.writeLong(modifyTime);
        out.writeInt(deleteStatus);
        // writeParcelable also records each nested object's class name, which lets the reader
        // locate that class's CREATOR.
        out.writeParcelable(summary, i);
        out.writeParcelable(draftInfo, i);
        // writeMap writes each key and value through Parcel.writeValue. Map values must therefore
        // be types Parcel can marshal, such as strings, boxed numbers, Parcelables or
        // Serializables; any other value makes the write throw.
        out.writeMap(extension);
        out.writeMap(localData);
        out.writeMap(userExtension);
        out.writeMap(viewMap);
    }

    @NonNull
    @Override
    public ConversationInfo clone() {
        // Starts from the no-arg constructor. Every default map and nested object it creates is
        // then replaced below.
        ConversationInfo info = new ConversationInfo();
        info.title = title;
        info.iconUrl = iconUrl;
        // clone dereferences conversationIdentity, summary, draftInfo and receiver, so all four
        // must be non-null before it is called.
        info.conversationIdentity = conversationIdentity.clone();
        info.unreadCount = unreadCount;
        info.position = position;
        info.remindType = remindType;
        info.createTime = createTime;
        info.modifyTime = modifyTime;
        info.deleteStatus = deleteStatus;
        // new HashMap copies the entries but not the values. Mutable values inside these maps stay
        // shared with the original.
        info.userExtension = new HashMap<>(userExtension);
        info.localData = new HashMap<>(localData);
        info.summary = summary.clone();
        info.draftInfo = draftInfo.clone();
        info.viewMap = new HashMap<>(viewMap);
        info.receiver = receiver.clone();
        info.extension = new HashMap<>(extension);
        return info;
    }

    /**
     * Keeps the passed identity by reference, unlike MessageInfo(ConversationIdentity), which
     * clones it.
     */
    public ConversationInfo(ConversationIdentity identity) {
        this.conversationIdentity = identity;
    }
    public ConversationInfo() {
    }

    /**
     * Reads in the order writeToParcel wrote. A nested Parcelable that was written as null reads
     * back as null here and replaces the non-null field default.
     */
    public ConversationInfo(Parcel in) {
        this.title = in.readString();
        this.iconUrl = in.readString();
        this.conversationIdentity = in.readParcelable(ConversationIdentity.class.getClassLoader());
        this.receiver = in.readParcelable(Target.class.getClassLoader());
        this.unreadCount = in.readInt();
        this.position = in.readInt();
        this.remindType = in.readInt();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.deleteStatus = in.readInt();
        this.summary = in.readParcelable(Summary.class.getClassLoader());
        this.draftInfo = in.readParcelable(DraftInfo.class.getClassLoader());
        // readHashMap returns a raw HashMap, which is assigned without a type check. Entries keep
        // whatever types were unmarshalled, even if they are not Strings.
        this.extension = in.readHashMap(Map.class.getClassLoader());
        this.localData = in.readHashMap(Map.class.getClassLoader());
        this.userExtension = in.readHashMap(Map.class.getClassLoader());
        this.viewMap = in.readHashMap(Map.class.getClassLoader());

    }
}

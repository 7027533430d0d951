package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable value holder for one conversation. All fields are public and mutable, so nothing
 * keeps them consistent with each other.
 */
public final class AIMPubConversation implements Serializable {
    public String appCid;
    public AIMConvType type = AIMConvType.CONV_TYPE_UNKNOW;
    public AIMConvStatus status = AIMConvStatus.CONV_STATUS_UNKNOW;
    public ArrayList<String> userids;
    public long createdAt = 0;
    public long modifyTime = 0;
    public int redPoint = 0;
    public String draft;
    public boolean muteNotification = false;
    public long topRank = 0;
    public HashMap<String, String> extension;
    public HashMap<String, String> userExtension;
    public HashMap<String, String> localExtension;
    /**
     * Set independently of lastMsg. Neither constructor checks that the two agree.
     */
    public boolean hasLastMsg = false;
    public AIMPubMessage lastMsg;
    public long joinTime = 0;
    public String ownerUid;
    public String title;
    public String icon;
    public int memberCount = 0;
    public boolean silenceAll = false;
    public AIMGroupSilencedStatus silencedStatus = AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_NORMAL;
    public long silencedEndtime = 0;
    public ArrayList<AIMGroupPermission> memberPermissions;
    /**
     * This is the only boolean that defaults to true. An instance from the no-arg constructor has
     * read receipts enabled.
     */
    public boolean readReceiptsEnabled = true;

    /**
     * Twenty-five positional arguments in field order, several of them adjacent longs or booleans.
     * A swap compiles silently, so keep this list in step with the fields.
     */
    public AIMPubConversation(String appCid,
                              AIMConvType type, AIMConvStatus status, ArrayList<String> userids, long createdAt,
                              long modifyTime, int redPoint, String draft, boolean muteNotification, long topRank,
                              HashMap<String, String> extension, HashMap<String, String> userExtension, HashMap<String, String> localExtension,
                              boolean hasLastMsg, AIMPubMessage lastMsg, long joinTime,
                              String ownerUid, String title, String icon, int memberCount, boolean silenceAll,
                              AIMGroupSilencedStatus silencedStatus, long silencedEndtime, ArrayList<AIMGroupPermission> memberPermissions, boolean readReceiptsEnabled) {
        this.appCid = appCid;
        // A null type, status or silencedStatus keeps the UNKNOW or NORMAL default instead of
        // storing null. Objects built through either constructor therefore never hold null in
        // these three fields, although direct field writes still can.
        if (type != null) {
            this.type = type;
        }
        if (status != null) {
            this.status = status;
        }
        // The lists and maps are kept by reference. Getters return those same objects, so changes
        // through either side are shared.
        this.userids = userids;
        this.createdAt = createdAt;
        this.modifyTime = modifyTime;
        this.redPoint = redPoint;
        this.draft = draft;
        this.muteNotification = muteNotification;
        this.topRank = topRank;
        this.extension = extension;
        this.userExtension = userExtension;
        this.localExtension = localExtension;
        this.hasLastMsg = hasLastMsg;
        this.lastMsg = lastMsg;
        this.joinTime = joinTime;
        this.ownerUid = ownerUid;
        this.title = title;
        this.icon = icon;
        this.memberCount = memberCount;
        this.silenceAll = silenceAll;
        if (silencedStatus != null) {
            this.silencedStatus = silencedStatus;
        }
        this.silencedEndtime = silencedEndtime;
        this.memberPermissions = memberPermissions;
        this.readReceiptsEnabled = readReceiptsEnabled;
    }

    public AIMPubConversation() {}

    public String getAppCid() {
        return appCid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDraft() {
        return draft;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public boolean getHasLastMsg() {
        return hasLastMsg;
    }

    public String getIcon() {
        return icon;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public AIMPubMessage getLastMsg() {
        return lastMsg;
    }

    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public ArrayList<AIMGroupPermission> getMemberPermissions() {
        return memberPermissions;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public boolean getMuteNotification() {
        return muteNotification;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public boolean getReadReceiptsEnabled() {
        return readReceiptsEnabled;
    }

    public int getRedPoint() {
        return redPoint;
    }

    public boolean getSilenceAll() {
        return silenceAll;
    }

    public long getSilencedEndtime() {
        return silencedEndtime;
    }

    public AIMGroupSilencedStatus getSilencedStatus() {
        return silencedStatus;
    }

    public AIMConvStatus getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTopRank() {
        return topRank;
    }

    public AIMConvType getType() {
        return type;
    }

    public HashMap<String, String> getUserExtension() {
        return userExtension;
    }

    public ArrayList<String> getUserids() {
        return userids;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. A new field needs adding here as well as to the
        // constructor.
        return "AIMPubConversation{" +
                "appCid=" + appCid +
                "," + "type=" + type +
                "," + "status=" + status +
                "," + "userids=" + userids +
                "," + "createdAt=" + createdAt +
                "," + "modifyTime=" + modifyTime +
                "," + "redPoint=" + redPoint +
                "," + "draft=" + draft +
                "," + "muteNotification=" + muteNotification +
                "," + "topRank=" + topRank +
                "," + "extension=" + extension +
                "," + "userExtension=" + userExtension +
                "," + "localExtension=" + localExtension +
                "," + "hasLastMsg=" + hasLastMsg +
                "," + "lastMsg=" + lastMsg +
                "," + "joinTime=" + joinTime +
                "," + "ownerUid=" + ownerUid +
                "," + "title=" + title +
                "," + "icon=" + icon +
                "," + "memberCount=" + memberCount +
                "," + "silenceAll=" + silenceAll +
                "," + "silencedStatus=" + silencedStatus +
                "," + "silencedEndtime=" + silencedEndtime +
                "," + "memberPermissions=" + memberPermissions +
                "," + "readReceiptsEnabled=" + readReceiptsEnabled +
                "}";
    }

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it makes them
     * fail to deserialize.
     */
    public static final long serialVersionUID = -2351319909684631483L;

}

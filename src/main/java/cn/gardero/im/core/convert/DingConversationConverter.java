/*
 * Maps DingPaaS conversation objects and enums into the app's ConversationInfo model and integer
 * codes, and reads conversation ids. The main convert method picks the peer out of a single chat's
 * member list and turns the icon media id into an authorized URL. It also merges the local
 * extension entries bizKey, lastUnreadMsg and draftTime into local data, the summary, the modify
 * time and the draft. Type codes are 1 for single and 2 for group.
 */
package cn.gardero.im.core.convert;

import android.text.TextUtils;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.conversation.info.DraftInfo;
import cn.gardero.im.core.entity.conversation.info.Summary;
import cn.gardero.im.core.entity.target.Target;
import cn.gardero.im.core.util.ValueUtil;

import com.alibaba.dingpaas.aim.AIMConvStatus;
import com.alibaba.dingpaas.aim.AIMConvType;
import com.alibaba.dingpaas.aim.AIMGroupAvatorMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthScene;
import com.alibaba.dingpaas.aim.AIMMediaService;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingConversationConverter {

    public static final String TAG = "DingIMConverter";

    /**
     * Any type other than single or group, including null, becomes 1. The reverse, convert(int),
     * sends anything but 1 to group.
     */
    public static int convertCvsType(AIMConvType convType) {
        if (convType == AIMConvType.CONV_TYPE_SINGLE) {
            return 1;
        }
        if (convType == AIMConvType.CONV_TYPE_GROUP) {
            return 2;
        }
        return 1;
    }

    /**
     * The codes are normal 0, hide 1, offline 2, kicked 3 and dismissed 4; null or any other
     * status also gives 0, the same as normal.
     */
    public static int convertDeleteStatus(AIMConvStatus status) {
        if (AIMConvStatus.CONV_STATUS_NORMAL.equals(status)) {
            return 0;
        } else if (AIMConvStatus.CONV_STATUS_DISMISSED.equals(status)) {
            return 4;
        } else if (AIMConvStatus.CONV_STATUS_HIDE.equals(status)) {
            return 1;
        } else if (AIMConvStatus.CONV_STATUS_KICKED.equals(status)) {
            return 3;
        } else if (AIMConvStatus.CONV_STATUS_OFFLINE.equals(status)) {
            return 2;
        }
        return 0;
    }

    /**
     * An empty or null cid does not count as single, so it yields 2.
     */
    public static int getCvsTypeByCid(String cid) {
        if (isSingleCvsId(cid)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 单聊会话id包含 cid|appId|1
     */
    public static boolean isSingleCvsId(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return false;
        }
        return cid.contains("cid|" + Env.getInstance().getAppId() + "|1");
    }

    public static String parseTargetFromCid(String uid, String cid) {
        if (TextUtils.isEmpty(cid)) {
            return cid;
        }
        // Needs at least five '|'-separated parts and returns whichever of parts 3 and 4 is not
        // uid. For example, "a|b|c|u1|u2" with uid "u1" gives "u2", and with any other uid gives
        // "u1". Shorter ids are returned unchanged.
        String[] splits = cid.split("\\|");
        if (splits.length < 5) {
            return cid;
        }
        if (TextUtils.equals(splits[3], uid)) {
            return splits[4];
        } else {
            return splits[3];
        }
    }

    /**
     * AIMPubConversation ----------> ConversationInfo
     */
    public static ConversationInfo convert(String uid, AIMPubConversation conversation) {
        ConversationInfo info = new ConversationInfo(ConversationIdentity.obtain(convertCvsType(conversation.type), conversation.appCid));
        info.setCreateTime(conversation.createdAt);

        // Sets the receiver to the conversation itself as type 2 by default. A single chat
        // replaces it with the first member other than uid, and keeps the default if userids is
        // null or every member equals uid.
        info.setReceiver(Target.obtain(2, conversation.appCid));
        if (conversation.type.equals(AIMConvType.CONV_TYPE_SINGLE)) {
            if (conversation.userids != null) {
                for (String userId : conversation.userids) {
                    if (!TextUtils.equals(userId, uid)) {
                        info.setReceiver(Target.obtain(1, userId));
                        break;
                    }
                }
            }
        }

        // Without a media service the icon URL is left unset. The icon is resolved under the
        // group-avatar auth scene for every conversation type.
        AIMMediaService mediaService = AIMPubModule.GetModuleInstance(uid).getMediaService();
        if (mediaService != null) {
            AIMMediaAuthInfo authInfo = new AIMMediaAuthInfo();
            authInfo.scene = AIMMediaAuthScene.MAC_GROUP_AVATOR;
            authInfo.groupAvatorAuth = new AIMGroupAvatorMediaAuthInfo();
            String url = mediaService.transferMediaIdToAuthUrl(conversation.icon, authInfo);
            info.setIconUrl(url);
        }
        // Any positive top rank counts as pinned (1); zero or a negative value gives 0.
        info.setPosition(conversation.getTopRank() > 0 ? 1 : 0);
        info.setUnreadCount(conversation.getRedPoint());
        if (conversation.muteNotification) {
            info.setRemindType(1);
        } else {
            info.setRemindType(0);
        }

        info.setDeleteStatus(convertDeleteStatus(conversation.status));
        info.setTitle(conversation.getTitle());
        if (conversation.getLocalExtension() != null && conversation.localExtension.containsKey("bizKey")) {
            info.setLocalData(JSON.parseObject(conversation.getLocalExtension().get("bizKey")));
        }

        if (conversation.userExtension != null) {
            try {
                info.setUserExtension(new HashMap<String, Object>(conversation.userExtension));
            } catch (Exception e) {
                IMLog.e(TAG, e);
            }
        }


        Summary summary = new Summary();
        // The last message is converted even when hasLastMsg is false, but it reaches the summary
        // only when that flag is set.
        MessageInfo messageInfo = PassMessageConverter.convertReceiveMessage(uid, conversation.type, conversation.lastMsg);
        if (conversation.getLocalExtension() != null && conversation.localExtension.containsKey("lastUnreadMsg")) {
            String lastUnreadMsgStr = conversation.getLocalExtension().get("lastUnreadMsg");
            if (!TextUtils.isEmpty(lastUnreadMsgStr)) {
                // A stored lastUnreadMsg replaces the empty Summary; its lastMessage is then
                // overwritten below only if hasLastMsg is set.
                summary = JSON.parseObject(lastUnreadMsgStr, Summary.class);
            }
        }
        if (conversation.hasLastMsg) {
            summary.lastMessage = messageInfo;
        }
        info.setSummary(summary);
        long modifyTime = conversation.modifyTime;
        if (conversation.getLocalExtension() != null && conversation.localExtension.containsKey("draftTime")) {
            // A newer draft moves the modify time forward: modifyTime 1000 with draftTime 1500
            // gives 1500, while draftTime 800 keeps 1000. A null from parseLong leaves modifyTime
            // as it is.
            Long draftTime = ValueUtil.parseLong(conversation.localExtension.get("draftTime"));
            if (draftTime != null) {
                modifyTime = Math.max(modifyTime, draftTime);
            }
        }
        info.setModifyTime(modifyTime);

        if (!TextUtils.isEmpty(conversation.draft)) {
            Long draftTime = null;
            if (conversation.getLocalExtension() != null && conversation.localExtension.containsKey("draftTime")) {
                draftTime = ValueUtil.parseLong(conversation.localExtension.get("draftTime"));
            }
            // Draft info is set only for non-empty drafts, with time 0 when draftTime is absent or
            // parses to null.
            info.setDraftInfo(new DraftInfo(conversation.draft, draftTime == null ? 0 : draftTime));
        }
        if (conversation.extension != null) {
            info.setExtension(new HashMap<String, String>(conversation.extension));
        }
        return info;
    }

    public static List<ConversationInfo> convert(String uid, List<AIMPubConversation> list) {
        List<ConversationInfo> infoList = new ArrayList<>();
        // Keeps the input order; the list must not be null.
        for (AIMPubConversation conversation : list) {
            infoList.add(convert(uid, conversation));
        }
        return infoList;
    }

    public static AIMConvType convert(int convType) {
        if (convType == 1) {
            return AIMConvType.CONV_TYPE_SINGLE;
        }
        return AIMConvType.CONV_TYPE_GROUP;
    }

}

package cn.gardero.im.core;

import android.text.TextUtils;

import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.core.convert.DingConversationConverter;
import cn.gardero.im.core.convert.PassMessageConverter;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.info.Summary;
import cn.gardero.im.core.export.constants.ConversationConstants;

import com.alibaba.dingpaas.aim.AIMConvServiceCompleteListener;
import com.alibaba.dingpaas.aim.AIMPubConvGetConvListener;
import com.alibaba.dingpaas.aim.AIMPubConvService;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubMessage;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.base.DPSError;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps each conversation's unread markers (Summary) for one uid, stored as JSON in the
 * conversation's local extension under lastUnreadMsg, where DingConversationConverter reads them.
 * The last* markers hold the oldest unread message since the conversation was last read, the
 * newest* markers the most recent @-message.
 */
public class UnReadMsgManager {

    public static final String TAG = "UnReadMsgManager";

    public final String uid;

    public UnReadMsgManager(String uid) {
        this.uid = uid;
    }

    /**
     * Records message as unread unless the user sent it or has read it already.
     */
    public void updateUnreadMsg(final String cid, final AIMPubMessage message) {
        if (TextUtils.isEmpty(cid) || message == null || message.isRead || TextUtils.equals(uid, message.sender)) {
            return;
        }
        final AIMPubConvService convService = AIMPubModule.GetModuleInstance(uid).getConvService();
        if (convService == null) {
            return;
        }
        ArrayList<String> cids = new ArrayList<>();
        cids.add(cid);
        convService.getLocalConversations(cids, new AIMPubConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubConversation> conversations) {
                if (conversations == null || conversations.isEmpty()) {
                    return;
                }
                Summary summary = readSummary(conversations.get(0));
                mark(summary, cid, message);
                saveSummary(convService, cid, JSON.toJSONString(summary));
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.w(TAG, "updateUnreadMsg getLocalConversations fail " + dpsError);
            }
        });
    }

    /**
     * Drops the unread markers of the conversation.
     */
    public void clearUnreadMsg(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        AIMPubConvService convService = AIMPubModule.GetModuleInstance(uid).getConvService();
        if (convService != null) {
            saveSummary(convService, cid, "");
        }
    }

    public void mark(Summary summary, String cid, AIMPubMessage message) {
        if (TextUtils.isEmpty(summary.lastUnreadMsgLocalId)) {
            summary.lastUnreadMsgLocalId = message.localid;
            summary.lastUnreadMsgSendTime = message.createdAt;
        }
        MessageInfo info = PassMessageConverter.convertReceiveMessage(uid,
                DingConversationConverter.convert(DingConversationConverter.getCvsTypeByCid(cid)), message);
        if (info == null || info.getAtInfo() == null) {
            return;
        }
        if (info.getAtInfo().isAtAll) {
            if (TextUtils.isEmpty(summary.lastUnreadAtAllMsgLocalId)) {
                summary.lastUnreadAtAllMsgLocalId = message.localid;
                summary.lastUnreadAtAllMsgSendTime = message.createdAt;
            }
            summary.newestUnreadAtAllMsgLocalId = message.localid;
            summary.newestUnreadMsgAtAllSendTime = message.createdAt;
        }
        if (info.getAtInfo().atUidList != null && info.getAtInfo().atUidList.contains(uid)) {
            if (TextUtils.isEmpty(summary.lastUnreadAtMeMsgLocalId)) {
                summary.lastUnreadAtMeMsgLocalId = message.localid;
                summary.lastUnreadAtMeMsgSendTime = message.createdAt;
            }
            summary.newestUnreadAtMeMsgLocalId = message.localid;
            summary.newestUnreadAtMeMsgSendTime = message.createdAt;
        }
    }

    public Summary readSummary(AIMPubConversation conversation) {
        String json = conversation.localExtension == null ? null
                : conversation.localExtension.get(ConversationConstants.LocalDataKey.LAST_UNREAD_MSG);
        if (!TextUtils.isEmpty(json)) {
            try {
                Summary summary = JSON.parseObject(json, Summary.class);
                if (summary != null) {
                    return summary;
                }
            } catch (Throwable e) {
                IMLog.w(TAG, e);
            }
        }
        return new Summary();
    }

    public void saveSummary(AIMPubConvService convService, final String cid, String json) {
        HashMap<String, String> values = new HashMap<>();
        values.put(ConversationConstants.LocalDataKey.LAST_UNREAD_MSG, json);
        convService.updateLocalExtensionByKeys(cid, values, new AIMConvServiceCompleteListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.w(TAG, "save unread summary fail, cid = " + cid + ", error = " + dpsError);
            }
        });
    }
}

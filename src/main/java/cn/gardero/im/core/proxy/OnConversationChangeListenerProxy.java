/*
 * Turns the AIM SDK's conversation-list, conversation-change and group-change callbacks for one
 * user id into OnConversationChangeListener events. Most handlers convert the incoming
 * AIMPubConversation list with DingConversationConverter on the callback thread, then post a
 * Runnable to MainLooperHandler that calls onAdd or onUpdate. The listener field is read only
 * inside that Runnable, so it may be replaced or set to null at any time. Unread state in
 * UnReadMsgManager is kept in step along the way: a new last message updates it, and a zero red
 * point or a message clear resets it. Last-message changes are not forwarded directly; they
 * trigger a re-read of the local conversations, and that result becomes an onUpdate.
 */
package cn.gardero.im.core.proxy;

import android.util.Log;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.core.UnReadMsgManager;
import cn.gardero.im.core.convert.DingConversationConverter;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.listener.OnConversationChangeListener;

import com.alibaba.dingpaas.aim.AIMConvTypingCommand;
import com.alibaba.dingpaas.aim.AIMConvTypingMessageContent;
import com.alibaba.dingpaas.aim.AIMPubConvChangeListener;
import com.alibaba.dingpaas.aim.AIMPubConvGetConvListener;
import com.alibaba.dingpaas.aim.AIMPubConvListListener;
import com.alibaba.dingpaas.aim.AIMPubConvService;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubGroupAnnouncement;
import com.alibaba.dingpaas.aim.AIMPubGroupChangeListener;
import com.alibaba.dingpaas.aim.AIMPubGroupRoleChangedNotify;
import com.alibaba.dingpaas.aim.AIMPubMessage;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.List;

public class OnConversationChangeListenerProxy implements AIMPubConvListListener, AIMPubConvChangeListener, AIMPubGroupChangeListener {

    /**
     * Log tag shared by the IMLog debug lines and the Log.e failure line.
     */
    public static final String TAG = "OnConversationEventList";

    public final String uid;
    /**
     * Kept in step with the SDK by the last-message, unread-count and clear-message callbacks.
     */
    public final UnReadMsgManager unReadMsgManager;

    /**
     * Not final: the posted Runnables test it for null when they run on the main thread, so
     * clearing it drops events that are already queued.
     */
    public OnConversationChangeListener listener;


    public OnConversationChangeListenerProxy(String uid, final UnReadMsgManager unReadMsgManager, OnConversationChangeListener listener) {
        this.listener = listener;
        this.uid = uid;
        this.unReadMsgManager = unReadMsgManager;
    }


    /**
     * New conversations are delivered through onAdd.
     */
    @Override
    public void onAddedConversations(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onAddedConversations");
        // Conversion happens on the SDK callback thread; only the delivery moves to the main
        // thread, so the Runnable captures the finished list.
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdd(conversationInfoList);
                }
            }
        });
    }

    /**
     * Only conversation ids arrive here, so each ConversationInfo is built from an identity whose
     * type DingConversationConverter derives from the id string.
     */
    @Override
    public void onRemovedConversations(ArrayList<String> arrayList) {
        IMLog.d(TAG, "onRemovedConversations");
        final List<ConversationInfo> conversationInfoList = new ArrayList<>();
        // An empty id list still posts an onDelete with an empty list.
        for (String cid : arrayList) {
            conversationInfoList.add(new ConversationInfo(ConversationIdentity.obtain(DingConversationConverter.getCvsTypeByCid(cid), cid)));
        }
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDelete(conversationInfoList);
                }
            }
        });
    }

    /**
     * Refreshed conversations also go to onAdd rather than onUpdate, so the listener receives them
     * the same way as newly added ones.
     */
    @Override
    public void onRefreshedConversations(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onRefreshedConversations");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdd(conversationInfoList);
                }
            }
        });
    }

    /**
     * Extension changes, like the local-extension, notification, status, top, user-extension and
     * draft changes below, follow the same convert-and-post path to onUpdate.
     */
    @Override
    public void onConvExtensionChanged(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvExtensionChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    /**
     * Typing events are only logged; the listener hears nothing.
     */
    @Override
    public void onConvTypingEvent(String s, AIMConvTypingCommand aimConvTypingCommand, AIMConvTypingMessageContent aimConvTypingMessageContent) {
        IMLog.d(TAG, "onConvTypingEvent");
    }

    /**
     * Only this handler guards against a null list; the others iterate or convert it without a
     * check.
     */
    @Override
    public void onConvLastMessageChanged(ArrayList<AIMPubConversation> arrayList) {

        IMLog.d(TAG, "onConvLastMessageChanged");
        if (arrayList == null) {
            return;
        }
        for (AIMPubConversation aimPubConversation : arrayList) {
            AIMPubMessage message = aimPubConversation.lastMsg;
            // A last message that was recalled or deleted does not update unread state, but its
            // conversation is still re-read afterwards.
            if (message != null && !message.isRecall && !message.isDelete) {
                //更新自己的数据
                unReadMsgManager.updateUnreadMsg(aimPubConversation.appCid, message);
            }
        }
        //触发数据更新
        fetchUpdateConversation(arrayList);
    }

    /**
     * Looks the conversations up again in the local store by appCid and posts the fresh copies to
     * onUpdate. The lookup answers asynchronously through the callback, so the update reaches the
     * listener after the unread changes made by the caller. When the module has no conversation
     * service, nothing is delivered.
     */
    private void fetchUpdateConversation(final ArrayList<AIMPubConversation> arrayList) {
        // The module is looked up for this uid on each call rather than being kept in a field.
        AIMPubModule aimPubModule = AIMPubModule.GetModuleInstance(uid);
        AIMPubConvService aimPubConvService = aimPubModule.getConvService();
        if (aimPubConvService != null) {
            ArrayList<String> cids = new ArrayList<>();
            for (AIMPubConversation aimPubConversation : arrayList) {
                cids.add(aimPubConversation.appCid);
            }
            aimPubConvService.getLocalConversations(cids, new AIMPubConvGetConvListener() {
                // This parameter hides the outer list; from here on only the freshly read
                // conversations are used.
                @Override
                public void onSuccess(ArrayList<AIMPubConversation> arrayList) {
                    final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
                    MainLooperHandler.instance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onUpdate(conversationInfoList);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(DPSError dpsError) {
                    // On failure the error is only logged, so the listener gets no update for this
                    // change.
                    Log.e(TAG, "onFailure() called with: dpsError = [" + dpsError + "]");
                }
            });
        }
    }

    @Override
    public void onConvLocalExtensionChanged(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvLocalExtensionChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvNotificationChanged(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvNotificationChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });

    }

    @Override
    public void onConvStatusChanged(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvStatusChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvTopChanged(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvTopChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    /**
     * A red point of 0 clears that conversation's unread messages before the update is posted;
     * other values leave unread state as it is, e.g. a change to 3 only triggers onUpdate.
     */
    @Override
    public void onConvUnreadCountChanged(final ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvUnreadCountChanged");
        for (AIMPubConversation aimPubConversation : arrayList) {
            if (aimPubConversation.redPoint == 0)//表示消息已读
            {
                unReadMsgManager.clearUnreadMsg(aimPubConversation.appCid);
            }
        }
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvUserExtensionChanged(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvUserExtensionChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    /**
     * Unread state for every listed conversation is cleared first; the listener then receives only
     * identities built from each appCid, not full ConversationInfo objects.
     */
    @Override
    public void onConvClearMessage(final ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvClearMessage");
        //清理掉未读数
        for (AIMPubConversation aimPubConversation : arrayList) {
            unReadMsgManager.clearUnreadMsg(aimPubConversation.appCid);
        }
        final List<ConversationIdentity> conversationInfoList = new ArrayList<>();
        for (AIMPubConversation conversation : arrayList) {
            ConversationIdentity conversationIdentity = ConversationIdentity.obtain(DingConversationConverter.getCvsTypeByCid(conversation.appCid), conversation.appCid);
            conversationInfoList.add(conversationIdentity);
        }
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClearMessage(conversationInfoList);
                }
            }
        });
    }


    @Override
    public void onConvDraftChanged(ArrayList<AIMPubConversation> arrayList) {
        IMLog.d(TAG, "onConvDraftChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    /**
     * Member count, role, owner, silence, dismissal, kick, announcement and permission changes
     * produce no listener event; of the group callbacks, only title and icon changes are
     * forwarded.
     */
    @Override
    public void onGroupMemberCountChanged(ArrayList<AIMPubConversation> arrayList) {

    }

    @Override
    public void onGroupMemberRoleChanged(AIMPubGroupRoleChangedNotify aimPubGroupRoleChangedNotify) {

    }

    @Override
    public void onGroupOwnerChanged(ArrayList<AIMPubConversation> arrayList) {

    }

    /**
     * A new group title reaches the listener as an ordinary onUpdate of the converted
     * conversations.
     */
    @Override
    public void onGroupTitleChanged(ArrayList<AIMPubConversation> arrayList) {

        IMLog.d(TAG, "onGroupTitleChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });
    }

    /**
     * Handled exactly like a title change.
     */
    @Override
    public void onGroupIconChanged(ArrayList<AIMPubConversation> arrayList) {

        IMLog.d(TAG, "onGroupIconChanged");
        final List<ConversationInfo> conversationInfoList = DingConversationConverter.convert(uid, arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }
        });

    }

    @Override
    public void onGroupSilencedStatusChanged(ArrayList<AIMPubConversation> arrayList) {

    }

    @Override
    public void onGroupSilenceAllChanged(ArrayList<AIMPubConversation> arrayList) {

    }

    @Override
    public void onGroupSilencedEndtimeChanged(ArrayList<AIMPubConversation> arrayList) {

    }

    @Override
    public void onGroupDismissed(ArrayList<String> arrayList) {

    }

    @Override
    public void onGroupKicked(ArrayList<String> arrayList) {

    }

    @Override
    public void onGroupAnnouncementChanged(String s, AIMPubGroupAnnouncement aimPubGroupAnnouncement) {

    }

    @Override
    public void onGroupMemberPermissionsChanged(ArrayList<AIMPubConversation> arrayList) {

    }
}

/*
 * Bridges the SDK's message callbacks to the app's OnMessageChangedListener. Each handled callback
 * builds MessageInfo objects on the calling thread, in some cases reports the raw batch to
 * PassMonitor first, and then posts a Runnable to the main-looper handler that hands the result to
 * whatever listener is set when it runs. Added, recalled, status-changed and removed messages
 * yield lists, while extension and local-extension changes yield maps from MessageInfo to the new
 * value. The remaining callbacks only log or do nothing.
 */
package cn.gardero.im.core.proxy;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.core.convert.DingConversationConverter;
import cn.gardero.im.core.convert.PassMessageConverter;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.listener.OnMessageChangedListener;
import cn.gardero.im.core.monitor.PassMonitor;
import cn.gardero.im.core.util.CollectionsUtil;

import com.alibaba.dingpaas.aim.AIMMsgSendMediaProgress;
import com.alibaba.dingpaas.aim.AIMPubMessage;
import com.alibaba.dingpaas.aim.AIMPubMsgChangeListener;
import com.alibaba.dingpaas.aim.AIMPubMsgListener;
import com.alibaba.dingpaas.aim.AIMPubNewMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnMessageChangedListenerProxy implements AIMPubMsgListener , AIMPubMsgChangeListener {

    public static final String TAG = "OnMessageChangedListenerProxy";
    /**
     * Public and mutable; read inside each posted Runnable, so a null at run time discards the
     * event after conversion has already been done.
     */
    public OnMessageChangedListener listener = null;
    /**
     * Account id handed to the converters; recall handling does not use it.
     */
    public final String uid;

    public OnMessageChangedListenerProxy(String uid, OnMessageChangedListener listener) {
        this.listener = listener;
        this.uid = uid;
    }

    /*
     * On add message
     */
    @Override
    public void onAddedMessages(ArrayList<AIMPubNewMessage> arrayList) {

        // An empty batch returns before logging, monitoring or posting, so the listener never
        // receives an empty added list.
        if (arrayList.isEmpty()) {
            return;
        }

        IMLog.d(TAG, "onAddedMessages size = " + CollectionsUtil.size(arrayList));

        // Each AIMPubNewMessage wraps its message in the msg field; unwrapping gives a plain
        // message list that both the monitor and the converter accept.
        List<AIMPubMessage> messages = new ArrayList<>();
        for (AIMPubNewMessage aimPubNewMessage : arrayList) {
            messages.add(aimPubNewMessage.msg);
        }
        // The monitor sees the raw SDK messages before conversion, still on the SDK callback
        // thread.
        PassMonitor.onAddMessages(messages);

        final List<MessageInfo> messageInfoList = PassMessageConverter.convertUnSafely(this.uid, messages);

        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMessageListAdded(messageInfoList);
                }
            }
        });
    }

    @Override
    public void onMsgExtensionChanged(ArrayList<AIMPubMessage> arrayList) {
        IMLog.d(TAG, "onMsgExtensionChanged");
        // Keyed by converted MessageInfo with the message's extension as value; if two converted
        // entries are equal keys, the later message's extension replaces the earlier one under
        // HashMap rules.
        final Map extensionMap = new HashMap<>();
        for (AIMPubMessage message : arrayList) {
            final MessageInfo messageInfo = PassMessageConverter.convertUnSafely(this.uid,message);
            extensionMap.put(messageInfo, message.extension);
        }


        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMsgExtensionChanged(extensionMap);
                }
            }
        });
    }

    @Override
    public void onMsgLocalExtensionChanged(ArrayList<AIMPubMessage> arrayList) {
        IMLog.d(TAG, "onMsgLocalExtensionChanged");
        final Map extensionMap = new HashMap<>();
        for (AIMPubMessage message : arrayList) {
            final MessageInfo messageInfo = PassMessageConverter.convertUnSafely(this.uid, message);
            // Same shape as onMsgExtensionChanged, but the value stored is localExtension instead
            // of extension.
            extensionMap.put(messageInfo, message.localExtension);
        }

        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMsgLocalExtensionChanged(extensionMap);
                }
            }
        });
    }

    @Override
    public void onMsgReadStatusChanged(ArrayList<AIMPubMessage> arrayList) {
        // Logged only; nothing is converted or posted, so the listener hears nothing of
        // read-status changes.
        IMLog.d(TAG, "onMsgReadStatusChanged");
    }

    /**
     * On recall
     */
    @Override
    public void onMsgRecalled(ArrayList<AIMPubMessage> arrayList) {
        IMLog.d(TAG, "onMsgRecalled");
        final List<MessageInfo> messages = new ArrayList<>();
        for (AIMPubMessage message : arrayList) {
            // Instead of full conversion, a minimal MessageInfo is built: the conversation type is
            // derived from the app cid, then the ids, revoke status, origin and revoke details are
            // set on it.
            final MessageInfo messageInfo = new MessageInfo(ConversationIdentity.obtain(DingConversationConverter.getCvsTypeByCid(message.appCid), message.appCid));
            messageInfo.setLocalId(message.localid);
            messageInfo.setMessageId(message.mid);
            messageInfo.setRevokeStatus(PassMessageConverter.convertRevokeStatus(message));
            messageInfo.setOrigin(message);
            PassMessageConverter.fillRevokeInfo(message, messageInfo);
            messages.add(messageInfo);
        }

        // The monitor receives the original SDK list rather than the built MessageInfo objects,
        // and it is called before the main-thread post.
        PassMonitor.onRecallMessages(arrayList);

        /**
         * Main thread notify
         */
        MainLooperHandler.instance()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMsgRecalled(messages);
                        }
                    }
                });
    }

    @Override
    public void onMsgSendMediaProgressChanged(AIMMsgSendMediaProgress aimMsgSendMediaProgress) {
        // 忽略发送媒体文件的进度
    }

    @Override
    public void onMsgStatusChanged(ArrayList<AIMPubMessage> messages) {
        IMLog.d(TAG, "onMsgStatusChanged");
        final List<MessageInfo> messageInfoArrayList = new ArrayList<>();
        for (AIMPubMessage aimPubMessage : messages) {
            // Like recall, each update is built field by field; unlike recall, it also converts
            // the content for this uid and maps the SDK status to a send status.
            final MessageInfo messageInfo = new MessageInfo(ConversationIdentity.obtain(DingConversationConverter.getCvsTypeByCid(aimPubMessage.appCid), aimPubMessage.appCid));
            messageInfo.setOrigin(aimPubMessage);
            messageInfo.setLocalId(aimPubMessage.localid);
            messageInfo.setMessageId(aimPubMessage.mid);
            messageInfo.setData(PassMessageConverter.convertReceiveContent(this.uid, aimPubMessage.content));

            messageInfo.setSendStatus(PassMessageConverter.convertSendStatus(aimPubMessage.status));

            messageInfoArrayList.add(messageInfo);
        }

        MainLooperHandler.instance()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMsgStatusChanged(messageInfoArrayList);
                        }
                    }
                });
    }

    @Override
    public void onMsgUnreadCountChanged(ArrayList<AIMPubMessage> arrayList) {
        // Unread-count and user-extension changes are logged only and never reach the listener.
        IMLog.d(TAG, "onMsgUnreadCountChanged");
    }

    @Override
    public void onMsgUserExtensionChanged(ArrayList<AIMPubMessage> arrayList) {
        IMLog.d(TAG, "onMsgUserExtensionChanged");
    }

    @Override
    public void onRemovedMessages(ArrayList<AIMPubMessage> arrayList) {
        IMLog.d(TAG, "onRemovedMessages size = " + CollectionsUtil.size(arrayList));
        // Uses the same batch conversion as added messages and reports the result as deletions;
        // there is no empty-list return here, so an empty batch is still posted.
        final List<MessageInfo> messageInfoList = PassMessageConverter.convertUnSafely(this.uid, arrayList);

        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMessageDeleted(messageInfoList);

                }
            }
        });
    }

    @Override
    public void onStoredMessages(ArrayList<AIMPubMessage> arrayList) {
        // Stored-message notifications are logged with their size but otherwise dropped.
        IMLog.d(TAG, "onStoredMessages size = " + CollectionsUtil.size(arrayList));
            /* ignore */
    }
}

/*
 * Receives message callbacks from the AIM SDK for one user id and forwards them to an
 * OnMessageEventListener. Each message is converted to MessageInfo on the calling thread with
 * PassMessageConverter. The listener is then invoked through a Runnable posted to
 * MainLooperHandler. Added messages are split by source type into sent and received batches, and
 * received ones are also passed to MessageMonitor. Recalled messages are forwarded as one batch,
 * and every other callback is ignored.
 */
package cn.gardero.im.core.proxy;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.core.convert.PassMessageConverter;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.export.listener.OnMessageEventListener;
import cn.gardero.im.core.monitor.MessageMonitor;

import com.alibaba.dingpaas.aim.AIMMsgSendMediaProgress;
import com.alibaba.dingpaas.aim.AIMMsgSourceType;
import com.alibaba.dingpaas.aim.AIMPubMessage;
import com.alibaba.dingpaas.aim.AIMPubMsgChangeListener;
import com.alibaba.dingpaas.aim.AIMPubMsgListener;
import com.alibaba.dingpaas.aim.AIMPubNewMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 listener
 *
 */
public class MessageListenerProxy implements AIMPubMsgListener, AIMPubMsgChangeListener {

    /**
     * Passed to every conversion so that MessageInfo is built relative to this user.
     */
    public final String uid;
    /**
     * Called inside the posted Runnables without a null check, so it must be non-null when the
     * proxy is constructed.
     */
    public final OnMessageEventListener onMessageEventListener;

    public MessageListenerProxy(String uid, OnMessageEventListener onMessageEventListener) {
        this.onMessageEventListener = onMessageEventListener;
        this.uid = uid;
    }

    @Override
    public void onAddedMessages(final ArrayList<AIMPubNewMessage> arrayList) {

        final List<MessageInfo> receiveList = new ArrayList<>();
        final List<MessageInfo> sendList = new ArrayList<>();
        for (AIMPubNewMessage msg:arrayList){
            // Only SOURCE_TYPE_SEND goes to the sent batch; any other source type counts as
            // received.
            if (msg.type == AIMMsgSourceType.SOURCE_TYPE_SEND)
                sendList.add(PassMessageConverter.convertUnSafely(uid, msg.msg));
            else
                receiveList.add(PassMessageConverter.convertUnSafely(uid, msg.msg));
        }
        // Empty batches are not posted, so the listener only hears about non-empty lists; with
        // three sent and no received messages, only onSendMessage runs.
        if (!sendList.isEmpty()){
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    onMessageEventListener.onSendMessage(sendList);
                }
            });
        }
        // The monitor call runs on the callback thread before the post, so the batch is recorded
        // before the listener runs.
        if (!receiveList.isEmpty()){
            //收消息打点
            MessageMonitor.receiveMessage(receiveList);
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    onMessageEventListener.onReceiveMessage(receiveList);
                }
            });
        }
    }

    /**
     * Removed and stored messages, like the extension, read, progress, status and unread callbacks
     * below, produce no listener event.
     */
    @Override
    public void onRemovedMessages(ArrayList<AIMPubMessage> arrayList) {

    }

    @Override
    public void onStoredMessages(ArrayList<AIMPubMessage> arrayList) {

    }


    @Override
    public void onMsgRecalled(ArrayList<AIMPubMessage> arrayList) {
        // Unlike onAddedMessages, the recall batch is posted even when it is empty.
        final List<MessageInfo> recallMsgList = PassMessageConverter.convertUnSafely(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                onMessageEventListener.onRecallMessage(recallMsgList);
            }
        });
    }


    @Override
    public void onMsgExtensionChanged(ArrayList<AIMPubMessage> arrayList) {

    }

    @Override
    public void onMsgLocalExtensionChanged(ArrayList<AIMPubMessage> arrayList) {

    }

    @Override
    public void onMsgReadStatusChanged(ArrayList<AIMPubMessage> arrayList) {

    }

    @Override
    public void onMsgSendMediaProgressChanged(AIMMsgSendMediaProgress aimMsgSendMediaProgress) {

    }

    @Override
    public void onMsgStatusChanged(ArrayList<AIMPubMessage> arrayList) {

    }

    @Override
    public void onMsgUnreadCountChanged(ArrayList<AIMPubMessage> arrayList) {

    }

    @Override
    public void onMsgUserExtensionChanged(ArrayList<AIMPubMessage> arrayList) {

    }
}

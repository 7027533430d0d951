/*
 * Callback set for message traffic events: sent, received and recalled messages, each delivered as
 * a list.
 */
package cn.gardero.im.core.export.listener;

import cn.gardero.im.core.entity.MessageInfo;

import java.util.List;

public interface OnMessageEventListener {

    void onSendMessage(List<MessageInfo> messageInfoList);

    void onReceiveMessage(List<MessageInfo> messageInfoList);

    void onRecallMessage(List<MessageInfo> messageInfoList);

}

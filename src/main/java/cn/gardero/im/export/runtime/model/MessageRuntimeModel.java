/*
 * Contract for a paged source of MessageInfo: loadByPage takes a RuntimeLoadParam and delivers a
 * page through IDataCallback. Registered listeners receive added, updated and deleted messages as
 * lists.
 */
package cn.gardero.im.export.runtime.model;

import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.export.runtime.base.RuntimeLoadParam;

import java.util.List;

public interface MessageRuntimeModel {
    void loadByPage(RuntimeLoadParam<MessageInfo> loadParam, IDataCallback<List<MessageInfo>> callback);

    void addOnMessageChangeListener(OnMessageRuntimeChangeListener listener);

    void removeOnMessageChangeListener(OnMessageRuntimeChangeListener listener);

    interface OnMessageRuntimeChangeListener {

        void onAdd(List<MessageInfo> added);

        void onUpdate(List<MessageInfo> updated);

        void onDelete(List<MessageInfo> deleted);

        /**
         * Carries the ConversationIdentity whose messages are affected instead of a list of
         * messages.
         */
        void onClean(ConversationIdentity target);
    }
}

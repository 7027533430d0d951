/*
 * Contract for a paged source of ConversationInfo: loadByPage takes a RuntimeLoadParam and
 * delivers a page through IDataCallback. Listeners added or removed here receive added, updated
 * and deleted conversations, each batch as a list.
 */
package cn.gardero.im.export.runtime.model;

import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.export.runtime.base.RuntimeLoadParam;

import java.util.List;

public interface ConversationRuntimeModel {
    void loadByPage(RuntimeLoadParam<ConversationInfo> loadParam, IDataCallback<List<ConversationInfo>> callback);

    void addOnConversationChangeListener(OnConversationRuntimeChangeListener listener);

    void removeOnConversationChangeListener(OnConversationRuntimeChangeListener listener);

    interface OnConversationRuntimeChangeListener {

        void onAdd(List<ConversationInfo> added);

        void onUpdate(List<ConversationInfo> updated);

        void onDelete(List<ConversationInfo> deleted);
    }
}

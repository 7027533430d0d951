/*
 * Adapts the SDK conversation module to the ConversationRuntimeModel interface for one identity,
 * looking up the module through IMSdk's service manager for that identity. Adding a runtime
 * listener wraps it in an OnConversationChangeListener that forwards add, delete and update calls.
 * The pair is then stored in map and the wrapper is registered with the module. Removal uses map
 * to find and unregister that same wrapper.
 */
package cn.gardero.im.core.export.runtime;

import cn.gardero.im.common.strategy.SourceStrategy;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.api.IConversationModule;
import cn.gardero.im.core.export.listener.OnConversationChangeListener;
import cn.gardero.im.export.runtime.base.RuntimeLoadParam;
import cn.gardero.im.export.runtime.model.ConversationRuntimeModel;
import cn.gardero.im.sdk.export.IMSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对会话模块的集合运行态模型封转
 */
public class CoreConversationRuntimeModel implements ConversationRuntimeModel {
    public final IConversationModule conversationModule;
    public final String identity;
    /**
     * Maps each runtime listener to its wrapper, because the module only knows the wrapper and
     * removal must hand back that exact instance.
     */
    public Map<OnConversationRuntimeChangeListener, OnConversationChangeListener> map = new ConcurrentHashMap<>();

    public CoreConversationRuntimeModel(String identity) {
        this.identity = identity;
        conversationModule = IMSdk.getInstance().getServiceManager(identity)
                .getService(IConversationModule.class);
    }

    @Override
    public void addOnConversationChangeListener(final OnConversationRuntimeChangeListener listener) {
        OnConversationChangeListener conListener = new OnConversationChangeListener() {
            @Override
            public void onAdd(List<ConversationInfo> conversationInfoList) {
                if (listener != null) {
                    listener.onAdd(conversationInfoList);
                }
            }

            @Override
            public void onDelete(List<ConversationInfo> conversationInfoList) {
                if (listener != null) {
                    listener.onDelete(conversationInfoList);
                }
            }

            @Override
            public void onUpdate(List<ConversationInfo> conversationInfoList) {
                if (listener != null) {
                    listener.onUpdate(conversationInfoList);
                }
            }

            @Override
            public void onClearMessage(List<ConversationIdentity> conversationIdentityList) {
            }
        };
        // ConcurrentHashMap rejects a null key, so a null listener throws here and nothing is
        // registered. Adding the same listener again replaces the stored wrapper, and removal then
        // unregisters only the newest one.
        map.put(listener, conListener);
        conversationModule.addConversationChangeListener(conListener);
    }

    @Override
    public void loadByPage(RuntimeLoadParam<ConversationInfo> pageParam, IDataCallback<List<ConversationInfo>> callback) {
        // pageParam is not used: every call returns the full locally stored conversation list
        // through the callback.
        conversationModule.listAllConversation(SourceStrategy.LOCAL, callback);
    }

    @Override
    public void removeOnConversationChangeListener(OnConversationRuntimeChangeListener listener) {
        // Returns null for a listener that was never added, and that case is ignored.
        OnConversationChangeListener conListener = map.remove(listener);
        if (conListener != null) {
            conversationModule.removeConversationChangeListener(conListener);
        }
    }
}

package com.gallafen.common.plugin;

/**
 * Not an IHPRequest, so it cannot be registered with ProxyManager.
 */
@Deprecated
public interface IEventSubscriber {

    /**
     * 对特定事件进行订阅
     *
     * @param eventId   事件id
     * @param eventInfo 事件信息
     */
    public void onEvent(int eventId, String eventInfo);
}

package com.r2.diablo.arch.componnent.gundamx.core;

/**
 * The framework's notification bus as FrameworkFacade.getEventBus() hands it out: listeners
 * register under a notification name and get each notification sent under it.
 */
public interface IEventBus {

    void register(String notificationName, INotify listener);

    void unregister(String notificationName, INotify listener);
}

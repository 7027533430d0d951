package com.r2.diablo.arch.componnent.gundamx.core;

/**
 * Listener that NotificationCenter delivers a {@link Notification} to, for each name it was
 * registered under with Environment.registerNotification.
 */
public interface INotify {

    void onNotify(Notification notification);
}

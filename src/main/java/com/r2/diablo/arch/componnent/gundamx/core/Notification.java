/*
 * Carries a message name, which NotificationCenter uses as the listener key, and an optional
 * Bundle of data. Each factory method builds a new instance, and getAction, getType and getName
 * all return the same name.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;

/**
 * 消息结构
 */


public class Notification {


    // 消息标示id 通过这个重新来区分多消息
    public String   messageName;
    public Bundle   bundleData;


    public Notification(String messageName, Bundle bundleData){

        this.messageName = messageName;
        this.bundleData = bundleData;

    }

    public static Notification create(String messageId) {
        // Leaves bundleData null, so receivers must check getBundle before reading it.
        return obtain(messageId, null);
    }

    public static Notification create(String messageId, Bundle bundleData) {
        return obtain(messageId, bundleData);
    }

    public static Notification obtain(String messageId, Bundle bundleData){
        return new Notification(messageId, bundleData);
    }

    /** The message name. */
    /** The notification's name (messageName). */
    public String getAction() {
        return messageName;
    }

    public String getType() {
        return messageName;
    }

    public String getName() {
        return messageName;
    }

    public Bundle getBundle() {
        return bundleData;
    }
}

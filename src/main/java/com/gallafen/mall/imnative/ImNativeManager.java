package com.gallafen.mall.imnative;

import com.gallafen.mall.imnative.bean.IMMessage;

import java.util.List;

/** The native chat's picture queue: pictures go to the picture cloud one upload per entry. */
public interface ImNativeManager {

    void sendPicsToPicClound(List<IMMessage> pathes);

    void sendPicsToPicClound(IMMessage path);

    void launchSendPicTask();

    /** The forms the native chat screen calls: queue pictures, one again after a failure, and start the queue. */
    default void sendPics(List<IMMessage> pics) {
        sendPicsToPicClound(pics);
    }

    default void resendPic(IMMessage pic) {
        sendPicsToPicClound(pic);
    }

    /** The native chat fragment's forms of sendPics, resendPic and flushQueue. */
    default void uploadPictures(List<IMMessage> pics) {
        sendPicsToPicClound(pics);
    }

    default void uploadPicture(IMMessage pic) {
        sendPicsToPicClound(pic);
    }

    default void uploadNext() {
        launchSendPicTask();
    }

    default void flushQueue() {
        launchSendPicTask();
    }
}

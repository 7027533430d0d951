package com.r2.diablo.arch.component.diablolog;

import java.util.Collection;
import java.util.Collections;

import ralvitix.stat.StatUploader;
import ralvitix.stat.UploadCallback;

/** Sends a batch of stored logs (each the JSON of one log: ac_action, ac_param) to a log server. */
public interface LogUploader extends StatUploader {

    @Override
    void upload(Collection<String> logs, UploadCallback callback);

    @Override
    default void upload(String log, UploadCallback callback) {
        upload(Collections.singletonList(log), callback);
    }
}

package com.gallafen.mall.tortemex.service;

import android.content.Context;

import com.gallafen.common.plugin.BaseHPIMRquest;
import com.gallafen.common.plugin.IMCallBackPlugin;
import com.gallafen.mall.tortemex.bean.AuthorisePlugin;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;
import com.google.gson.Gson;

import im.chat.sdk.callback.ChatListener;
import im.chat.sdk.callback.HistoryCallback;

/**
 * The float chat's link for one dialog: it goes through the host's IM proxy (BaseHPIMRquest), which
 * holds the app's IM connection. Without a proxy the calls are dropped and the link reads as not
 * connected.
 */
public class ChatService {

    private final Context context;
    private final String dialogId;
    private final BaseHPIMRquest request = new BaseHPIMRquest();

    public ChatService(Context context, String dialogId) {
        this.context = context;
        this.dialogId = dialogId;
    }

    /** Logs the user into the dialog; the listener hears the outcome and the pushed messages. */
    public void connect(AuthorisePlugin authorise, ChatListener listener) {
        request.init(context, authorise.getUserId());
        request.authorise(dialogId, listener);
    }

    public boolean isConnected() {
        return request.isConnect();
    }

    /** Sends the message as JSON; the callback gets the server's answer. */
    public void sendMessage(IMMessagePlugin message, IMCallBackPlugin callback) {
        request.sendMessage(new Gson().toJson(message), callback);
    }

    /** Reads up to pageSize messages older than firstMessageId (0: the newest). */
    public void fetchHistory(long firstMessageId, int pageSize, HistoryCallback callback) {
        request.getHistoryMessage(firstMessageId, pageSize, callback);
    }

    public void disconnect() {
        request.offline();
    }
}

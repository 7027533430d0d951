/*
 * Receives the connect result for one ConnectTask attempt. A channel with no exception goes to
 * ChatService.setupConnection with the stored authorise request. Otherwise the attempt's failure
 * callback gets CONNECT_EXCEPTION, which may start a retry, and authorising is reset. Either way
 * this attempt's connect timeout is removed afterwards.
 */
package app.im.chat;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.imnative.enums.IMNetworkErrorCode;

import com.koushikdutta.async.AsyncSocket;

import java.util.Map;

public class ConnectResultHandler implements com.koushikdutta.async.callback.ConnectCallback {
    public final ConnectTask connectTask;

    public ConnectResultHandler(ConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void onConnectCompleted(Exception e, AsyncSocket channel) {
        // Success needs both no exception and a channel; a null channel without an exception still
        // counts as a failure.
        if (e == null && channel != null) {
            // 连接成功，进入认证时间
            LogUtil.d("ChatService", "Connect success.");

            if(connectTask.chatService.debugMode) {
                long nowTime = System.currentTimeMillis();
                Map<String, String> para = connectTask.chatService.timeRecords.get("connect");
                if (para != null) {
                    long sendTime = Long.parseLong(para.get("time"));
                    LogUtil.i("ChatService", "Connect cost time:" + (nowTime - sendTime));
                }
            }

            ChatService chatService = connectTask.chatService;
            // Failures while sending the authorise request come back through this same connect
            // failure callback.
            chatService.setupConnection(chatService.authorise, channel, connectTask.callback);
        } else {
            // 连接时有异常
            if(e != null) {
                LogUtil.e("ChatService", "Connect exception: " + e.getMessage());
                connectTask.callback.onFailure(IMNetworkErrorCode.CONNECT_EXCEPTION.getValue(), e);
            } else {
                connectTask.callback.onFailure(IMNetworkErrorCode.CONNECT_EXCEPTION.getValue(), null);
            }

            // 失败重置状态
            connectTask.chatService.setAuthorising(true);
        }

        // 取消超时任务
        connectTask.handler.removeCallbacks(connectTask.timeoutTask);
    }
}

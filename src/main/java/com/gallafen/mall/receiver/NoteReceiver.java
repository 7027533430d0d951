/*
 * Handles two broadcast actions from the notification bar: one cancels downloads through
 * AsyncHttpUtil, the other switches debug logging on or off.
 */
package com.gallafen.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.base.common.Md5Util;

import app.download2.AsyncHttpUtil;

/**
 * 通知栏广播接收器 作用：用于接收通知栏发出广播并执行对应的操作
 */
public class NoteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.gallafen.jymall.cancelnote".equals(action)) {
            // 取消所有下载
            AsyncHttpUtil.cancel();
            LogUtil.d("NoteReceiver", "cancelDownload");
        } else if ("com.gallafen.jymall.LOG_SWITCH".equals(action)) {
            try {
                String clientData = "log_switch_185";
                // The extra's name is the lower-cased MD5 of a fixed string, so the sender must
                // derive its key the same way. A missing extra reads as false and turns logging
                // off.
                String key = Md5Util.MD5(clientData);
                boolean logOpen = intent.getBooleanExtra(key.toLowerCase(), false);
                LogUtil.d("NoteReceiver", "log switch key = " + key + ",log open=" + logOpen);
                LogClient.setDebug(logOpen);
            } catch (Exception ex) {
                // On failure the logging switch is left as it was.
                LogUtil.e("NoteReceiver", ex.getMessage());
            }
        }
    }
    
}

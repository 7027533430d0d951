/*
 * Routes each incoming push message from the Agoo push base service. When the JSON body carries an
 * exts.prodata object, the payload in prodata.data is parsed into a PushMessage and tagged with
 * the push id. It is then logged as an arrival event and dispatched through PushManager, but only
 * inside its display window. Any other body, including one that fails JSON parsing in onMessage,
 * goes to MsgService unchanged. Registration callbacks only log, and errors are ignored.
 */
package com.gallafen.mall;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.push.PushManager;
import com.gallafen.mall.push.bean.PushMessage;
import com.gallafen.mall.push.service.MsgService;
import com.taobao.agoo.TaobaoBaseIntentService;

import org.json.JSONObject;

public class TaobaoIntentService extends TaobaoBaseIntentService {

    private final static String TAG = "TaobaoIntentService";

    /**
     * 处理自定义类型推送，消息体位于 exts.prodata.data
     */
    private void handlePushMessage(Context context, String msgid, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            PushMessage pushMessage = null;
            // The chain assumes exts and prodata exist, and onMessage checks both before calling.
            // Any other failure here, such as bad JSON in data, is swallowed by the catch, so
            // nothing is dispatched.
            String body = jsonObject.optJSONObject("exts").optJSONObject("prodata").optString("data");
            Gson gson = new Gson();
            pushMessage = gson.fromJson(body, PushMessage.class);
            if (pushMessage != null) {
                pushMessage.setSourceId(msgid);
                LogUtil.d(TAG, "---pushMessage=" + "\n" + pushMessage.toString());
                // The arrival event is recorded before the time check, so expired messages are
                // still counted.
                PageTracker.trackEvent(this, "pushV2_msg_arrive", pushMessage.getMsgkey4Log(), String.valueOf(pushMessage.getMsgType()), null);
                // 判断消息有效期
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime >= pushMessage.getShowStartTime() && currentTime < pushMessage.getShowEndTime()) {
                    PushManager.getInstance(context).dispatchMessage(pushMessage);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    protected void onError(Context context, String s) {
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String msg = intent.getStringExtra("body");
        LogUtil.d(TAG, "TaobaoIntentService get push Message----" + msg);
        try{
             JSONObject pushMsg = new JSONObject(msg);
             // Only the new format is handled here, and returning afterwards keeps it from also
             // reaching MsgService. If the body is not JSON, the catch falls through to the legacy
             // route.
             if(pushMsg.optJSONObject("exts") != null && pushMsg.optJSONObject("exts").optJSONObject("prodata") != null){
                 String msgId = intent.getStringExtra("id");
                 handlePushMessage(context,msgId,msg);
                 LogUtil.d(TAG,"handle new push message sourceId= "+ msgId);
                 return;
             }
        }catch (Exception e){
            LogUtil.e(e);
        }
        MsgService.sendPushMessage(context, msg);
    }

    @Override
    protected void onUnregistered(Context context, String s) {
        LogUtil.i(TAG, "onUnregistered()" + "[current-thread-name:" + Thread.currentThread().getName() + "]" + "[" + s + "]");
    }

    @Override
    protected void onRegistered(Context context, String s) {
        LogUtil.i(TAG, "onRegistered registrationId = " + s);
    }

}

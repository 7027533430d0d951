/*
 * Turns a push payload string into a server fetch of the full message and passes the first result
 * on for handling. sendPushMessage puts the payload into an intent and starts this service, as a
 * foreground service from Android O on. onCreate and onStartCommand post the ongoing notification,
 * and the IntentService base runs onHandleIntent on its worker thread. onHandleIntent parses the
 * nested JSON, drops timed-out payloads, requests the message by id and records an arrival
 * statistic; the response handler then hands the first returned message to PushMessageHelper. The
 * context field is shared by onStartCommand, onHandleIntent and the handler callbacks.
 */
package com.gallafen.mall.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NotificationUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.http.handler.JsonResponseHandler;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.mall.push.bean.MessageListDto;
import com.gallafen.mall.push.util.PushException;
import com.gallafen.mall.push.util.PushMessageHelper;

import java.net.URI;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class MsgService extends IntentService {
    /**
     * Set to this service in onStartCommand. onHandleIntent and the response callbacks read it
     * when they run.
     */
    private Context context;

    /**
     * One handler per service instance. The TypeToken makes the response body parse into a
     * MessageListDto before onSuccess or onFailure runs.
     */
    private JsonResponseHandler<MessageListDto> responseHandler = new JsonResponseHandler<MessageListDto>(
            new TypeToken<MessageListDto>() {
            }.getType()) {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, String responseString,
                                  MessageListDto responseData) {
            // Only logs, and only when both a throwable and a request URI are present.
            if (throwable != null) {
                URI uri = getRequestURI();
                if (uri != null) {
                    LogUtil.d(uri.toString() + "_fail_" + throwable.getMessage());
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                                  String responseString, MessageListDto responseData) {
            LogUtil.d(TAG, " onSuccess  return json  String--" + responseString + "---MessageListDto--" + responseData);
            if (responseData == null) {
                return;
            }
            // Only the first entry of the result list is handled. A null or empty list, or a null
            // first entry, ends the callback without action.
            ArrayList<MessageDto> messages = responseData.getResult();
            MessageDto msg = null;
            if (messages != null && messages.size() > 0) {
                msg = messages.get(0);
            }
            if (msg != null) {
                LogUtil.d(TAG, "onReceive  manageOneMsg");
               PushMessageHelper.handleMessage(context, msg);
            }

        }

    };


    private static final String TAG = "MsgService";

    public MsgService() {
        super("MsgService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        showForegroundNotification();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DeviceInfoUtil.isGreaterThanO()) {
            stopForeground(true);
        }
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.d(TAG, "onHandleIntent  intent=" + intent);
        if (intent != null) {
            final String message = intent.getStringExtra("message");
            LogUtil.d(TAG, "onHandleIntent message:" + message);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(message);
                // The payload nests JSON as a string: the outer object's text value is parsed
                // again to get timeout, msgId and isPublic. A missing key or malformed text throws
                // and lands in the catch below.
                String text = jsonObject.getString("text");
                JSONObject textJson = new JSONObject(text);
                int netTimeout = textJson.getInt("timeout");
                // A payload that PushMessageHelper judges timed out is dropped before any request
                // or statistic is sent.
                if (PushMessageHelper.isTimeout(netTimeout)) 			{
                    return;
                }
                String msgId = textJson.getString("msgId");
                int isPublicI = textJson.getInt("isPublic");
                boolean isPublic;
                // Only the YES code maps to true; any other integer, including unknown codes, is
                // treated as not public.
                if (isPublicI == YesNoEnum.YES.getCode()) {
                    isPublic = true;
                } else {
                    isPublic = false;
                }
                PushMessageHelper.requestMessage(context, msgId, responseHandler, isPublic);
                LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "push_message_arrive", msgId, null, null);
            } catch (Exception e) {
                // Any parse or request failure is logged with the raw payload prefixed by
                // message_, so the entry can be matched to what arrived.
                String msg = "message_" + message;
                LogUtil.e(JymApplication.getContext(), new PushException(msg, e));
            }

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");
        // Assigned before super.onStartCommand queues the intent for the worker thread, so
        // onHandleIntent finds it set.
        context = this;
        // Posted on every start command, because each startForegroundService call on Android O and
        // later requires the service to enter the foreground soon after.
        showForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public static void sendPushMessage(Context context, String message) {
        Intent intent = new Intent(context, MsgService.class);
        intent.putExtra("message", message);
        startServiceSafely(context, intent);

    }

    /**
     * Uses startForegroundService on Android O and later, where plain starts from the background
     * can be refused. A failed start is caught and logged, not thrown to the caller.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            if (DeviceInfoUtil.isGreaterThanO()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            LogUtil.e(context, e);
        }
    }


    private void showForegroundNotification() {
        if (DeviceInfoUtil.isGreaterThanO()) {
            // Uses the fixed notification id 21, so repeated calls replace the same notification
            // instead of adding more.
            startForeground(21, NotificationUtils.getNotification(this));
        }
    }

}

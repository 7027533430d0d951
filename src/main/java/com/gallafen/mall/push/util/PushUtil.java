/*
 * Handles incoming push messages and the user's notification settings for them, talking to
 * app-domain server endpoints built with DomainsUtil. Notification settings are fetched from the
 * server, written to a local JSON file by savePushConfig, and re-read from that file on every
 * getNotify* check; a missing config counts as "show". A login-success push starts a chain:
 * requestUnReadMsg gets unread summaries, dealUnReadMsgList filters them into a comma-joined id
 * string, getMessages fetches the full messages, and manageMsgList sorts them by creation time and
 * hands each to manageOneMsg. manageOneMsg stores personal-type messages in the local DB, sends
 * refresh broadcasts, and then dispatches on message type to the notify helpers. Those helpers
 * share state through Utility flags (note, personal, ding, change-password, current message),
 * which HomeActivity can read when it is started with the "message" extra.
 */
package com.gallafen.mall.push.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.Contants;
import com.gallafen.mall.common.UTDIDHelper;
import com.gallafen.mall.common.ralvitix.AppStatClient;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.http.AsyncHttpUtil;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.utils.common.JsonConfigUtil;
import com.gallafen.mall.common.utils.common.NotificationUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.member.model.UserModel;
import com.gallafen.mall.mtop.pojo.CommonResponse;
import com.gallafen.mall.push.bean.AgooMessageDto;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.mall.push.bean.MessageListDto;
import com.gallafen.mall.push.bean.PushConfigDto;
import com.gallafen.mall.push.bean.UnreadMessageListDto;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.push.enums.PushMsgOperateTypeEnum;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.apache.http.Header;

/**
 * 推送工具类
 */
@SuppressLint("NewApi")
public class PushUtil {

    /**
     * 推送按照发送时间顺序排序
     */
    static Comparator<MessageDto> comparator = new Comparator<MessageDto>() {
        // Sorts by ascending creation time, so older messages come first; for example ctime 100 vs
        // 250 returns -150 and the message with 100 sorts first.
        public int compare(MessageDto s1, MessageDto s2) {
            return s1.getCtime() - s2.getCtime();
        }
    };

    /**
     * 请求服务器绑定设备deviceID和uid
     */
    public static void uploadDeviceId(final Context context, boolean isInitiative) {
        // Without a network the bind is skipped silently; nothing here retries it later.
        if (NetworkUtil.checkNetWork(context) == false) {
            return;
        }

        long uid = UserLoginUtil.getLoginUid();
        // A uid of 0 means no user is logged in, so there is nothing to bind the device id to.
        if(uid == 0L){
            LogUtil.d("PushUtil", "uploadDeviceId uid=0 return utdid:\n"
                    + UTDIDHelper.getUTDID());
            return;
        }
        
        String deviceId = UTDIDHelper.getUTDID();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceId", deviceId);
        String strurl = DomainsUtil.getHttpAddr(context, DomainType.APP)
                + "/app/User/bindDeviceIdAndUid";
        // The initiative path sends the uid explicitly and posts to a different endpoint; the
        // default path sends only deviceId.
        if (isInitiative == true) {
            params.put("uid", uid);
            strurl = DomainsUtil.getHttpAddr(context, DomainType.APP)
                    + "/app/user/bindDeviceIdAndUidInitiative";
        }

        LogUtil.d("PushUtil", "uploadDeviceId url=" + strurl + "\n---deviceId = "
                + deviceId + "\n---uid = " + uid);

        JymaoHttpClient.getJymHttpInstance().doPost(context, strurl, params,
                new JymHttpHandler(String.class) {

                    @Override
                    public void onSuc(int code, Header[] headers, Object data,
                            String string, String originString) {
                        LogUtil.d("PushUtil", "uploadDeviceId onSuc  originJson="
                                + originString);

                    }

                    @Override
                    public void onFail(int stateCode, Throwable arg1, String originString) {
                        LogUtil.d("PushUtil", "---uploadDeviceId  onFail stateCode="
                                + stateCode + "--originString=" + originString);

                        // Only a failed bind uploads the registration-failure log; a successful
                        // bind is only logged locally.
                        LogManager.uploadRegisterFailLog(context);
                    }

                });

    }

    /**
     * msgIds is a comma-separated id list sent as "msgIds"; with no network the method returns and
     * the callback is never invoked.
     */
    public static void getMsgByIds(Context context, String msgIds,
            JsonCallBack<MessageListDto> callback) {
        if (NetworkUtil.checkNetWork(context) == false) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("msgIds", msgIds);

        String strurl = DomainsUtil.getHttpAddr(context, DomainType.APP)
                + "/app/Message/getMsgByIds";
        AsyncHttpUtil.getJson(strurl, params, callback);
    }

    public static void getMsgByIdsNoLogin(Context context, String msgIds,
            JsonCallBack<MessageListDto> callback) {
        if (NetworkUtil.checkNetWork(context) == false) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The no-login variant sends the ids under the singular key "msgId" to getMsgById;
        // getMsgById and fetchMessage use it for public messages.
        params.put("msgId", msgIds);

        String strurl = DomainsUtil.getHttpAddr(context, DomainType.APP)
                + "/app/Message/getMsgById";
        AsyncHttpUtil.getJson(strurl, params, callback);
    }

    public static void getUnreadMsg(JymApplication context,
            JsonCallBack<UnreadMessageListDto> callback) {
        if (NetworkUtil.checkNetWork(context.getApplicationContext()) == false) {
            return;
        }

        // When no user is logged in this returns early and the callback never fires, so callers
        // must not wait on it.
        if (LoginUtil.isLogin(JymApplication.jymApplication) == false) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();

        // 已经登录才请求
        if (LoginUtil.isLogin(JymApplication.jymApplication) == true) {
            String strurl = DomainsUtil.getHttpAddr(context, DomainType.APP)
                    + "/app/Message/getUnreadMsg";
            AsyncHttpUtil.getJson(strurl, params, callback);
        }
    }

    /**
     * Sends an empty parameter map and requests only when logged in; otherwise, as with no
     * network, the callback is never called.
     */
    public static void getMsgPushConfig(Context context, JsonCallBack<PushConfigDto> callback) {
        if (NetworkUtil.checkNetWork(context) == false) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();

        // 已经登录才请求
        if (LoginUtil.isLogin(JymApplication.jymApplication) == true) {
            String strurl = DomainsUtil.getHttpAddr(context, DomainType.APP)
                    + "/app/User/getUserConfig";
            AsyncHttpUtil.getJson(strurl, params, callback);
        }
    }

    public static PushConfigDto getPushConfig(Context context) {
        // Reads the config saved by savePushConfig; callers treat a null result as no saved config
        // and fall back to defaults.
        PushConfigDto config = JsonConfigUtil.read(
                Contants.FileConfig.getPushfilepath(context), PushConfigDto.class);
        return config;
    }

    /**
     * 是否动态显示交易消息
     */
    public static boolean getNotifyTradeNews(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        // With no saved config every getNotify* check returns true, so notifications are on by
        // default.
        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isAcceptTradeNews());
        }
    }

    /**
     * 是否动态在通知栏显示交易消息
     */
    public static boolean getNotifyTradeNewsNow(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isNotifyTradeNews());
        }
    }

    /**
     * 是否动态显示商品消息
     */
    public static boolean getNotifyProductInfo(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isAcceptGoodsInfo());
        }
    }

    /**
     * 是否动态在通知栏显示商品消息
     */
    public static boolean getNotifyProductInfoNow(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isNotifyGoodsInfo());
        }
    }

    /**
     * 是否动态显示个人消息
     */
    public static boolean getNotifyPersonalMsg(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isAcceptPersonalMsg());
        }
    }

    /**
     * 是否动态在通知栏显示个人消息
     */
    public static boolean getNotifyPersonalMsgNow(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isNotifyPersonalMsg());
        }
    }

    /**
     * 是否动态显示资金账户消息
     */
    public static boolean getNotifyMoney(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isAcceptMoney());
        }
    }

    

    /**
     * The "Now" variant reads the notify field, which notifyNow uses for the status bar, while
     * getNotifyTextContent reads the accept field, which notify uses.
     */
    public static boolean getNotifyTextContentNow(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.getNotifyTextContent());
        }
    }

    public static boolean getNotifyTextContent(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.getAcceptTextContent());
        }
    }
    /**
     * 是否动态在通知栏显示资金账户消息
     */
    public static boolean getNotifyMoneyNow(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);

        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isNotifyMoney());
        }
    }

    /**
     * 免打扰时段开始时间
     */
    public static int getPushRestStartHour(Context context) {

        // With no config the rest range defaults to hours 0 to 10, because the end-hour getter
        // below defaults to 10.
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);
        if (pushConfig == null) {
            return 0;
        } else {
            return pushConfig.getRestStartTime();
        }

    }

    public static int getPushRestEndHour(Context context) {

        PushConfigDto pushConfig = PushUtil.getPushConfig(context);
        if (pushConfig == null) {
            return 10;
        } else {
            return pushConfig.getRestEndTime();
        }

    }

    /**
     * 将推送配置信息保存到本地文件
     */
    public static void savePushConfig(Context context, PushConfigDto pushConfig) {

        // The file is re-read on each getNotify* call, so a save takes effect on the next check
        // without any cache to refresh.
        JsonConfigUtil.save(Contants.FileConfig.getPushfilepath(context), pushConfig);
    }

    /**
     * 是否是推送
     */
    public static boolean isPersonnalMsg(int msgType) {

        // Nine message types count here: trade, goods, personal, money, buyer, seller, both
        // basechat types and liuyan. manageOneMsg stores exactly these in the local DB.
        boolean isTrade = msgType == PushMessageTypeEnum.TRADE.getCode();
        boolean isGoods = msgType == PushMessageTypeEnum.GOODS.getCode();
        boolean isPersonal = msgType == PushMessageTypeEnum.PERSONAL.getCode();
        boolean isMoney = msgType == PushMessageTypeEnum.MONEY.getCode();
        boolean isBuyerMsg = msgType == PushMessageTypeEnum.BUYER.getCode();
        boolean isSellerMsg = msgType == PushMessageTypeEnum.SELLER.getCode();
        boolean isBaseChatBuyer = msgType == PushMessageTypeEnum.BASECHAT_BUYER.getCode();
        boolean isBaseChatSeller = msgType == PushMessageTypeEnum.BASECHAT_SELLER.getCode();
        boolean isLiuyan = msgType == PushMessageTypeEnum.LIUYAN.getCode();
        
        if (isGoods || isTrade || isPersonal || isMoney || isBuyerMsg || isSellerMsg
                || isBaseChatBuyer || isBaseChatSeller || isLiuyan) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 推送消息的消息类型决定是否通知
     */
    public static boolean notify(Context context, int msgType) {

        // Only goods, trade, personal, money and liuyan have their own accept flag; buyer, seller
        // and the two basechat types fall through to true, as does every non-personal type.
        if (isPersonnalMsg(msgType)) {
            if (msgType == PushMessageTypeEnum.GOODS.getCode()) {
                return getNotifyProductInfo(context);
            } else if (msgType == PushMessageTypeEnum.TRADE.getCode()) {
                return getNotifyTradeNews(context);
            } else if (msgType == PushMessageTypeEnum.PERSONAL.getCode()) {
                return getNotifyPersonalMsg(context);
            } else if (msgType == PushMessageTypeEnum.MONEY.getCode()) {
                return getNotifyMoney(context);
            }else if (msgType == PushMessageTypeEnum.LIUYAN.getCode()) {
                return getNotifyTextContent(context);
            }
        }

        return true;
    }

    /**
     * 接收到推送消息，通过消息类型决定是否在通知栏显示信息
     */
    public static boolean notifyNow(Context context, int msgType) {
        // Unlike notify, this does not go through isPersonnalMsg and includes NOTICE, which has
        // its own status-bar flag.
        if (msgType == PushMessageTypeEnum.GOODS.getCode()) {
            return getNotifyProductInfoNow(context);
        } else if (msgType == PushMessageTypeEnum.TRADE.getCode()) {
            return getNotifyTradeNewsNow(context);
        } else if (msgType == PushMessageTypeEnum.PERSONAL.getCode()) {
            return getNotifyPersonalMsgNow(context);
        } else if (msgType == PushMessageTypeEnum.MONEY.getCode()) {
            return getNotifyMoneyNow(context);
        } else if (msgType == PushMessageTypeEnum.NOTICE.getCode()) {
            return getNotifyBulletinNow(context);
        } else if(msgType == PushMessageTypeEnum.LIUYAN.getCode()){
            return getNotifyTextContentNow(context);
        }else {
            // 对不是推送的消息，一律显示通知栏
            return true;
        }
    }

    /**
     * 获取通知公告免打扰状态
     */
    private static boolean getNotifyBulletinNow(Context context) {
        PushConfigDto pushConfig = PushUtil.getPushConfig(context);
        if (pushConfig == null) {
            return true;
        } else {
            return YesNoEnum.isYes(pushConfig.isNotifyBulletin());
        }
    }

    /**
     * 判断当前是否在免打扰时间段
     */
    public static boolean isInrestRange(Context context) {

        // Start and end are hours compared against HOUR_OF_DAY, which runs from 0 to 23.
        int restStartHOur = PushUtil.getPushRestStartHour(context);
        int restEndHOur = PushUtil.getPushRestEndHour(context);
        boolean isInrestrange = false;

        Calendar nowcalender = Calendar.getInstance();
        int nowHour = nowcalender.get(Calendar.HOUR_OF_DAY);
        LogUtil.i("PushUtil", "nowHour:" + nowHour);
        LogUtil.i("PushUtil", "restStartHOur:" + restStartHOur);
        LogUtil.i("PushUtil", "restEndHOur:" + restEndHOur);
        LogUtil.i("PushUtil", "nowcalender:" + nowcalender.getTime().toString());

        if (restStartHOur == restEndHOur) {
            if (nowcalender.get(Calendar.MINUTE) == 0) {
                isInrestrange = true;
            }
        } else if (restEndHOur > restStartHOur) {
            if (nowHour >= restStartHOur && nowHour < restEndHOur) {
                isInrestrange = true;
            }
        } else {
            // The range wraps past midnight. For example, start 22 and end 7 covers 22, 23 and 0
            // through 6, while hours 7 through 21 are outside it.
            if (nowHour >= 0 && nowHour < restEndHOur || (nowHour >= restStartHOur && nowHour < 24)) {
                isInrestrange = true;
            }
        }
        LogUtil.i("PushUtil", "isInrestRange:" + isInrestrange);
        return isInrestrange;

    }

    /**
     * Processes one fully fetched message: it first stores and broadcasts personal types, then
     * runs the action for that message type.
     */
    public static void manageOneMsg(final Context context, final MessageDto messageDto) {
        if (null == messageDto) {
            LogUtil.i("messageDto==null");
            return;
        }

        // Messages the server already marks as read are dropped before anything is stored or
        // shown.
        if (messageDto.getIsRead() == YesNoEnum.YES.getCode().intValue()) {
            LogUtil.i("messageDto isRead drop it");
            return;
        }

        Integer msgType = messageDto.getMsgType();

        // Personal types are inserted as unread, then the refresh and red-dot broadcasts let open
        // screens update. Buyer and seller messages also refresh the order list.
        if (isPersonnalMsg(msgType)) {
            PushUtil.insertDb(messageDto);
            LogUtil.i("PushUtil", " insertDb");
            context.sendBroadcast(new Intent("com.jymao.action.refresh"));

            context.sendBroadcast(new Intent("com.gallafen.intent.action.reddot"));

            if (messageDto.getMsgType() == PushMessageTypeEnum.BUYER.getCode().intValue()
                    || messageDto.getMsgType() == PushMessageTypeEnum.SELLER.getCode().intValue()) {
                context.sendBroadcast(new Intent("com.jymao.action.refresh.orderlist"));
            }
        }

        // Dispatch is a single chain, so each message runs at most one type-specific action after
        // the storage step above.
        if (PushMessageTypeEnum.LOGIN_DING.getCode() == msgType) {
            LogUtil.e("PushUtil", "收到顶号通知...");
            PushUtil.manageDing(context, messageDto);
        } else if (PushMessageTypeEnum.CHANGE_PASSWORD.getCode() == msgType) {
            // The change-password branch does nothing when already logged out. Otherwise it sets
            // the flag and message before either showing the home dialog (app in front) or posting
            // a notification.
            if (LoginUtil.isLogin(JymApplication.jymApplication) == false) {
                return;
            }
            LogUtil.i("PushUtil", "msgservice is changepwd");
            Utility.setChangepwd(context, true);
            Utility.setMsg(context, messageDto);

            if (Utility.topIsjym(context)) {
                Intent dintent = new Intent(context, HomeActivity.class);
                dintent.putExtra("message", messageDto);
                dintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dintent);
                LogUtil.i("PushUtil", "app infront starhome showdialog");
            } else {
                notifyAccountMsg(context, messageDto);
            }
            // Login status is cleared after the dialog or notification is started, in both
            // branches.
            LoginUtil.clearLoginStatus(JymApplication.getInstance());

        } else if (PushMessageTypeEnum.GOODS.getCode() == msgType) {
            notifyPersonalMsg(context, messageDto);
        } else if (PushMessageTypeEnum.MONEY.getCode() == msgType) {
            notifyPersonalMsg(context, messageDto);
        } else if (PushMessageTypeEnum.PERSONAL.getCode() == msgType) {
            notifyPersonalMsg(context, messageDto);
        } else if (PushMessageTypeEnum.TRADE.getCode() == msgType) {
            notifyPersonalMsg(context, messageDto);
        } else if (PushMessageTypeEnum.NOTICE.getCode() == msgType) {
            PushUtil.notifyNoteMsg(context, messageDto);
        } else if (PushMessageTypeEnum.BUYER.getCode() == msgType) {
            notifyImMsg(context, messageDto);
        } else if (PushMessageTypeEnum.SELLER.getCode() == msgType) {
            notifyImMsg(context, messageDto);
        }

        else if (PushMessageTypeEnum.LOGIN_SUCC.getCode() == msgType) {
            // 登录成功
            PushUtil.requestUnReadMsg(context);
            // A login-success message pulls the backlog of unread messages and the user's
            // notification config.
            PushUtil.requestPushConfig();
        } else {
            // For any other type, a status-bar notification is shown only when the operate type is
            // NOTIFICATION_BAR_URL; otherwise the message is ignored here.
            int oType = messageDto.getOType();
            LogUtil.i("PushUtil", "msgservice is others = " + msgType);
            if (oType == PushMsgOperateTypeEnum.NOTIFICATION_BAR_URL.getCode()) {
                NotificationUtil.notification(JymApplication.getInstance(), HomeActivity.class,
                        messageDto);
            }
        }

    }

    /**
     * Marks a notice as the current message and sets the note flag while clearing the ding and
     * change-password flags. A DIALOG notice starts HomeActivity only when the app is in front;
     * otherwise nothing is shown.
     */
    private static void notifyNoteMsg(final Context context, MessageDto messageDto) {
        int oType = messageDto.getOType();
        Utility.setNote(context, true);
        Utility.setMsg(context, messageDto);
        Utility.setDIng(context, false);
        Utility.setChangepwd(context, false);

        if (oType == PushMsgOperateTypeEnum.NOTIFICATION_BAR_URL.getCode()) {
            NotificationUtil.notification(JymApplication.getInstance(), HomeActivity.class,
                    messageDto);
        } else if (oType == PushMsgOperateTypeEnum.DIALOG.getCode()) {
            if (Utility.topIsjym(context)) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("message", messageDto);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                LogUtil.i("PushUtil", "app infront starhome showdialog");

            }
        }
    }

    public static void requestUnReadMsg(final Context context) {
        LogUtil.i("PushUtil", "requestUnReadMsg");
        // The TypeToken gives the callback the concrete type to parse the JSON response into.
        Type jsonCallBackType = new TypeToken<UnreadMessageListDto>() {
        }.getType();

        JsonCallBack<UnreadMessageListDto> callBack = new JsonCallBack<UnreadMessageListDto>(
                jsonCallBackType) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    String errorResponse, UnreadMessageListDto pojo) {
                LogUtil.i("PushUtil",
                        "getUnreadMsg onFailure" + (throwable != null ? throwable.getMessage() : ""));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                    UnreadMessageListDto pojo) {
                LogUtil.i("PushUtil", "requestUnReadMsg onSuccess");
                // A null parsed body is ignored, so the fetch chain stops there.
                if (pojo != null) {
                    PushUtil.dealUnReadMsgList(pojo);
                }
            }
        };
        // The request goes through the application instance; getUnreadMsg applies the network and
        // login checks.
        PushUtil.getUnreadMsg(JymApplication.getInstance(), callBack);
    }

    private static void dealUnReadMsgList(UnreadMessageListDto pojo) {
        ArrayList<AgooMessageDto> list = pojo.getResult();
        if (list != null && list.size() > 0) {
            StringBuilder ids = new StringBuilder("");
            for (AgooMessageDto dto : list) {
                int timeout = dto.getTimeout();
                // Expired entries are skipped, using isTimeout on the entry's seconds value.
                if (PushUtil.isTimeout(timeout)) {
                    continue;
                }
                int msgType = dto.getMsgType();
                // Ding, login-success and change-password entries are not fetched again from the
                // backlog, so replaying unread messages cannot log the user out or re-trigger a
                // login-success fetch.
                if (msgType == PushMessageTypeEnum.LOGIN_DING.getCode()
                        || msgType == PushMessageTypeEnum.LOGIN_SUCC.getCode()
                        || msgType == PushMessageTypeEnum.CHANGE_PASSWORD.getCode()) {
                    continue;
                }
                ids.append(dto.getMsgId());
                ids.append(",");
            }
            // Strips the trailing comma: ids 11 and 12 build "11,12," which becomes "11,12".
            String idsstr = ids.toString();
            if (idsstr != null && idsstr.length() > 0) {
                idsstr = idsstr.substring(0, idsstr.length() - 1);
            }
            LogUtil.i("ids:" + idsstr);
            // This is reached even when every entry was skipped, in which case an empty id string
            // is sent.
            PushUtil.getMessages(idsstr);
        }

    }

    /**
     * Uses the application context because the callback may run after the caller's context is
     * gone. It always uses the logged-in (non-public) endpoint.
     */
    private static void getMessages(String ids) {
        final Context context = JymApplication.jymApplication;
        Type jsonCallBackType = new TypeToken<MessageListDto>() {
        }.getType();

        JsonCallBack<MessageListDto> callBack = new JsonCallBack<MessageListDto>(jsonCallBackType) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    String errorResponse, MessageListDto pojo) {
                LogUtil.i("PushUtil", "getMessages onFailure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                    MessageListDto pojo) {

                LogUtil.i("PushUtil", "getMessages onSuccess");
                // manageMsgList itself ignores a null or empty result.
                PushUtil.manageMsgList(context, pojo);
            }
        };
        PushUtil.getMsgById(context, ids, callBack, false);
    }

    /**
     * Fetches the user's notification config and saves it to the local file only on success with a
     * non-null body; on failure the previous file stays in use.
     */
    public static void requestPushConfig() {
        final Context context = JymApplication.jymApplication;
        Type jsonCallBackType = new TypeToken<PushConfigDto>() {
        }.getType();

        JsonCallBack<PushConfigDto> callBack = new JsonCallBack<PushConfigDto>(jsonCallBackType) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    String errorResponse, PushConfigDto pojo) {
                LogUtil.i("PushUtil", "requestPushConfig onFailure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                    PushConfigDto pojo) {

                LogUtil.i("PushUtil", "requestPushConfig onSuccess");
                if (pojo != null) {
                    PushUtil.savePushConfig(context, pojo);
                }
            }
        };
        PushUtil.getMsgPushConfig(context, callBack);
    }

    /**
     * Sets the personal flag and the current message, and resets the ding, change-password and
     * note flags. It then shows either a status-bar notification or, only when the app is in
     * front, the home dialog.
     */
    public static void notifyPersonalMsg(Context context, MessageDto messageDto) {
        int oType = messageDto.getOType();
        LogUtil.i("PushUtil", "msgservice is personnal");
        Utility.setMsg(context, messageDto);
        Utility.setPersonnal(context, true);
        Utility.setDIng(context, false);
        Utility.setChangepwd(context, false);
        Utility.setNote(context, false);
        if (oType == PushMsgOperateTypeEnum.NOTIFICATION_BAR_URL.getCode()) {
            NotificationUtil.notification(JymApplication.getInstance(), HomeActivity.class,
                    messageDto);
        } else if (oType == PushMsgOperateTypeEnum.DIALOG.getCode()) {
            if (Utility.topIsjym(context)) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("message", messageDto);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                LogUtil.i("PushUtil", "app infront starhome showdialog");

            }
        }

    }

    /**
     * Always posts a status-bar notification, whatever the operate type.
     */
    public static void notifyAccountMsg(Context context, MessageDto messageDto) {
        int oType = messageDto.getOType();
        LogUtil.i("PushUtil", "msgservice is ding or changePassword");
        NotificationUtil.notification(JymApplication.getInstance(), HomeActivity.class, messageDto);
    }

    /**
     * IM messages produce a status-bar notification only for NOTIFICATION_BAR_URL; any other
     * operate type shows nothing.
     */
    public static void notifyImMsg(Context context, MessageDto messageDto) {
        int oType = messageDto.getOType();
        LogUtil.i("PushUtil", "msgservice is Im");
        if (oType == PushMsgOperateTypeEnum.NOTIFICATION_BAR_URL.getCode()) {
            NotificationUtil.notification(JymApplication.getInstance(), HomeActivity.class,
                    messageDto);
        }

    }

    /**
     * Sorts the server list in place, oldest first, so later messages are handled last. A null or
     * empty result does nothing.
     */
    public static void manageMsgList(Context context, MessageListDto dto) {
        if (dto != null && null != dto.getResult() && dto.getResult().size() > 0) {
            ArrayList<MessageDto> list = dto.getResult();
            Collections.sort(list, comparator);
            for (MessageDto messageDto : list) {
                LogUtil.d("PushUtil", "messageDto msgcTime = " + messageDto.getCtime());
                PushUtil.manageOneMsg(context, messageDto);
            }

        }
    }

    /**
     * isPublic picks the no-login endpoint with key "msgId"; otherwise the login endpoint with key
     * "msgIds" is used.
     */
    public static void getMsgById(final Context context, String msgId,
            JsonCallBack<MessageListDto> callBack, boolean isPublic) {
        if (isPublic) {
            LogUtil.d("PushUtil", "getMsgById: getMsgByIdsNoLogin isPublic  true");
            getMsgByIdsNoLogin(context, msgId, callBack);
        } else {
            Log.d("PushUtil", "getMsgByIds: isPublic false  ");
            getMsgByIds(context, msgId, callBack);
        }
    }

    /**
     * Forces the unread state before insertion, whatever flag the message arrived with.
     */
    public static void insertDb(MessageDto messageDto) {
        messageDto.setIsRead(YesNoEnum.NO.getCode());
        DbUtil.insertMsg(messageDto);
    }

    public static boolean isTimeout(int timeoutInt) {
        // The timeout is in seconds since the epoch; multiplying by 1000L keeps the arithmetic in
        // long. For example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms, which does not
        // fit in an int.
        Date timeoutdate = new Date(timeoutInt * 1000L);// 乘1000转化成ms，单位为s
        LogUtil.i("PushUtil", "timeoutdate" + timeoutdate.toString());
        Calendar nowCalender = Calendar.getInstance();
        LogUtil.i("PushUtil", "nowCalender" + nowCalender.getTime().toString());
        Calendar timeoutCalendar = Calendar.getInstance();
        timeoutCalendar.setTime(timeoutdate);
        LogUtil.i("PushUtil", "timeoutcalender" + timeoutCalendar.getTime().toString());
        // True only strictly after the timeout instant. A timeout of 0 maps to the epoch, so it
        // always counts as expired.
        if (nowCalender.after(timeoutCalendar)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新界面 ui
     */
    public static void manageMsgUi(Context context) {
        // Clears stored personal messages and their notifications, then broadcasts. The refresh is
        // sticky, so a receiver registered afterwards still gets it.
        LogUtil.i("PushUtil", "browsenews clearmsgdb clear note");
        // 清除消息记录和通知，并通知UI刷新
        DbUtil.clearPersonMsg(JymApplication.getInstance());
        NotificationUtil.clearHasResTimeNote(JymApplication.getInstance());
        context.sendBroadcast(new Intent("com.gallafen.intent.action.reddot"));
        context.sendStickyBroadcast(new Intent("com.jymao.action.refresh"));

    }

    public static void manageChatMsgByMsgType(Context context, int msgType) {
        LogUtil.i("PushUtil", "manageChatMsgByMsgType");
        // Only the two basechat types are deleted from the DB; notifications are cleared for any
        // type passed in.
        if(msgType == PushMessageTypeEnum.BASECHAT_BUYER.getCode()
                ||msgType == PushMessageTypeEnum.BASECHAT_SELLER.getCode()){
            DbUtil.deleteMsgByMsgType(JymApplication.getInstance(), msgType);
        }
        NotificationUtil.clearNotiByMsgType(context, msgType);
    }

    public static void manageDing(final Context context, final MessageDto messageDto) {
        // The stat is recorded before the login check, so it is logged even when no user is logged
        // in.
        AppStatClient.addStat(true, "login_ding", "uid=" + UserLoginUtil.getLoginUid());
        if (UserLoginUtil.isLogin() == false)
            return;
        // 检查当前会话是否仍然有效，无效则退出登录并提示
        UserModel.checkIsSessionValid(new IRemoteBaseListener() {

            @Override
            public void onSystemError(int arg0, MtopResponse response, Object arg2) {
                // On system error or error the user stays logged in; only a stat with the return
                // code is recorded.
                AppStatClient.addStat(true, "ding_result", "onSystemError",
                        "uid=" + UserLoginUtil.getLoginUid(), response.getRetCode());

            }

            @Override
            public void onSuccess(int arg0, MtopResponse response, BaseOutDo baseOutDo, Object arg3) {
                // An empty result or "0" is treated as an invalid session. The user is logged out,
                // the ding flag and message are set, all notifications are cleared, and then
                // either the home dialog or an account notification is shown.
                CommonResponse jym_result = (CommonResponse) baseOutDo;

                LogUtil.e("PushUtil", "checkIsSessionValid response=" + jym_result);
                if (jym_result != null) {
                    AppStatClient.addStat(true, "ding_result", "onSuccess",
                            "uid=" + UserLoginUtil.getLoginUid(), jym_result.getResult());
                    LogUtil.e("PushUtil", "checkIsSessionValid result()=" + jym_result.getResult());
                    if (StringUtils.isEmpty(jym_result.getResult())
                            || "0".equals(jym_result.getResult())) {
                        UserLoginUtil.logout();
                        Utility.setDIng(context, true);
                        Utility.setMsg(context, messageDto);
                        NotificationUtil.clearAll(context);
                        if (Utility.topIsjym(context)) {
                            Intent dintent = new Intent(context, HomeActivity.class);
                            dintent.putExtra("message", messageDto);
                            dintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dintent);
                        } else {
                            PushUtil.notifyAccountMsg(context, messageDto);
                        }

                    }
                }

            }

            @Override
            public void onError(int arg0, MtopResponse response, Object arg2) {
                AppStatClient.addStat(true, "ding_result", "onError",
                        "uid=" + UserLoginUtil.getLoginUid(), response.getRetCode());

            }
        });
    }

    /** Whether a message that lapses at timeout (seconds) is to be left alone now. */
    public static boolean isToDelay(int timeout) {
        // Returns exactly what isTimeout returns: true once the given seconds-since-epoch time has
        // passed.
        return isTimeout(timeout);
    }

    /** Fetches whole messages by id: public messages through the api that needs no login. */
    public static void fetchMessage(Context context, String msgId, com.loopj.android.http.ResponseHandlerInterface callback, boolean isPublic) {
        if (NetworkUtil.checkNetWork(context) == false) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The key and the endpoint are chosen together from isPublic, matching getMsgByIds and
        // getMsgByIdsNoLogin, but the raw response handler goes through OkHttpUtil instead of a
        // JsonCallBack.
        params.put(isPublic ? "msgId" : "msgIds", msgId);
        String strurl = DomainsUtil.getHttpAddr(context, DomainType.APP)
                + (isPublic ? "/app/Message/getMsgById" : "/app/Message/getMsgByIds");
        com.gallafen.mall.common.http.OkHttpUtil.get(strurl, params, callback);
    }

    /** After a logout: the user's personal messages are dropped when clear is set. */
    public static void unbind(Context context, boolean clear) {
        if (clear) {
            // With clear false this does nothing. The application context is cast to Application
            // for DbUtil.
            DbUtil.clearPersonMsg((android.app.Application) context.getApplicationContext());
        }
    }

    /** The network is back: asks again for the unread messages. */
    public static void refresh(Context context) {
        // The login and network checks happen inside getUnreadMsg, so this is a no-op when logged
        // out.
        requestUnReadMsg(context);
    }

    /** Removes the app's shown notifications. */
    public static void clearPushState(Context context) {
        // Removes all of the app's notifications through NotificationUtil, including ones for
        // messages still stored in the DB.
        NotificationUtil.clearAll(context);
    }
}

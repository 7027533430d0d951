/*
 * Implements IHPIMRequest for plugins over the app's instant-messaging layer. It covers setup and
 * going offline, order authorisation, sending and paging history messages, unread counts, deleting
 * and inserting stored messages, picture browsing and opening an inner web page. Every method is
 * native. Asynchronous results go through IMAuthoriseCallBackPlugin or IMCallBackPlugin, which the
 * HPIMRequestProxy$1 to $3 classes hold. Several methods take or return JSON strings instead of
 * typed objects.
 */
package com.gallafen.mall.common.plugin;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IHPIMRequest;
import com.gallafen.common.plugin.IMAuthoriseCallBackPlugin;
import com.gallafen.common.plugin.IMCallBackPlugin;
import com.gallafen.mall.imnative.service.IMService;
import com.gallafen.mall.order.IOrderManager;
import com.gallafen.mall.order.OrderManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HPIMRequestProxy implements IHPIMRequest {

    private static final String TAG = "HPIMRequestProxy";

    /**
     * Has no initializer, so it is null until something assigns it.
     */
    private IMService mImService;
    /**
     * Each proxy instance creates its own OrderManagerImpl at construction, held through the
     * IOrderManager interface.
     */
    private IOrderManager orderManager = new OrderManagerImpl();

    static {
        fixHelper.fixfunc(new int[]{6575, 6576, 6577, 6578, 6579, 6580, 6581, 6582, 6583, 6584, 6585, 6586, 6587, 6588,
                6589, 6590, 6591, 6592, 6593, 6594, 6595, 6596});
    }

    @Override
    public native String getLoginUid(Context context);

    @Override
    public native void init(Context context, String uid);

    @Override
    public native void offline();

    @Override
    public native void authorise(String orderNo, IMAuthoriseCallBackPlugin callBack);

    @Override
    public native boolean isConnect();

    /**
     * localId is a boxed Long and so may be null, unlike the primitive pageSize.
     */
    @Override
    public native void getHistoryMessage(Long localId, int pageSize, IMCallBackPlugin plugin);

    @Override
    public native int getHistoryImMessageCount(String orderNo);

    @Override
    public native String getHistoryImMessagesWithOffset(String orderNo, int page, int pageSize);

    @Override
    public native void sendMessage(String message, IMCallBackPlugin imCallBackPlugin);

    @Override
    public native Map<String, String> getUnreadOrLastMsg(List<String> orderNos);

    @Override
    public native int getUnreadCountByMsgType(int msgType);

    /**
     * Takes an int id and a String key, not a message type and order number as the name reads;
     * check callers for what they pass.
     */
    @Override
    public native int getUnreadCountByUidAndMsgType(int id, String key);

    @Override
    public native void deleteAllMsgByOrderNo(int id, String key);

    @Override
    public native void deleteMsgByMsgTypeAndOrderNo(int msgType, String orderNo);

    @Override
    public native void insertImMsg(String jsonString);

    /**
     * localId is again a boxed Long and may be null.
     */
    @Override
    public native void setFirstMsgId(Context context, Long localId, String orderNo);

    /**
     * localId is a String here, while getHistoryMessage and setFirstMsgId take it as a Long.
     */
    @Override
    public native String getImMessageById(String localId, long imMessageId);

    @Override
    public native String getAllHistoryPics(String orderNo);

    /**
     * thumnailPics must be an ArrayList specifically, not just any List.
     */
    @Override
    public native void browsePics(Context context, int position, ArrayList<String> thumnailPics, int currentMsgId, boolean isSeller);

    @Override
    public native void startInnerWeb(Context context, String link);

    @Override
    public native void updateImMsgStatusSuccess(String key, long imMessageId);

    @Override
    public native String dbModelToImMessage(String jsonString, boolean routerUpdate);

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing
     * HPIMRequestProxy. It carries a talker nickname, unread count and text, reached only through
     * native accessors.
     */
    class LastMsg {
        private String talkerNickName;
        private int unReadCount;
        private String text;

        static {
            fixHelper.fixfunc(new int[]{3388, 3389, 3390, 3391, 3392, 3393});
        }

        public native String getTalkerNickName();

        public native void setTalkerNickName(String talkerNickName);

        public native int getUnReadCount();

        public native void setUnReadCount(int unReadCount);

        public native String getText();

        public native void setText(String text);
    }
}

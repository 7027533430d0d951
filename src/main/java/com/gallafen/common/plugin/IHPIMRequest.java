/*
 * Instant-messaging operations the PROXY_IM proxy must provide, covering connection, sending,
 * history, unread counts and deletion. Messages and lists cross this boundary as strings.
 */
package com.gallafen.common.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IHPIMRequest extends IHPRequest {

    /**
     * Connection setup; expected to be called before the other operations.
     */
    void init(Context context, String loginUid);

    boolean isConnect();

    void authorise(String token, IMAuthoriseCallBackPlugin callBack);

    void sendMessage(String message, IMCallBackPlugin callBack);

    /**
     * History results are delivered through callBack rather than returned.
     */
    void getHistoryMessage(Long maxId, int pageSize, IMCallBackPlugin callBack);

    int getUnreadCountByUidAndMsgType(int type, String orderNo);

    Map<String, String> getUnreadOrLastMsg(List<String> uidList);

    void setFirstMsgId(Context context, Long min_id, String orderNo);

    void updateImMsgStatusSuccess(String messageId, long msgTime);

    void browsePics(Context context, int index, ArrayList<String> urls, int stype, boolean canSavePic);

    String getImMessageById(String obj, long msgTime);

    String getHistoryImMessagesWithOffset(String orderNo, int limit, int firstOffset);

    String dbModelToImMessage(String dbModel, boolean isPushBit);

    void deleteAllMsgByOrderNo(int imPushType, String orderNo);

    void deleteMsgByMsgTypeAndOrderNo(int imPushType, String orderNo);

    int getUnreadCountByMsgType(int imPushType);

    int getHistoryImMessageCount(String orderNo);

    String getAllHistoryPics(String str);

    void insertImMsg(String obj);

    void offline();

    String getLoginUid(Context context);

    void startInnerWeb(Context context, String message);

}

/*
 * Bridges IM message storage calls to BaseHPIMRquest and exchanges data as JSON strings. Objects
 * are serialized with one shared Gson before being sent, and replies are parsed back into
 * IMMessagePlugin objects or DbModelPlugin lists. Each method builds a new request object. Count,
 * delete and unread queries pass plain values through without touching JSON.
 */
package com.gallafen.mall.tortemex.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.common.plugin.BaseHPIMRquest;
import com.gallafen.mall.tortemex.bean.DbModelPlugin;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;

import java.util.ArrayList;

public class DbUtilPlugin {
    /**
     * Every method shares this instance, and Gson is thread-safe, so concurrent static calls may
     * use it together.
     */
    private static Gson mGson = new Gson();

    public static IMMessagePlugin getImMessageById(String orderNo, long msgid) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        String tempModel = baseHPIMRquest.getImMessageById(orderNo, msgid);

        // If the reply string is null, Gson.fromJson returns null instead of throwing, so callers
        // must handle a null message.
        IMMessagePlugin immsg = mGson.fromJson(tempModel, IMMessagePlugin.class);
        return immsg;
    }

    public static void insertImMsg(IMMessagePlugin immsg) {
        // Gson turns a null message into the JSON text null, not an exception.
        String tempModel = mGson.toJson(immsg);
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        baseHPIMRquest.insertImMsg(tempModel);
    }

    public static ArrayList<DbModelPlugin> getHistoryImMessagesWithOffset(String orderNo, int pageCount, int offset) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        String tempStr = baseHPIMRquest.getHistoryImMessagesWithOffset(orderNo, pageCount, offset);

        // The anonymous TypeToken subclass keeps the generic ArrayList<DbModelPlugin> type at
        // runtime, so Gson builds DbModelPlugin elements rather than generic maps.
        ArrayList<DbModelPlugin> msgs = mGson.fromJson(tempStr, new TypeToken<ArrayList<DbModelPlugin>>() {
        }.getType());
        return msgs;
    }


    public static int getHistoryImMessageCount(String orderNo) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        return baseHPIMRquest.getHistoryImMessageCount(orderNo);
    }

    public static IMMessagePlugin dbModelToImMessage(DbModelPlugin dbModel, boolean decrypt) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        // Makes a round trip through JSON: the model is serialized, converted by the request
        // object according to the decrypt flag, and the reply is parsed as an IMMessagePlugin.
        String tempModel = mGson.toJson(dbModel);
        String tempStr = baseHPIMRquest.dbModelToImMessage(tempModel, decrypt);
        IMMessagePlugin immsg = mGson.fromJson(tempStr, IMMessagePlugin.class);
        return immsg;
    }

    public static ArrayList<DbModelPlugin> getAllHistoryPics(String orderNo) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        String tempStr = baseHPIMRquest.getAllHistoryPics(orderNo);
        ArrayList<DbModelPlugin> dbModelPlugins = mGson.fromJson(tempStr, new TypeToken<ArrayList<DbModelPlugin>>() {
        }.getType());

        return dbModelPlugins;
    }

    public static void deleteMsgByMsgTypeAndOrderNo(int msg_type, String orderNo) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        baseHPIMRquest.deleteMsgByMsgTypeAndOrderNo(msg_type, orderNo);
    }

    public static void updateImMsgStatusSuccess(IMMessagePlugin temImMsg, long msgid) {
        // The whole message travels as JSON, and msgid goes as a separate argument.
        String tempImMsgStr = mGson.toJson(temImMsg);
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        baseHPIMRquest.updateImMsgStatusSuccess(tempImMsgStr, msgid);
    }

    public static int getUnreadCountByUidAndMsgType(int msgType, String uid) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        return baseHPIMRquest.getUnreadCountByUidAndMsgType(msgType, uid);
    }

    public static int getUnreadCountByMsgType(int msgType) {
        BaseHPIMRquest baseHPIMRquest = new BaseHPIMRquest();
        return baseHPIMRquest.getUnreadCountByMsgType(msgType);
    }
}

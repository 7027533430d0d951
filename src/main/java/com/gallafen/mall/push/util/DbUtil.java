/*
 * Keeps a single lazily opened FinalDb database, push.db, holding push messages (the Msg table,
 * checked via MessageDto) and chat messages (the immessage table, via IMMessage). All methods
 * except getFinalDb are static synchronized, so reads and writes serialize on the class. Most
 * operations first check the table exists. Most also catch exceptions, logging them through
 * PushException or ImException and returning a default such as null, 0 or -1 instead of throwing.
 * Per-user queries take the uid from LoginUtil, and chat text read through getImMessageById is
 * decrypted with AESEncryptor by dbModelToImMessage.
 */
package com.gallafen.mall.push.util;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.afinal.db.sqlite.DbModel;
import com.gallafen.commonlibrary.afinal.db.sqlite.FinalDb;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.push.bean.MessageDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述   : 数据库操作API
 */
public class DbUtil {

    /**
     * Created on the first getFinalDb call and reused afterwards.
     */
    private static FinalDb mFinalDb;
    private static String TAG = "DbUtil";
    public static FinalDb getFinalDb() {
        if (mFinalDb == null) {
            FinalDb.DaoConfig daoConfig = new FinalDb.DaoConfig();
            daoConfig.setContext(JymApplication.getInstance());
            daoConfig.setDbName("push.db");
            daoConfig.setDbUpdateListener(new FinalDb.DbUpdateListener() {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    LogUtil.d("cpt","更新数据库表 "+oldVersion+" "+newVersion);
                    if (oldVersion==1&&newVersion==2){
                        FinalDb.dropDbByTableName(db, IMMessage.class);
                    }else if (newVersion==4){
                        FinalDb.dropDbByTableName(db, IMMessage.class);
                    }
                }
            });
            mFinalDb = FinalDb.create(daoConfig);
        }
        return mFinalDb;
    }

    public static synchronized void insertMsg(final MessageDto msgDto) {
        try {

            // The extData column must exist before saving, because MessageDto rows carry it.
            // hasColumn reports true when the table is missing, so alter runs only on an existing
            // table that lacks the column.
            if (!hasColumn("extData")) {
                alter("extData");
            }
            getFinalDb().save(msgDto);

        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new PushException("db insertMsg", e));
        }
    }

    public static synchronized int getAllUnreadCount(Application application) {
        // Starts at -1 so that an exception, or no logged-in uid, yields -1. A missing table or a
        // null result gives 0, and otherwise the query's count is returned.
        int resultCount = -1;
        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(MessageDto.class);
            String uid = LoginUtil.getLoginUid(application);
            if (uid == null) {
                return -1;
            }
            if (isExisit) {
                String sql = " select count(*)  as unreadCount from  Msg where ";
                // Counts unread rows of message types 1 to 4 for the current user. This is the
                // same set of types that clearPersonMsg deletes.
                sql += "(msgType=? or msgType=? or msgType=? or msgType=?) and  isRead=? and uid=?;";
                DbModel dbModel = finalDb.findDbModelBySQL(sql,
                        new String[]{"1", "2", "3", "4", "" + YesNoEnum.NO.getCode(), uid});
                if (dbModel != null) {
                    return dbModel.getInt("unreadCount");
                }

            }
            resultCount = 0;
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new PushException("db getAllUnreadCount", e));
        }
        return resultCount;

    }

    public static synchronized int getUnreadCountByUidAndMsgType(int msgType, String uid) {

        int resultCount = 0;
        // A message type of 0 or an empty uid short-circuits to 0 without touching the database.
        if (msgType == 0 || TextUtils.isEmpty(uid)) {
            return 0;
        }
        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(MessageDto.class);
            if (isExisit) {
                String sql = " select count(*)  as unreadCount from  Msg where ";
                sql += "msgType=? AND uid=? and  isRead=?;";
                DbModel dbModel = finalDb.findDbModelBySQL(sql,
                        new String[]{msgType + "", uid, "" + YesNoEnum.NO.getCode()});
                if (dbModel != null) {
                    resultCount = dbModel.getInt("unreadCount");
                }

            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new PushException("db getUnreadCountByUidAndMsgType", e));
            resultCount = 0;
        }
        return resultCount;
    }

    /**
     * Unlike getUnreadCountByUidAndMsgType, this counts unread messages of the type across all
     * stored uids.
     */
    public static synchronized int getUnreadCountByMsgType(int msgType) {

        int resultCount = 0;

        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(MessageDto.class);
            if (isExisit) {
                String sql = " select count(*)  as unreadCount from  Msg where ";
                sql += "msgType=? and  isRead=?;";
                DbModel dbModel = finalDb.findDbModelBySQL(sql,
                        new String[]{msgType + "", "" + YesNoEnum.NO.getCode()});
                if (dbModel != null) {
                    resultCount = dbModel.getInt("unreadCount");
                }

            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new PushException("db getUnreadCountByMsgType", e));
            resultCount = 0;
        }

        return resultCount;
    }

    public static synchronized void deleteMsgByMsgType(Application application, int msgType) {
        try {
            FinalDb finalDb = getFinalDb();

            // Without a logged-in uid nothing is deleted. Only the current user's rows of this
            // type are removed.
            String uid = LoginUtil.getLoginUid(application);
            if (uid == null) {
                return;
            }
            if (finalDb.tableIsExist(MessageDto.class)) {
                finalDb.deleteByWhere(MessageDto.class, "msgType=? AND uid=?", new String[]{msgType + "", uid});
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new PushException("db deleteMsgByMsgType", e));
        }

    }


    public static synchronized void deleteMsgByMsgTypeAndOrderNo(int msgType, String orderNo) {
        try {
            FinalDb finalDb = getFinalDb();
            if (finalDb.tableIsExist(MessageDto.class)) {
                // Rows are first loaded by type, because the order number lives inside the extData
                // JSON and cannot be matched in SQL here.
                List<MessageDto> messageDtos = finalDb.findAllByWhere(MessageDto.class, "msgType=?", new String[]{msgType + ""});
                if (messageDtos == null || (messageDtos != null && messageDtos.size() == 0)) {
                    return;
                }
                String strWhere = "";
                List<Object> ids = new ArrayList<>();
                for (int i = 0; i < messageDtos.size(); i++) {
                    MessageDto messageDto = messageDtos.get(i);
                    String extData = messageDtos.get(i).getExtData();
                    // Rows with empty extData, JSON that parses to null, or no orderNo entry are
                    // skipped rather than treated as errors.
                    if (ParamUtil.isNullOrEmpty(extData)) {
                        continue;
                    }
                    Gson gson = new Gson();
                    HashMap dataMap = gson.fromJson(extData, new TypeToken<HashMap<String, Object>>() {
                    }.getType());

                    if (dataMap == null || (dataMap != null && dataMap.get("orderNo") == null)) {
                        continue;
                    }
                    String orderId = (String) dataMap.get("orderNo");

                    if (orderId.equals(orderNo)) {

                        // Builds one OR clause per matching row. Two matches give "msgId=? or
                        // msgId=?" with their msgIds as arguments, so a single delete removes them
                        // all.
                        if (!ParamUtil.isNullOrEmpty(strWhere)) {
                            strWhere += " or ";
                        }
                        strWhere += "msgId=?";
                        ids.add(messageDto.getMsgId());
                    }
                }

                // No matching row leaves the clause empty, and the method returns without
                // deleting.
                if (ParamUtil.isNullOrEmpty(strWhere)) {
                    return;
                }

                strWhere += ";";

                String[] strArgs = new String[ids.size()];
                for (int i = 0; i < ids.size(); i++) {
                    strArgs[i] = (String) ids.get(i);
                }
                LogUtil.d("test", "strWhere=" + strWhere);
                LogUtil.d("test", "strArgs[]=" + strArgs.toString());
                finalDb.deleteByWhere(MessageDto.class, strWhere, strArgs);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new PushException("db deleteMsgByMsgTypeAndOrderNo", e));
        }

    }

    /**
     * Drops the whole push message table for every user; a missing table is left alone.
     */
    public static synchronized void dropTable() {

        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(MessageDto.class);
            if (isExisit) {
                finalDb.dropTable(MessageDto.class);
            }

        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new PushException("db dropTable", e));
        }

    }

    public static synchronized void clearPersonMsg(Application application) {


        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(MessageDto.class);
            String uid = LoginUtil.getLoginUid(application);
            if (uid == null) {
                return;
            }
            if (isExisit) {
                // Removes the current user's messages of types 1 to 4, the same set
                // getAllUnreadCount counts, and leaves other types and other users' rows in place.
                finalDb.deleteByWhere(MessageDto.class, "(msgType=? or msgType=?  or msgType=? or msgType=?) AND uid=?", new String[]{"1", "2", "3", "4", uid});


            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.jymApplication, new PushException("db clearPersonMsg", e));
        }

    }


    /**
     * Adds the named column to Msg with no declared type. It does nothing if the table does not
     * exist, and it does not catch its own exceptions.
     */
    public static synchronized void alter(String col) {
        FinalDb finalDb = getFinalDb();
        boolean isExisit = finalDb.tableIsExist(MessageDto.class);
        if (isExisit) {
            finalDb.updateBySql("alter table Msg add " + col + ";");
        }
    }


    /**
     * Probes for the column by running a query that filters on it. A thrown exception is taken to
     * mean the column is absent. A missing table also reports true, so callers will not try to
     * alter it.
     */
    public static synchronized boolean hasColumn(String col) {
        FinalDb finalDb = getFinalDb();
        boolean isExisit = finalDb.tableIsExist(MessageDto.class);
        boolean hasColumn = true;
        if (isExisit) {
            try {
                String strWhere = col + "=?";
                String[] strArgs = {""};
                finalDb.findAllByWhere(MessageDto.class, strWhere, strArgs);
            } catch (Exception e) {
                hasColumn = false;
                LogUtil.e(JymApplication.jymApplication, new PushException("db hasColumn", e));
            }
        }
        return hasColumn;
    }


    /**
     * 聊天数据插入
     *
     * @param imMessage
     */
    public static synchronized void insertImMsg(IMMessage imMessage) {
        if (imMessage == null) {
            return;
        }
        try {
            FinalDb finalDb = getFinalDb();
            long msgId = imMessage.getMessageId();
            // A message already stored under the same dialogId and messageId is not saved again,
            // which keeps repeated deliveries from creating duplicate rows.
            IMMessage impMessageTmp = getImMessageById(imMessage.getDialogId(), msgId);

            if ((impMessageTmp) != null) {

                LogUtil.i("BaseChatActivity", "has msg not inserimmsg:" + msgId);
                return;
            }

            finalDb.save(imMessage);

            LogUtil.d("BaseChatActivity", "inserimmsg:" + imMessage.getMessageId());
        } catch (Exception e) {
            LogUtil.e(JymApplication.jymApplication, new ImException("db insertImMsg", e));
        }
    }

    /***
     * 聊天获取所有历史消息
     *
     * @return
     */
    public static synchronized ArrayList<DbModel> getHistoryImMessagesWithOffset(String dialogId, int pageSize, int offset) {
        // Returns null rather than an empty list when the table is missing or the query fails, so
        // callers must null-check.
        ArrayList<DbModel> imMessages = null;
        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(IMMessage.class);
            if (isExisit) {
                // Sorted newest first and paged by limit and offset. For example, pageSize 20 and
                // offset 40 return the 41st to 60th most recent messages of this dialog for the
                // current user.
                String sql = "select * from immessage where uid=? and dialogId=? order by msgTime desc limit ? offset ?  ";
                LogUtil.i(TAG, "--offset--" + offset);
                imMessages = (ArrayList<DbModel>) finalDb.findDbModelListBySQL(sql,
                        new String[]{LoginUtil.getLoginUid(JymApplication.jymApplication)
                                , dialogId, "" + pageSize, "" + offset});
            }

        } catch (Exception e) {
            LogUtil.e(JymApplication.jymApplication, new ImException("db getHistoryImMessagesWithOffset", e));
        }
        return imMessages;
    }

    /***
     * 聊天获取所有的图片消息
     *
     * @param dialogId
     * @return
     */
    public static synchronized ArrayList<DbModel> getAllHistoryPics(String dialogId) {
        ArrayList<DbModel> imMessages = null;
        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(IMMessage.class);
            if (isExisit) {
                // Only image messages are returned, oldest first, for the current user's dialog.
                // Like the paged query, this gives null when the table is missing or on error.
                String sql = "select * from immessage where uid=? and dialogId=? and msgType=? order by msgTime  ";

                imMessages = (ArrayList<DbModel>) finalDb.findDbModelListBySQL(sql,
                        new String[]{LoginUtil.getLoginUid(JymApplication.jymApplication)
                                , dialogId, "" + IMMessageContentType.TYPE_IMAGE.getCode()});
            }

        } catch (Exception e) {
            LogUtil.e(JymApplication.jymApplication, new ImException("db getAllHistoryPics", e));
        }
        return imMessages;

    }


    /**
     * 聊天获取所有历史记录条数
     *
     * @param taskId
     * @return
     */
    public static synchronized int getHistoryImMessageCount(String taskId) {
        int countResult = 0;
        try {
            FinalDb finalDb = getFinalDb();
            boolean isExisit = finalDb.tableIsExist(IMMessage.class);
            if (isExisit) {
                // Counts the current user's messages in the dialog passed as taskId. It gives 0
                // when the table is missing or the query fails.
                String sql = "select count(uid) as itemcount from immessage where uid=? and dialogId=?  ";

                DbModel dbModel = finalDb.findDbModelBySQL(sql,
                        new String[]{LoginUtil.getLoginUid(JymApplication.jymApplication)
                                , taskId});
                if (dbModel != null) {
                    countResult = dbModel.getInt("itemcount");
                }

            }

        } catch (Exception e) {
            LogUtil.e(JymApplication.jymApplication, new ImException("db getHistoryImMessageCount", e));
        }
        LogUtil.i(TAG, "getHistoryImMessageCount---" + countResult);
        return countResult;
    }

    /***
     * 聊天解析dbmodel
     *
     * @param dbModel
     * @return
     */
    public static synchronized IMMessage dbModelToImMessage(DbModel dbModel, boolean needDecrypt) {
        //解析为IMMessage对象
        IMMessage imMessage = new IMMessage();
        // withoutAvatar is stored as an integer, and only the value 1 maps to true.
        imMessage.setWithoutAvatar(dbModel.getInt("withoutAvatar") == 1 ? true : false);
        imMessage.setBelongId(dbModel.getString("belongId"));
        imMessage.setReservedData(dbModel.getString("reservedData"));
        long messageId = 0;
        // The long columns are each read in their own try block, so a failing read leaves that
        // field at 0 without discarding the rest of the message.
        try {
            messageId = dbModel.getLong("messageId");
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new ImException("db dbModelToImMessage", e));
        }
        imMessage.setMessageId(messageId);
        imMessage.setMsgType(dbModel.getInt("msgType"));
        long msgTime = 0L;
        try {
            msgTime = dbModel.getLong("msgTime");
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new ImException("db dbModelToImMessage", e));
        }
        imMessage.setMsgTime(msgTime);
        imMessage.setStatus(dbModel.getInt("status"));
        long talkerId = 0L;
        try {
            talkerId = dbModel.getLong("talkerId");
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new ImException("db dbModelToImMessage", e));
        }
        imMessage.setTalkerId(talkerId);

        imMessage.setUid(dbModel.getString("uid"));
        imMessage.setDialogId(dbModel.getString("dialogId"));
        String text = dbModel.getString("text");
        if (needDecrypt) {
            // An empty value or the literal text "null" becomes an empty string. If decryption
            // throws, the stored text is kept as it was.
            if (ParamUtil.isNullOrEmpty(text) || "null".equals(text)) {
                text = "";
            } else {
                try {
                    text = AESEncryptor.decrypt(JymApplication.getInstance(), text);
                } catch (Exception e) {
                    LogUtil.e(JymApplication.getInstance(), new ImException("db dbModelToImMessage", e));
                }
            }
        }

        imMessage.setText(text);
        imMessage.setHtml(dbModel.getString("html"));
        imMessage.setOrigin(dbModel.getString("origin"));
        imMessage.setThumbnail(dbModel.getString("thumbnail"));
        return imMessage;
    }


    public static synchronized void updateImMsgStatusSuccess(IMMessage imMessage, long newMessageId) {
        try {
            FinalDb finalDb = getFinalDb();
            if (finalDb.tableIsExist(IMMessage.class)) {
                // Marks the message as sent, replaces its local id with the server's id, and
                // refreshes the timestamp for every type except images.
                imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
                String dialogId = imMessage.getDialogId();
                // The old id is captured before setMessageId overwrites it, because the update
                // must find the row by the id it was stored under.
                String oldMessageId = "" + imMessage.getMessageId();
                imMessage.setMessageId(newMessageId);
                if (imMessage.getMsgType() != IMMessageContentType.TYPE_IMAGE.getCode()) {
                    imMessage.setMsgTime(System.currentTimeMillis());
                }
                finalDb.update(imMessage, "uid=? and dialogId=?and messageId=? ", new String[]{LoginUtil.getLoginUid(JymApplication.jymApplication),
                        dialogId, "" + oldMessageId});
            }
        } catch (Exception e) {
            //更新本地消息状态异常
            LogUtil.e(JymApplication.getInstance(), new ImException("db updateImMsgStatusSuccess", e));
        }
    }

    public static synchronized IMMessage getImMessageById(String dialogId, long imMessageId) {
        IMMessage orderDto = null;
        try {
            FinalDb finalDb = getFinalDb();
            if (finalDb.tableIsExist(IMMessage.class)) {
                // Matches on messageId and dialogId only, not uid. The row is decoded with
                // decryption on, so the returned text is plain.
                String sql = "select * from immessage where messageId=? and dialogId=?";
                DbModel dbModel = finalDb.findDbModelBySQL(sql, new String[]{"" + imMessageId, "" + dialogId});


                if (dbModel != null) {
                    orderDto = dbModelToImMessage(dbModel, true);
                }
            }

        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new ImException("db getImMessageById", e));
        }
        return orderDto;
    }


}

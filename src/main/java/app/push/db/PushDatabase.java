/*
 * Stores push messages (the Msg table, mapped from MessageDto) and IM chat messages (the immessage
 * table, mapped from IMMessage) in one lazily opened SQLite database named push.db, accessed
 * through FinalDb. Every operation first gets the shared handle from getDatabase, and most check
 * that the relevant table exists before querying. Most of them catch exceptions, log them, and
 * return a default such as 0, -1 or null instead of throwing. Push queries count or delete rows by
 * msgType, read flag and the logged-in user id. IM queries page, count, look up and update
 * messages per dialog, and dbModelToImMessage turns raw rows into IMMessage objects, decrypting
 * text on request. Every method except getDatabase is static synchronized, so calls through them
 * are serialized on the class lock.
 */
package app.push.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gallafen.commonlibrary.afinal.db.sqlite.DbModel;
import com.gallafen.commonlibrary.afinal.db.sqlite.FinalDb;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.mall.push.util.PushException;

import com.gallafen.commonlibrary.utils.StringUtils;
import app.login.LoginUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushDatabase {
    /**
     * Single shared handle, created on the first getDatabase call and reused afterwards; nothing
     * in this class resets it to null.
     */
    public static FinalDb db;

    /**
     * Builds the handle lazily from a config carrying the application context, the file name
     * push.db and an upgrade hook. getDatabase itself is not synchronized; the other methods call
     * it while holding the class lock.
     */
    public static FinalDb getDatabase() {
        if (db == null) {
            FinalDb.DaoConfig config = new FinalDb.DaoConfig();
            config.setContext(AppContextHolder.getInstance().getContext());
            config.setDbName("push.db");
            config.setDbUpdateListener(new FinalDb.DbUpdateListener() {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    LogUtil.d("", "" + oldVersion + " " + newVersion);
                    // Only two upgrade paths in this hook touch the schema: from 1 to 2, and any
                    // upgrade whose target is 4, and both drop the IM message table. A move from 2
                    // to 3, for instance, drops nothing.
                    if (oldVersion == 1 && newVersion == 2) {
                        FinalDb.dropDbByTableName(db, IMMessage.class);
                    } else if (newVersion == 4) {// 升级到版本4时直接删除IM消息表
                        FinalDb.dropDbByTableName(db, IMMessage.class);
                    }
                }
            });
            db = FinalDb.create(config);

        }
        return db;
    }

    /**
     * 保存消息
     * 
     * @param info
     */
    public synchronized static void saveMessage(MessageDto info) {
        try {
            // The uid column must exist before saving, since the unread counts and deletes below
            // filter on uid. hasColumn reports true when the Msg table is absent, so no ALTER is
            // attempted then.
            if (!hasColumn("uid"))
                addColumn("uid");
            getDatabase().save(info);
        } catch (Exception e) {
            // Any failure, including a failed ALTER, is logged and swallowed, and the message is
            // then not stored.
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db insertMsg", e));
        }
    }

    /**
     * 获取所有消息未读数
     * 
     * @return
     */
    public synchronized static int getAllUnreadCount(Application application) {
        // Return contract: -1 when no user is logged in or an exception occurs, 0 when the Msg
        // table is missing or the query yields no row, otherwise the count.
        int count = -1;
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(MessageDto.class);
            String loginUserId = LoginUtil.getLoginUserId(application);
            if (loginUserId == null) {
                return -1;
            }
            if (isTableExist) {
                // Counts only the personal types 1 to 4 that are unread (isRead equal to
                // YesNoEnum.NO's code) and belong to the current user; clearPersonMsg deletes the
                // same set of types.
                String sql = " select count(*)  as unreadCount from  Msg where (msgType=? or msgType=? or msgType=? or msgType=?) and  isRead=? and uid=?;";
                DbModel dbModel = db.findDbModelBySQL(
                    sql,
                    new String[] {"1", "2", "3", "4",
                        String.valueOf(YesNoEnum.NO.getCode()), loginUserId});
                if (dbModel != null) {
                    return dbModel.getInt("unreadCount");
                }
            }
            count = 0;
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db getAllUnreadCount", e));
        }
        return count;
    }

    /**
     * 根据msgType和uid获取未读数
     * 
     * @param msgType
     * @param uid
     * @return
     */
    public synchronized static int getUnreadCountByUidAndMsgType(int msgType, String uid) {
        int count = 0;
        // 当没有用户id的时候不查询数据，也不报错
        if (msgType == 0 || TextUtils.isEmpty(uid)) {
            // A msgType of 0 is handled like a missing uid: 0 is returned without opening the
            // database.
            return 0;
        }
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(MessageDto.class);
            if (isTableExist) {
                // Unlike getAllUnreadCount, a missing table or an exception yields 0 here rather
                // than -1.
                String sql = " select count(*)  as unreadCount from  Msg where msgType=? AND uid=? and  isRead=?;";
                DbModel dbModel = db.findDbModelBySQL(sql,
                    new String[] {msgType + "", uid, YesNoEnum.NO.getCode() + ""});
                if (dbModel != null) {
                    count = dbModel.getInt("unreadCount");
                }
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db getUnreadCountByUidAndMsgType",
                e));
        }
        return count;
    }

    /**
     * 根据msgType获取未读数量
     * 
     * @param msgType
     * @return
     */
    public synchronized static int getUnreadCountByMsgType(int msgType) {
        int count = 0;
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(MessageDto.class);
            if (isTableExist) {
                // There is no uid condition, so unread rows of this type are counted for every
                // user.
                String sql = " select count(*)  as unreadCount from  Msg where msgType=? and  isRead=?;";
                DbModel dbModel = db.findDbModelBySQL(sql, new String[] {msgType + "", YesNoEnum.NO.getCode() + ""});
                if (dbModel != null) {
                    count = dbModel.getInt("unreadCount");
                }
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db getUnreadCountByMsgType", e));
        }
        return count;
    }

    /**
     * 根据msgType删除消息
     * 
     * @param msgType
     */
    public synchronized static void deleteMsgByMsgType(Application application, int msgType) {
        try {
            FinalDb db = getDatabase();
            String loginUserId = LoginUtil.getLoginUserId(application);
            // Without a logged-in user nothing is deleted; otherwise the delete is limited to the
            // current user's rows of this type.
            if (loginUserId == null) {
                return;
            }
            boolean isTableExist = db.tableIsExist(MessageDto.class);
            if (isTableExist) {
                db.deleteByWhere(MessageDto.class, "msgType=? AND uid=?", new String[] {msgType + "", loginUserId});
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db deleteMsgByMsgType", e));
        }
    }

    /**
     * 根据msgType和orderNo删除消息
     * 
     * @param msgType
     * @param orderNo
     */
    public synchronized static void deleteMsgByMsgTypeAndOrderNo(int msgType, String orderNo) {
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(MessageDto.class);
            if (isTableExist) {
                // 查当前符合的所有消息
                List<MessageDto> msgList = db.findAllByWhere(MessageDto.class, "msgType=?", new String[] {msgType + ""});
                // A null or empty candidate list ends the method with nothing deleted.
                if (null == msgList || (null != msgList && msgList.size() == 0)) {
                    return;
                }
                String strWhere = "";
                List<String> argList = new ArrayList<String>();

                for (int i = 0; i < msgList.size(); i++) {
                    MessageDto msgDto = (MessageDto)msgList.get(i);
                    String strJson = msgList.get(i).getExtData();
                    if (!StringUtils.isEmpty(strJson)) {
                        Gson parser = new Gson();
                        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
                        // Gson parses extData into a map; a malformed JSON string throws, and the
                        // outer catch then ends the whole method with nothing deleted.
                        HashMap<String, Object> map = (HashMap<String, Object>) parser.fromJson(strJson, type);
                        if (map == null) {
                            continue;
                        }
                        if (null == map || (null != map && map.get("orderNo") == null)) { // 取不到orderNo
                            // 不做处理
                            continue;
                        }
                        // The cast assumes orderNo is a JSON string. A numeric value parses to a
                        // Double, the cast throws, and the outer catch ends the method with
                        // nothing deleted. A null orderNo argument never matches.
                        String tempOrderNo = (String)map.get("orderNo");
                        if (tempOrderNo.equals(orderNo)) {
                            // Builds an OR chain with one placeholder per match. Two matching rows
                            // give msgId=? or msgId=?, and argList then holds their two msgIds in
                            // list order.
                            if (!StringUtils.isEmpty(strWhere)) {
                                strWhere += " or ";
                            }
                            strWhere += "msgId=?";
                            argList.add(msgDto.getMsgId());
                        }
                    }
                }

                // When no row matched, strWhere is still empty and the method returns without
                // issuing any delete.
                if (StringUtils.isEmpty(strWhere)) {
                    return;
                }
                strWhere += ";";
                // argList order equals placeholder order, which keeps each msgId bound to its own
                // placeholder.
                String[] strArgs = (String[])argList.toArray(new String[argList.size()]);
                LogUtil.d("test", "strWhere=" + strWhere);
                LogUtil.d("test", "strArgs[]=" + strArgs.toString());

                db.deleteByWhere(MessageDto.class, strWhere, strArgs);
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db deleteMsgByMsgTypeAndOrderNo",
                e));
        }
    }

    /**
     * 删除消息表
     */
    public synchronized static void dropMsgTable() {
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(MessageDto.class);
            if (isTableExist) {
                // Drops the whole Msg table for all users. Later push counts then find no table
                // and return their defaults; getAllUnreadCount gives 0 in that case when a user is
                // logged in.
                db.dropTable(MessageDto.class);
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db dropTable", e));
        }
    }

    /**
     * 清除个人消息（msgType 1~4）。
     */
    public synchronized static void clearPersonMsg(Application application) {
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(MessageDto.class);
            String loginUserId = LoginUtil.getLoginUserId(application);
            // Login is checked after the table test but before any delete, so without a user
            // nothing is removed.
            if (loginUserId == null) {
                return;
            }
            if (isTableExist) {
                db.deleteByWhere(
                    MessageDto.class,
                    "(msgType=? or msgType=?  or msgType=? or msgType=?) AND uid=?",
                    new String[] {"1", "2", "3", "4", loginUserId});
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db clearPersonMsg", e));
        }
    }

    /**
     * Appends a column with no declared type through a raw ALTER TABLE, with columnName
     * concatenated into the SQL; saveMessage passes uid. Nothing happens when the Msg table is
     * absent, and exceptions reach the caller.
     */
    public synchronized static void addColumn(String columnName) {
        FinalDb db = getDatabase();
        boolean isTableExist = db.tableIsExist(MessageDto.class);
        if (isTableExist) {
            db.updateBySql("alter table Msg add " + columnName + ";");
        }
    }

    /**
     * Probes for a column by running a query that filters on it with an empty-string argument; any
     * exception from that probe marks the column absent. The result starts as true, so a missing
     * table, where no probe runs, counts as having the column.
     */
    public synchronized static boolean hasColumn(String columnName) {
        boolean hasColumn = true;
        FinalDb db = getDatabase();
        boolean isTableExist = db.tableIsExist(MessageDto.class);
        // 默认db hashColumn时，应当表先存在
        if (isTableExist) {
            try {
                db.findAllByWhere(MessageDto.class, columnName + "=?", new String[] {""});
            } catch (Exception e) {
                hasColumn = false;
                LogUtil.e(AppContextHolder.getInstance().getContext(), new PushException("db hasColumn", e));
            }
        }
        return hasColumn;
    }

    /**
     * 不存在则插入消息
     * 
     * @param info
     */
    public synchronized static void insertImMsg(IMMessage info) {
        try {
            if (info == null) {
                return;
            }
            FinalDb db = getDatabase();
            long currentMessageId = info.getMessageId();
            // Duplicates are detected by dialogId plus messageId. getImMessage returns null on its
            // own errors, so a failed lookup still lets the insert go ahead.
            IMMessage oldMsg = getImMessage(info.getDialogId(), currentMessageId);
            if (oldMsg != null) {
                LogUtil.i("BaseChatActivity", "has msg not inserimmsg:" + currentMessageId);
                return;
            }
            db.save(info);
            LogUtil.d("BaseChatActivity", "inserimmsg:" + info.getMessageId());

        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db insertImMsg", e));
        }
    }

    /**
     * 按时间倒序分页获取某个对话的历史消息
     */
    public synchronized static ArrayList<DbModel> getHistoryImMessagesWithOffset(String dialogId, int count, int offset) {
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(IMMessage.class);
            if (isTableExist) {
                LogUtil.i("DbUtil", "--offset--" + offset);
                // Rows are limited to the logged-in user and the given dialog.
                String userId = LoginUtil.getLoginUserId(AppContextHolder.getInstance().getContext());
                // Rows come newest first: with count 20 and offset 40, the query returns the 41st
                // to 60th most recent messages. The method returns null, not an empty list, when
                // the table is missing or the query fails.
                String sql =
                    "select * from immessage where uid=? and dialogId=? order by msgTime desc limit ? offset ?  ";
                return (ArrayList<DbModel>)db.findDbModelListBySQL(sql,
                    new String[] {userId, dialogId, count + "", offset + ""});
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db getHistoryImMessagesWithOffset",
                e));
        }
        return null;
    }

    /**
     * 获取聊天记录中的所有图片
     */
    public synchronized static ArrayList<DbModel> getAllHistoryPics(String dialogId) {
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(IMMessage.class);
            if (isTableExist) {
                String userId = LoginUtil.getLoginUserId(AppContextHolder.getInstance().getContext());
                // Selects only image messages, matched by IMMessageContentType.TYPE_IMAGE's code,
                // oldest first. Returns null when the table is missing or the query fails.
                String sql =
                    "select * from immessage where uid=? and dialogId=? and msgType=? order by msgTime  ";
                return (ArrayList<DbModel>)db.findDbModelListBySQL(sql, new String[] {userId, dialogId,
                    IMMessageContentType.TYPE_IMAGE.getCode() + ""});
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db getAllHistoryPics", e));
        }
        return null;
    }

    public synchronized static int getHistoryImMessageCount(String dialogId) {
        int count = 0;
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(IMMessage.class);
            if (isTableExist) {
                String userId = LoginUtil.getLoginUserId(AppContextHolder.getInstance().getContext());
                // Returns 0 when the table is missing, the query yields no row or an error occurs;
                // the result is logged in every case.
                String sql = "select count(uid) as itemcount from immessage where uid=? and dialogId=?  ";
                DbModel dbModel = db.findDbModelBySQL(sql, new String[] {userId, dialogId});
                if (dbModel != null) {
                    count = dbModel.getInt("itemcount");
                }
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db getHistoryImMessageCount", e));
        }
        LogUtil.i("DbUtil", "getHistoryImMessageCount---" + count);
        return count;
    }

    /**
     * Maps one immessage row to an IMMessage by column name. The three long fields messageId,
     * msgTime and talkerId are each read in their own try block, so an unreadable value becomes 0
     * without losing the other fields. The other fields are read without a catch here.
     */
    public synchronized static IMMessage dbModelToImMessage(DbModel model, boolean needDecrypt) {
        IMMessage msg = new IMMessage();
        // withoutAvatar is stored as an int: 1 maps to true, and any other value maps to false.
        msg.setWithoutAvatar(model.getInt("withoutAvatar") == 1 ? true : false);
        msg.setBelongId(model.getString("belongId"));
        msg.setReservedData(model.getString("reservedData"));
        long messageId = 0;
        try {
            messageId = model.getLong("messageId");
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db dbModelToImMessage", e)); // messageId
        }
        msg.setMessageId(messageId);
        msg.setMsgType(model.getInt("msgType"));
        long msgTime = 0;
        try {
            msgTime = model.getLong("msgTime");
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db dbModelToImMessage", e)); // msgTime
        }
        msg.setMsgTime(msgTime);
        msg.setStatus(model.getInt("status"));
        long talkerId = 0;
        try {
            talkerId = model.getLong("talkerId");
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db dbModelToImMessage", e)); // TalkerId
        }
        msg.setTalkerId(talkerId);
        msg.setUid(model.getString("uid"));
        msg.setDialogId(model.getString("dialogId"));
        String text = model.getString("text");
        // Text is decrypted only when needDecrypt is set. Empty text, or the literal string null,
        // becomes an empty string, and if decryption throws the stored text is kept unchanged.
        if (needDecrypt) {
            if (StringUtils.isEmpty(text) || "null".equals(text)) {
                text = "";
            } else {
                try {
                    text = AESEncryptor.decrypt(AppContextHolder.getInstance().getContext(), text);
                } catch (Exception e) {
                    LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db dbModelToImMessage", e)); // text
                }
            }
        }
        msg.setText(text);
        msg.setHtml(model.getString("html"));
        msg.setOrigin(model.getString("origin"));
        msg.setThumbnail(model.getString("thumbnail"));
        return msg;
    }

    /**
     * 发送im消息成功
     * 
     * @param info
     */
    public synchronized static void updateImMsgStatusSuccess(IMMessage info, long newMessageId) {
        try {
            FinalDb db = getDatabase();
            // When the IM table is missing, neither the row nor the passed object is changed.
            boolean isTableExist = db.tableIsExist(IMMessage.class);
            if (isTableExist) {
                info.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
                String dialogId = info.getDialogId();
                // The old id has to be captured before setMessageId, because the where clause must
                // match the row still stored under the previous id. Reading it afterwards would
                // match no row.
                String oldMessageId = info.getMessageId() + "";
                info.setMessageId(newMessageId);
                // 非图片消息使用本地时间
                if (info.getMsgType() != IMMessageContentType.TYPE_IMAGE.getCode()) {
                    info.setMsgTime(System.currentTimeMillis());
                }
                String whereClause = "uid=? and dialogId=?and messageId=? ";
                String[] whereArgs = new String[] {LoginUtil.getLoginUserId(AppContextHolder.getInstance().getContext()), dialogId, oldMessageId + ""};
                // info is changed in place (status, messageId and possibly msgTime) before this
                // update, so the caller's object carries the new values even if the update then
                // fails.
                db.update(info, whereClause, whereArgs);
            }
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("db updateImMsgStatusSuccess", e));
        }
    }

    /**
     * 获得IMmessage
     * 
     * @param messageId
     * @return
     */
    public synchronized static IMMessage getImMessage(String dialogId, long messageId) {
        try {
            FinalDb db = getDatabase();
            boolean isTableExist = db.tableIsExist(IMMessage.class);
            IMMessage msg = null;
            if (isTableExist) {
                // The lookup uses only messageId and dialogId, not uid, and the text is decrypted
                // through dbModelToImMessage. Returns null when the table is missing, no row
                // matches, or an error is logged.
                String sql = "select * from immessage where messageId=? and dialogId=?";
                DbModel model = db.findDbModelBySQL(sql, new String[] {messageId + "", dialogId + ""});
                if (model != null) {
                    msg = dbModelToImMessage(model, true);
                }
            }
            return msg;
        } catch (Exception e) {
            LogUtil.e(AppContextHolder.getInstance().getContext(), new ImException("", e));
            return null;
        }
    }
}

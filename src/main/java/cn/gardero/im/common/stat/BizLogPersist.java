/*
 * A per-alias log store built on the stat library's DAO. Each alias gets its own database, and a
 * non-main process gets a database name prefixed with its process name. Content is AES-encrypted
 * and decrypted through AesCrypto. Storage failures reported to stat(int) are counted in a
 * RalviTixError, which is saved to Prefs after each count and restored at construction. Five
 * seconds after construction, any non-zero counts are sent as a tech log.
 */
package cn.gardero.im.common.stat;

import android.content.Context;

import androidx.annotation.Keep;

import cn.gardero.im.common.ipc.ProcessManager;
import cn.gardero.im.common.log.IMLog;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;
import cn.gardero.im.common.util.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import ralvitix.stat.AesCrypto;
import ralvitix.stat.DefaultRalviTixDao;

import java.util.Collection;

public class BizLogPersist extends DefaultRalviTixDao {
    /**
     * For example, alias "tech" gives "imsdk_tech_log.db" in the main process.
     */
    public static final String DB_FORMAT = "imsdk_%s_log.db";
    public final String mAlias;
    public final RalviTixError mRalviTixError;

    public BizLogPersist(Context context) {
        this(context, "stat");
    }

    public BizLogPersist(Context context, String alias) {
        // The table is named after the alias itself.
        super(context, buildDatabaseName(alias), buildTableName(alias));
        mAlias = alias;
        RalviTixError ralviTixError = null;
        // Restores counts saved by an earlier instance. A value that fails to parse is ignored,
        // and counting restarts from zero.
        String stringError = Prefs.get(String.format(RalviTixError.KEY_FORMAT, mAlias), null);
        if (stringError != null) {
            try {
                ralviTixError = JSON.parseObject(stringError, RalviTixError.class);
                // The alias is taken from this DAO rather than from the stored k1 value.
                ralviTixError.mAlias = mAlias;
            } catch (Throwable t) {
                // 解析失败时使用新的统计
            }
        }
        if (ralviTixError == null) {
            ralviTixError = new RalviTixError(mAlias);
        }
        mRalviTixError = ralviTixError;
        uploadError();
    }

    private void uploadError() {
        // Runs 5000 ms after construction instead of inside the constructor.
        TaskExecutor.scheduleTask(5000L, new Runnable() {
            @Override
            public void run() {
                mRalviTixError.upload();
            }
        });
    }

    @Override
    public synchronized void add(long logKey, int expires, String content) {
        try {
            super.add(logKey, expires, content);
        } catch (Throwable t) {
            IMLog.e("", t);
        }
    }

    @Override
    public synchronized void add(long logKey, int expires, Collection<String> contents) {
        try {
            super.add(logKey, expires, contents);
        } catch (Throwable t) {
            IMLog.e("", t);
        }
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        String key = "";
        return AesCrypto.decrypt(bytes, key);
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        String key = "";
        return AesCrypto.encrypt(bytes, key);
    }

    @Override
    public void stat(int type) {
        // Counts the failure both in the base class and in mRalviTixError, which saves it right
        // away.
        super.stat(type);
        mRalviTixError.stat(type);
        BizLogL.d(String.format("BizLogPersist %s fail event:%s", mAlias, type));
    }

    @Keep
    public static class RalviTixError {
        public static final String KEY_FORMAT = "%s_biz_log_error";
        @JSONField(name = "k1")
        public String mAlias;
        // read failed times
        @JSONField(name = "k2")
        public int readFailedTime = 0;
        // insert failed times
        @JSONField(name = "k3")
        public int insertFailedTime = 0;
        // size limited times
        @JSONField(name = "k4")
        public int sizeLimitedTime = 0;
        // delete failed times
        @JSONField(name = "k5")
        public int deleteFailedTime = 0;
        @JSONField(name = "k6")
        public int removeExpiredTime = 0;

        public RalviTixError() {

        }

        public RalviTixError(String alias) {
            mAlias = alias;
        }

        public boolean isEmpty() {
            // Sums all five counters, so a single non-zero counter makes the record non-empty.
            return (readFailedTime + insertFailedTime + sizeLimitedTime + deleteFailedTime + removeExpiredTime) <= 0;
        }

        public void stat(int type) {
            // Type codes map to counters: 1 read, 2 insert, 3 size limit, 4 delete, 5 expired
            // removal. Any other code changes nothing but still triggers a save.
            switch (type) {
                case 1:
                    readFailedTime++;
                    break;
                case 2:
                    insertFailedTime++;
                    break;
                case 3:
                    sizeLimitedTime++;
                    break;
                case 4:
                    deleteFailedTime++;
                    break;
                case 5:
                    removeExpiredTime++;
                    break;
                default:
                    break;
            }
            try {
                // Saves the whole object after every call, keyed per alias, for example
                // "stat_biz_log_error".
                Prefs.put(String.format(KEY_FORMAT, mAlias), JSON.toJSONString(this));
            } catch (Throwable t) {
                BizLogL.w(t);
            }
        }

        public void upload() {
            if (isEmpty()) {
                return;
            }
            // Serialised with the short names k1 to k6 and sent as a tech item named by the same
            // per-alias key. The counts are not reset after sending.
            Object object = JSON.toJSON(this);
            if (object instanceof JSONObject) {
                IMBizLogBuilder.makeTech(String.format(KEY_FORMAT, mAlias))
                        .put((JSONObject) object).commit();
            }
        }
    }

    public static String buildDatabaseName(String alias) {
        String name = String.format(DB_FORMAT, alias);
        if (!ProcessManager.getInstance().isMainProcess()) {
            // For example, a process named "p:bg" uses "p:bgimsdk_stat_log.db".
            name = ProcessManager.getInstance().getCurrentProcessName() + name;
        }
        return name;
    }

    public static String buildTableName(String alias) {
        return alias;
    }
}

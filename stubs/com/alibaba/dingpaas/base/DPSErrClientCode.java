package com.alibaba.dingpaas.base;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 错误码信息
 */
public enum DPSErrClientCode {
    /**
     * Codes fall into separate bands: 0–20 general, 50–58 auth, 100–152 database and reset,
     * 100001–100015 network, and 200000 upward for SQLite.
     */
    DPS_ERR_SUCCESS(0),                                /**< 成功 */
    DPS_ERR_NOTENABLED(1),                              /**< 未开启 */
    DPS_ERR_NOTSUPPORT(2),                              /**< 不支持 */
    DPS_ERR_INVALIDARG(3),                               /**< 无效参数 */

    /**
     * The engine and manager setup group runs from 10 to 20 with no gaps.
     */
    DPS_ENGINE_IS_NULL(10),                              /**< engine为空 */
    DPS_ENGINE_ALREADY_EXIST(11),                        /**< engine已存在 */
    DPS_ENGINE_NOT_START(12),                            /**< engine还未启动 */
    DPS_SETTING_NOT_READY(13),                           /**< setting还未准备好 */
    DPS_CREATE_MANAGER_FAILED(14),                       /**< 创建manager失败 */
    DPS_MANAGER_INIT_FAILED(15),                         /**< manager初始化失败 */
    DPS_MANAGER_NOT_EXIST(16),                           /**< manager不存在 */
    DPS_AUTH_IS_NULL(17),                               /**< auth为空 */
    DPS_SYNC_IS_NULL(18),                               /**< sync为空 */
    DPS_UT_IS_NULL(19),                                 /**< upload为空 */
    DPS_RPC_IS_NULL(20),                                /**< rpc为空 */

    /**
     * The auth band runs from 50 to 58; 59 is the next unused number before the database band.
     */
    AUTH_AUTH_IS_NULL(50),                               /**< authService指针为空 */
    AUTH_UA_IS_NULL(51),                                 /**< ua指针为空 */
    AUTH_GET_TOKEN_CB_IS_NULL(52),                       /**< 获取token的回调为空 */
    AUTH_GET_TOKEN_FAILED(53),                           /**< 获取token失败 */
    AUTH_GET_TOKEN_TOO_FREQUENTLY(54),                   /**< 获取token太频繁 */
    AUTH_TOKEN_EMPTY(55),                                /**< 获取的token为空 */
    AUTH_TOKEN_EXPIRED(56),                              /**< 获取的token已过期 */
    AUTH_NOT_INIT(57),                                   /**< auth未初始化 */
    AUTH_NOT_AUTH_YET(58),                               /**< 未auth */

    DB_MANAGER_NOT_EXIST(100),                           /**< 数据库manager不存在 */
    DB_GET_VERSION_FAILED(101),                          /**< 获取数据库版本错误 */
    DB_ASYNC_EXEC_TIMEOUT(102),                          /**< 数据库异步任务执行超时 */
    DB_SQL_ERROR(103),                                   /**< 数据库执行sql出错 */
    DB_OPEN_MALFORMED(104),                              /**< 数据库打开发生错误，sqlite_open_malformed,sqlite_mailformed */
    DB_FULL(105),                                        /**< 数据库已满，允许写但是达到最大值，无法扩展，sqlite_full */
    DB_MAILFORMED(106),                                  /**< 数据库不是合法的SQLITE数据库，sqlite_mailformed */
    DB_NO_MEMORY(107),                                   /**< 数据库内存不足，sqlite_nomem */

    /**
     * Although listed apart, 108 follows 107 in the database band. The next free database number
     * is 109, below the reset band at 150.
     */
    DB_ENCRYPTION_KEY_ERROR(108),                        /**< sqlcipher密钥错误 */

    RESET_USER_DATA_INVALID_PARAM(150),                  /**< resetUserData参数错误 */
    RESET_USER_DATA_USER_IS_RUNNING(151),                /**< resetUserData时用户处于运行状态 */
    RESET_USER_DATA_FAILED_TO_RESET(152),                /**< resetUserData过程中数据库处于错误状态 */

    /**
     * Network codes start at 100001, which keeps them well clear of the small codes above.
     */
    NET_ERR_INVALID_PARAM(100001),                       /**< 网络服务传递给netmanager结构体为空或者结构体里面的成员有非法数据 */
    NET_ERR_INVALID_OPERATION(100002),                   /**< 网络服务重复调用认证操作，例如重复调用connect等操作 */
    NET_ERR_TIMEOUT(100003),                             /**< 网络服务发送超时 */
    NET_ERR_NETWORK_EXCEPTION(100004),                   /**< 网络服务网络异常 */
    NET_ERR_NO_AUTHTOKEN(100005),                        /**< 网络服务认证token为空无法connect */
    NET_ERR_NOT_CONNECTED(100006),                       /**< 网络服务未连接无法执行后续操作，例如send操作 */
    NET_ERR_IS_AUTHING(100007),                          /**< 网络服务正在进行认证无法重复调用authToken操作 */
    NET_ERR_IS_AUTHED(100008),                           /**< 网络服务已经认证无法重复调用authToken操作 */
    NET_ERR_TOKEN_EMPTY(100009),                         /**< 网络服务authToken为空 */
    NET_ERR_UNKNOWN(100010),                             /**< 未知错误，ConnectionStatus处于CS_UNCONNECTED状态，调用networkservice的connect */
    NET_ERR_UNPACK_EXCEPTION(100011),                    /**< 包解析异常 */
    NET_ERR_CODE_REASON_NOT_SET(100012),                 /**< 证书校验出错 */
    NET_ERR_LOGOUT(100013),                              /**< 该设备已退出登录 */
    NET_ERR_NETWORK_UNAVAILABLE(100014),                 /**< 网络服务网络不可用 */
    NET_ERR_SEND_ERROR(100015),                          /**< 网络服务消息发送异常 */

    /**
     * Each of these is 200000 plus the SQLite primary result code. For example, SQLITE_BUSY is 5,
     * giving 200005, and SQLITE_ROW is 100, giving 200100.
     */
    SQLITE_ERR_SQLITE_OK(200000),                        /**< Successful result */
    SQLITE_ERR_SQLITE_ERROR(200001),                     /**< SQL error or missing database */
    SQLITE_ERR_SQLITE_INTERNAL(200002),                  /**< An internal logic error in SQLite */
    SQLITE_ERR_SQLITE_PERM(200003),                      /**< Access permission denied */
    SQLITE_ERR_SQLITE_ABORT(200004),                     /**< Callback routine requested an abort */
    SQLITE_ERR_SQLITE_BUSY(200005),                      /**< The database file is locked */
    SQLITE_ERR_SQLITE_LOCKED(200006),                    /**< A table in the database is locked */
    SQLITE_ERR_SQLITE_NOMEM(200007),                     /**< A malloc() failed */
    SQLITE_ERR_SQLITE_READONLY(200008),                  /**< Attempt to write a readonly database */
    SQLITE_ERR_SQLITE_INTERRUPT(200009),                 /**< Operation terminated by sqlite3_interrupt()*/
    SQLITE_ERR_SQLITE_IO_ERR(200010),                    /**< Some kind of disk I/O error occurred */
    SQLITE_ERR_SQLITE_CORRUPT(200011),                   /**< The database disk image is malformed */
    SQLITE_ERR_SQLITE_NOT_FOUND(200012),                 /**< Unknown opcode in sqlite3_file_control() */
    SQLITE_ERR_SQLITE_FULL(200013),                      /**< Insertion failed because database is full */
    SQLITE_ERR_SQLITE_CANT_OPEN(200014),                 /**< Unable to open the database file */
    SQLITE_ERR_SQLITE_PROTOCOL(200015),                  /**< Database lock protocol error */
    SQLITE_ERR_SQLITE_EMPTY(200016),                     /**< Internal use only */
    SQLITE_ERR_SQLITE_SCHEMA(200017),                    /**< The database schema changed */
    SQLITE_ERR_SQLITE_TOO_BIG(200018),                   /**< String or BLOB exceeds size limit */
    SQLITE_ERR_SQLITE_CONSTRAINT(200019),                /**< Abort due to constraint violation */
    SQLITE_ERR_SQLITE_MISMATCH(200020),                  /**< Data type mismatch */
    SQLITE_ERR_SQLITE_MISUSE(200021),                    /**< Library used incorrectly */
    SQLITE_ERR_SQLITE_NOLFS(200022),                     /**< Uses OS features not supported on host */
    SQLITE_ERR_SQLITE_AUTH(200023),                      /**< Authorization denied */
    SQLITE_ERR_SQLITE_FORMAT(200024),                    /**< Not used */
    SQLITE_ERR_SQLITE_RANGE(200025),                     /**< 2nd parameter to sqlite3_bind out of range */
    SQLITE_ERR_SQLITE_NOT_A_DB(200026),                  /**< File opened that is not a database file */
    SQLITE_ERR_SQLITE_NOTICE(200027),                    /**< Notifications from sqlite3_log() */
    SQLITE_ERR_SQLITE_WARNING(200028),                   /**< Warnings from sqlite3_log() */
    /**
     * The gap between 200028 and 200100 mirrors SQLite, where the step results 100 and 101 sit
     * apart from its error codes.
     */
    SQLITE_ERR_SQLITE_ROW(200100),                   /**< sqlite3_step() has another row ready */
    /**
     * This line has no trailing comma, so a new constant added after it needs a comma here.
     */
    SQLITE_ERR_SQLITE_DONE(200101)                   /**< sqlite3_step() has finished executing */
;

    /**
     * Built from the constants' numbers. If a number were duplicated, only the later constant
     * would be reachable through forValue.
     */
    public static final Map<Integer, DPSErrClientCode> sValueToEnumMap = new HashMap<>();
    static {
        for (DPSErrClientCode type : EnumSet.allOf(DPSErrClientCode.class))
            sValueToEnumMap.put(type.getValue(), type);
    }

    /**
     * Any number not listed, such as 4 or 200029, gives null rather than an exception, so callers
     * need a fallback.
     */
    public static DPSErrClientCode forValue(int i) {
        return sValueToEnumMap.get(Integer.valueOf(i));
    }

    public final int value;

    DPSErrClientCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

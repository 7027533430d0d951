/*
 * Defines integer result codes and turns a code plus a server message into the text to show.
 * BEGIN/END pairs mark inclusive ranges. getMsgForErrorCode routes a code by range: guild and SNS
 * codes keep the caller's message, forum codes get one fixed text, and every other code goes to
 * getMsgForClientErrorCode. That method keeps the message only for the mobile-verification range
 * and returns null for all other codes.
 */
package com.r2.diablo.arch.component.maso.core.network.net.config;

import android.text.TextUtils;

public class ResponseCode {

    /**
     * Two success values exist side by side: this seven-digit service code and plain HTTP 200
     * below.
     */
    public static final int RESPONSE_CODE_SUCCESS       = 2000000;

    public static final int RESPONSE_CODE_SUCCESS_HTTP  = 200;

    public static final int RESPONSE_CODE_PART_SUCCESS  = 2000001;

    public static final int RESPONSE_CODE_VERIFY_NOTPASS         = 5000002;

    public static final int RESPONSE_CODE_VERIFY_ERROR           = 5000003;

    public static final int RESPONSE_CODE_CONTENT_OVERLENGTH     = 5000004;

    public static final int RESPONSE_CODE_CONTENT_ERROR          = 5000005;

    public static final int RESPONSE_CODE_PARAM_ERROR            = 5000006;

    public static final int RESPONSE_CODE_SYSTEM_ERROR           = 5000007;

    public static final int RESPONSE_CODE_CONVERT_ERROR          = 5000008;

    public static final int RESPONSE_CODE_METHOD_ERROR           = 5000009;

    public static final int RESPONSE_CODE_METHOD_TIMEOUT         = 5000010;

    public static final int RESPONSE_CODE_NO_METHOD              = 5000011;

    public static final int RESPONSE_CODE_RESULT_NULL            = 5000012;

    public static final int RESPONSE_CODE_SID_FAILD              = 5000014;

    /**
     * Inclusive bounds 5000451 through 5000459, checked by getMsgForClientErrorCode; a code in
     * this span keeps its server message.
     */
    public static final int RESPONSE_ERR_VERIFY_MOBILE_BEGIN     = 5000451;

    public static final int RESPONSE_ERR_VERIFY_MOBILE_END       = 5000459;

    public static final int RESPONSE_CODE_UPDATE_NICKNAME_FAIL   = 5000405;

    public static final int RESPONSE_CODE_NICKNAME_EXITS         = 5000406;

    public static final int RESPONSE_CODE_NICKNAME_TOO_LONG      = 5000407;

    public static final int RESPONSE_CODE_NICKNAME_AUDITING      = 5000408;

    public static final int RESPONSE_CODE_NICKNAME_BANED         = 5000417;

    public static final int RESPONSE_CODE_NICKNAME_SYSTEM_CHECK_FAIL = 5000420;

    public static final int RESPONSE_CODE_INTERNAL_ERROR          = 5000000;

    public static final int RESPONSE_CODE_CHECK_ACCOUNT           = 5000029;

    public static final int RESPONSE_CODE_NOT_BIND_PHONE_NUMBER   = 5000027;

    public static final int RESPONSE_CODE_EXTERNAL_EXCEPTION      = 5000022;

    public static final int RESPONSE_CODE_VERIFY_FAILD            = 5000023;

    public static final int RESPONSE_CODE_CHECKIN_FAILD           = 5000410;

    public static final int RESPONSE_CODE_CHECKIN_FAILD1          = 5000411;

    /**
     * Negative codes lie outside every range here, so getMsgForErrorCode passes them to
     * getMsgForClientErrorCode, which returns null for them.
     */
    public static final int RESPONSE_CODE_USER_CANCEL_ERROR       = -2;

    public static final int RESPONSE_CODE_DEFAULT_ERROR           = -1;

    /**
     * Same value as FORUM_ERR_CODE_BEGIN, so this code and every other code in 5001000–5001999 get
     * the fixed forum text.
     */
    public static final int RESPONSE_CODE_FORUM_SYS_INTERNAL_ERROR_CODE         = 5001000;

    public static final int RESPONSE_CODE_FORUM_APP_SIGN_ERROR_CODE             = 5001001;

    public static final int RESPONSE_CODE_FORUM_APP_PARAM_ERROR_CODE            = 5001002;

    public static final int RESPONSE_CODE_FORUM_MODULE_NOT_EXIST_CODE           = 5001003;

    /**
     * Same value as FORUM_ERR_SERVER_CHECK_BEGIN.
     */
    public static final int RESPONSE_CODE_FORUM_IP_NOT_ALLOW_CODE               = 5001090;

    public static final int RESPONSE_CODE_FORUM_READONLY_SERVICE_CODE           = 5001091;

    /**
     * Same value as FORUM_ERR_USER_BEGIN.
     */
    public static final int RESPONSE_CODE_FORUM_USER_NOT_EXIST_CODE             = 5001040;

    public static final int RESPONSE_CODE_FORUM_USER_UPF_REGISTER_ERROR_CODE    = 5001042;

    public static final int RESPONSE_CODE_FORUM_USER_ACCOUNT_CREATE_ERROR_CODE  = 5001043;

    public static final int RESPONSE_CODE_FORUM_USER_DISCUZ_CREATE_ERROR_CODE   = 5001044;

    public static final int RESPONSE_CODE_FORUM_USER_ACCOUNT_RENAME_ERROR_CODE  = 5001045;

    public static final int RESPONSE_CODE_FORUM_USER_LOGIN_FAIL_CODE            = 5001046;

    /**
     * The upload codes are declared out of numeric order; each one falls within
     * FORUM_ERR_FILE_BEGIN to FORUM_ERR_FILE_END, 5001051–5001059.
     */
    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_SIZE_ZERO_CODE       = 5001052;
    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_TYPE_ERROR_CODE      = 5001051;

    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_SIZE_OVER_CODE       = 5001053;
    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_DECODE_ERROR_CODE    = 5001056;

    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_OVER_DAY_SIZE_CODE   = 5001055;

    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_OVER_DAY_NUM_CODE    = 5001054;

    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_INIT_FAIL_CODE       = 5001059;
    public static final int RESPONSE_CODE_FORUM_FILEUPLOAD_UPLOAD_FAIL_CODE     = 5001057;

    public static final int RESPONSE_CODE_FORUM_USERGROUP_NOT_EXIST_CODE        = 5001041;

    /** 安全验证相关
     */
    public static final int RESPONSE_CODE_AEGIS_CHALLENGE   = 5000033;
    public static final int RESPONSE_CODE_AEGIS_CHALLENGE_ERROR = 5000034;
    public static final int RESPONSE_CODE_CHECK_ST_STATE_FAIL   = 5000031;
    public static final int RESPONSE_CODE_ST_STATE_EXPIRED      = 5000032;

    public static final int RESPONSE_CODE_INVALID_UCID          = 5000020;

    /**
     * The post, reply, attach and comment ranges all lie inside the forum block, so
     * getMsgForErrorCode treats them like any other forum code.
     */
    public static final int RESPONSE_ERR_POSTS_BEGIN          = 5001201;

    public static final int RESPONSE_ERR_POSTS_END            = 5001229;

    public static final int RESPONSE_ERR_REPLY_BEGIN          = 5001231;

    public static final int RESPONSE_ERR_REPLY_END            = 5001259;

    public static final int RESPONSE_ERR_ATTACH_BEGIN         = 5001101;

    public static final int RESPONSE_ERR_COMMENT_BEGIN        = 5001261;

    public static final int RESPONSE_ERR_COMMENT_END          = 5001269;

    /**
     * Inclusive range 5002000–5003999; getMsgForErrorCode returns the caller's message unchanged
     * for these codes, as it does for the SNS range.
     */
    public static final int GUILD_ERR_CODE_BEGIN              = 5002000;

    public static final int GUILD_ERR_CODE_END                = 5003999;

    public static final int SNS_ERR_CODE_BEGIN                = 5006000;

    public static final int SNS_ERR_CODE_END                  = 5006999;

    /**
     * Outermost forum range; each narrower FORUM_ERR pair below lies inside it.
     */
    public static final int FORUM_ERR_CODE_BEGIN              = 5001000;

    public static final int FORUM_ERR_CODE_END                = 5001999;

    public static final int FORUM_ERR_SERVER_CHECK_BEGIN      = 5001090;

    public static final int FORUM_ERR_SERVER_CHECK_END        = 5001099;

    public static final int FORUM_ERR_USER_BEGIN              = 5001040;
    public static final int FORUM_ERR_USER_END                = 5001049;

    public static final int FORUM_ERR_FORUM_BEGIN             = 5001010;
    public static final int FORUM_ERR_FORUM_END               = 5001019;

    public static final int FORUM_ERR_FORUM_GAME_BEGIN        = 5001060;
    public static final int FORUM_ERR_FORUM_GAME_END          = 5001069;

    public static final int FORUM_ERR_FILE_BEGIN              = 5001051;
    public static final int FORUM_ERR_FILE_END                = 5001059;

    public static final int FORUM_ERR_SEARCH_BEGIN            = 5001071;
    public static final int FORUM_ERR_SEARCH_END              = 5001079;

    /**
     * The 6000000-series codes fall outside every range, so looking up their message yields null.
     */
    public static final int MASO_EXCEPTION                    = 6000000;

    // Empty body
    public static final int MASO_RESPONSE_BODY_NULL           = 6000001;

    // Network not available
    public static final int MASO_RESPONSE_NETWORK_UNAVAILABLE = 6000003;

    // 好友相关错误码
    public static final int RESPONSE_CODE_ERROR_FRIEND_NOT_VERIFY_PHONE_NUMBER = 5004000;
    /**
     * 5004000 and 5004001 also fall outside every range and get null from getMsgForErrorCode.
     */
    public static final int RESPONSE_CODE_ERROR_FRIEND_APPLY_TOO_MANY = 5004001;

    /**
     * Example traces: 5001046 lies in 5001000–5001999 and returns the fixed forum text; 5002100
     * returns errorMsg as given; 5000455 goes to getMsgForClientErrorCode and keeps errorMsg;
     * 5000007 returns null.
     */
    public static String getMsgForErrorCode(int errorCode, String errorMsg) {
        String msg = errorMsg;
        if (errorCode >= FORUM_ERR_CODE_BEGIN && errorCode <= FORUM_ERR_CODE_END) {
            // This literal is non-empty, so every forum-range code replaces errorMsg with it.
            String errorCodeMsg = "\u5176\u4ed6\u9519\u8bef\u7801";
            if (!TextUtils.isEmpty(errorCodeMsg)) {
                msg = errorCodeMsg;
            }

        } else if ((errorCode >= GUILD_ERR_CODE_BEGIN && errorCode <= GUILD_ERR_CODE_END) || (errorCode >= SNS_ERR_CODE_BEGIN && errorCode <= SNS_ERR_CODE_END)) {
            // nothing to do
        } else {
            msg = getMsgForClientErrorCode(errorCode, msg);
        }
        return msg;
    }

    /**
     * Only 5000451–5000459 keep errorMsg. Any other code, success codes such as 2000000 included,
     * yields null, so callers must handle a null message.
     */
    public static String getMsgForClientErrorCode(int errorCode, String errorMsg) {
        if ((errorCode >= RESPONSE_ERR_VERIFY_MOBILE_BEGIN) && (errorCode <= RESPONSE_ERR_VERIFY_MOBILE_END)) {
            return errorMsg;
        }
        return null;
    }
}

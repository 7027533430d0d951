/*
 * Defines a catalogue of business result codes as shared static instances. Each one is an
 * immutable triple: a short code string, a symbolic key and a message. Callers pick a constant and
 * read its parts through the getters or the public fields. SUCCESS carries code "0". The error
 * entries use prefixed numbers grouped in thousands by area: user, binding, system, identity,
 * real-name, gateway, Mtop and SDK config. The class is Serializable so these triples can be
 * written out and read back.
 */
package cn.selberix.ieu.member.core.export.constants;

import java.io.Serializable;

/**
 * 业务返回码
 */
public class BizErrorCodes implements Serializable {
    /**
     * A fixed serialVersionUID lets previously serialized instances deserialize without an
     * InvalidClassException after a recompile, as long as the field layout stays compatible.
     */
    public static final long serialVersionUID = 8719706372321076090L;
    /**
     * Short code such as "0" or "S-1002". It is assigned once in the constructor and never
     * changes, because the field is final.
     */
    public final String errorCode;
    /**
     * Symbolic name of the result, for example "SUCCESS" or "USER_UID_IS_INVALID". It is kept
     * separate from the short code in errorCode.
     */
    public final String errorKey;
    /**
     * Free-text message. Some entries hold English diagnostics and others hold Chinese text worded
     * for display to a user.
     */
    public final String errorMessage;

    /**
     * No checks are made: null or empty arguments are stored exactly as given.
     */
    public BizErrorCodes(String errorCode, String errorKey, String errorMessage) {
        this.errorCode = errorCode;
        this.errorKey = errorKey;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorKey() {
        return errorKey;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 成功
     */
    public static BizErrorCodes SUCCESS = new BizErrorCodes("0", "SUCCESS", "success");

    /**
     * 用户模块返回码 S-code
     */
    public static BizErrorCodes ERROR_USER_PARAMETERS_IS_INVALID = new BizErrorCodes("S-1001", "USER_PARAMETERS_IS_INVALID", "parameters is invalid or value is over length");
    /**
     * Codes in this user block run consecutively from S-1001 to S-1014. S-1015 is used by the
     * login-token entry further down, so the next free number in this range is S-1016.
     */
    public static BizErrorCodes ERROR_USER_UID_IS_INVALID = new BizErrorCodes("S-1002", "USER_UID_IS_INVALID", "uid is invalid ");
    public static BizErrorCodes ERROR_USER_SESSION_NO_FOUND = new BizErrorCodes("S-1003", "USER_SESSION_NO_FOUND", "user session no found");
    public static BizErrorCodes ERROR_USER_NICK_UPDATED = new BizErrorCodes("S-1004", "ERROR_USER_NICK_UPDATED", "failed to update user nick");
    /**
     * This entry and the avatar entry below carry Chinese messages. They tell the user the change
     * is still under review and can be resubmitted only after review passes.
     */
    public static BizErrorCodes ERROR_USER_NICK_AUDITING = new BizErrorCodes("S-1005", "ERROR_USER_NICK_AUDITING", "昵称审核中, 请审核通过后再次提交修改");
    public static BizErrorCodes ERROR_USER_AVATAR_AUDITING = new BizErrorCodes("S-1006", "ERROR_USER_AVATAR_AUDITING", "头像审核中, 请审核通过后再次提交修改");
    public static BizErrorCodes ERROR_USER_AVATAR_UPDATED = new BizErrorCodes("S-1007", "ERROR_USER_AVATAR_UPDATED", "failed to update user avatar");
    public static BizErrorCodes ERROR_USER_NICK_IS_INVALID = new BizErrorCodes("S-1008", "ERROR_USER_NICK_IS_INVALID", "nick is invalid");
    public static BizErrorCodes ERROR_USER_MOBILE_IS_INVALID = new BizErrorCodes("S-1009", "ERROR_USER_MOBILE_IS_INVALID", "mobile is invalid");
    public static BizErrorCodes ERROR_USER_REG_IP_IS_BLANK = new BizErrorCodes("S-1010", "ERROR_USER_REG_IP_IS_BLANK", "regIp is blank");
    public static BizErrorCodes ERROR_USER_QUERY_IS_NULL = new BizErrorCodes("S-1011", "ERROR_USER_QUERY_IS_NULL", "query is null");
    public static BizErrorCodes ERROR_USER_H5_CANCEL_URL_QUERY = new BizErrorCodes("S-1012", "ERROR_USER_H5_CANCEL_URL_QUERY", "failed to get user cancel url for h5");
    public static BizErrorCodes ERROR_USER_MOBILE_URL_QUERY = new BizErrorCodes("S-1013", "ERROR_USER_MOBILE_URL_QUERY", "failed to get mobile modify url");
    public static BizErrorCodes ERROR_USER_SESSION_IS_INVALID = new BizErrorCodes("S-1014", "USER_SESSION_IS_INVALID", "session is invalid");

    /**
     * havana登录业务编码 S-code
     */
    public static BizErrorCodes ERROR_HAVANA_TOKEN_IS_INVALID = new BizErrorCodes("S-1015", "ERROR_HAVANA_TOKEN_IS_INVALID","获取havana-token失败");

    /**
     * 用户服务-绑定与解绑 S-code
     */
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_IS_NULL = new BizErrorCodes("S-2008", "ERROR_USER_BIND_ACCOUNT_IS_NULL", "bindAccount is null");
    /**
     * The binding group starts at 2008 and continues to 2014, and the system group below picks up
     * at 2015. Numbering runs on across the two headings.
     */
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_BIND_IS_INVALID = new BizErrorCodes("S-2009", "USER_BIND_ACCOUNT_BIND_IS_INVALID", "bindAccount.bindState is invalid");
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_COOPERATE_ID_IS_INVALID = new BizErrorCodes("U-2010", "USER_BIND_ACCOUNT_COOPERATE_ID_IS_INVALID", "bindAccount.cooperateId is invalid");
    public static BizErrorCodes ERROR_USER_RELATION_INVALID = new BizErrorCodes("S-2013", "USER_RELATION_INVALID", "userRelation is null");
    public static BizErrorCodes ERROR_USER_MOBILE_CONFIRM_INVALID = new BizErrorCodes("S-2014", "USER_MOBILE_CONFIRM_INVALID", "mobilephone confirm is invalid");

    /**
     * 用户服务-系统 S-code
     */
    public static BizErrorCodes ERROR_SYS_CHANGE_EMAIL_FAILED = new BizErrorCodes("S-2015", "SYS_CHANGE_EMAIL_FAILED", "changeEmail error");
    public static BizErrorCodes ERROR_SYS_CHANGE_MOBILE_FAILED = new BizErrorCodes("S-2016", "SYS_CHANGE_MOBILE_FAILED", "changeMobile error");
    /**
     * Chinese user-facing message: a binding relation already exists and must be removed before a
     * new one is made.
     */
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_ALREADY_EXIST = new BizErrorCodes("S-2017", "USER_BIND_ACCOUNT_ALREADY_EXIST", "现有绑定关系已存在,请先解绑");

    /**
     * 身份编码校验 S-code
     */
    public static BizErrorCodes ERROR_USER_ID_CARD_IS_INVALID = new BizErrorCodes("S-3001", "USER_ID_CARD_IS_INVALID", "idcard is invalid");


    /**
     * 用户服务-实名认证信息 S-code
     */
    public static BizErrorCodes ERROR_USER_INVALID_REAL_NAME = new BizErrorCodes("S-4002", "ERROR_USER_INVALID_REAL_NAME", "user real name is invalid");
    public static BizErrorCodes ERROR_USER_INVALID_REAL_PERSON = new BizErrorCodes("S-4003", "ERROR_USER_INVALID_REAL_PERSON", "user real persion is invalid");


    /**
     * 网关 S-code
     */
    public static BizErrorCodes ERROR_API_FLOW_CONTROL = new BizErrorCodes("S-5001", "ERROR_API_FLOW_CONTROL", "触发服务流控,请稍后再试");
    /**
     * Shares the 6000 range with ERROR_SYSTEM_EXCEPTION, declared after it under the Mtop heading.
     * The two occupy S-6001 and S-6002, so a code's number does not always match the heading it
     * sits under.
     */
    public static BizErrorCodes ERROR_API_NO_FOUND = new BizErrorCodes("S-6002", "API_NO_FOUND", "未找到对应API接口");


    /**
     * Mtop服务 S-code
     */
    public static BizErrorCodes ERROR_SYSTEM_EXCEPTION = new BizErrorCodes("S-6001", "ERROR_SYSTEM_EXCEPTION", "服务系统异常");


    /**
     * SDK配置 S-code
     */
    public static BizErrorCodes ERROR_CLIENT_INIT_CONFIG_NO_FOUND = new BizErrorCodes("S-7001", "CLIENT_INIT_CONFIG_NO_FOUND", "未找到对应sdk端配置");

}

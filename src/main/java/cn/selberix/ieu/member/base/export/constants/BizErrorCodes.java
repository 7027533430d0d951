/*
 * Defines the shared catalogue of service error codes as preset instances, each holding a code
 * string, a symbolic key and a message. Callers pick a constant and read its three values through
 * the getters, which may be redirected by the static $ipChange hook. Codes are grouped by the
 * leading digit after the prefix, as the section markers show. The class is Serializable, so
 * instances can travel with their values intact; a deserialized copy is a new object, not one of
 * these constants.
 */
package cn.selberix.ieu.member.base.export.constants;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * <p>统一错误码定义(错误码&ErrorKey)</p>
 * <p/>
 * 服务内部错误【S-xxxx】
 * 2.1服务参数校验错误【S-1xxx】
 * 2.2服务业务逻辑错误【S-2xxx】
 */
public class BizErrorCodes implements Serializable {

    /**
     * Static hook shared by all instances: when support() accepts a getter's key, the getter
     * returns whatever the hook's dispatch returns instead of the field. Being static, it is never
     * part of serialized state.
     */
    public static transient           IpChange $ipChange;

    /**
     * Fixed so that serialized instances stay readable across builds; changing it makes existing
     * streams fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 8719706372321076090L;


    /**
     * 成功码
     */
    public static BizErrorCodes SUCCESS                                   = new BizErrorCodes("0", "SUCCESS",
            "success");

    /**
     * The errorKey does not always match the field name: here the ERROR_ prefix is dropped, while
     * for example ERROR_USER_NICK_UPDATED keeps it, so code that looks up errors by key must use
     * the string given here.
     */
    public static BizErrorCodes ERROR_USER_PARAMETERS_IS_INVALID          = new BizErrorCodes("S-1001",
            "USER_PARAMETERS_IS_INVALID", "parameters is invalid or value is over length");
    public static BizErrorCodes ERROR_USER_UID_IS_INVALID                 = new BizErrorCodes("S-1002",
            "USER_UID_IS_INVALID", "uid is invalid ");
    public static BizErrorCodes ERROR_USER_SESSION_NO_FOUND               = new BizErrorCodes("S-1003",
            "USER_SESSION_NO_FOUND", "user session no found");
    public static BizErrorCodes ERROR_USER_NICK_UPDATED                   = new BizErrorCodes("S-1004",
            "ERROR_USER_NICK_UPDATED", "failed to update user nick");
    public static BizErrorCodes ERROR_USER_NICK_AUDITING                  = new BizErrorCodes("S-1005",
            "ERROR_USER_NICK_AUDITING", "昵称审核中, 请审核通过后再次提交修改");
    public static BizErrorCodes ERROR_USER_AVATAR_AUDITING                = new BizErrorCodes("S-1006",
            "ERROR_USER_AVATAR_AUDITING", "头像审核中, 请审核通过后再次提交修改");
    public static BizErrorCodes ERROR_USER_AVATAR_UPDATED                 = new BizErrorCodes("S-1007",
            "ERROR_USER_AVATAR_UPDATED", "failed to update user avatar");
    public static BizErrorCodes ERROR_USER_NICK_IS_INVALID                = new BizErrorCodes("S-1008",
            "ERROR_USER_NICK_IS_INVALID", "nick is invalid");
    public static BizErrorCodes ERROR_USER_MOBILE_IS_INVALID              = new BizErrorCodes("S-1009",
            "ERROR_USER_MOBILE_IS_INVALID", "mobile is invalid");
    public static BizErrorCodes ERROR_USER_REG_IP_IS_BLANK                = new BizErrorCodes("S-1010",
            "ERROR_USER_REG_IP_IS_BLANK", "regIp is blank");
    public static BizErrorCodes ERROR_USER_QUERY_IS_NULL                  = new BizErrorCodes("S-1011",
            "ERROR_USER_QUERY_IS_NULL", "query is null");
    public static BizErrorCodes ERROR_USER_H5_CANCEL_URL_QUERY            = new BizErrorCodes("S-1012",
            "ERROR_USER_H5_CANCEL_URL_QUERY", "failed to get user cancel url for h5");
    public static BizErrorCodes ERROR_USER_MOBILE_URL_QUERY               = new BizErrorCodes("S-1013",
            "ERROR_USER_MOBILE_URL_QUERY", "failed to get mobile modify url");
    public static BizErrorCodes ERROR_USER_SESSION_IS_INVALID             = new BizErrorCodes("S-1014",
            "USER_SESSION_IS_INVALID", "session is invalid");
    public static BizErrorCodes ERROR_HAVANA_TOKEN_IS_INVALID             = new BizErrorCodes("S-1015",
            "ERROR_HAVANA_TOKEN_IS_INVALID", "获取havana-token失败");

    /** ******************************************用户服务*********************************************************** */

    /**
     * 业务异常1：用户绑账号信息为空
     */
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_IS_NULL           = new BizErrorCodes("S-2008",
            "ERROR_USER_BIND_ACCOUNT_IS_NULL", "bindAccount is null");

    /**
     * 业务异常3：用户账号信息中关联状态无效
     */
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_BIND_IS_INVALID   = new BizErrorCodes("S-2009",
            "USER_BIND_ACCOUNT_BIND_IS_INVALID", "bindAccount.bindState is invalid");

    /**
     * 业务异常4：用户账号信息中第三方id标识无效
     */
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_COOPERATE_ID_IS_INVALID
                                                                          = new BizErrorCodes("U-2010",
            "USER_BIND_ACCOUNT_COOPERATE_ID_IS_INVALID", "bindAccount.cooperateId is invalid");

    public static BizErrorCodes ERROR_USER_RELATION_INVALID               = new BizErrorCodes("S-2013",
            "USER_RELATION_INVALID", "userRelation is null");
    public static BizErrorCodes ERROR_USER_MOBILE_CONFIRM_INVALID         = new BizErrorCodes("S-2014",
            "USER_MOBILE_CONFIRM_INVALID", "mobilephone confirm is invalid");

    /**
     * 系统异常3：更换邮箱失败，请稍后再试
     */
    public static BizErrorCodes ERROR_SYS_CHANGE_EMAIL_FAILED             = new BizErrorCodes("S-2015",
            "SYS_CHANGE_EMAIL_FAILED", "changeEmail error");

    /**
     * 系统异常4：更换手机失败，请稍后再试
     */
    public static BizErrorCodes ERROR_SYS_CHANGE_MOBILE_FAILED            = new BizErrorCodes("S-2016",
            "SYS_CHANGE_MOBILE_FAILED", "changeMobile error");

    /**
     * 业务异常5：用户账号信息下本次登录类型的账号已存在
     */
    public static BizErrorCodes ERROR_USER_BIND_ACCOUNT_ALREADY_EXIST     = new BizErrorCodes("S-2017",
            "USER_BIND_ACCOUNT_ALREADY_EXIST", "现有绑定关系已存在,请先解绑");

    /** ******************************************实名服务*********************************************************** */

    /**
     * 业务错误1:身份证无效
     */
    public static BizErrorCodes ERROR_USER_ID_CARD_IS_INVALID             = new BizErrorCodes("S-3001",
            "USER_ID_CARD_IS_INVALID", "idcard is invalid");

    /**
     * 业务错误4:用户实名无效
     */
    public static BizErrorCodes ERROR_USER_INVALID_REAL_NAME              = new BizErrorCodes("S-4002",
            "ERROR_USER_INVALID_REAL_NAME", "user real name is invalid");

    /**
     * 业务异常5: 用户实人认证无效
     */
    public static BizErrorCodes ERROR_USER_INVALID_REAL_PERSON            = new BizErrorCodes("S-4003",
            "ERROR_USER_INVALID_REAL_PERSON", "user real persion is invalid");

    /**
     * These codes lie outside the S-1xxx and S-2xxx bands listed in the class comment, and S-6002
     * is declared before S-6001, so declaration order does not follow code order.
     */
    public static BizErrorCodes ERROR_API_FLOW_CONTROL                    = new BizErrorCodes("S-5001",
            "ERROR_API_FLOW_CONTROL", "触发服务流控,请稍后再试");

    public static BizErrorCodes ERROR_API_NO_FOUND                        = new BizErrorCodes("S-6002",
            "API_NO_FOUND", "未找到对应API接口");

    public static BizErrorCodes ERROR_SYSTEM_EXCEPTION                    = new BizErrorCodes("S-6001",
            "ERROR_SYSTEM_EXCEPTION", "服务系统异常");
    /** ******************************************配置服务*********************************************************** */

    public static BizErrorCodes ERROR_CLIENT_INIT_CONFIG_NO_FOUND         = new BizErrorCodes("S-7001",
            "CLIENT_INIT_CONFIG_NO_FOUND", "未找到对应sdk端配置");

    /** ******************************************核身服务*********************************************************** */
    public static BizErrorCodes ERROR_VERIFY_ID_ERROR                     = new BizErrorCodes("S-8001",
            "VERIFY_ID_FAILED", "核身错误");

    /**
     * Set once in the constructor and final afterwards. For example, SUCCESS holds errorCode "0",
     * errorKey "SUCCESS" and errorMessage "success"; messages are either English or Chinese
     * depending on the constant.
     */
    public final String         errorCode;
    public final String         errorKey;
    public final String         errorMessage;

    /**
     * Public and stores its arguments as given, with no checks, so null values are accepted and
     * callers can build codes beyond the preset ones. No equals is defined, so an instance created
     * here or deserialized never equals a preset constant by ==; compare getErrorCode() values
     * instead.
     */
    public BizErrorCodes(String errorCode, String errorKey, String errorMessage) {
        this.errorCode = errorCode;
        this.errorKey = errorKey;
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the hook's result when support() accepts this getter's key, otherwise the stored
     * errorCode; the two getters below follow the same pattern.
     */
    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "172929965")) {
            return (String) ipChange.ipc$dispatch("172929965", new Object[]{this});
        } else {
            return errorCode;
        }
    }

    /**
     * Falls back to the stored errorKey when the hook does not claim the call.
     */
    public String getErrorKey() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1849115755")) {
            return (String) ipChange.ipc$dispatch("-1849115755", new Object[]{this});
        } else {
            return errorKey;
        }
    }

    /**
     * Falls back to the stored errorMessage when the hook does not claim the call.
     */
    public String getErrorMessage() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "152062909")) {
            return (String) ipChange.ipc$dispatch("152062909", new Object[]{this});
        } else {
            return errorMessage;
        }
    }
}

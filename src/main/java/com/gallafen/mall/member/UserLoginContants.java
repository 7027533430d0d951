/*
 * Holds three status and platform enums used around login, each mapping a code to a display text.
 * Each enum has a static get that scans its constants in declaration order, returns the first
 * whose code is equal, and returns null when none matches or when the code is null.
 */
package com.gallafen.mall.member;

public class UserLoginContants {
	//用户中心登录状态
	public static enum LoginStatusEnum {
		/**
		 * These code strings are identical to the constant names, so get(code) matches valueOf
		 * except that it returns null instead of throwing.
		 */
		LOGIN_SUCCESS("LOGIN_SUCCESS", "登录成功"),
		BIND_MOBILE("BIND_MOBILE", "需要绑定手机号"),
		TAKING_MOBILE("TAKING_MOBILE", "抢夺手机号"),
		BIND_UID("BIND_UID", "需要绑定uid"),
		NEED_CAPTCHA("NEED_CAPTCHA", "需要进行人机识别");

	    private String code;
	    private String desc;

	    private LoginStatusEnum(String code, String desc){
	        this.code = code;
	        this.desc = desc;
	    }

	    /**
	     * The match is case-sensitive, so "login_success" finds nothing.
	     */
	    public static LoginStatusEnum get(String code){
	        for(LoginStatusEnum lse : values()){
	            if(lse.getCode().equals(code)){
	                return lse;
	            }
	        }

	        return null;
	    }

	    public String getCode() {
	        return code;
	    }

	    public String getDesc() {
	        return desc;
	    }
	}
	//UC登录状态
	public static enum UCLoginStatusEnum {
		/**
		 * Every code here is the constant name prefixed with "UC_", so get("SUCCESS") returns null
		 * and get("UC_SUCCESS") returns SUCCESS.
		 */
		SUCCESS("UC_SUCCESS", "授权成功"),
		NEED_CAPTCHA("UC_NEED_CAPTCHA", "请输入验证码"),
		ERROR_CAPTCHA("UC_ERROR_CAPTCHA", "验证码错误"),
		REFRESH_CAPTCHA_ERROR("UC_REFRESH_CAPTCHA_ERROR", "刷新验证码失败，请重试"),
		ERROR_PASS_OR_NAME("UC_ERROR_PASS_OR_NAME", "用户名或密码错误，请重试"),
		OUT_OF_LIMIT("UC_OUT_OF_LIMIT", "请求次数超限");

	    private String code;
	    private String desc;

	    private UCLoginStatusEnum(String code, String desc){
	        this.code = code;
	        this.desc = desc;
	    }

	    public static UCLoginStatusEnum get(String code){
	        for(UCLoginStatusEnum lse : values()){
	            if(lse.getCode().equals(code)){
	                return lse;
	            }
	        }

	        return null;
	    }

	    public String getCode() {
	        return code;
	    }

	    public String getDesc() {
	        return desc;
	    }
	}
	//第三方登录枚举
	public static enum ExternalPlatform {
		/**
		 * The codes are not contiguous. UUID, ST and MOBILE use negative codes, and 0, 1, 8 and 9
		 * belong to no platform.
		 */
		UUID(-3, "UUID", "uuid"),
        ST(-2, "ST", "st"),
        MOBILE(-1, "手机", "mobile"),
        UC(2, "九游", "brivovia"),
        ALIPAY(3, "支付宝", "alipay"),
        QQ(4, "QQ", "qq"),
        TAOBAO(5, "淘宝", "tb"),
        WEIXIN(6, "微信", "wx"),
        TAOBAO_WAP(7, "淘宝wap", "tbwap"),
        LINGXI(10, "灵犀账号", "lingxi")
        ;

        // 成员变量 --> code
        // name 表示的是接口内部 外部为什么叫起那些名字
        private Integer code;
        private String desc,name;

        // 枚举构造函数
        private ExternalPlatform(Integer code, String desc,String name){
            this.code = code;
            this.desc = desc;
            this.name = name;
        }

        /**
         * Integer.equals compares by value, so boxed codes outside the small-integer cache still
         * match; get(null) returns null.
         */
        public  static ExternalPlatform get(Integer code){
            for(ExternalPlatform ep : values()){
                if(ep.getCode().equals(code)){
                    return ep;
                }
            }

            return null;
        }

        public Integer getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
        /**
         * Returns the short lowercase key such as "brivovia", unlike the built-in name(), which
         * gives the constant name such as "UC".
         */
        public String getName() {
            return name;
        }
	}
}

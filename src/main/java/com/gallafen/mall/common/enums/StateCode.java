/*
 * Defines response status codes with messages, 20000000 for success and 50000001 to 50000008 for
 * failures, and offers lookup by code and a null-tolerant comparison.
 */
package com.gallafen.mall.common.enums;

public enum StateCode {
	SUCCESS(20000000,"ok"),//成功
	INTERNAL_ERROR(50000001,"未知错误"),
	APP_ERROR(50000002,"未授权应用"),
	SIGN_ERROR(50000003,"签名错误"),
	ILLEGAL_PARAM(50000004,"请求参数不合法"),
	NO_PRIVILEGE(50000005,"无权限访问接口"),
	NO_LOGIN(50000006,"未登录"),
	ONLY_HTTPS(50000007,"只支持HTTPS访问"),
	REPEAT_REQUEST(50000008,"重复操作");
	
	StateCode(Integer code,String description){
		this.code = code;
		this.description = description;
	}
	/**
	 * 由错误码获取枚举值，不存在时返回null
	 * @param code
	 * @return
	 */
	public static StateCode get(Integer code){
		if(code==null){
			return null;
		}
		for (StateCode s : values()) {
            if (s.getCode().equals(code)) {
				return s;
		    }
	    }
		return null;
	}
	
	/**
	 * Returns false when either argument is null and otherwise compares by value, so is(SUCCESS,
	 * 20000000) is true and is(SUCCESS, 50000001) is false.
	 */
	public static boolean is(StateCode state,Integer code){
		if(state==null || code==null){
			return false;
		}
		return state.getCode().equals(code);
	}
	
	public Integer code;
	public String description;
	
	public Integer getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	
}

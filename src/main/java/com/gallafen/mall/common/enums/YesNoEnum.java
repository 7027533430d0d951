/*
 * Represents a yes/no flag stored as code 1 for YES and 2 for NO, with helpers that convert and
 * test codes and accept null.
 */
package com.gallafen.mall.common.enums;

public enum YesNoEnum {

	YES(1, "是"),
	NO(2,"否");
	
	public Integer code;
	public String desc;
	
	private YesNoEnum(Integer code, String desc){
		this.code = code;
		this.desc = desc;
	}

	/**
	 * 由状态码获取枚举值
	 * 语法糖方法，如果不存在，默认给NO
	 * @param code
	 * @return
	 */
	public static YesNoEnum getEnum(Integer code) {
		// Only a null code yields null here; any other unmatched code, such as 0 or 3, falls
		// through the loop to NO.
		if (code == null) {
			return null;
		}

		for (YesNoEnum yne: YesNoEnum.values()) {
			if (yne.getCode().equals(code)) {
                return yne;
			}
		}

		return NO;
	}

	/**
	 * 由状态码判断存不存在
	 * @param code
	 * @return
	 */
	public static boolean is(Integer code) {
        if (code == null) {
            return false;
        }

        for (YesNoEnum yne: YesNoEnum.values()) {
            if (yne.getCode().equals(code)) {
                return true;
            }
        }

        return false;
    }

	/**
	 * 判断是不是YES状态码
	 * @param code
	 * @return
	 */
	public static boolean isYes(Integer code) {
		// Compares int values rather than Integer references, so isYes(1) is true while isYes(2),
		// isYes(0) and isYes(null) are false.
		return code != null && code.intValue() == YES.getCode().intValue();
	}

	public Integer getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	
	
}

/*
 * Maps the codes 1 and 2 to yes and no, with lookups that treat null and other codes differently.
 */
package com.gallafen.mall.tortemex.commom.enums;

public enum YesNoEnum {
    YES(1, "是"), NO(2, "否"),;

    private Integer code;
    private String desc;

    private YesNoEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * null returns null, but any other unmatched code, such as 0 or 3, falls back to NO.
     */
    public static YesNoEnum getEnum(Integer value) {
        if (value == null) {
            return null;
        }
        for (YesNoEnum temp : values()) {
            if (temp.getCode().equals(value)) {
                return temp;
            }
        }
        return NO;
    }

    /**
     * Returns true only for 1 or 2, so null or 0 gives false.
     */
    public static boolean is(Integer value) {
        if (value == null) {
            return false;
        }
        for (YesNoEnum temp : values()) {
            if (temp.getCode().equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isYes(Integer value) {
        if (value == null) {
            return false;
        }
        // Compares int values, so two separately boxed 1s still count as equal.
        return (value.intValue() == YES.getCode().intValue());
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

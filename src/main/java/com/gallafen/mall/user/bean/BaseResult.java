/*
 * Carries a mutable pair of an integer outcome code and its text, one getter and setter each; both
 * start as 0 and null.
 */
package com.gallafen.mall.user.bean;

/**
 * An outcome code with its description.
 */
public class BaseResult {
    private int result;
    private String desc;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

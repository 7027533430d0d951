package com.gallafen.mall.user.bean;

/** One row of the user info page: its key, label, value, and whether it can be edited. */
public class UserInfoItemBean {
    private String key;
    private String name;
    private String value;
    private boolean enable;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

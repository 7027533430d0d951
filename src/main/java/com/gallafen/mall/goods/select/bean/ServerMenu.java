package com.gallafen.mall.goods.select.bean;

import java.util.List;

/**
 * A server area; a parent area holds its servers in data.
 */
public class ServerMenu {
    private String name;
    private boolean checked;
    private List<ServerMenu> data;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ServerMenu> getData() {
        return data;
    }
}

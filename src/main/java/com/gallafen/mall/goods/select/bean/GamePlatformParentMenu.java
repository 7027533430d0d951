/*
 * A top-level menu entry whose data is a list of GamePlatformMenu children; setData replaces the
 * whole list.
 */
package com.gallafen.mall.goods.select.bean;

import java.util.List;

public class GamePlatformParentMenu extends TopMenu {
    private List<GamePlatformMenu> data;

    public List<GamePlatformMenu> getData() {
        return data;
    }

    public void setData(List<GamePlatformMenu> data) {
        this.data = data;
    }

}

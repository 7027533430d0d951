package com.gallafen.mall.common.ui;

/**
 * One entry of the "more" menu of the title bar, as a web page sends it (json): its kind, title,
 * icon (a url or an icon name), the url it opens and whether it shows a red point.
 */
public class PopupItem {
    private Integer type;
    private String menuTitle;
    private String icon;
    private String bandUrl;
    private boolean isShowRedPoint;
    /** Where the entry stands in the menu (for its stats). */
    public int position;

    public Integer getType() {
        return type;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBandUrl() {
        return bandUrl;
    }

    public boolean getIsShowRedPoint() {
        return isShowRedPoint;
    }

    public void setIsShowRedPoint(boolean isShowRedPoint) {
        this.isShowRedPoint = isShowRedPoint;
    }
}

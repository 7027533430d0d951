/*
 * Data for one entry in a "more" list: a title, two display flags and a notice text. Fields are
 * public with matching accessors and no logic, so a caller reads back exactly what was set.
 * toString prints all four fields.
 */
package com.gallafen.mall.common.bean;

public class MoreListItemBean {
    public String itemTitle;
    /**
     * Both flags default to false when never set.
     */
    public boolean showNew;
    public boolean showRedNotice;
    public String notice;

    public String getItemTitle() {
        return itemTitle;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public boolean isShowRedNotice() {
        return showRedNotice;
    }

    public String getNotice() {
        return notice;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public void setShowRedNotice(boolean showRedNotice) {
        this.showRedNotice = showRedNotice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String toString() {
        return "MoreListItemBean{" +
                "itemTitle='" + itemTitle + '\'' +
                ", showNew=" + showNew +
                ", showRedNotice=" + showRedNotice +
                ", notice='" + notice + '\'' +
                '}';
    }
}

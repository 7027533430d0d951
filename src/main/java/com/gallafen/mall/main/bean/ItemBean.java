/*
 * Holds one display entry: id, title, corner text, image and target URLs, and game name, plus
 * tracking, position, slot and task data. Equality compares six of the text fields loosely, which
 * is what forces the constant hashCode below.
 */
package com.gallafen.mall.main.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gallafen.common.bean.Track;

public class ItemBean {
    public String id;
    public String title;
    public String corner;
    public String imgUrl;
    public String targetUrl;
    public String gameName;
    public String statTag;
    public Track track;
    public int position;
    public String slotId;
    // davinci 数据
    public String davinciName;
    public String davinciId;
    public String taskId;
    public String configId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Checks id, title, corner, imgUrl, targetUrl and gameName in turn, but only those that
        // are non-empty on this object. A null or empty field here matches anything in the other
        // object, and statTag, track, position, slotId and the davinci, task and config fields are
        // ignored.
        if (obj instanceof ItemBean) {
            ItemBean itemBean = (ItemBean) obj;
            // The check is one-sided. If a has id "1" and a null title, and b has id "1" and title
            // "x", then a.equals(b) is true, while b.equals(a) is false because b's title "x" does
            // not equal null.
            if (!TextUtils.isEmpty(getId())) {
                if (!getId().equals(itemBean.getId())){
                    return false;
                }
            }

            if (!TextUtils.isEmpty(getTitle())) {
                if (!getTitle().equals(itemBean.getTitle())){
                    return false;
                }
            }

            if (!TextUtils.isEmpty(getCorner())) {
                if (!getCorner().equals(itemBean.getCorner())){
                    return false;
                }
            }
            if (!TextUtils.isEmpty(getImgUrl())) {
                if (!getImgUrl().equals(itemBean.getImgUrl())){
                    return false;
                }
            }
            if (!TextUtils.isEmpty(getTargetUrl())) {
                if (!getTargetUrl().equals(itemBean.getTargetUrl())){
                    return false;
                }
            }
            if (!TextUtils.isEmpty(getGameName())) {
                if (!getGameName().equals(itemBean.getGameName())){
                    return false;
                }
            }
        } else {
            // A null or non-ItemBean argument falls back to Object identity, which yields false.
            return super.equals(obj);
        }

        return true;
    }

    /**
     * Constant because equals() lets an empty field on one side match any value on the other,
     * so no field can safely contribute to the hash.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints the identifying and text fields plus statTag, and leaves out track, position,
        // slotId and the davinci, task and config fields.
        return "ItemBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", corner='" + corner + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", gameName='" + gameName + '\'' +
                ", statTag='" + statTag + '\'' +
                '}';
    }
}

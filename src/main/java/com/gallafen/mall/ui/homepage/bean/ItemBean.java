/*
 * Describes one home page entry as read by the banner and announcement views: title, corner text,
 * image and target URLs, a game name, a list position and tracking fields. equals decides whether
 * two entries show the same content, and the tracking fields take no part in it.
 */
package com.gallafen.mall.ui.homepage.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gallafen.mall.goodslist.bean.Track;

public class ItemBean {

    /**
     * The tracking fields are public and set directly, without accessors; statTag is read here
     * only by toString.
     */
    public String taskId;
    public String slotId;
    public Track track;
    public String statTag;
    int id;
    String title;
    String corner;
    String imgUrl;
    String targetUrl;
    String gameName;
    /**
     * Read by the banner and announcement views when they build click events and tracking spots.
     */
    int position;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Ids must match first; each text field is then compared only when it is non-empty on this
        // object, so an empty or null field here matches any value on the other. Example: this
        // title "" against other title "Sale" still passes. taskId, slotId, track, statTag and
        // position are never compared.
        if (obj instanceof ItemBean) {
            ItemBean oldItem = (ItemBean) obj;
            if (getId() != oldItem.getId()) {
                return false;
            }
            if (!TextUtils.isEmpty(getTitle()) && !getTitle().equals(oldItem.getTitle())) {
                return false;
            }
            if (!TextUtils.isEmpty(getCorner()) && !getCorner().equals(oldItem.getCorner())) {
                return false;
            }
            if (!TextUtils.isEmpty(getImgUrl()) && !getImgUrl().equals(oldItem.getImgUrl())) {
                return false;
            }
            if (!TextUtils.isEmpty(getTargetUrl()) && !getTargetUrl().equals(oldItem.getTargetUrl())) {
                return false;
            }
            if (!TextUtils.isEmpty(getGameName()) && !getGameName().equals(oldItem.getGameName())) {
                return false;
            }
            return true;
        }
        return super.equals(obj);
    }

    /** Only id is always compared in equals, so it alone makes the hash. */
    @Override
    public int hashCode() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCorner() {
        return corner;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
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

/*
 * Describes one displayable item, such as a banner, announcement or grid entry, and lets it cross
 * Android component boundaries as a Parcelable. The constructor, readFromParcel and writeToParcel
 * must handle the same fields in the same order, because a Parcel stores values by position only.
 * Equality compares six text fields, and each one is checked only when it is non-empty on the
 * receiving item. Because of that partial matching, hashCode is a constant.
 */
package com.gallafen.mall.main2.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.gallafen.common.bean.Track;

@Keep
public class ItemBean implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an item from a parcel. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
        @Override
        public ItemBean createFromParcel(Parcel in) {
            return new ItemBean(in);
        }

        @Override
        public ItemBean[] newArray(int size) {
            return new ItemBean[size];
        }
    };

    public String id;
    public String title;
    public String corner;
    public String imgUrl;
    public String targetUrl;
    public int position;
    public String cid;
    public String pid;
    public String gameId;
    public String gameName;
    public String statTag;
    /**
     * isCache and userSelected are never written to a parcel, so after a round trip they come back
     * as false.
     */
    public boolean isCache = false;
    public String slotId;
    public String taskId;
    public boolean userSelected;
    public Track track;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Since a Parcel has no field
     * names, moving one read shifts every later value into the wrong field.
     */
    public ItemBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        corner = in.readString();
        imgUrl = in.readString();
        targetUrl = in.readString();
        position = in.readInt();
        cid = in.readString();
        pid = in.readString();
        gameId = in.readString();
        gameName = in.readString();
        statTag = in.readString();
        slotId=in.readString();
        // Track's class loader is supplied so that the nested Parcelable can be instantiated. A
        // track that was written as null reads back as null.
        track = in.readParcelable(Track.class.getClassLoader());
        taskId = in.readString();
    }

    /**
     * Leaves every field at its default so callers can fill the public fields or use the setters.
     */
    public ItemBean() {
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        // Checks taskId, id, title, corner, imgUrl and targetUrl in turn, and a field takes part
        // only when it is non-empty on this item. For example, if this.title is "" and cmp.title
        // is "X", the title check is skipped, so the two items are equal when the other checks
        // pass. The reverse call, with cmp as the receiver, would compare title and return false.
        if(obj instanceof ItemBean) {
            ItemBean cmp = (ItemBean)obj;

            if(!TextUtils.isEmpty(taskId) && !taskId.equals(cmp.taskId)) {
                return false;
            }

            if(!TextUtils.isEmpty(getId()) && !getId().equals(cmp.getId())) {
                return false;
            }

            if(!TextUtils.isEmpty(getTitle()) && !getTitle().equals(cmp.getTitle())) {
                return false;
            }

            if(!TextUtils.isEmpty(getCorner()) && !getCorner().equals(cmp.getCorner())) {
                return false;
            }

            if(!TextUtils.isEmpty(getImgUrl()) && !getImgUrl().equals(cmp.getImgUrl())) {
                return false;
            }

            if(!TextUtils.isEmpty(getTargetUrl()) && !getTargetUrl().equals(cmp.getTargetUrl())) {
                return false;
            }
            return true;
        }
        // A null or non-ItemBean argument falls through to Object identity, which returns false
        // here.
        return super.equals(obj);
    }

    /**
     * Empty fields match anything in equals, so no field can feed the hash; a constant keeps
     * equal items in the same bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCid() {
        return cid;
    }

    public String getCorner() {
        return corner;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Uses the same field order as the Parcel constructor to refill an existing instance. It
     * overwrites every parceled field and leaves isCache and userSelected unchanged.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        title = in.readString();
        corner = in.readString();
        imgUrl = in.readString();
        targetUrl = in.readString();
        position = in.readInt();
        cid = in.readString();
        pid = in.readString();
        gameId = in.readString();
        gameName = in.readString();
        statTag = in.readString();
        slotId = in.readString();
        track = in.readParcelable(Track.class.getClassLoader());
        taskId = in.readString();
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        // Prints only id, title, corner, imgUrl, targetUrl and statTag; position, ids and the
        // track are left out.
        return "ItemBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", corner='" + corner + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", statTag='" + statTag + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the constructor and readFromParcel
        // read back.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(corner);
        dest.writeString(imgUrl);
        dest.writeString(targetUrl);
        dest.writeInt(position);
        dest.writeString(cid);
        dest.writeString(pid);
        dest.writeString(gameId);
        dest.writeString(gameName);
        dest.writeString(statTag);
        dest.writeString(slotId);
        // Passes flags on so that Track is written as a nested Parcelable at this position,
        // between slotId and taskId.
        dest.writeParcelable(track, flags);
        dest.writeString(taskId);
    }
}

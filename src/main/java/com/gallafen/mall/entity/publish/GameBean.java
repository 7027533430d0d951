/*
 * Carries a game's id, name, image and row type between screens as a Parcelable and into the
 * multi-type picker list, where getItemType returns type as given.
 */
package com.gallafen.mall.entity.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

/**
 * A game a post can be published under. type is the row kind of the game picker: 1 a game to pick,
 * 2 a typed suggestion that searches again.
 */
public class GameBean implements Parcelable, MultiItemEntity {
    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel in) {
            return new GameBean(in);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };

    public long newGameId;
    public String gameName;
    public String gameImage;
    public int type;

    public GameBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them (long, string, string, int);
     * changing one side alone garbles every field after the change.
     */
    protected GameBean(Parcel in) {
        newGameId = in.readLong();
        gameName = in.readString();
        gameImage = in.readString();
        type = in.readInt();
    }

    public long getNewGameId() {
        return newGameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameImage() {
        return gameImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Unset, type is 0, which neither row kind named above uses.
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(newGameId);
        dest.writeString(gameName);
        dest.writeString(gameImage);
        dest.writeInt(type);
    }

    @Override
    public String toString() {
        // Leaves out the image and the type.
        return "GameBean{newGameId=" + newGameId + ", gameName='" + gameName + "'}";
    }
}

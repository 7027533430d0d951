package com.gallafen.mall.search.model;

import androidx.annotation.Keep;

import com.gallafen.common.bean.Track;

import java.util.List;

/**
 * One page of the game search: the games found, or an activity page the keyword leads to instead, and
 * the recommendation track. success() is false when the request failed.
 */
@Keep
public class GameSearchResult {
    private boolean success;
    private List<GameItem> gameList;
    private GameActivityInfo gameActivityInfo;
    private Track track;

    public boolean success() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<GameItem> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameItem> gameList) {
        this.gameList = gameList;
    }

    public GameActivityInfo getGameActivityInfo() {
        return gameActivityInfo;
    }

    public void setGameActivityInfo(GameActivityInfo gameActivityInfo) {
        this.gameActivityInfo = gameActivityInfo;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    /** The page a keyword of a running activity opens. */
    @Keep
    public static class GameActivityInfo {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

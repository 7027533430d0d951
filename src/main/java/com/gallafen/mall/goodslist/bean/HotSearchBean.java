package com.gallafen.mall.goodslist.bean;

import androidx.annotation.Keep;

/**
 * Ids are Strings here, unlike the long ids in GoodsListParams. Convert them when building list
 * params.
 */
@Keep
public class HotSearchBean {
    /**
     * Kept as text. Parse it before use as a numeric game id.
     */
    public String gameId;
    public String gameName;
    public String hotkey;
    public String pid;
    public String slotId;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHotkey() {
        return hotkey;
    }

    public String getPid() {
        return pid;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHotkey(String hotkey) {
        this.hotkey = hotkey;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}

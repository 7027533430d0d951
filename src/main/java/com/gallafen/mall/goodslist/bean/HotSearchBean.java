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
    /** An activity word: shown in its own colours, with an icon and a landing page. */
    public boolean act;
    /** The word's kind, reported as item_type. */
    public String type;
    public String imageUrl;
    public String landingUrl;
    /** Colours of an activity word, "#RRGGBB". */
    public String fontColor;
    public String bgColor;

    public static boolean isAct(HotSearchBean bean) {
        return bean != null && bean.act;
    }

    /** The word's font colour; grey when it has none or it does not parse. */
    public static int getFontColor(HotSearchBean bean) {
        return parseColor(bean == null ? null : bean.fontColor, 0xFF333333);
    }

    /** The word's background colour; light grey when it has none or it does not parse. */
    public static int getBgColor(HotSearchBean bean) {
        return parseColor(bean == null ? null : bean.bgColor, 0xFFF5F5F5);
    }

    private static int parseColor(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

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

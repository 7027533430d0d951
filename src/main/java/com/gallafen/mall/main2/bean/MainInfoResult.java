/*
 * Holds the data for one home page, with sections such as banners, announcements, page tops and a
 * king-kong grid as lists of ItemBean, plus tips, a hot game, nested game components and image
 * URLs. It is a plain data holder: the fields are public and the accessors simply read or replace
 * the stored references.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MainInfoResult {


    /**
     * Each list is stored as given, without a copy, so a caller that mutates a returned list
     * changes this result.
     */
    public List<ItemBean> announce;
    public List<HomeTipsBean> homeSwitchTips;
    public HotGameBean hotGame;
    public List<ItemBean> kingKongArea;
    public List<ItemBean> pageTops;
    /**
     * searchIconPic has no getter or setter here, so it is accessed only through the public field.
     */
    public String searchIconPic;
    public GameComponentResult subData;
    public String topBackgroundImage;
    public List<ItemBean> topBanner;

    public List<ItemBean> getAnnounce() {
        return announce;
    }

    public List<HomeTipsBean> getHomeSwitchTips() { return homeSwitchTips; }

    public HotGameBean getHotGame() {
        return hotGame;
    }

    public List<ItemBean> getKingKongArea() {
        return kingKongArea;
    }

    public List<ItemBean> getPageTops() {
        return pageTops;
    }

    public GameComponentResult getSubData() {
        return subData;
    }

    public String getTopBackgroundImage() {
        return topBackgroundImage;
    }

    public List<ItemBean> getTopBanner() {
        return topBanner;
    }

    public void setAnnounce(List<ItemBean> announce) {
        this.announce = announce;
    }

    public void setHomeSwitchTips(List<HomeTipsBean> homeSwitchTips) {
        this.homeSwitchTips = homeSwitchTips;
    }

    public void setHotGame(HotGameBean hotGame) {
        this.hotGame = hotGame;
    }

    public void setKingKongArea(List<ItemBean> kingKongArea) {
        this.kingKongArea = kingKongArea;
    }

    public void setPageTops(List<ItemBean> pageTops) {
        this.pageTops = pageTops;
    }

    public void setSubData(GameComponentResult subData) {
        this.subData = subData;
    }

    public void setTopBackgroundImage(String topBackgroundImage) {
        this.topBackgroundImage = topBackgroundImage;
    }

    public void setTopBanner(List<ItemBean> topBanner) {
        this.topBanner = topBanner;
    }

}

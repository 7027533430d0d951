/*
 * Groups the main page's parts: banner, note, business entrance, a flag for whether that entrance
 * exists, and a picture bean. All of them start null and are set one by one through setters.
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.mainpage.bean.bizes.BannerBean;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.bizes.NoteBean;
import com.gallafen.mall.mainpage.bean.bizes.PictureBean;

/**
 * 功能描述: mainpage bean
 **/

public class MainPageBean {

    private BannerBean banner;

    private NoteBean note;

    private BizEntrance bizEntrance;

    /**
     * This is a Boolean object, not a primitive, so it can be null when unset. Unboxing it into a
     * boolean, as in if (getHasBizEntrance()), then throws NullPointerException.
     */
    private Boolean hasBizEntrance;

    private PictureBean pictureBean;

    public BannerBean getBanner() {
        return banner;
    }

    public BizEntrance getBizEntrance() {
        return bizEntrance;
    }

    public Boolean getHasBizEntrance() {
        return hasBizEntrance;
    }

    public NoteBean getNote() {
        return note;
    }

    public PictureBean getPictureBean() {
        return pictureBean;
    }

    /**
     * The setter parameter names (bannerBean, noteBean) differ from the fields, but they store
     * into banner and note, so the bean property names stay banner and note.
     */
    public void setBanner(BannerBean bannerBean) {
        this.banner = bannerBean;
    }

    public void setBizEntrance(BizEntrance bizEntrance) {
        this.bizEntrance = bizEntrance;
    }

    public void setHasBizEntrance(Boolean hasBizEntrance) {
        this.hasBizEntrance = hasBizEntrance;
    }

    public void setNote(NoteBean noteBean) {
        this.note = noteBean;
    }

    public void setPictureBean(PictureBean pictureBean) {
        this.pictureBean = pictureBean;
    }

    @Override
    public String toString() {
        return "MainPageBean{" +
                "banner=" + banner +
                ", note=" + note +
                ", bizEntrance=" + bizEntrance +
                ", hasBizEntrance=" + hasBizEntrance +
                ", pictureBean=" + pictureBean +
                '}';
    }
}

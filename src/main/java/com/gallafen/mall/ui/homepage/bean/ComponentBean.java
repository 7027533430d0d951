package com.gallafen.mall.ui.homepage.bean;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

import com.gallafen.mall.goodslist.bean.Track;

import java.util.List;

/**
 * One block of the home page (banner, entrances, pictures, feeds...): its type and its items.
 */
public class ComponentBean implements MultiItemEntity {
    public int type;
    public List<ItemBean> attrs;
    public String id;
    public Track track;

    public ComponentBean() {
    }

    public ComponentBean(int type) {
        this.type = type;
    }

    public List<ItemBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<ItemBean> attrs) {
        this.attrs = attrs;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}

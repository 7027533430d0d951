/*
 * Pairs a list of MoreListItemBean rows with a map from Integer keys to strings, both supplied by
 * the constructor and replaceable by setters; nothing here keeps the two in step.
 */
package com.gallafen.mall.user.bean;

import com.gallafen.mall.common.bean.MoreListItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @className: com.gallafen.mall.user.bean.SettingItemsBean
 */

public class SettingItemsBean {
    public List<MoreListItemBean> listItems;
    public HashMap<Integer,String> itemIds;

    public SettingItemsBean(List<MoreListItemBean> listItems,HashMap<Integer,String> itemIds){
        this.listItems = listItems;
        this.itemIds = itemIds;
    }


    public HashMap<Integer, String> getItemIds() {
        return itemIds;
    }

    public List<MoreListItemBean> getListItems() {
        return listItems;
    }

    public void setItemIds(HashMap<Integer, String> itemIds) {
        this.itemIds = itemIds;
    }

    /**
     * Takes an ArrayList although the field and constructor accept any List, so another List type
     * can only be stored through the constructor or the public field.
     */
    public void setListItems(ArrayList<MoreListItemBean> listItems) {
        this.listItems = listItems;
    }
}

/*
 * Wraps a picker Item in a type that multi-type list adapters can render, copying its fields and
 * reporting the item's own type as the adapter view type.
 */
package com.gallafen.mall.third.albumpicker;

import com.gallafen.mall.picture.matisse.internal.entity.Item;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

// 如果有额外的字段请继承&实现com.platform.ui.recycler.adapter.multi.item.entity.TypedItem接口
public class MyItem extends Item implements MultiItemEntity {

    public MyItem() {
    }

    /**
     * Copies each field one by one into a new instance, so later changes to this wrapper's fields
     * do not touch appPickerItem's fields; the type goes through setType/getType rather than
     * direct field access.
     */
    public MyItem(Item appPickerItem) {
        this.id = appPickerItem.id;
        this.mimeType = appPickerItem.mimeType;
        this.uri = appPickerItem.uri;
        this.size = appPickerItem.size;
        this.duration = appPickerItem.duration;
        this.path = appPickerItem.path;
        this.uploadPath = appPickerItem.uploadPath;
        this.uploadId = appPickerItem.uploadId;
        this.setType(appPickerItem.getType());
        this.position = appPickerItem.position;
    }

    /**
     * The adapter picks its layout from this value, so items of different media types get
     * different view types without a separate mapping.
     */
    @Override
    public int getItemType() {
        return this.getType();
    }
}

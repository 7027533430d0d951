/*
 * Holds one feed entry for a multi-type list: a type string that becomes the item view type, an id
 * that alone decides equality and hash, a list of products and a track object. getItemType turns
 * the type into an int, and getProductBean gives the first product, or null when the list is null
 * or empty.
 */
package com.gallafen.mall.ui.homepage.bean;

import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.goodslist.bean.Track;

import java.util.List;

public class FeedsBean implements MultiItemEntity {

    List<ProductBean> attrs;
    String id;
    String type;
    public Track track;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two FeedsBean objects are equal when their ids are equal, two null ids included;
        // hashCode uses the same id, so the two methods stay consistent.
        if (obj instanceof FeedsBean) {
            String otherId = ((FeedsBean) obj).getId();
            return getId() == null ? otherId == null : getId().equals(otherId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int getItemType() {
        // A null or non-numeric type such as "a3" makes parseInt throw and gives type 0; "3" gives
        // 3.
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {

        }
        return 0;
    }

    public List<ProductBean> getAttrs() {
        return attrs;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public ProductBean getProductBean() {
        if (attrs != null && !attrs.isEmpty()) {
            return attrs.get(0);
        }
        return null;
    }

    public void setAttrs(List<ProductBean> attrs) {
        this.attrs = attrs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FeedsBean{" +
            "attrs=" + attrs +
            ", id=" + id +
            ", type=" + type +
            '}';
    }

}

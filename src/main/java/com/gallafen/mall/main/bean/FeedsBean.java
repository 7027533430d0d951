/*
 * Wraps one feed entry whose attrs list holds ProductBean objects and whose type is kept as text.
 * Identity rests on id alone, in both equals and hashCode.
 */
package com.gallafen.mall.main.bean;

import androidx.annotation.Nullable;

import com.gallafen.common.bean.Track;

import java.util.List;

public class FeedsBean {

    public List<ProductBean> attrs;
    public String id;
    public String type;
    public Track track;


    /**
     * Returns the first product, or null when attrs is null or empty, so callers must handle null.
     */
    public ProductBean getProductBean() {
        if (attrs != null && !attrs.isEmpty()) {
            return attrs.get(0);
        }
        return null;
    }

    public List<ProductBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<ProductBean> attrs) {
        this.attrs = attrs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Any parse failure yields 0: "12" gives 12, while "abc" or a null type both throw inside
     * parseInt and come back as 0.
     */
    public int getItemType(){
        try {
            return Integer.parseInt(type);
        } catch (Exception e){
            return 0;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only id decides equality, so two entries with null ids are equal; a null or
        // non-FeedsBean argument falls back to Object identity and yields false.
        if (obj instanceof FeedsBean) {
            String otherId = ((FeedsBean)obj).getId();
            return getId() == null ? otherId == null : getId().equals(otherId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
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

/*
 * Carries one entry of the goods list: ids, title, price strings, position, detail link, category,
 * key properties, tags, user features, features and images, with small nested classes for the
 * structured parts. Unlike the other beans here, it has only public fields and two constructors,
 * with no accessors and no run-time dispatch.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 商品bean
 *
 */
public class GoodsListBean {

    @SuppressWarnings("unused")
    public String goodsId;

    @SuppressWarnings("unused")
    public String sellerId;

    @SuppressWarnings("unused")
    public String title;

    /**
     * Prices are kept as text, as are originPrice and unitPrice, while discount is a float, so any
     * arithmetic on prices needs a parse first.
     */
    @SuppressWarnings("unused")
    public String price;

    @SuppressWarnings("unused")
    public int position;

    @SuppressWarnings("unused")
    public String detailUrl;

    @Nullable
    @SuppressWarnings("unused")
    public Category category;

    /**
     * Each entry pairs a Property, holding a name and tags, with a PropertyValue, holding a value
     * id and its text.
     */
    @SuppressWarnings("unused")
    public List<KeyProperties> keyProperties;

    @SuppressWarnings("unused")
    public String gmtCreate;

    @SuppressWarnings("unused")
    public List<Tags> promotionTags;

    @SuppressWarnings("unused")
    public List<Tags> tags;

    @SuppressWarnings("unused")
    public String originPrice;

    @SuppressWarnings("unused")
    public String unitPrice;

    @SuppressWarnings("unused")
    public float discount;

    public static class Tags {

        public String tagCode;
        public String tagId;
        public String shortTagDesc;
        public String tagDesc;
        public String tagGroup;

    }

    public static class Category {

        @SuppressWarnings("unused")
        public String rootId;

        @SuppressWarnings("unused")
        public String categoryId;

        @SuppressWarnings("unused")
        public String categoryName;
        @SuppressWarnings("unused")
        public String firstCategoryId;
        @SuppressWarnings("unused")
        public String firstCategoryName;

    }

    public static class KeyProperties {

        @SuppressWarnings("unused")
        public Property property;

        @SuppressWarnings("unused")
        public PropertyValue propertyValue;

    }

    public static class PropertyValue {

        @SuppressWarnings("unused")
        public String valueId;

        @SuppressWarnings("unused")
        public String value;

    }

    public static class Property {

        @SuppressWarnings("unused")
        public String propertyName;

        @SuppressWarnings("unused")
        public List<String> propertyTags;

    }

    @SuppressWarnings("unused")
    public UserFeatures userFeatures;

    @SuppressWarnings("unused")
    public List<Feature> features;

    @SuppressWarnings("unused")
    public List<Images> images;

    @SuppressWarnings("unused")
    public Images defaultImage;

    public static class UserFeatures {

        @SuppressWarnings("unused")
        public boolean userOnline;

        @SuppressWarnings("unused")
        public int processTime;

        /**
         * Set to false explicitly, which is also the Java default for a boolean, so it starts the
         * same as zhimaCertification.
         */
        @SuppressWarnings("unused")
        public boolean realNameAuth = false;

        @SuppressWarnings("unused")
        public boolean zhimaCertification;

        @SuppressWarnings("unused")
        public boolean zhimaCredit = false;

    }

    public static class Feature {

        @SuppressWarnings("unused")
        public String featureId;

        @SuppressWarnings("unused")
        public String featureType;

        @SuppressWarnings("unused")
        public String featureValue;

    }

    public static class Images {

        @SuppressWarnings("unused")
        public String wapThumbnail;

        @SuppressWarnings("unused")
        public long imageId;

        @SuppressWarnings("unused")
        public String originImage;

        @SuppressWarnings("unused")
        public String pcThumbnail;

        @SuppressWarnings("unused")
        public String fixedWapThumbnail;

        @SuppressWarnings("unused")
        public String fixedOriginImage;

    }

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public GoodsListBean() {
    }

    /**
     * Sets only goodsId; all other fields keep their defaults.
     */
    public GoodsListBean(String goodsId) {
        this.goodsId = goodsId;
    }

    @SuppressWarnings("unused")
    public String slotId;

    /**
     * Neither constructor sets this, so it starts false for every new entry.
     */
    public boolean hasVisit;
}

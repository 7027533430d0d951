/*
 * Holds one goods entry from the goods list search as plain public fields. Nested static classes
 * give the shape of its category, seller features, tags, key properties and images. Prices are
 * kept as strings, while discount is a float. The goodsId constructor builds an entry that carries
 * only its id and leaves every other field at its default.
 */
package com.gallafen.mall.goodslist.bean;

import java.util.List;

import javax.annotation.Nullable;

public class GoodsListBean {
    public String detailUrl;
    public String gmtCreate;
    public String goodsId;
    public String originPrice;
    public String price;
    public float discount;
    public String sellerId;
    public boolean hasVisit;
    public String title;
    public String unitPrice;
    /**
     * May be null, so check it before reading any category id or name.
     */
    @Nullable
    public Category category;
    public UserFeatures userFeatures;
    public List<Feature> features;
    public List<Tags> tags;
    public List<KeyProperties> keyProperties;
    public List<Tags> promotionTags;
    public Images defaultImage;
    /**
     * A plain int, so it reads 0 when the response leaves it out.
     */
    public int position;
    public List<Images> images;
    public String slotId;

    public static class Category {
        public String categoryId;
        public String categoryName;
        public String firstCategoryId;
        public String firstCategoryName;
        public String rootId;
    }

    public static class UserFeatures {
        public boolean realNameAuth = false;
        public boolean zhimaCredit = false;
        public boolean userOnline;
        public boolean zhimaCertification;
        public int processTime;
    }

    public static class Feature {
        public String featureId;
        public String featureType;
        public String featureValue;
    }

    public static class Tags {
        public String tagCode;
        public String tagDesc;
        public String tagGroup;
        public String shortTagDesc;
        public String tagId;
    }

    public static class KeyProperties {
        public Property property;
        public PropertyValue propertyValue;
    }

    public static class Property {
        public String propertyName;
        public List<String> propertyTags;
    }

    public static class PropertyValue {
        public String valueId;
        public String value;
    }

    public static class Images {
        public String fixedWapThumbnail;
        public String originImage;
        public String wapThumbnail;
        public String pcThumbnail;
        public String fixedOriginImage;
        public  long imageId;
    }

    public GoodsListBean() {
    }

    /**
     * Sets only goodsId; every list and nested object stays null.
     */
    public GoodsListBean(String goodsId) {
        this.goodsId = goodsId;
    }
}

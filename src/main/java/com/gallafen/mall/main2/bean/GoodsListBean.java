/*
 * Plain data model for one product card: title, prices as strings, category, selling points,
 * marketing and promotion tags, images, key properties, features and a tracking payload. All
 * fields are public and mutable and are filled from outside. Most nested classes only hold values,
 * and GoodsTagStyle is the only one with behaviour, joining its parts into colour strings. @Keep
 * on the outer class and on SellPoint keeps them from being removed or renamed by code shrinking.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.gallafen.common.bean.Track;

import java.util.List;

/**
 * 商品
 */
@Keep
public class GoodsListBean {
    public boolean hasVisit;

    public GoodsListBean() {
    }

    /**
     * Only goodsId is set here. Every other field keeps its Java default: null for objects, false,
     * 0 or 0f for primitives.
     */
    public GoodsListBean(String goodsId) {
        this.goodsId = goodsId;
    }

    public String title;
    public String originPrice; //原价
    public String price; //售价
    public String unitPrice;
    public String goodsId;
    public String sellerId;
    public String gmtCreate;

    /**
     * Marked nullable, so readers must check it before reading categoryId or the first-level
     * fields.
     */
    @Nullable
    public Category category; //所属类目
    /**
     * 商品类目标签及其样式
     */
    public GoodsCategoryTag goodsPromotionCategory;
    /**
     * 卖点
     */
    public List<SellPoint> sellPoints;
    /**
     * 折扣
     */
    public float discount;
    /**
     * 营销标签
     */
    public List<GoodsTag> tagList;

    public String slotId;
    public String imgUrl;

    public String detailUrl;

    public Images defaultImage;
    public List<Images> images;
    /**
     * 优惠信息
     */
    public List<Tags> promotionTags;

    /**
     * 商品属性字段
     */
    public List<KeyProperties> keyProperties;

    /**
     * 商品标签特征
     */
    public List<Feature> features;

    public String targetUrl;
    public int position;
    /**
     * 上报用的
     */
    public Track track;

    /**
     * 这个是类目
     */
    public static class Category {
        public String categoryId;
        public String categoryName;
        public String firstCategoryId;
        public String firstCategoryName;
        public String rootId;
    }

    /**
     * 属性标签中字段
     */
    public static class Feature {
        public String featureId;
        public String featureValue; //标签详情
        public String featureType; //标签类型
    }

    /**
     * key_properties 中的属性
     */
    public static class Property {
        public String propertyName; //属性名
        public List<String> propertyTags; //属性标签
    }

    /**
     * key_properties 中的属性值
     */
    public static class PropertyValue {
        public String valueId;
        public String value; //属性值
    }

    /**
     * 属性值字段
     */
    public static class KeyProperties {
        public Property property;
        public PropertyValue propertyValue;
    }

    public static class Tags {
        public String tagCode;
        public String shortTagDesc;
    }

    public static class Images {
        public long imageId;
        public String originImage;
        public String wapThumbnail;
        public String pcThumbnail;
        public String fixedOriginImage;
        public String fixedWapThumbnail;
    }


    public static class GoodsTag {
        /**
         * 标签样式
         */
        public GoodsTagStyle tagStyle;
        public String tagImageUrl;
        /**
         * 标签文案
         */
        public String tagName;
    }

    public static class GoodsCategoryTag {
        public GoodsTagStyle style;
        public String firstCategoryName;
    }
    /**
     * Each part starts as an empty string rather than null, so the getters never add the text
     * "null" unless a caller later assigns null.
     */
    public static class GoodsTagStyle {

        public String frontA = "";
        public String frontRgb = "";
        public String backgroundA = "";
        public String backgroundRgb = "";

        /**
         * Joins alpha and RGB after a '#'. For example, backgroundA "80" and backgroundRgb
         * "FF0000" give "#80FF0000", the ARGB hex form.
         */
        public String getBackgroundColor() {
            return "#" + backgroundA + backgroundRgb;
        }

        /**
         * Same joining rule as the background colour, using the front alpha and RGB parts.
         */
        public String getFrontColor() {
            return "#" + frontA + frontRgb;
        }
    }

    @Keep
    public static class SellPoint {
        public String desc; //卖点描述
    }


}

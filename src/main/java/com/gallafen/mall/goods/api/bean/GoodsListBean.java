/*
 * Holds one goods entry as a mutable data object: public fields for ids, links, prices, images,
 * tags, discount, category and tracking, with nested holder types for tags, images, properties and
 * styles. Each method first reads the static $ipChange hook. When AndroidInstantRuntime.support
 * accepts it for that method's id string, the method returns whatever change.ipc$dispatch yields
 * for the receiver and arguments. Otherwise it runs its own body. Beyond plain getters and
 * setters, the discount getter falls back between two fields, putStatArg creates its map lazily,
 * and GoodsTagStyle builds color strings that start with "#".
 */
package com.gallafen.mall.goods.api.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.bean.Track;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class GoodsListBean implements IGoodsListBean{

    /**
     * Static hook that every dispatching method of this class checks; one value serves all
     * instances.
     */
    public static transient IpChange $ipChange;

    public String serverName;
    public String goodsId;
    public String targetUrl;
    public String imgUrl;
    public String detailUrlSeo;
    public String title;
    public List<SellPoint> sellPoints;
    public GoodsDiscount goodsDiscount;
    /**
     * getGoodsDiscount prefers goodsDiscount and falls back to this field.
     */
    public GoodsDiscount goodsDiscountDTO;
    public Track track;
    public List<GoodsTag> specialTagList;
    public List<GoodsTag> tagList;
    /**
     * May be null, so check it before any lookup.
     */
    @Nullable
    public Map<String, List<GoodsTag>> tagMap;
    public SafeBuyTag safeBuyTag;
    public String originPrice;
    public String price;
    public String unitPrice;
    public float discount;
    /**
     * Field initializers run under both constructors, so these defaults hold whichever one built
     * the bean.
     */
    public boolean lastItem = false;
    public boolean showDivider = true;
    public int position;
    public int status;
    public boolean isSelected = false;
    public boolean selectEnable = false;
    public boolean showGuide = false;
    public FavGoodsInfo favGoodsInfo;
    public Images defaultImage;
    public String sellerId;
    public boolean isFav = false;
    public List<Images> images;
    public boolean imagesDefault = false;
    public InspectReportInfo inspectReportBasicInfoDTO;
    public String detailUrl;
    public boolean hasVisit;
    public String gmtCreate;
    public String description;
    public List<KeyProperties> keyProperties;
    @Nullable
    public Category category;
    public List<Feature> features;
    public LiveSliceTag liveSliceTagDTO;
    public String liveExtInfo;
    public String videoExtInfo;
    public String slotId;
    /**
     * Stays null until the first putStatArg; getStatArgs returns it as is.
     */
    public Map<String, Object> args;
    public GoodsCategoryTag goodsPromotionCategory;
    public List<Tags> promotionTags;
    public List<GoodsTag> newPromotionTags;

    public GoodsListBean() {
    }

    /**
     * Sets only goodsId; every other field keeps its default.
     */
    public GoodsListBean(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public GoodsListBean getGoodListBean() {
        IpChange change = $ipChange;
        // When support accepts the hook for this id, the dispatched call gets the receiver as its
        // only argument, and its result replaces the body below.
        if (AndroidInstantRuntime.support(change, "-1151226977")) {
            return (GoodsListBean) change.ipc$dispatch("-1151226977", new Object[]{this});
        }

        // Returns the receiver itself, so a caller holding the interface type gets the concrete
        // bean without a cast.
        return this;
    }

    @Override
    public FavGoodsInfo getFavGoodsInfo() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-169489336")) {
            return (FavGoodsInfo) change.ipc$dispatch("-169489336", new Object[]{this});
        }

        return favGoodsInfo;
    }


    @Nullable
    public GoodsDiscount getGoodsDiscount() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1752217126")) {
            return (GoodsDiscount) change.ipc$dispatch("-1752217126", new Object[]{this});
        }

        // Example: with goodsDiscount null and goodsDiscountDTO set, the DTO is returned; the
        // result is null only when both fields are null.
        return this.goodsDiscount != null ? this.goodsDiscount : this.goodsDiscountDTO;
    }

    @Nullable
    public Map<String, Object> getStatArgs(){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1362420276")) {
            return (Map<String, Object>) change.ipc$dispatch("-1362420276", new Object[]{ this });
        }

        // Returns the live map rather than a copy, so later puts show up in a map already handed
        // out.
        return this.args;
    }

    public void putStatArg(String key, Object value) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "958191167")) {
            change.ipc$dispatch("958191167", new Object[]{ this, key, value });
            // Without this return the body below would also run after dispatch.
            return;
        }

        // A HashMap is made on first use. A repeated key overwrites the earlier value, and null
        // keys and values are accepted.
        if ( null == this.args ) {
            this.args = new HashMap<>();
        }
        this.args.put(key, value);
    }

    public static class GoodsDiscount {
        public String amountName;
        public String isSuccess;
        public List<String> labelList;
    }

    public static class Images {
        public String originImage;
        public String wapThumbnail;
        public String pcThumbnail;
        public String fixedWapThumbnail;
        public String fixedOriginImage;
        public long imageId;
    }

    @Keep
    public static class SellPoint {
        public String desc;
    }


    public static class Feature {
        public String featureId;
        public String featureType;
        public String featureValue;
    }

    public static class Category {
        public String categoryId;
        public String categoryName;

        public String firstCategoryName;
        public String firstCategoryId;

        public String rootId;
    }

    public static class PropertyValue {
        public String value;
        public String valueId;
    }

    public static class Property {
        public String propertyName;
        public List<String> propertyTags;
    }

    public static class KeyProperties {
        /**
         * Boxed, so it can be null as well as true or false; unboxing a null value throws.
         */
        public Boolean notDisplay;
        public PropertyValue propertyValue;
        public Property property;
    }

    public static class LiveSliceTag {
        public String tagName;

        public String iconUrl;

        public String liveSliceUrl;

        public GoodsTagStyle tagStyle;
    }

    public static class SafeBuyTag {
        public GoodsTag safeBuyTag;
        public List<GoodsTag> childTagList;
    }

    public static class GoodsTag {
        public String tagName;
        public GoodsTagStyle tagStyle;
        public String valueInfo;
        public String code;
        public String jumpLink;
        public String tagImageUrl;
    }

    public static class GoodsTagStyle {
        /**
         * Own static hook for this nested class, separate from the outer class's hook.
         */
        public static transient IpChange $ipChange;

        public String frontA;
        public String frontRgb;
        public String backgroundA;
        public String backgroundRgb;
        public String backgroundUrl;
        public String icon;
        public String backgroundImageUrl;
        public String borderRgb;

        public String getBackgroundColor() {

            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "613477354")) {
                return (String) change.ipc$dispatch("613477354", new Object[]{this});
            }

            // Puts alpha before RGB after "#". For example, backgroundA "FF" and backgroundRgb
            // "112233" give "#FF112233", and two empty parts give just "#".
            return "#" + this.backgroundA + this.backgroundRgb;
        }

        public String getFrontColor() {

            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "615804283")) {
                return (String) change.ipc$dispatch("615804283", new Object[]{this});
            }

            // Same layout as getBackgroundColor, built from the front parts.
            return "#" + this.frontA + this.frontRgb;
        }

        public String getBackgroundBorderColor() {

            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "-735968226")) {
                return (String) change.ipc$dispatch("-735968226", new Object[]{this});
            }

            // Uses borderRgb alone with no alpha part, so its length differs from the other two
            // colors.
            return "#" + this.borderRgb;
        }

        {
            // Runs before any constructor body and sets every part to an empty string, so the
            // getters above print "" rather than "null" unless a field is later set to null.
            this.frontA = "";
            this.frontRgb = "";
            this.backgroundA = "";
            this.backgroundRgb = "";
            this.backgroundUrl = "";
            this.icon = "";
            this.backgroundImageUrl = "";
            this.borderRgb = "";
        }
    }

    public static class Tags {
        public String tagCode;
        public String shortTagDesc;
    }

    public static class GoodsCategoryTag{
        // 大品类
        public String firstCategoryName;
        // 小品类
        public String secondCategoryName;
        public String cid;
        public String fid;
        public String fcid;
        /**
         * May be null even when the category names are set.
         */
        @Nullable
        public GoodsTagStyle style;
    }

    @Override
    public void setSelected(boolean selected) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-766978765")) {
            change.ipc$dispatch("-766978765", new Object[]{this, selected});
            return;
        }

        // Plain field write; isSelected reads the same field.
        this.isSelected = selected;
    }

    @Override
    public boolean isSelected() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1387836981")) {
            // The cast unboxes the dispatched Object, so a null result would throw
            // NullPointerException.
            return (boolean) change.ipc$dispatch("-1387836981", new Object[]{this});
        }

        return this.isSelected;
    }

    @Override
    public void setSelectEnable(boolean selectEnable) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1481398857")) {
            change.ipc$dispatch("-1481398857", new Object[]{this, selectEnable});
            return;
        }

        // Stored apart from isSelected; changing it leaves the current selection as it is.
        this.selectEnable = selectEnable;
    }

    @Override
    public boolean getSelectEnable() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "833293133")) {
            // The same unboxing applies here, so a null dispatch result throws.
            return (boolean) change.ipc$dispatch("833293133", new Object[]{this});
        }

        return this.selectEnable;
    }
}

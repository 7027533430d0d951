/*
 * Holds one product record for list screens, passed between Android components as a Parcelable and
 * handed to a multi-type list adapter, which reads its view type through getItemType. The Parcel
 * constructor and writeToParcel move the same 24 fields in one fixed order, so a field added to
 * one must be added to the other at the same position. Identity rests on goodsId alone: equals and
 * hashCode both derive from it, so two beans with the same goodsId count as one in sets and as map
 * keys.
 */
package com.gallafen.mall.entity.publish;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;
import com.gallafen.mall.main.bean.GoodsImageDTO;
import com.gallafen.mall.goodslist.bean.Track;

public class ProductBean extends CheckBean implements Parcelable, MultiItemEntity {
    /**
     * Android calls createFromParcel when it rebuilds a bean from a Parcel, and it delegates to
     * the protected Parcel constructor; newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel in) {
            return new ProductBean(in);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };
    /**
     * slotId, taskId and track are never written by writeToParcel, so a bean rebuilt from a Parcel
     * has all three null.
     */
    public String slotId;
    public String taskId;
    public Track track;
    /**
     * Returned by both getItemType and getType; stays -1 on a bean built with the no-argument
     * constructor until setType runs, while the Parcel constructor overwrites it with whatever
     * value was written.
     */
    int type = -1;

    public ProductBean() {
    }

    public int getPId() {
        return pId;
    }

    public void setPId(int PId) {
        pId = PId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    long id;
    long goodsId;
    String gameId;
    String gameName;
    long sellerId;
    int pId ;
    String pidDisplayName;
    String categoryName;
    String goodsDetailUrl;
    String serverName;
    String realTitle;
    int storage;
    double price;
    boolean hasImage;
    String imageUrl;
    long goodsFavoriteId;
    String strPrice;
    boolean defaultSelect;
    GoodsImageDTO goodsImageDTO;
    String imgUrl;
    int position;
    String targetUrl;
    int goodsFavoriteCount;

    public int getGoodsFavoriteCount() {
        return goodsFavoriteCount;
    }

    public void setGoodsFavoriteCount(int goodsFavoriteCount) {
        this.goodsFavoriteCount = goodsFavoriteCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public GoodsImageDTO getGoodsImageDTO() {
        return goodsImageDTO;
    }

    public void setGoodsImageDTO(GoodsImageDTO goodsImageDTO) {
        this.goodsImageDTO = goodsImageDTO;
    }

    public void setGoodsFavoriteId(long goodsFavoriteId) {
        this.goodsFavoriteId = goodsFavoriteId;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    /**
     * Compares only goodsId when the other object is a ProductBean, so beans that differ in every
     * other field, such as price or title, are still equal; for null or any other type the
     * decision falls to super.equals.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof ProductBean) {
            return getGoodsId() == ((ProductBean) o).getGoodsId();
        }
        return super.equals(o);
    }

    /**
     * Casting the long goodsId to int keeps only its low 32 bits, so for example goodsId
     * 4294967297 hashes to 1, the same as goodsId 1; such collisions are allowed, and beans equal
     * by goodsId always get the same hash.
     */
    @Override
    public int hashCode() {
        return (int) getGoodsId();
    }

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them; a Parcel stores no field
     * names, so any shift in order would put values into the wrong fields or misread their types.
     */
    protected ProductBean(Parcel in) {
        goodsId = in.readLong();
        gameId = in.readString();
        gameName = in.readString();
        sellerId = in.readLong();
        pId = in.readInt();
        pidDisplayName = in.readString();
        categoryName = in.readString();
        goodsDetailUrl = in.readString();
        serverName = in.readString();
        realTitle = in.readString();
        storage = in.readInt();
        price = in.readDouble();
        // Booleans travel as a single byte, and any nonzero byte reads back as true.
        hasImage = in.readByte() != 0;
        imageUrl = in.readString();
        goodsFavoriteId = in.readLong();
        strPrice = in.readString();
        defaultSelect = in.readByte() != 0;
        type = in.readInt();
        // Uses the GoodsImageDTO class loader to rebuild the nested object; a null written by
        // writeToParcel reads back as null.
        goodsImageDTO = in.readParcelable(GoodsImageDTO.class.getClassLoader());
        id = in.readLong();
        imgUrl = in.readString();
        position = in.readInt();
        targetUrl = in.readString();
        goodsFavoriteCount = in.readInt();
    }

    /**
     * Returning 0 declares that the flattened bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Field order must match the Parcel constructor above.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(goodsId);
        dest.writeString(gameId);
        dest.writeString(gameName);
        dest.writeLong(sellerId);
        dest.writeInt(pId);
        dest.writeString(pidDisplayName);
        dest.writeString(categoryName);
        dest.writeString(goodsDetailUrl);
        dest.writeString(serverName);
        dest.writeString(realTitle);
        dest.writeInt(storage);
        dest.writeDouble(price);
        // Writes hasImage as 1 or 0, matching the nonzero check on the read side.
        dest.writeByte((byte) (hasImage ? 1 : 0));
        dest.writeString(imageUrl);
        dest.writeLong(goodsFavoriteId);
        dest.writeString(strPrice);
        dest.writeByte((byte) (defaultSelect ? 1 : 0));
        dest.writeInt(type);
        dest.writeParcelable(goodsImageDTO, flags);
        dest.writeLong(id);
        dest.writeString(imgUrl);
        dest.writeInt(position);
        dest.writeString(targetUrl);
        dest.writeInt(goodsFavoriteCount);
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * MultiItemEntity exposes this value as the row's view type; until setType runs or a Parcel
     * supplies it, a bean from the no-argument constructor reports -1.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPidDisplayName() {
        return pidDisplayName;
    }

    public void setPidDisplayName(String pidDisplayName) {
        this.pidDisplayName = pidDisplayName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRealTitle() {
        return realTitle;
    }

    public void setRealTitle(String realTitle) {
        this.realTitle = realTitle;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getGoodsFavoriteId() {
        return goodsFavoriteId;
    }

    public boolean getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    /**
     * Falls back to strPrice only when price is exactly 0, so it returns null if strPrice was
     * never set; otherwise String.valueOf formats the double, for example 12.5 gives "12.5" and 12
     * gives "12.0".
     */
    public String getShowPrice() {
        return price == 0 ? strPrice : String.valueOf(price);
    }

    /**
     * Leaves out gameId, id, imgUrl, position, targetUrl, slotId, taskId and track, so a logged
     * bean does not show them.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "goodsId=" + goodsId +
                ", gameName='" + gameName + '\'' +
                ", sellerId=" + sellerId +
                ", pId=" + pId +
                ", pidDisplayName='" + pidDisplayName + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", goodsDetailUrl='" + goodsDetailUrl + '\'' +
                ", serverName='" + serverName + '\'' +
                ", realTitle='" + realTitle + '\'' +
                ", storage=" + storage +
                ", price=" + price +
                ", hasImage=" + hasImage +
                ", imageUrl='" + imageUrl + '\'' +
                ", goodsFavoriteId=" + goodsFavoriteId +
                ", strPrice='" + strPrice + '\'' +
                ", defaultSelect=" + defaultSelect +
                ", type=" + type +
                ", goodsImageDTO=" + goodsImageDTO +
                ", goodsFavoriteCount=" + goodsFavoriteCount +
                '}';
    }
}

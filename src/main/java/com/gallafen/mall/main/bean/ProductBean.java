/*
 * Represents one product listing with seller, game, pricing, image, favorite and tracking fields,
 * each public and mostly paired with a getter and setter. Products are identified by goodsId
 * alone: equals compares it and hashCode is derived from it, so all other fields may differ
 * between equal products. The class is Parcelable: writeToParcel writes a fixed sequence of
 * fields, and the Parcel constructor reads them back in the same order. getShowPrice chooses
 * between the numeric and the text price for display.
 */
package com.gallafen.mall.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.gallafen.common.bean.Track;

public class ProductBean implements Parcelable {

    /**
     * The only field equals and hashCode look at; a product never given a goodsId keeps 0 and
     * equals every other such product.
     */
    public long   goodsId;
    public String gameId;
    public String gameName;
    public long   sellerId;
    public int    pId;
    public String pidDisplayName;
    public String   categoryName;
    public String   goodsDetailUrl;
    public String serverName;
    public String realTitle;
    public int    storage;
    /**
     * A price of exactly 0 makes getShowPrice use strPrice instead.
     */
    public double price;
    public boolean hasImage;
    public String  imageUrl;
    public long    goodsFavoriteId;
    public String  strPrice;
    public boolean defaultSelect;
    /**
     * Starts at -1 instead of the int default 0, and keeps it until setType or the Parcel
     * constructor assigns it.
     */
    public int type=-1;
    public GoodsImageDTO goodsImageDTO;
    /**
     * Separate from goodsId and not used by equals or hashCode.
     */
    public long id;
    public String imgUrl;
    public int position;
    public String targetUrl;
    public int goodsFavoriteCount;
    /**
     * track, taskId and slotId are left out of writeToParcel, so a copy rebuilt from a parcel has
     * them null.
     */
    public Track track;
    public String taskId;
    public String slotId;


    public ProductBean() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public int getGoodsFavoriteCount() {
        return goodsFavoriteCount;
    }

    public void setGoodsFavoriteCount(int goodsFavoriteCount) {
        this.goodsFavoriteCount = goodsFavoriteCount;
    }

    public long getGoodsFavoriteId() {
        return goodsFavoriteId;
    }

    public void setGoodsFavoriteId(long goodsFavoriteId) {
        this.goodsFavoriteId = goodsFavoriteId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public GoodsImageDTO getGoodsImageDTO() {
        return goodsImageDTO;
    }

    public void setGoodsImageDTO(GoodsImageDTO goodsImageDTO) {
        this.goodsImageDTO = goodsImageDTO;
    }

    public boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPId() {
        return pId;
    }

    public void setPId(int pId) {
        this.pId = pId;
    }

    public String getPidDisplayName() {
        return pidDisplayName;
    }

    public void setPidDisplayName(String pidDisplayName) {
        this.pidDisplayName = pidDisplayName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRealTitle() {
        return realTitle;
    }

    public void setRealTitle(String realTitle) {
        this.realTitle = realTitle;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getShowPrice() {
        // Returns strPrice, possibly null, when price is exactly 0; otherwise it formats the
        // double with String.valueOf, so 12.5 gives "12.5" and 10 gives "10.0".
        return price==0?strPrice:String.valueOf(price);
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only goodsId is compared; a null or non-ProductBean argument falls back to Object
        // identity and yields false.
        if (obj instanceof ProductBean) {
            return getGoodsId() == ((ProductBean)obj).getGoodsId();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of goodsId: 4294967297 (2^32 + 1) hashes to 1, the same
        // as goodsId 1. This is allowed, since only equal ids must share a hash.
        return (int)getGoodsId();
    }

    @Override
    public String toString() {
        // Lists most listing fields but leaves out gameId, id, imgUrl, position, targetUrl, track,
        // taskId and slotId.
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed, and the Parcel constructor mirrors it field for field.
        // Inserting, removing or reordering a line here without the same change there shifts every
        // later read into the wrong field or type.
        dest.writeLong(this.goodsId);
        dest.writeString(this.gameId);
        dest.writeString(this.gameName);
        dest.writeLong(this.sellerId);
        dest.writeInt(this.pId);
        dest.writeString(this.pidDisplayName);
        dest.writeString(this.categoryName);
        dest.writeString(this.goodsDetailUrl);
        dest.writeString(this.serverName);
        dest.writeString(this.realTitle);
        dest.writeInt(this.storage);
        dest.writeDouble(this.price);
        // Booleans go out as a single byte, 1 for true and 0 for false, and any nonzero byte is
        // read back as true.
        dest.writeByte(this.hasImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.goodsFavoriteId);
        dest.writeString(this.strPrice);
        dest.writeByte(this.defaultSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        // Writes the nested image object through its own writeToParcel, passing flags along; a
        // null goodsImageDTO is written as null and read back as null.
        dest.writeParcelable(this.goodsImageDTO, flags);
        dest.writeLong(this.id);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.position);
        dest.writeString(this.targetUrl);
        dest.writeInt(this.goodsFavoriteCount);
    }

    public ProductBean(Parcel in) {
        this.goodsId = in.readLong();
        this.gameId = in.readString();
        this.gameName = in.readString();
        this.sellerId = in.readLong();
        this.pId = in.readInt();
        this.pidDisplayName = in.readString();
        this.categoryName = in.readString();
        this.goodsDetailUrl = in.readString();
        this.serverName = in.readString();
        this.realTitle = in.readString();
        this.storage = in.readInt();
        this.price = in.readDouble();
        this.hasImage = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.goodsFavoriteId = in.readLong();
        this.strPrice = in.readString();
        this.defaultSelect = in.readByte() != 0;
        this.type = in.readInt();
        // Uses GoodsImageDTO's class loader so the nested object can be found and rebuilt through
        // its CREATOR.
        this.goodsImageDTO = in.readParcelable(GoodsImageDTO.class.getClassLoader());
        this.id = in.readLong();
        this.imgUrl = in.readString();
        this.position = in.readInt();
        this.targetUrl = in.readString();
        this.goodsFavoriteCount = in.readInt();
    }

    /**
     * Lets the platform rebuild single products and allocate typed arrays when unparceling.
     */
    public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };
}

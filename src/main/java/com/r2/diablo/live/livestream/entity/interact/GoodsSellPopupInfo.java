/*
 * Holds the data for a goods-sale popup shown in a live room: identifiers, a nested image record,
 * title, price, two jump URLs, an index and a nested first-category record. It travels between
 * Android components as a Parcelable. Each of the three types writes its fields in one fixed
 * order, and its Parcel constructor and readFromParcel read them back in that same order. The two
 * nested types are written with writeParcelable and read with their own class loaders, so the
 * outer record rebuilds them through their CREATOR objects.
 */
package com.r2.diablo.live.livestream.entity.interact;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSellPopupInfo implements Parcelable {

  public long roomId;
  public long sellerId;
  public long itemId;
  public ItemImageInfo firstImage;
  public String title;
  public double sellPrice;
  public String gameName;
  public String jumpUrl;
  public String originJumpUrl;
  public int index;
  public FirstCategoryInfo firstCategoryInfo;

  /**
   * Android calls this when unparcelling, for example through readParcelable; it delegates to the
   * Parcel constructor, so a parcel must hold fields in writeToParcel order.
   */
  public static final Creator<GoodsSellPopupInfo> CREATOR = new Creator<GoodsSellPopupInfo>() {
    @Override
    public GoodsSellPopupInfo createFromParcel(Parcel parcel) {
      return new GoodsSellPopupInfo(parcel);
    }

    @Override
    public GoodsSellPopupInfo[] newArray(int i) {
      return new GoodsSellPopupInfo[i];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written with no tags, only in position. Adding, removing or reordering one means
    // changing this method, the Parcel constructor and readFromParcel in the same place, or every
    // later field is misread.
    dest.writeLong(roomId);
    dest.writeLong(sellerId);
    dest.writeLong(itemId);
    // writeParcelable records the class name before the contents and writes a null marker for a
    // null reference, so firstImage and firstCategoryInfo may be null and come back null.
    dest.writeParcelable(firstImage, flags);
    dest.writeString(title);
    dest.writeDouble(sellPrice);
    dest.writeString(gameName);
    dest.writeString(jumpUrl);
    dest.writeString(originJumpUrl);
    dest.writeInt(index);
    dest.writeParcelable(firstCategoryInfo, flags);
  }


  /**
   * Nested record parcelled as name then id, nested inside the outer parcel by writeParcelable.
   */
  public static class FirstCategoryInfo implements Parcelable {

    public String categoryName;
    public long categoryId;

    public static final Creator<FirstCategoryInfo> CREATOR = new Creator<FirstCategoryInfo>() {
      @Override
      public FirstCategoryInfo createFromParcel(Parcel parcel) {
        return new FirstCategoryInfo(parcel);
      }

      @Override
      public FirstCategoryInfo[] newArray(int i) {
        return new FirstCategoryInfo[i];
      }
    };


    public FirstCategoryInfo() {

    }

    /**
     * Fills an existing instance with the same reads as the Parcel constructor; both must match
     * writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
      categoryName = parcel.readString();
      categoryId = parcel.readLong();
    }

    public FirstCategoryInfo(Parcel parcel) {
      categoryName = parcel.readString();
      categoryId = parcel.readLong();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(categoryName);
      dest.writeLong(categoryId);
    }

  }


  /**
   * Nested record of six image strings, parcelled in declaration order; any of them may be null.
   */
  public static class ItemImageInfo implements Parcelable {

    public String note;
    public String wapThumbnail;
    public String pcThumbnail;
    public String auditImage;
    public String originImage;
    public String imageId;

    public static final Creator<ItemImageInfo> CREATOR = new Creator<ItemImageInfo>() {
      @Override
      public ItemImageInfo createFromParcel(Parcel parcel) {
        return new ItemImageInfo(parcel);
      }

      @Override
      public ItemImageInfo[] newArray(int i) {
        return new ItemImageInfo[i];
      }
    };


    public ItemImageInfo() {
    }

    /**
     * Reuses an existing instance; the read order must match writeToParcel below field for field.
     */
    public void readFromParcel(Parcel parcel) {
      note = parcel.readString();
      wapThumbnail = parcel.readString();
      pcThumbnail = parcel.readString();
      auditImage = parcel.readString();
      originImage = parcel.readString();
      imageId = parcel.readString();
    }

    public ItemImageInfo(Parcel parcel) {
      note = parcel.readString();
      wapThumbnail = parcel.readString();
      pcThumbnail = parcel.readString();
      auditImage = parcel.readString();
      originImage = parcel.readString();
      imageId = parcel.readString();

    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(note);
      dest.writeString(wapThumbnail);
      dest.writeString(pcThumbnail);
      dest.writeString(auditImage);
      dest.writeString(originImage);
      dest.writeString(imageId);
    }

  }

  public GoodsSellPopupInfo() {
  }

  /**
   * Refills this instance in place from a parcel laid out by writeToParcel, for example when
   * unparcelling into an object that already exists.
   */
  public void readFromParcel(Parcel parcel) {
    roomId = parcel.readLong();
    sellerId = parcel.readLong();
    itemId = parcel.readLong();
    // The nested type's class loader lets readParcelable resolve the class name that
    // writeParcelable stored.
    firstImage = parcel.readParcelable(ItemImageInfo.class.getClassLoader());
    title = parcel.readString();
    sellPrice = parcel.readDouble();
    gameName = parcel.readString();
    jumpUrl = parcel.readString();
    originJumpUrl = parcel.readString();
    index = parcel.readInt();
    firstCategoryInfo = parcel.readParcelable(FirstCategoryInfo.class.getClassLoader());
  }

  public GoodsSellPopupInfo(Parcel parcel) {
    roomId = parcel.readLong();
    sellerId = parcel.readLong();
    itemId = parcel.readLong();
    firstImage = parcel.readParcelable(ItemImageInfo.class.getClassLoader());
    title = parcel.readString();
    sellPrice = parcel.readDouble();
    gameName = parcel.readString();
    jumpUrl = parcel.readString();
    originJumpUrl = parcel.readString();
    index = parcel.readInt();
    firstCategoryInfo = parcel.readParcelable(FirstCategoryInfo.class.getClassLoader());
  }

  /**
   * Zero because the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

}

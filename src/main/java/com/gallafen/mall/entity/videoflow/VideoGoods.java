/*
 * A serializable goods entry shown with a video post. It holds title, game, category, server,
 * seller, price, ids, status flags, storage, a detail url and an image url. getShowPrice chooses
 * between the numeric price and a display string.
 */
package com.gallafen.mall.entity.videoflow;

import java.io.Serializable;

public class VideoGoods implements Serializable{

	public VideoGoods() {
	}


		public String realTitle;
		public String gameName;
		public String categoryName;
		public String serverName;
		public Long sellerId;
		public Double price;
		public String goodsCustomerPrice;
		public Long goodsId;
		public Long goodsFavoriteId;
		public Integer pId;
		public Integer goodsStatus;
		public String pidDisplayName;
		public Integer utime;
		public Boolean isSpecialPid;
		public Boolean isPayFor;
		public Double favoritePrice;
	    public Boolean isRealNameAuth;
		public Boolean hasImage;
		public String  goodsDetailUrl;
		public Integer storage;

		public String imageUrl;


		// 价格为空或为0时使用前台显示价格
		public String getShowPrice() {
			if (price != null && price != 0) {
				return String.valueOf(price);
			} else {
				return goodsCustomerPrice;
			}
		}


		/**
		 * Fills seven display fields. Every other boxed field stays null.
		 */
		public VideoGoods(String pidDisplayName,
		                  String realTitle,
		                  String gameName,
		                  String categoryName,
		                  String serverName,
		                  Double price,
		                  String imageUrl) {
			super();
			this.pidDisplayName = pidDisplayName;
			this.realTitle = realTitle;
			this.gameName = gameName;
			this.categoryName = categoryName;
			this.serverName = serverName;
			this.price = price;
			this.imageUrl = imageUrl;
		}
	
	
}

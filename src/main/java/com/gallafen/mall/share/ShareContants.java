/*
 * Groups the constants used for sharing into nested classes: string keys for share fields,
 * platform names, the string ids that stand for platforms in requests, and int codes for share
 * outcomes. The classes hold only compile-time constants, so using them inlines the values at each
 * call site.
 */
package com.gallafen.mall.share;

/**
 * 分享常量类
 */
public class ShareContants {
	
	/**
	 * TARGETURL's value is "url", not "targetUrl", so code must look the link up through this
	 * constant rather than by the field's name.
	 */
	public static final class Keys {
		
		// 标题
		public static final String TITLE = "title";
		
		
		// 分享到社交平台的文案
		public static final String CONTENT = "content";
		
		// 分享出去的图片链接
		public static final String IMGURL = "imgUrl";
		
		// 统计的关键ID
		public static final String LOGOID = "logoId";
		
		// 分享的目标链接
		public static final String TARGETURL = "url";
	}
	
	/**
	 * NAME_ constants cover eight platforms but SORTID_ constants only six: WechatFavorite and
	 * more have no sort id. The ids also follow a different order from the names, for example
	 * Wechat is "2" while QZone is "4".
	 */
	public static final class PlatForms {
		// 社交平台名称
		public static final String NAME_QQ = "QQ";
		public static final String NAME_QZONE = "QZone";
		public static final String NAME_WXSceneSession = "Wechat";
		public static final String NAME_WXSceneTimeline = "WechatMoments";
		public static final String NAME_WXSceneFavorite = "WechatFavorite";
		public static final String NAME_WEIBO= "SinaWeibo";
		public static final String NAME_COPYURL = "CopyUrl";
		public static final String NAME_MORE = "more";
		
		// 接口中标识社交平台的参数
		public static final String SORTID_QQ = "1";
		public static final String SORTID_WXSceneSession = "2";
		public static final String SORTID_WXSceneTimeline = "3";
		public static final String SORTID_QZONE = "4";
		public static final String SORTID_WEIBO = "5";
		public static final String SORTID_COPYURL = "6";
	}
	
	/**
	 * Outcome codes run from 1 to 3 and none is 0, so an int still at its default value matches no
	 * result.
	 */
	public static final class ShareResult {
		// 分享成功
		public static final int SUCCESS = 1;
		
		// 分享失败
		public static final int FAIL = 2;
		
		// 取消分享
		public static final int CANCEL = 3;
	}
}

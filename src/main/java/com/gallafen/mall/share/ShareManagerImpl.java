/*
 * Implements IshareManager for QQ, QZone, WeChat, Weibo, link copying and the system share,
 * building Weibo text, image and webpage message objects from a ShareBean. Instance state is a
 * platform list, a Bitmap, a platform name and a table that pairs platform names with strings.
 * Apart from the static helpers bmpToByteArray and copy, every method is declared native, and a
 * static block passes fixHelper.fixfunc a fixed int array at class initialization.
 */
package com.gallafen.mall.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.ali.fixHelper;
import com.gallafen.share.api.ShareBean;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ShareManagerImpl implements IshareManager {

	private List<PlatformBean> mPlatformBeanList;	//所有平台
	
	// 微信平台标识
	private static final String WXSCENE = "wxscene";
	
	private Bitmap mBitmap;

	private String mPlatform;
	
	
	/**
	 * Pairs each platform name with a string: QQ and QZone get "3", Wechat and WechatMoments get
	 * "4", SinaWeibo "2" and CopyUrl "1". These differ from the SORTID_ constants, where QQ is "1"
	 * rather than "3", so the two sets of values cannot stand in for each other.
	 */
	private String[][] Platform = {
			{ShareContants.PlatForms.NAME_QQ,"3"},
			{ShareContants.PlatForms.NAME_QZONE,"3"},
			{ShareContants.PlatForms.NAME_WEIBO,"2"},
			{ShareContants.PlatForms.NAME_WXSceneSession,"4"},
			{ShareContants.PlatForms.NAME_WXSceneTimeline,"4"},
            {ShareContants.PlatForms.NAME_COPYURL,"1"}
	};

	static {
		fixHelper.fixfunc(new int[]{8299, 8300, 8301, 8302, 8303, 8304, 8305, 8306, 8307, 8308, 8309, 8310, 8311, 8312,
				8313, 8314, 8315, 8316, 8317, 8318, 8319, 8320});
	}
	
	public native List<PlatformBean> getPlatformBeanList();

	/**
	 * 保存分享出去的平台
	 * @param name
	 */
	private native void saveShareToWxScene(Context ctx, String name);

	/**
	 * Only this read side is public, while saving and clearing the WeChat scene stay private, so
	 * outside code can read the value but cannot change it.
	 */
	public native String getShareToWxScene(Context ctx);
	private native void clearShareToWxScene(Context ctx);

    /**
	 * 初始化所有平台的信息
	 */
	private native void initAllPlatformsInfo();

	/**
	 * 分享需要的Bitmap
	 * @param url
	 * @return
	 */
    public native Bitmap GetLocalOrNetBitmap(String url);
	
	public native void clearBitmap();

	/**
	 * 复制分享链接
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public native void copyUrl(Activity activity, ShareBean shareBean, final ShareListener shareListener);

	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	private native TextObject getTextObj(ShareBean shareBean);

	/**
	 * 创建图片消息对象。
	 *
	 * @return 图片消息对象。
	 */
	private native ImageObject getImageObj(ShareBean shareBean);

	/**
	 * 创建多媒体（网页）消息对象。
	 *
	 * @return 多媒体（网页）消息对象。
	 */
	private native WebpageObject getWebpageObj(Activity activity,ShareBean shareBean);

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 */
	private native void sendMultiMessage(Activity activity, IWeiboShareAPI mWeiboShareAPI, ShareBean shareBean, final ShareListener shareListener);

	private native String getPlatformSortId(String platform);

	private native String getAppIcon(Context ctx);

	private native String getAppName(Context ctx);

	public native void shareToWX(Activity activity, IWXAPI mWXApi, ShareBean shareBean) ;

	public native void shareToQQOrQzone(Activity activity, final Tencent mTencent, ShareBean shareBean, final IUiListener qlistener, boolean tag);


	public native void shareToWeibo(Activity activity, IWeiboShareAPI mWeiboShareAPI, ShareBean shareBean, final ShareListener shareListener);

	/**
	 * Takes a ShareActivity rather than a plain Activity, so callers must pass that screen or a
	 * subclass of it.
	 */
	public native void systemShare(ShareActivity ctx, String btitle, String content);

	@Override
    public native void oneKeyShare(final Activity activity,final Class platformClass,final String title,final String content,final String imgUrl,final String targetUrl,final  int whichFrom);

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes, and a null bitmap gives null.
     * PNG is lossless, so Android ignores the quality of 100. With needRecycle true the bitmap is
     * recycled after encoding, and the caller must not draw or reuse it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        if (bmp == null) {
            return null;
        } else {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Recycling has to come after compress, because a recycled bitmap's pixels can no
            // longer be read.
            if (needRecycle) {
                bmp.recycle();
            }

            // The bytes are taken before close, and closing a ByteArrayOutputStream has no effect,
            // so the catch only satisfies the declared exception.
            final byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (final Exception e) {

            }
            return result;
        }
    }

	/**
	 * Pumps all bytes from is to os in chunks of up to 1024 until read returns -1. A 2500-byte
	 * stream, for example, takes reads of 1024, 1024 and 452 bytes and then -1. Neither stream is
	 * flushed or closed here, and any IOException reaches the caller.
	 */
	private static void copy(final InputStream is, final OutputStream os) throws IOException {

		final byte[] b = new byte[1024];
		while (true) {
			final int r = is.read(b);
			if (r == -1) {
				break;
			}
			// Writes only r bytes, because a partial read leaves old data past r in the buffer.
			os.write(b, 0, r);
		}
	}
	
	@Override
	public native void initShare(final Activity activity, String shareUrl);
	
	private native String buildTransaction(final String type);
    
}

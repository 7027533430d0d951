/*
 * Maps a platform name to a new strategy instance on every call and returns null for a null or
 * unrecognised name. The caller must keep the returned instance so it can forward later lifecycle
 * callbacks to it.
 */
package com.gallafen.mall.share

/**
 * 描述：平台工厂
 */
// 构造私有化，防止被第三方new
object ShareStrategyFactory {

    @JvmStatic fun getInvokeStrategy(platform: String?): ShareStrategy? {
        // The three Wechat names share one class, and so do the two QQ names; those classes tell
        // the names apart by ShareBean.platForm.
        return platform?.let { when (it) {
                // 微信
                "Wechat" -> WXShareStrategy()
                "WechatFavorite" -> WXShareStrategy()
                "WechatMoments" -> WXShareStrategy()
                // qq类型
                "QQ" -> QQShareStrategy()
                "QZone" -> QQShareStrategy()
                // 微博
                "SinaWeibo" -> WBShareStrategy()
                // 拷贝文可
                "kouling" -> CopyPasswordStrategy()
                //拷贝url
                "CopyUrl" -> CopyUrlStrategy()
                // 抖音, 保存图片
                "DouYin" -> DouYinShareStrategy()
                "downloadPic" -> SavePhotoStrategy()

                else -> null
            }
        }
    }
}

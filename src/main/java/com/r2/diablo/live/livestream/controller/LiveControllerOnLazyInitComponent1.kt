/*
 * Runs a gift info sync with resource download when invoked, passing a callback that ignores the
 * sync result.
 */
package com.r2.diablo.live.livestream.controller

import com.r2.diablo.live.livestream.modules.gift.download.GiftManager

/**
 * 延迟初始化的组件，放到这里处理
 *
 * 1、礼物的初始化
 */

/**
 * 更新礼物信息，并且下载资源
 */
internal object LiveControllerOnLazyInitComponent1 : Runnable {

    override fun run() {
        GiftManager.instance.syncGiftInfoAndDownload {
            // 不处理同步结果
        }
    }
}

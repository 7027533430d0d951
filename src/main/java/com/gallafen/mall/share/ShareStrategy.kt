/*
 * Defines the contract for each sharing platform: the caller starts a share, and the host activity
 * forwards intent, result and destroy callbacks so SDK-based strategies can report outcomes.
 */
package com.gallafen.mall.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import com.gallafen.share.api.ShareBean

/**
 * 描述：分享策略
 */

interface ShareStrategy {

    /**
     * 分享策略
     */
    fun share(activity: Activity?, shareInfo: ShareBean?, callback: ShareListener?)

    /**
     * Hands in a bitmap for the strategy to use; strategies that need none leave this empty.
     */
    fun setBitmap(bitmap: Bitmap?)

    /**
     * 透传onNewIntent回调
     */
    fun onNewIntent(intent: Intent?)

    /**
     * 透传onActivityResult回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * 销毁
     */
    fun onDestroy()
}

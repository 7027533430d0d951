/*
 * Inflates the danmu layout into the frame's stub and ties the danmu view to the frame's
 * lifecycle. The view is found, initialised and started once on inflate. After that, show starts
 * it and hide stops it. Destroy stops it and then releases it.
 */
package com.r2.diablo.live.livestream.modules.video.cover

import android.content.Context
import android.view.ViewStub

import com.r2.diablo.live.livestream.danmuku.DanmuView
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame

import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId

/**
 * 弹幕展示
 */
class NgDanmuFrame(context: Context): BaseLiveFrame(context) {

    // 弹幕推送
    private var danmuView: DanmuView? = null

    override fun onCreateView(viewStub: ViewStub?) {
        // With no stub, nothing is inflated and danmuView stays null, so every later start, stop
        // and release does nothing.
        viewStub?.let {
            it.layoutResource = LayoutIds.live_stream_layout_danmu
            mContainer = it.inflate()
            bindDanmuView()
            danmuView?.start()
        }
    }

    private fun bindDanmuView() {
        // A missing view leaves danmuView null, but a view of another type makes this cast throw.
        danmuView = mContainer?.findViewById(ResId.v_danmu) as DanmuView?
        danmuView?.init()
    }

    override fun show() {
        super.show()
        // 弹幕推送
        danmuView?.start()
    }

    override fun hide() {
        super.hide()
        danmuView?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        danmuView?.stop()
        danmuView?.release()
    }
}

/*
 * Shows a bottom sheet that prompts the viewer to subscribe to the current anchor. After the
 * activity is created, initView binds the views, styles the button and wires its clicks, and
 * loadData fills them from the live room's anchor info. Both buttons close the dialog with
 * dismissAllowingStateLoss. If no anchor info is available, the views keep their layout defaults.
 */
package com.r2.diablo.live.livestream.modules.video.remind

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.widget.dialog.AbsDialogFragment
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.theme.ThemeManager
import internal.live.sdk.framework.stream.R
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

class SubscribeGuideDialog : AbsDialogFragment() {

    /**
     * Views are assigned only in initView, and every later use goes through a safe call.
     */
    private var mCloseImg: AppCompatImageView? = null
    private var mAnchorHeadImg: LiveUrlImageView? = null
    private var mAnchorNickText: AppCompatTextView? = null
    private var mSubscribeTipsText: AppCompatTextView? = null
    private var mSubscribeButton: AppCompatTextView? = null

    override fun getDialogStyle(): Int {
        return R.style.LiveStreamDialogFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.live_stream_dialog_subscribe_guide
    }

    /**
     * initView must run before loadData, because loadData writes into the view fields that
     * initView assigns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        loadData()
    }

    /**
     * The window spans the full width, sizes to its content and sits against the bottom edge.
     */
    override fun setWindowAttributes(window: Window) {
        window.setWindowAnimations(R.style.LiveStreamDialogBottomAnim)

        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }

    override fun canCancel(): Boolean {
        return true
    }

    private fun initView() {
        mCloseImg = findViewById(R.id.iv_close)
        mAnchorHeadImg = findViewById(R.id.anchor_head_img)
        mAnchorNickText = findViewById(R.id.anchor_nick_text)
        mSubscribeTipsText = findViewById(R.id.subscribe_tips_text)
        mSubscribeButton = findViewById(R.id.subscribe_btn)

        // The 4dp corner radius is converted to pixels, and the fill takes the theme colour read
        // once when the view is built.
        val drawable = DrawableCreator.Builder()
            .setCornersRadius(intDpToPxFloat(4))
            .setSolidColor(ThemeManager.instance.getThemeColor())
            .build()
        mSubscribeButton?.background = drawable

        mCloseImg?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Subscribing is handed to the subscribe view model with a source tag. When that model is
        // null, the click only closes the dialog.
        mSubscribeButton?.setOnClickListener {
            LiveRoomHelper.getSubscribeViewModel()?.onSubscribeButtonClick(this, "source_guide_dialog")
            dismissAllowingStateLoss()
        }

        // The event is logged whenever onActivityCreated runs, not when the user acts.
        EventTracker.trackEvent("subscribe_pop")
    }

    private fun loadData() {
        // The anchor info is read once with no observer, so later changes to it do not refresh the
        // dialog.
        val anchorInfo = LiveRoomHelper.getLiveRoomViewModel()?.anchorInfo?.value ?: return
        loadAnchorHeadImg(anchorInfo)
        mAnchorNickText?.text = anchorInfo.nickname

        var tip = anchorInfo.guideAttentionTitle
        // After this branch, tip is either the non-empty guide title or the resource string, which
        // the non-null assertion below relies on.
        if (tip.isNullOrEmpty()) {
            tip = resources.getString(R.string.live_stream_subscribe_remind_tips)
        }
        // The tip is a format template filled with the viewer's name, or a generic greeting
        mSubscribeTipsText?.text = String.format(
            tip!!,
            LiveAdapterManager.getInstance().getAccountAdapter().getNickName() ?: "亲"
        )
    }

    private fun loadAnchorHeadImg(anchorInfo: AnchorInfo) {
        // The 4dp radius comes back from DisplayUtil as an integer pixel count and is paired with
        // a white border colour.
        val borderRadius = DisplayUtil.dpToPx(requireContext(), 4.0f)
        mAnchorHeadImg?.setBorderRadius(borderRadius.toFloat(), Color.parseColor("#FFFFFF"))
        mAnchorHeadImg?.setPlaceHoldImageResId(R.drawable.live_stream_userhead_default)
        mAnchorHeadImg?.setErrorImageResId(R.drawable.live_stream_userhead_default)
        mAnchorHeadImg?.setImageUrl(anchorInfo.avatar)
    }

}

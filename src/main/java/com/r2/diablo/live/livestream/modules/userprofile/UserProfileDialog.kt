/*
 * Shows a centered card for one user with avatar, nickname, follow count and fan count, plus
 * buttons to follow or unfollow. The AnchorInfo comes from the "data" argument in onCreate.
 * onViewCreated then binds views and observers, asks the view model for fresh user info, and draws
 * what it already has. Both view model results, user info and follow result, replace mAnchorInfo
 * and redraw through updateView, which also sets the bottom buttons. Button taps log a click and
 * hand off to the live adapter from LiveAdapterManager. When the logged-in user is the shown user,
 * the middle and right buttons stay hidden.
 */
package com.r2.diablo.live.livestream.modules.userprofile

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.utils.LoginUtil
import app.util.ToastUtils
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.ColorRes
import com.gallafen.mall.res.DrawableRes
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import java.text.DecimalFormat

/**
 * 用户信息卡片
 */
internal class UserProfileDialog : DialogFragment() {
    private var mRootView: View? = null
    private var mBtnRight: View? = null
    private var mClose: View? = null

    private var mAvatarImageView: LiveUrlImageView? = null
    private var mBtnLeft: TextView? = null
    private var mBtnRightText: TextView? = null
    private var mBtnMiddle: TextView? = null
    private var mFollows: TextView? = null
    private var mFans: TextView? = null
    private var mNick: TextView? = null
    private var mViewModel: UserProfileViewModel? = null

    /**
     * The profile being shown. While it is null, updateView draws nothing and getUserInfo sends no
     * request.
     */
    private var mAnchorInfo: AnchorInfo? = null

    /**
     * Set in init from the "type" argument and passed to every exposure and click event.
     */
    private var mSpmD: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mAnchorInfo = it.getParcelable("data")
        }
        // ViewModelProvider(this) scopes the view model to this fragment, so both observers and
        // requests use one instance.
        mViewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(LayoutIds.live_stream_dlg_follow_anchor, container, false)
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        initDialogStyle(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first, so the views, both observers and mSpmD exist before the request,
        // the first draw and the exposure event that reads mSpmD.
        init()
        // 获取用户信息
        getUserInfo()
        // 初始化UI
        updateView()
        // 统计
        EventTracker.trackExposure("live_panel", mSpmD, mSpmD)
    }

    private fun init() {
        // Without an inflated view nothing is bound, no observer is registered and mSpmD stays
        // null.
        if (mRootView == null) {
            return
        }

        //spmD
        val type = arguments?.getInt("type")
        // A missing argument bundle gives null and a missing key gives 0; both fall to the empty
        // string.
        mSpmD = when (type) {
            1 -> {
                "live_host_infor"
            }
            2 -> {
                "live_user_infor"
            }
            else -> {
                ""
            }
        }
        mAvatarImageView = mRootView?.findViewById(ResId.iv_avatar)
        mClose = mRootView?.findViewById(ResId.iv_close)
        mNick = mRootView?.findViewById(ResId.tv_nick)
        mFollows = mRootView?.findViewById(ResId.tv_follows)
        mFans = mRootView?.findViewById(ResId.tv_fans)
        mBtnLeft = mRootView?.findViewById(ResId.btn_left)
        mBtnMiddle = mRootView?.findViewById(ResId.btn_middle)
        mBtnRight = mRootView?.findViewById(ResId.btn_right)
        mBtnRightText = mRootView?.findViewById(ResId.btn_right_text)

        // The dialog closes only when a live adapter is registered; otherwise the tap is logged
        // and nothing else happens.
        mBtnLeft?.setOnClickListener {
            EventTracker.trackClick("live_panel", mSpmD, mSpmD, null, mapOf("k4" to "3"))
            LiveAdapterManager.getInstance().liveAdapter?.let { adapter ->
                adapter.unfollow(mAnchorInfo)
                dismissAllowingStateLoss()
            }
        }

        mBtnMiddle?.setOnClickListener {
            EventTracker.trackClick("live_panel", mSpmD, null, null, mapOf("k4" to "2"))
            LiveAdapterManager.getInstance().liveAdapter?.let { adapter ->
                adapter.cancelFollow(mAnchorInfo)
                dismissAllowingStateLoss()
            }
        }

        mBtnRight?.setOnClickListener {
            // The tap expects mAnchorInfo to be set, because the !! throws otherwise. The third
            // event value is "cancel" when the user is already followed and "follow" when not.
            EventTracker.trackClick("live_panel", mSpmD, if (mAnchorInfo!!.isFollow) "cancel" else "follow", null, mapOf("k4" to "1"))
            // followAnchor runs only when LoginUtil.runWhenLoggedIn calls back.
            LoginUtil.runWhenLoggedIn(this, {
                followAnchor()
            })
        }

        mClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // On success the returned data replaces mAnchorInfo, redraws the card and is passed to the
        // adapter. On failure the message is toasted and the code is reported.
        mViewModel?.followResult?.observe(this, Observer {
            val adapter = LiveAdapterManager.getInstance().liveAdapter
            if (it.isSuccess) {
                mAnchorInfo = it.data
                updateView()
                adapter?.onFollowSuccess(mAnchorInfo)
            } else {
                ToastUtils.show(it.message)
                adapter?.onFollowFailure(it.code, it.message)
            }
        })
        mViewModel?.userInfoResult?.observe(this, Observer {
            if (it.isSuccess) {
                val anchorInfo = it.data
                if (anchorInfo != null && mAnchorInfo != null) {
                    // A response for a different id is dropped, so a late reply cannot overwrite
                    // the shown user. A null on either side also drops it.
                    if (anchorInfo.id == mAnchorInfo?.id) {
                        mAnchorInfo = anchorInfo
                        updateView()
                    }
                }
            } else {
                ToastUtils.show(it.message)
            }
        })
    }

    private fun getUserInfo() {
        mAnchorInfo?.let { anchorInfo ->
            mViewModel?.getUserInfo(anchorInfo.id)
        }
    }

    private fun followAnchor() {
        // A self profile sends no follow request; the buttons are only hidden.
        if (isSelfDialog()) {
            // 自己隐藏底部view
            handleSelfBottomView()
            return
        }
        // While isNeedUpdate is true, following is blocked with a toast.
        if (mAnchorInfo?.isNeedUpdate == true) {
            ToastUtils.show("正在获取用户信息，请稍后...")
            return
        }
        LiveAdapterManager.getInstance().liveAdapter?.follow(mAnchorInfo)
        // The adapter is told first. The view model result comes back through the followResult
        // observer, which redraws the card.
        mViewModel?.followAnchor(mAnchorInfo)
    }

    private fun updateView() {
        if (mAnchorInfo == null || mRootView == null) {
            return
        }
        // Options and placeholder are reset before the URL is set, so a reused view starts from
        // the default head image.
        mAvatarImageView?.resetPhenixOptions()
        mAvatarImageView?.setPlaceHoldImageResId(DrawableRes.live_stream_userhead_default)
        mAvatarImageView?.setErrorImageResId(DrawableRes.live_stream_userhead_default)
        mAnchorInfo?.let { anchorInfo ->
            mAvatarImageView?.setImageUrl(anchorInfo.avatar)
            mNick?.text = anchorInfo.nickname
            mFollows?.text = "${anchorInfo.attentionTotal}"
            // attentionTotal is shown raw; only the fan count is shortened.
            mFans?.text = formatCountW(anchorInfo.fansTotal)
            updateBottomView(anchorInfo.isFollow)
        }

    }

    /**
     * Examples: 9999 gives "9999", 20000 gives "2万", 15000 gives 1.5 and "1.5万", 150000 gives 15
     * by integer division and "15万", and 10000000 or more gives "999万+". Negative counts take the
     * first branch unchanged.
     */
    private fun formatCountW(count: Long): String {
        return if (count < NUM_TEN_THOUSAND) {
            count.toString()
        } else if (count < 1e5) {
            if (count % NUM_TEN_THOUSAND == 0L) {
                "${(count / NUM_TEN_THOUSAND)}" + "万"
            } else {
                // Float division, then the "0.#" pattern keeps at most one decimal digit.
                val float = count * 1.0f / NUM_TEN_THOUSAND
                "" + reviewCountFormat.get()?.format(float) + "万"
            }
        } else if (count < 1e7) {
            "${(count / NUM_TEN_THOUSAND)}" + "万"
        } else {
            "999万+"
        }
    }


    private fun isSelfDialog(): Boolean {
        val liveLoginAdapter = LiveAdapterManager.getInstance().bizLiveLoginAdapter
        val anchorId = mAnchorInfo?.id
        val userId = liveLoginAdapter.userId
        // True only for a logged-in user whose id equals a positive anchor id.
        return (liveLoginAdapter.isLogin() && anchorId != null && anchorId > 0 && anchorId == userId)
    }

    /**
     * Followed: middle button shown and grey "已关注" text with no icon. Not followed: middle button
     * gone and orange "关注" text with the follow icon on the left. The self check then runs last.
     */
    private fun updateBottomView(isFollow: Boolean) {
        if (isFollow) {
            mBtnMiddle?.visibility = View.VISIBLE
            mBtnRight?.visibility = View.VISIBLE
            mBtnRightText?.setTextColor(Color.parseColor("#C2C5CC"))
            mBtnRightText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mBtnRightText?.text = "已关注"
        } else {
            mBtnMiddle?.visibility = View.GONE
            mBtnRight?.visibility = View.VISIBLE
            mBtnRightText?.setTextColor(Color.parseColor("#F96432"))
            mBtnRightText?.text = "关注"
            val drawableLeft = ResourcesCompat.getDrawable(resources, DrawableRes.live_stream_icon_live_follow, null)
            mBtnRightText?.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
        }
        // 自己隐藏底部view
        handleSelfBottomView()
    }

    /**
     * This only hides. Showing the buttons again is left to updateBottomView.
     */
    private fun handleSelfBottomView() {
        if (isSelfDialog()) {
            mBtnMiddle?.visibility = View.GONE
            mBtnRight?.visibility = View.GONE
        }
    }

    private fun initDialogStyle(dialog: Dialog?) {
        val window = dialog?.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The 0.4 dim takes effect through FLAG_DIM_BEHIND, added below.
            layoutParams.dimAmount = 0.4f
            window.attributes = layoutParams
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawableResource(ColorRes.live_stream_color_transparent)
        }
    }

    companion object {
        const val NUM_TEN_THOUSAND = 10000
        /**
         * Gives each thread its own DecimalFormat, created on first get, because one DecimalFormat
         * is not meant to be shared across threads.
         */
        private val reviewCountFormat: InheritableThreadLocal<DecimalFormat> = object : InheritableThreadLocal<DecimalFormat>() {
            override fun initialValue(): DecimalFormat {
                return DecimalFormat("0.#")
            }
        }

        /**
         * Callers put the AnchorInfo parcelable under "data" and an int under "type". Null params
         * leave arguments unset, so the card stays empty and mSpmD becomes "".
         */
        fun newInstance(params: Bundle?): UserProfileDialog {
            val frg = UserProfileDialog()
            if (null != params) {
                frg.arguments = params
            }
            return frg
        }
    }
}

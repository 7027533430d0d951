/*
 * Draws overlay states above the video player: a loading animation shown after a delay or at once,
 * and messages for errors, no Wi-Fi, a live show that has ended, a host waiting to start, a host
 * who has stepped away, and a deleted slice. Most public show methods build on two base routines,
 * showErrorState and showLiveEnd, which set the visibility of the background, title, retry button
 * and loading view; the callers then set their own status and title. Each public show method first
 * cancels any pending loading runnable, so a late post cannot cover a message. The status field
 * drives isShowing, isNoWifiShowing and the retry callback, and listeners hear about visibility
 * changes.
 */
package com.r2.diablo.live.livestream.modules.video.statusview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView

import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResString
import threading.MainThreadHandler

class NgPlayerStatusView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {}

    /**
     * INIT means nothing is shown; isShowing treats every other value as visible.
     */
    enum class PlayerViewStatus {
        INIT, LOADING, LIVE_END, LEAVE, ERROR, NO_WIFI, SLICE_DELETE
    }

    interface StatusViewListener {
        fun onRetry(status: PlayerViewStatus)
        fun onVisibilityChanged(isShowing: Boolean)
    }

    private var statusViewListener: StatusViewListener? = null

    private var titleView: TextView? = null

    private var retryView: TextView? = null

    private var loadingView: LottieAnimationView? = null

    private var bgLayout: View? = null

    /**
     * Every show or hide method overwrites this, and a retry tap passes the value it holds at that
     * moment.
     */
    @Volatile
    private var status: PlayerViewStatus = PlayerViewStatus.INIT

    /**
     * Schedules showLoadingRunnable; removeCallbacks on that same instance is how a pending
     * loading display is cancelled.
     */
    private val handler = MainThreadHandler()

    init {
        initViews(context)
    }

    private fun initViews(context: Context?) {
        // Inflates the layout into this view, which the findViewById lookups below rely on.
        inflate(context, LayoutIds.live_stream_layout_player_status_view, this)
        bgLayout = findViewById(ResId.bg_layout)
        val backView = findViewById<ImageView>(ResId.img_error_view_back)
        titleView = findViewById(ResId.tv_error_view_title)
        retryView = findViewById(ResId.tv_error_view_retry)
        loadingView = findViewById(ResId.lottie_loading)
        // Sends the status current at tap time, so the listener can tell a NO_WIFI continue from
        // an ERROR refresh.
        retryView?.setOnClickListener {
            statusViewListener?.onRetry(status)
        }
    }

    private fun notifyVisibilityChanged(isShowing: Boolean) {
        statusViewListener?.onVisibilityChanged(isShowing)
    }

    /**
     * For example, errorCode 404 gives a title ending in "(404)", with status ERROR and the retry
     * button visible.
     */
    fun showPlayError(errorCode: Int) {
        showErrorState()
        val errorText = "抱歉，播放出了点问题($errorCode)"
        titleView?.text = errorText
        notifyVisibilityChanged(true)
    }

    fun showNoWifi() {
        handler.removeCallbacks(showLoadingRunnable)
        loadingView?.visibility = View.GONE
        bgLayout?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
        retryView?.visibility = View.VISIBLE
        // Html.fromHtml lets the resource string carry markup.
        titleView?.text = Html.fromHtml(resources.getString(ResString.live_stream_no_wifi))
        retryView?.text = "继续播放"
        status = PlayerViewStatus.NO_WIFI
        notifyVisibilityChanged(true)
    }

    fun showLiveEndMessage() {
        showLiveEnd()
        val msg = "本场直播已结束"
        titleView?.text = msg
        notifyVisibilityChanged(true)
    }

    // 观看开播前的直播间
    fun showWaitingMessage() {
        // Reuses the live-end layout, so status becomes LIVE_END and retry stays hidden even
        // though the stream has not started.
        showLiveEnd()
        val msg = "请稍等，主播马上开播啦"
        titleView?.text = msg
        notifyVisibilityChanged(true)
    }

    fun showNetworkInvalid() {
        showErrorState()
        titleView?.text = resources.getString(ResString.live_stream_network_invalid_error)
        notifyVisibilityChanged(true)
    }

    /**
     * Neither sets the title text nor notifies the listener; callers do both afterwards.
     */
    fun showErrorState() {
        handler.removeCallbacks(showLoadingRunnable)
        loadingView?.visibility = View.GONE
        bgLayout?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
        retryView?.visibility = View.VISIBLE
        retryView?.text = "点击刷新"
        status = PlayerViewStatus.ERROR
    }

    fun showSliceDeleted() {
        showErrorState()
        // Set after showErrorState so a retry would report SLICE_DELETE rather than ERROR.
        status = PlayerViewStatus.SLICE_DELETE
        retryView?.visibility = View.GONE
        titleView?.text = "讲解视频找不到了，看看其它宝贝吧"
        notifyVisibilityChanged(true)
    }

    /**
     * Leaves the title text unchanged and sends no notification; callers supply both.
     */
    fun showLiveEnd() {
        handler.removeCallbacks(showLoadingRunnable)
        retryView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        bgLayout?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
        status = PlayerViewStatus.LIVE_END
    }

    fun showLeaveView() {
        showErrorState()
        status = PlayerViewStatus.LEAVE
        retryView?.visibility = View.GONE
        titleView?.text = "主播暂时离开了"
        notifyVisibilityChanged(true)
    }

    /**
     * 显示 loading
     */
    fun showLoadingViewDelay() {
        Logger.log("NgPlayerStatusView showLoadingViewDelay")
        handler.removeCallbacks(showLoadingRunnable)
        // Removing first means repeated calls push the deadline back instead of stacking posts;
        // calls at 0 ms and 1000 ms show loading at 2500 ms.
        handler.postDelayed(showLoadingRunnable, 1500)
    }

    /**
     * 立即显示 loading
     */
    fun showLoadingViewImmediately() {
        Logger.log("NgPlayerStatusView showLoadingViewImmediately")
        handler.removeCallbacks(showLoadingRunnable)
        // Posting instead of calling directly lets a hideLoadingView issued before the post runs
        // cancel it.
        handler.post(showLoadingRunnable)
    }

    /**
     * 取消待显示的 loading 并隐藏 loading
     */
    fun hideLoadingView() {
        Logger.log("NgPlayerStatusView hideLoadingView")
        handler.removeCallbacks(showLoadingRunnable)
        // Hides only the animation; status returns to INIT, so isShowing reports false.
        loadingView?.visibility = View.GONE
        status = PlayerViewStatus.INIT
    }

    /**
     * 隐藏背景和标题
     */
    fun hideContent() {
        // Leaves the retry button as it is, unlike resetView.
        bgLayout?.visibility = View.GONE
        titleView?.visibility = View.GONE
        status = PlayerViewStatus.INIT
        notifyVisibilityChanged(false)
    }

    fun reset() {
        resetView()
    }

    /**
     * 隐藏背景、标题和重试按钮
     */
    fun resetView() {
        bgLayout?.visibility = View.GONE
        titleView?.visibility = View.GONE
        retryView?.visibility = View.GONE
        status = PlayerViewStatus.INIT
        notifyVisibilityChanged(false)
    }

    fun setStatusViewListener(listener: StatusViewListener) {
        this.statusViewListener = listener
    }

    /**
     * Reflects only the recorded status, not the actual view visibility.
     */
    fun isShowing(): Boolean = status != PlayerViewStatus.INIT
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 取消待执行的 loading 任务
        hideLoadingView()
    }

    // called by delay task
    internal fun showLoading() {
        titleView?.visibility = View.GONE
        retryView?.visibility = View.GONE
        bgLayout?.visibility = View.VISIBLE
        loadingView?.visibility = View.VISIBLE
        status = PlayerViewStatus.LOADING
    }

    fun isNoWifiShowing(): Boolean {
        // True only in the NO_WIFI state while the retry button is visible; any other state gives
        // false.
        return if (status == PlayerViewStatus.NO_WIFI) {
            retryView?.visibility == View.VISIBLE
        } else false
    }

    /**
     * A single shared instance, so removeCallbacks can match it in every method that cancels
     * loading.
     */
    private val showLoadingRunnable = Runnable {
        Logger.log("NgPlayerStatusView mShowLoadingRunnable")
        this@NgPlayerStatusView.showLoading()
    }
}

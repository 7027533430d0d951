/*
 * Shows a floating image with a close button and keeps it in step with the host fragment.
 * bindFloatBall either uses the bean it is given or asks FloatBallModel to fetch one, and both
 * paths end in the same callback. That callback shows or hides the view, loads the image, sends
 * exposure tracking and wires the click and close listeners. ComponentManager calls
 * onFragmentForeground, which rebinds with the stored fragment, bean and close action. Once
 * closed, a flag in the companion object makes every later bind in any instance do nothing.
 */
package com.gallafen.operation.floatball

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.operation.api.FloatBallBean
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment

import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.url.UrlHelper
import lib.app.operation.R
import lib.app.operation.floatball.FloatBallCallback
import lib.app.operation.floatball.FloatBallTracker
import com.gallafen.mall.manager.ComponentManager
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.log.Logger

class FloatBallComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ComponentManager.ComponentListener{
    companion object {
        // Once the user closes the float ball, later binds are skipped.
        private var closed = false

        /**
         * Setting this to true makes every later bindFloatBall call return at once, foreground
         * rebinds included, until it is set back to false.
         */
        fun setClosed(closed : Boolean) {
            Companion.closed = closed
        }
    }

    private val model : FloatBallModel = FloatBallModel()
    private var closeFunc : () -> Unit = {}
    private var bizFragment : BaseBizFragment? = null

    /**
     * The map is created on first lookup. An id whose lookup returned null is stored as null, so
     * it is searched for again next time.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // The layout is inflated into this FrameLayout and stays hidden until a result arrives
        // with a non-empty image URL.
        LayoutInflater.from(getContext()).inflate(R.layout.operation_float_ball_view, this)
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.info("FloatBallComponent onAttachedToWindow")
        // The view registers with whatever bizFragment is held at attach time, which is null if
        // bindFloatBall has not run yet.
        ComponentManager.getInstance().register(bizFragment,this);
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.info("FloatBallComponent onDetachedFromWindow")
        // The view unregisters with the bizFragment held at detach time, which may differ from the
        // one it registered with.
        ComponentManager.getInstance().unregister(bizFragment,this);
    }

    /**
     * A null floatBallBean triggers a fetch through the model with bizFragment as lifecycle owner.
     * A non-null bean is applied at once on the calling thread.
     */
    fun bindFloatBall(bizFragment: BaseBizFragment?, floatBallBean: FloatBallBean?, closeFunc : () -> Unit) {
        if (closed) return

        Logger.info("FloatBallComponent bindFloatBallComponent")
        this.bizFragment = bizFragment
        this.closeFunc = closeFunc
        val callback = object : FloatBallCallback {
            override fun onResult(floatBall : FloatBallBean?) {
                // The result is stored even when null, so a foreground rebind reuses it rather
                // than fetching again, and a null result fetches again.
                this@FloatBallComponent.floatBallBean = floatBall
                if (floatBall != null && !TextUtils.isEmpty(floatBall.imgUrl)) {
                    visibility = VISIBLE
                    ImageHelper.loadImage(
                        findCachedView(R.id.float_ball) as ImageLoadView, floatBall.imgUrl, ImageHelper.defaultOptions()
                    )
                    // Closing hides the view, sets the shared closed flag, runs the caller's close
                    // action and then tracks the close with an spm built for "feedbackclose".
                    findCachedView(R.id.float_ball_close)!!.setOnClickListener {
                        visibility = GONE
                        setClosed(true)
                        closeFunc()
                        val currentSpm = bizFragment?.generateCurrentSpm("feedbackclose", floatBall.position)
                        FloatBallTracker.trackClose(
                            floatBall, bizFragment?.bizLogPageName, currentSpm
                        )
                    }

                    // The spm stays null when there is no bizFragment. Otherwise it is built from
                    // the bean's block, or the tracker's default block, and the bean's position.
                    var spm : String? = null
                    bizFragment?.let {
                        val generateCurrentSpm = it.generateCurrentSpm(floatBall.block ?: FloatBallTracker.defaultBlock(), floatBall.position)
                        spm = generateCurrentSpm
                    }
                    // The true flag marks exposure and the click handler passes false. Exposure is
                    // tracked again on every rebind.
                    FloatBallTracker.trackFloatBall(true, floatBall, bizFragment?.bizLogPageName, spm)

                    (findCachedView(R.id.float_ball) as ImageLoadView).setOnClickListener {
                        FloatBallTracker.trackFloatBall(false, floatBall, bizFragment?.bizLogPageName, spm)
                        // The spm is appended to targetUrl as a parameter. With no targetUrl, null
                        // is passed to navigate.
                        val result = floatBall.targetUrl?.let { url ->
                            UrlHelper.appendParam(
                                url, true, "spm", spm
                            )
                        }
                        Router.navigate(result, null)
                    }

                } else {
                    visibility = GONE
                }
            }
        }
        if (floatBallBean == null) {
            model.loadFloatBallConfig(bizFragment, callback)
        } else {
            callback.onResult(floatBallBean)
        }
    }

    /**
     * This field holds the last callback result and feeds the foreground rebind.
     */
    private var floatBallBean: FloatBallBean? = null
    override fun onFragmentForeground(fragment: BaseFragment?) {
        Logger.info("FloatBallComponent onFragmentForeground")
        bindFloatBall(bizFragment, floatBallBean, closeFunc)
    }

    override fun onFragmentBackground(fragment: BaseFragment?) {
        Logger.info("FloatBallComponent onFragmentBackground")
    }

    override fun onFragmentCreate(fragment: BaseFragment?) {
        Logger.info("FloatBallComponent onFragmentCreate")
    }

    override fun onFragmentDestroy(fragment: BaseFragment?) {
        Logger.info("FloatBallComponent onFragmentDestroy")
    }

    /**
     * The view is looked up once and then taken from the map. For example, a second call for
     * R.id.float_ball skips findViewById.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view =
            viewCache!![id]
        if (view == null) {
            view =
                findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}

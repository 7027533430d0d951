/*
 * A load-more footer for a DinamicX recycler that switches between a playing Lottie animation and
 * an end text. The overridden a takes a state code: state 2 shows and plays the animation. Every
 * other state hides the animation, stops it if it is running, and shows the text from the
 * load_more_title config key. Child views are found through findCachedView, which stores each
 * lookup by id.
 */
package com.gallafen.dinamicx.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSONObject
import com.gallafen.dinamicx.R
import com.taobao.android.dinamicx.widget.recycler.loadmore.DXAbsOnLoadMoreView

import java.util.HashMap

class JymDxLoadMoreView: DXAbsOnLoadMoreView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors delegate here, so the footer layout is inflated once into this
     * view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.dx_recycler_load_more_view, this)
    }
    /**
     * Created on the first findCachedView call, mapping view ids to their found children.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun showLoading() {
        findCachedView(R.id.load_lottie)?.let {
            (it as? LottieAnimationView)?.let {
                it.visibility = View.VISIBLE
            }
        }
        findCachedView(R.id.tv_load_end)?.let {
            (it as? TextView)?.let {
                it.visibility = View.GONE
            }
        }

        (findCachedView(R.id.load_lottie) as LottieAnimationView).playAnimation()
    }

    fun showLoadEnd(endText: String?) {
        findCachedView(R.id.load_lottie)?.let {
            (it as? LottieAnimationView)?.let {
                it.visibility = View.GONE
            }
        }
        findCachedView(R.id.tv_load_end)?.let {
            (it as? TextView)?.let {
                it.visibility = View.VISIBLE
            }
        }
        (findCachedView(R.id.tv_load_end) as TextView)?.let {
            it.text = endText
        }
        val lottieView = findCachedView(R.id.load_lottie) as LottieAnimationView
        // The animation is cancelled only while it is running, so repeated end states do nothing
        // extra.
        if (lottieView.isAnimating){
            (findCachedView(R.id.load_lottie) as LottieAnimationView).cancelAnimation()
        }
    }

    // 状态 2 显示加载动画，其余状态显示结束文案
    override fun a(curState: Int, conf: JSONObject?) {
        if (curState == 2) {
            showLoading()
        } else {
            showLoadEnd(conf?.getString("load_more_title"))
        }
    }

    fun findCachedView(viewId: Int) : View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var cacheView = viewCache?.get(viewId)
        // A stored null counts as a miss, so an id that is absent from the layout repeats
        // findViewById on every call.
        if (cacheView == null) {
            cacheView = findViewById(viewId)
            viewCache?.set(viewId, cacheView)
        }

        return cacheView
    }
}

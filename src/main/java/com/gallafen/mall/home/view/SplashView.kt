/*
 * Shows one splash image chosen by SplashViewModel in a layout this view inflates into itself,
 * with a skip control and a seconds label. showSplash fills the view from a SplashImagesBean and
 * starts the view model's countdown, and showCountdown then rewrites the label with the values it
 * is given. Skipping and tapping the image both cancel the countdown, and tapping also opens
 * DetailActivity with the entry's link.
 */
package com.gallafen.mall.home.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gallafen.commonlibrary.log.LogClient
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.JymApplication
import com.gallafen.mall.R
import com.gallafen.mall.activity.DetailActivity
import com.gallafen.mall.home.viewModel.SplashViewModel
import com.gallafen.mall.mainpage.bean.bizes.ImageBean
import com.gallafen.mall.mainpage.bean.bizes.SplashImagesBean

class SplashView : RelativeLayout {
    private var secondsView: TextView? = null
    private lateinit var rootView: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // rootView keeps the inflated layout so showSplash can find the stub and click area later.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_splash, this, true)
    }

    fun showSplash(viewModel: SplashViewModel, bean: SplashImagesBean?) {
        // With no bean there is nothing to show, so the countdown is cancelled at once, which
        // posts -1 through the view model.
        if (bean == null) {
            viewModel.cancelCountdown()
            return
        }
        val viewStub: ViewStub = rootView.findViewById(R.id.ad_view_layout_view_stub)
        // A ViewStub can be inflated only once and then leaves the hierarchy, so showSplash is
        // meant to run once per view.
        val contentView: View = viewStub.inflate()
        secondsView = contentView.findViewById(R.id.tv_seconds)
        val skipView: View = contentView.findViewById(R.id.skip_view)
        val tvJump: TextView = contentView.findViewById(R.id.tv_jump)
        val ivActive: ImageView = contentView.findViewById(R.id.iv_active)
        val adClickView: View = rootView.findViewById(R.id.ad_click_view)
        val imageBean: ImageBean = bean.urls[bean.currentIndex]
        ImageLoader.load(ivActive, imageBean.getImageUrl())
        adClickView.setOnClickListener(ImageClickListener(imageBean, this, viewModel))
        skipView.setOnClickListener { viewModel.cancelCountdown() }
        tvJump.text = "跳过"
        // The label starts one above the first posted value: for showSeconds 3 it reads 4, then
        // the countdown posts 3, 2, 1, 0 one second apart.
        secondsView!!.text = (bean.showSeconds + 1).toString()
        viewModel.startCountdown(bean.showSeconds)
        LogClient.uploadStatistics(
            JymApplication.getInstance(),
            LogClient.MODULE_DEFAULT,
            "flashscreen", bean.currentIndex.toString(), null, null
        )
    }

    fun showCountdown(seconds: Int) {
        // Until showSplash inflates the content, secondsView is null and every update is dropped,
        // including the -1 from cancelling.
        if (secondsView != null) {
            secondsView!!.text = seconds.toString()
        }
    }

    private fun startDetailActivity(url: String) {
        val intent: Intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    private class ImageClickListener(
        private val imageBean: ImageBean,
        private val splashView: SplashView,
        private val viewModel: SplashViewModel
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val imageUrl = imageBean.getLinkUrl()
            splashView.startDetailActivity(imageUrl)
            viewModel.cancelCountdown()
        }
    }
}

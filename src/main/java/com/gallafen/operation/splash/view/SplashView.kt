/*
 * A splash ad view that inflates stub_splash_ad into itself. setup fills the image, its tap target
 * and the skip button, then starts the SplashViewModel countdown. updateCountdown rewrites the
 * seconds label for each tick.
 */
package com.gallafen.operation.splash.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.operation.R
import com.gallafen.operation.api.SplashImagesBean
import com.gallafen.operation.splash.viewmodel.SplashViewModel
import com.r2.diablo.arch.component.navigation.Navigation

/** The splash ad: the day's image, a tap opens its link, and a skip button with the seconds left. */
class SplashView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val secondsView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.stub_splash_ad, this, true)
        // The label is kept in a field because updateCountdown rewrites it on every tick.
        secondsView = findViewById(R.id.tv_seconds)!!
    }

    /** Shows the entry currentIndex chose and starts the countdown of showSeconds. */
    fun setup(viewModel: SplashViewModel, bean: SplashImagesBean) {
        val image = bean.urls.getOrNull(bean.currentIndex)
        // If currentIndex is outside urls, nothing is shown and the countdown is cancelled, which
        // posts -1.
        if (image == null) {
            viewModel.cancelCountdown()
            return
        }
        val imageView = findViewById<ImageView>(R.id.iv_active)!!
        ImageHelper.load(imageView, image.imageUrl)
        imageView.setOnClickListener {
            Navigation.navigate(image.linkUrl, null)
            viewModel.cancelCountdown()
        }
        findViewById<TextView>(R.id.tv_jump)!!.text = "跳过"
        findViewById<android.view.View>(R.id.skip_view)!!.apply {
            // When canSkip is false, the skip view is hidden, so the ad ends only by a tap or by
            // the countdown.
            visibility = if (bean.canSkip) VISIBLE else GONE
            setOnClickListener { viewModel.cancelCountdown() }
        }
        // The label starts one above showSeconds because the countdown's first value comes a
        // second later. With showSeconds=3 the label reads 4, then 3, 2, 1, 0.
        secondsView.text = (bean.showSeconds + 1).toString()
        viewModel.startCountdown(bean.showSeconds)
    }

    fun updateCountdown(seconds: Int) {
        secondsView.text = seconds.toString()
    }
}

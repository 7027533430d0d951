/*
 * Shows a text-style confidence card with an icon, a title, an HTML description and a TextSwitcher
 * that rotates through the bean's textList while the card is visible. bind resets the rotation to
 * the first entry, or shows subTitle when the list is empty. onVisible schedules the first switch,
 * and each startSwitch moves currentIndex forward, wraps to zero and posts itself again on
 * itemView. onHidden and stopSwitch remove the pending callback so no rotation runs while the card
 * is hidden.
 */
package com.gallafen.mall.main3.viewholder

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.main3.bean.BuyWithConfidence
import shared.app.biz.main.R
import com.gallafen.common.imageloader.ImageHelper
import com.r2.diablo.arch.library.base.log.Logger

class BuyWithConfidenceTextViewHolder(itemView: View) : BaseBuyWithConfidenceItemViewHolder(itemView) {

    private val iconView: ImageLoadView
    private val titleView: TextView
    private val descView: TextView
    private val descSwitcher: TextSwitcher

    /**
     * Index into textList of the text now shown; bind sets it to 0 and startSwitch moves it
     * forward.
     */
    var currentIndex = 0

    // Shows the next text of the list and schedules itself again
    private val switchRunnable: Runnable = Runnable {
        startSwitch()
    }

    override fun onHidden() {
        super.onHidden()
        stopSwitch()
    }

    override fun onVisible() {
        super.onVisible()
        // The first switch comes DURATION (2000 ms) later, so the text set by bind stays on screen
        // for one full period.
        itemView.postDelayed(switchRunnable, DURATION)
    }

    fun startSwitch() {
        Logger.log("BuyWithConfidenceTextCardView startSwitch")
        // Dropping any pending post first means repeated calls, such as onVisible firing twice,
        // still leave only one loop running.
        itemView.removeCallbacks(switchRunnable)

        val lst = (getData() as BuyWithConfidence?)?.textList
        // With no list the loop ends here and is not posted again, so the subtitle stays in place.
        if (lst.isNullOrEmpty()) {
            return
        }
        // Wraps around: with 3 texts, index 2 goes back to 0, giving the order 0, 1, 2, 0, and so
        // on.
        var nextIndex = currentIndex + 1
        if (nextIndex >= lst.size) {
            nextIndex = 0
        }
        currentIndex = nextIndex

        Logger.log("BuyWithConfidenceTextCardView switch text at $nextIndex")

        // setText plays the in and out animations, while bind uses setCurrentText to change the
        // text without them.
        descSwitcher.setText(lst[nextIndex])

        itemView.postDelayed(switchRunnable, DURATION)
    }

    fun stopSwitch() {
        Logger.log("BuyWithConfidenceTextCardView stopSwitch")
        itemView.removeCallbacks(switchRunnable)
    }

    init {
        iconView = itemView.findViewById(R.id.cardIconImageView)
        titleView = itemView.findViewById(R.id.titleTextView)
        descView = itemView.findViewById(R.id.descTextView)
        descSwitcher = itemView.findViewById(R.id.descSwitcher)

        descSwitcher.inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_fade_in)
        descSwitcher.outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_up_fade_out)
        // The factory builds the child views the switcher alternates between, each a single line
        // of 11dp text cut off with an ellipsis at the end.
        descSwitcher.setFactory {
            val textView = AppCompatTextView(context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_text_2))
            return@setFactory textView
        }

    }

    override fun bind(data: BuyWithConfidence?) {
        super.bind(data)
        ImageHelper.loadImage(iconView, data?.backgroundIconUrl)
        titleView.text = data?.title
        descView.text = HtmlCompat.fromHtml(data?.desc ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        val lst = data?.textList
        if (lst.isNullOrEmpty()) {
            descSwitcher.setCurrentText(data?.subTitle)
        } else {
            // Resets the index so a recycled holder starts at the first text and not where the
            // previous data stopped.
            currentIndex = 0
            descSwitcher.setCurrentText(lst[0])
        }
    }

    companion object {

        private const val DURATION = 2000L

        val layoutId: Int get() = R.layout.main3_card_buy_with_confidence_with_text

    }

}

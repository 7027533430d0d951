/*
 * Shows a rating dialog built on AlertDialog: a five-star bar and a guide text that switch between
 * the high and low wording as the stars change. The confirm button logs the score and, for a high
 * one, opens the store page; the other button only logs.
 */
package com.gallafen.mall.evaluate

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.common.stat.BizLogBuilder
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * Asks the user to rate the app (the "evaluate" argument is the push's EvaluateDTO json). A score
 * at or above scoreThreshold shows the high guide and leads to the app's store page; a lower one
 * shows the low guide and only thanks the user.
 */
class EvaluateAppDialogFragment : BaseWindowDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the argument is missing or JsonUtils gives null, an empty EvaluateDTO is used, so
        // every text falls back to its default or stays null.
        val dto = JsonUtils.toBean(bundleArguments?.getString("evaluate"), EvaluateDTO::class.java) ?: EvaluateDTO()
        val context = requireContext()
        val guide = TextView(context)
        val rating = RatingBar(context).apply {
            // Whole stars only, so toInt in rate loses nothing.
            numStars = 5
            stepSize = 1f
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(rating, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(guide)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(dto.highGuideTitle ?: "给我们评个分吧")
            .setView(content)
            .setPositiveButton("去评价") { _, _ -> rate(dto, rating.rating.toInt()) }
            .setNegativeButton("以后再说") { _, _ -> track("evaluate_cancel", dto, 0) }
            .create()
        rating.setOnRatingBarChangeListener { _, value, _ ->
            val high = value >= (dto.scoreThreshold ?: 4)
            dialog.setTitle(if (high) dto.highGuideTitle else dto.lowGuideTitle)
            guide.text = if (high) dto.highGuideText else (dto.lowGuideText ?: dto.defaultComment)
        }
        return dialog
    }

    private fun rate(dto: EvaluateDTO, score: Int) {
        track("evaluate_submit", dto, score)
        // An untouched bar gives 0, below any positive threshold, so nothing opens.
        if (score >= (dto.scoreThreshold ?: 4)) {
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // On a device with no app for market links the start throws; the failure is dropped
            // and the button click ends normally.
            runCatching { requireContext().startActivity(market) }
        }
    }

    private fun track(action: String, dto: EvaluateDTO, score: Int) {
        // The cancel button always logs 0 here, whatever stars are chosen.
        BizLogBuilder.makeClick(action).put("k1", dto.scene).put("k2", score).put("game_id", dto.gameId)
            .put("goods_id", dto.goodsId).commit()
    }
}

/*
 * Shows the home popup as a dialog that holds only its picture; a tap closes the dialog and opens
 * the config's link when it has one.
 */
package com.gallafen.mall.manager

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.common.utils.common.Utility
import com.gallafen.mall.home.data.HomePopupConfig

/** Shows the home popup: its picture, and a tap opens its link. */
object PopupManager {
    @JvmStatic
    fun show(activity: Activity, config: HomePopupConfig?) {
        // Nothing is shown without a config or a picture, or for an activity that is already
        // finishing.
        if (config == null || TextUtils.isEmpty(config.picUrl) || activity.isFinishing) {
            return
        }
        val dialog = Dialog(activity)
        val image = ImageView(activity)
        // Keeps the picture's aspect ratio, so at full width the dialog's height follows the
        // picture.
        image.adjustViewBounds = true
        ImageHelper.load(image, config.picUrl)
        image.setOnClickListener {
            dialog.dismiss()
            if (!TextUtils.isEmpty(config.picTargetLink)) {
                Utility.openUrl(activity, config.picTargetLink)
            }
        }
        dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.show()
    }
}

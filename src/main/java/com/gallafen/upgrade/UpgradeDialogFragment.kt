/*
 * Builds the upgrade prompt as a fixed-width dialog that shows the version and tips from
 * upgradeBean. OK hands control to clickListener, and Cancel stores a day stamp that
 * UpgradeService reads to keep the automatic prompt from returning that day. Both fields must be
 * set before the dialog is created, because onCreateDialog reads them only once. Showing it
 * through showWindow logs a show event. Back, outside touches and cancel are all blocked, so only
 * the buttons close it.
 */
package com.gallafen.upgrade

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.upgrade.bean.UpgradeBean
import app.ui.dialog.SafeDialog
import com.gallafen.commonlibrary.utils.StringUtils as StringUtil2
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import lib.app.upgrade.R
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import java.util.Calendar

class UpgradeDialogFragment : BaseWindowDialogFragment() {

    var upgradeBean: UpgradeBean? = null
    var clickListener: View.OnClickListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = SafeDialog(activity, R.style.dialog)
        dialog.window!!.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val params = it.attributes
            // Width is 275dp converted to pixels; height wraps the content, so long tips depend on
            // the scroll view inside the layout.
            params.width = DeviceInfo.dp2px(context, 275f)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null)
        val tvVersion: TextView = contentView.findViewById(R.id.tv_version)
        val tvContent: TextView = contentView.findViewById(R.id.tv_content)
        val tvCancel: TextView = contentView.findViewById(R.id.tv_cancel)
        val tvOk: TextView = contentView.findViewById(R.id.tv_ok)
        val viewBottomShadow: View = contentView.findViewById(R.id.view_bottom_shadow)

        // With a null bean the layout defaults remain; a forced upgrade hides Cancel so accepting
        // is the only way out.
        upgradeBean?.let { upgradeBean ->
            if (upgradeBean.whetherForced()) {
                tvCancel.visibility = View.GONE
            }
            if (StringUtil2.isNotEmpty(upgradeBean.versionName)) {
                tvVersion.text = "V${upgradeBean.versionName}"
            } else {
                tvVersion.visibility = View.GONE
            }
            tvContent.text = upgradeBean.tips
        }
        // Posted so that ScrollShadowUpdater runs after the text is laid out and its height is no
        // longer zero.
        tvContent.post(ScrollShadowUpdater(tvContent, viewBottomShadow, contentView))
        tvCancel.setOnClickListener {
            dialog.dismiss()
            StatEvent.newEvent("upgrade_cancel_clicked").apply {
                put("k1", upgradeBean?.versionName)
                put("source", UpgradeService.getSource())
                commit()
            }
            val calendar = Calendar.getInstance()
            // The stamp is the year plus the day of year, the same sum UpgradeService computes
            // when deciding whether today's prompt was already dismissed.
            val time = calendar[Calendar.YEAR] + calendar[Calendar.DAY_OF_YEAR]
            EnvironmentSettings.getInstance().getStorage().put("key_upgrade_dialog_show_time", time)
        }
        tvOk.setOnClickListener {
            // The listener runs first, so it can start the download before the dialog goes away.
            clickListener?.onClick(it)
            dialog.dismiss()
        }

        dialog.setContentView(contentView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Together with the two non-cancelable settings, this key listener leaves the buttons as
        // the only way to close the dialog.
        dialog.setOnKeyListener(BackKeyListener)
        return dialog
    }

    override fun showWindow(fragmentManager: FragmentManager?, tag: String?) {
        super.showWindow(fragmentManager, tag)
        StatEvent.newEvent("upgrade_dialog_show").apply {
            put("k1", upgradeBean?.versionName)
            put("source", UpgradeService.getSource())
            commit()
        }
    }

    override fun getPriority(): Int {
        return 1000
    }

}

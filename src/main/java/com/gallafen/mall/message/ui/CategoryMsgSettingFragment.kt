/*
 * Shows one on/off switch for the badge setting of a single message category, chosen by the
 * "category" argument. onInitView resolves the category, builds the toolbar titled "<title>管理",
 * fills the description and prompt, sets the switch from the view model's stored state, and then
 * attaches a listener that writes each change back and logs a click. The view model is built
 * lazily through a custom factory with its own repository. Page-view arguments read the switch's
 * current state and the category title.
 */
package com.gallafen.mall.message.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.ToolbarIconItem as ItemIcon
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem as ItemSpace
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem as ItemText
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.R
import com.gallafen.mall.message.repository.MessageSettingRepository
import com.gallafen.mall.message.viewmodel.CategoryMsgSettingViewModel
import kotlinx.android.synthetic.main.fragment_category_msg_setting.*

class CategoryMsgSettingFragment : BaseDataFragment() {

    // Assigned only in onInitView when the argument resolves to a category; if it stays null, the
    // page-view title falls back to "".
    var msgCategory: MessageCategory? = null

    // The factory ignores modelClass and always builds a CategoryMsgSettingViewModel with a new
    // MessageSettingRepository, so the unchecked cast holds only for this delegate's type.
    private val viewModel: CategoryMsgSettingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CategoryMsgSettingViewModel(MessageSettingRepository()) as T
            }
        }
    }

    override fun getBizLogPageName(): String {
        return "settingunit"
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_category_msg_setting
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun getPageViewExtArgs(): Map<String, Any> {
        val title = msgCategory?.title ?: ""
        return mapOf("state" to switchMessage.isChecked, "btn_name" to title)
    }

    override fun onInitView(view: View) {
        // A missing or non-numeric argument becomes -1. If fromType gives null, all setup below,
        // including loadComplete, is skipped.
        val category = MessageCategory.fromType(bundleArguments.getString("category")?.toIntOrNull() ?: -1)
        if (category != null) {
            msgCategory = category
            toolbar.addItem(object : ItemIcon(context, R.drawable.ic_back, BackClickListener.instance) {
                // Wraps the back icon and centres it vertically in the toolbar row.
                override fun getBarLayoutParam(): LinearLayout.LayoutParams {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.CENTER_VERTICAL
                    return params
                }
            }).addItem(ItemSpace(context))
                .addItem(ItemText(context, "${msgCategory?.title}管理"))
                .addItem(ItemSpace(context))
                // Invisible copy of the back icon keeps the title centred
                .addItem(ItemIcon(context, R.drawable.ic_back, null).apply { visibility = View.INVISIBLE })
            // The same badgeId keys both the initial read and every later write, so the switch
            // shows and edits one stored setting.
            val badgeId = msgCategory?.badgeId ?: ""
            val title = msgCategory?.title ?: ""
            val showDesc = msgCategory?.isShowDesc ?: false
            tvDesc.visibility = if (showDesc) View.VISIBLE else View.GONE
            tvSettingTitle.text = msgCategory?.prompt ?: ""
            // The checked state is set before the listener is attached, so this initial value
            // neither calls setBadgeEnabled nor logs a click.
            switchMessage.isChecked = viewModel.isBadgeEnabled(badgeId)
            switchMessage.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setBadgeEnabled(badgeId, isChecked)
                BizLogBuilder.makeClick("click").put("page", "messagecenter").put("state", isChecked).put("btn_name", title)
                    .withSpm(generateCurrentSpm(), this).commit()
            }
            loadComplete()
            // The show event records the switch state as loaded, after loadComplete.
            BizLogBuilder.makeShow("show").put("page", "messagecenter").put("state", switchMessage.isChecked).put("btn_name", title)
                .withSpm(generateCurrentSpm(), this).commit()
        }
    }
}

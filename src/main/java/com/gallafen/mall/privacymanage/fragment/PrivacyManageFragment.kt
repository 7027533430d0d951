/*
 * Builds the privacy settings page once its view exists: a toolbar with a back icon and a title,
 * the personal recommendation switch, and two rows that open other pages. The switch reads its
 * state through the service that Axis finds, and writes changes straight to the preference key
 * that service reads. loadComplete is called last, after every view is wired.
 */
package com.gallafen.mall.privacymanage.fragment

import android.view.View
import android.widget.CompoundButton
import app.ui.res.StringResources
import app.ui.res.ViewIds
import com.gallafen.arch.core.axis.Axis
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.mall.R
import com.gallafen.mall.common.JYMPageRouter
import com.gallafen.mall.privacymanage.PrivacyManageService
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import com.gallafen.mall.utils.PrefsUtil
import com.gallafen.payaccount.ui.BackClickListener
import com.r2.diablo.arch.component.navigation.Navigation

/**
 * The privacy page (page type "privacyManage", the settings' privacy row): the personal
 * recommendation switch, the privacy agreement and the system permissions.
 */
class PrivacyManageFragment : BaseDataFragment() {

    override fun getContentLayout(): Int = R.layout.fragment_privacy_manage

    override fun initView(rootView: View) {
        requireView().findViewById<Toolbar>(ViewIds.toolBar).apply {
            addItem(ToolbarIconItem(context, R.drawable.ic_back, BackClickListener))
            setTitle(getString(StringResources.privacy_manage))
        }
        // The switch shows the state the requests send ("0" is off) and changes it.
        requireView().findViewById<CompoundButton>(ViewIds.switchRecommendManage).apply {
            // Only "0" turns the switch off. "1", any other value, or no registered service (null)
            // all show it on.
            isChecked = Axis.getService(IPrivacyManageService::class.java)?.personalRecommendSwitchState != "0"
            // The listener is attached after the initial state is set, so showing the stored value
            // does not write it back.
            setOnCheckedChangeListener { _, checked ->
                PrefsUtil.putString(PrivacyManageService.KEY_PERSONAL_RECOMMEND, if (checked) "1" else "0")
            }
        }
        requireView().findViewById<View>(ViewIds.privacyPage).setOnClickListener {
            // Opens the page routed as "privacy", with no arguments.
            Navigation.jumpTo("privacy", null)
        }
        requireView().findViewById<View>(ViewIds.systemPermission).setOnClickListener {
            JYMPageRouter.SYSTEM_PERMISSION.jumpTo()
        }
        loadComplete()
    }
}

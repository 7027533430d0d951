/*
 * Drives the message notification settings screen: a toolbar with a centred title, a row showing
 * whether system notifications are on, and three switches for top messages, sound and vibration.
 * onInitView builds the toolbar, makes the status row open the system notification settings page,
 * seeds each switch from the view model and writes every toggle back through the matching setter,
 * then calls loadComplete. onForeground re-reads the system notification state each time the
 * screen returns, so the status text follows changes made on the settings page.
 */
package com.gallafen.mall.message.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.message.viewmodel.MessageSettingViewModel
import com.gallafen.mall.ui.SwitchView
import com.gallafen.notification.api.INotificationService
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem
import com.gallafen.mall.R
import com.gallafen.arch.core.axis.Axis as ServiceManager
import kotlinx.android.synthetic.main.fragment_message_setting.*

/**
 * 消息通知主页
 **/
class MessageSettingFragment : BaseDataFragment() {
    companion object {
        const val BIZ_LOG_PAGE_MESSAGE_SETTINGS = "msg_setting"
    }

    // The factory builds MessageSettingViewModel with no arguments and casts it to T unchecked, so
    // it only works when this class is the one requested, as the viewModels call here does.
    private val viewModel by viewModels<MessageSettingViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return MessageSettingViewModel() as T
            }
        }
    }

    // Reports the fixed page name msg_setting to the base fragment's business logging.
    override fun getBizLogPageName(): String
    {
        return BIZ_LOG_PAGE_MESSAGE_SETTINGS
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_message_setting
    }

    // Runs on every return to the foreground rather than once, so coming back from the system page
    // opened below refreshes the label: enabled shows "已开启" in color_text_2, otherwise "未开启" in
    // color_text_4.
    override fun onForeground() {
        super.onForeground()
        if (viewModel.isNotificationEnabled2()) {
            tvSysSettingDesc.text = "已开启"
            tvSysSettingDesc.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_text_2,
                    null
                )
            )
        } else {
            tvSysSettingDesc.text = "未开启"
            tvSysSettingDesc.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_text_4,
                    null
                )
            )
        }
    }

    override fun onInitView(view: View) {
        // 初始化toolbar
        toolbar.addItem(object : ToolbarIconItem(
            context, R.drawable.ic_back, BackClickListener.instance
        ) {
            // Keeps the back icon at its natural size, vertically centred in the toolbar row.
            override fun getBarLayoutParam(): LinearLayout.LayoutParams? {
                val params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_VERTICAL
                return params
            }
        }).addItem(ToolbarSpacerItem(context))
            .addItem(ToolbarTitleItem(context, "消息通知"))
            .addItem(ToolbarSpacerItem(context))
            .addItem(ToolbarIconItem(context, R.drawable.ic_back, null).apply {
                setVisibility(View.INVISIBLE)
            })

        // 系统设置
        sysNotifyEnableBg.setOnClickListener {
            // The notification service is looked up through Axis on each click and given the
            // hosting activity to open the system page.
            ServiceManager.getService(INotificationService::class.java).openNotificationSettingPage(activity)
        }

        // The saved value is applied before any listener is attached, so this setChecked call
        // cannot reach setTopMsgNotification; the same order holds for the sound and vibration
        // switches, and a missing switch is simply skipped by the safe calls.
        switchInner?.setChecked(viewModel.isTopMsgNotification())
        switchInner
            ?.setOnCheckedChangedListener(object : SwitchView.OnCheckedChangeListener {
                override fun onCheckedChanged(checked: Boolean) {
                    viewModel.setTopMsgNotification(checked)
                }
            })

        switchSound?.setChecked(viewModel.isSoundNotify())
        switchSound
            ?.setOnCheckedChangedListener(object : SwitchView.OnCheckedChangeListener {
                override fun onCheckedChanged(checked: Boolean) {
                    viewModel.setSoundNotify(checked)
                }
            })

        switchShock?.setChecked(viewModel.isShockNotify())
        switchShock
            ?.setOnCheckedChangedListener(object : SwitchView.OnCheckedChangeListener {
                override fun onCheckedChanged(checked: Boolean) {
                    viewModel.setShockNotify(checked)
                }
            })

        // Called only after every view and listener is wired.
        loadComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Provides a chat screen's top bar: it inflates its layout, wires a back button and a "more"
 * button that opens a popup menu, and routes the menu's report, blacklist and do-not-disturb
 * choices to a ChatActionBarViewModel. Until bindViewModel runs, the view model is null and the
 * menu handlers do nothing. Binding fills the title from local conversation data or a user-center
 * lookup. It then observes the view model's actions to refresh the menu items and the relation
 * icon. Finally it observes titleInfo through StateObserver, whose success callback can replace
 * the title, show a subtitle and show a shop button.
 */
package com.gallafen.mall.im.chat

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.gallafen.base.uikit.menu.JymPopupMenu
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.im.bean.ChatTitleInfo
import com.gallafen.mall.im.util.ReportUtil
import com.gallafen.mall.im.viewmodel.ChatActionBarViewModel
import com.gallafen.mall.usercenter.api.IUserCenterService
import com.gallafen.mall.usercenter.api.LoadUserCallback
import com.gallafen.mall.usercenter.api.model.IMUserInfo
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import app.util.ToastUtils
import com.gallafen.base.uikit.menu.MenuItem
import lib.app.im.res.ResDrawable
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayout
import com.gallafen.mall.ui.dialog.DialogHelper
import com.gallafen.base.uikit.menu.ItemClickListener
import com.gallafen.base.uikit.menu.ItemHolder
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.common.mtop.ResultState.ResultError
import com.gallafen.common.mtop.ResultState.ResultLoading
import com.gallafen.common.mtop.ResultState.ResultSuccess
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.convert
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.r2.diablo.arch.library.base.log.Logger

/**
 * JvmOverloads generates the (Context, AttributeSet) constructor that XML inflation calls.
 */
class ChatActionBarComponents @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var popupMenu: JymPopupMenu? = null
    /**
     * Stays null until bindViewModel; every handler reaches it through safe calls, so menu clicks
     * before binding have no effect.
     */
    private var viewModel: ChatActionBarViewModel? = null

    init {
        // Passing this as the root attaches the inflated children to this view, which is why the
        // later findViewById calls on this view can find them.
        LayoutInflater.from(context).inflate(ResLayout.im_chat_action_bar, this)

        popupMenu = JymPopupMenu(context).apply {
            setOnItemClickListener(object : ItemClickListener<MenuItem> {
                override fun onItemClick(view: View, holder: ItemHolder<Any>, position: Int, item: MenuItem?) {
                    // A null item or any other key matches no branch and is ignored.
                    when (item?.key) {
                        "report" -> {
                            viewModel?.messageModuleProxy?.let {
                                // Reporting needs a non-empty target id; otherwise a toast is
                                // shown. If the proxy is null, nothing happens at all.
                                if (!TextUtils.isEmpty(it.conversationInfo.conversationIdentity.targetId)) {
                                    ReportUtil.gotoChatReport(it.conversationInfo, context as? FragmentActivity)
                                } else {
                                    ToastUtils.showToast("会话异常，暂不能举报")
                                }
                            }
                        }
                        "blacklist" -> {
                            // Only the adding direction asks for confirmation: when the
                            // conversation is not yet blacklisted a dialog is shown, while removal
                            // calls modifyBlacklist directly.
                            if (viewModel != null && viewModel?.isBlacklisted() != true) {
                                DialogHelper.instance.confirm(context, message = "加入黑名单，对方将不能再发消息给你，并且他不能购买你的商品。", positiveText = "确认", negativeText = "取消", listener = DialogInterface.OnClickListener { dialog, which ->
                                    dialog?.dismiss()
                                    // The negative button only dismisses the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        viewModel?.modifyBlacklist {
                                            // The callback's message is nullable, and a toast
                                            // appears only when one is given.
                                            it?.let { ToastUtils.showToast(it) }
                                        }
                                    }
                                }).show()
                            } else {
                                viewModel?.modifyBlacklist {
                                    it?.let { ToastUtils.showToast(it) }
                                }
                            }
                        }
                        "disturb" -> {
                            // Same pattern as the blacklist branch: turning do-not-disturb on is
                            // confirmed first, while turning it off toggles at once.
                            if (viewModel != null && viewModel?.isDisturbEnabled() != true) {
                                DialogHelper.instance.confirm(context, message = "不再接受此会话的新消息提醒?", positiveText = "确认", negativeText = "取消", listener = DialogInterface.OnClickListener { dialog, which ->
                                    dialog?.dismiss()
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        viewModel?.toggleDisturb {
                                            it?.let { ToastUtils.showToast(it) }
                                        }
                                    }
                                }).show()
                            } else {
                                viewModel?.toggleDisturb {
                                    it?.let { ToastUtils.showToast(it) }
                                }
                            }
                        }
                    }
                }

            })
        }

        findViewById<FrameLayout>(ResIds.layout_action_bar_more)?.setOnClickListener {
            (context as? Activity)?.let {
                // The keyboard is hidden before the popup is shown on the clicked view with a -15f
                // argument.
                DeviceInfo.hideKeyboard(it)
            }
            popupMenu?.show(it, -15f)
        }
        findViewById<ImageButton>(ResIds.backward)?.setOnClickListener(BackClickListener(context))
    }

    /**
     * Assigns the view model first so the menu handlers become active, and binds the message
     * module before any observers are registered.
     */
    fun bindViewModel(owner: BaseFragment, messageModuleProxy: MessageModuleProxy, viewModel: ChatActionBarViewModel) {
        this.viewModel = viewModel
        viewModel.bindMessageModule(messageModuleProxy)

        // For example, a localData map with no "name" key gives null here, so the title becomes ""
        // and the user-center lookup below runs.
        val titleTxt = messageModuleProxy.conversationInfo.localData?.get("name")?.toString()

        findViewById<TextView>(ResIds.title)?.let {
            it.typeface = Typeface.createFromAsset(context.assets, "Roboto-Medium.ttf")
        }
        findViewById<TextView>(ResIds.title)?.text = titleTxt ?: ""
        if (TextUtils.isEmpty(titleTxt)) {
            // If the service is not registered, no lookup happens and the title stays empty. A
            // user with a null name clears the text.
            ServiceManager2.getService(IUserCenterService::class.java)?.let {
                it.getUserInfoViaUid(messageModuleProxy.conversationIdentity.receiver.targetId, object : LoadUserCallback {
                    override fun onGetUser(userInfo: IMUserInfo?) {
                        Logger.log(userInfo)
                        findViewById<TextView>(ResIds.title)?.text = userInfo?.name
                    }

                })
            }
        }

        // Each emission replaces all menu items. The icon is then re-evaluated, with blacklist
        // taking precedence: if both flags are true, only the blacklist icon is shown.
        viewModel.actions.observe(owner, Observer {
            popupMenu?.setItems(it)

            if (viewModel.isBlacklisted()) {
                // relationIcon is looked up without a null check, so the inflated layout must
                // contain it.
                findViewById<ImageView>(ResIds.relationIcon).visibility = View.VISIBLE
                findViewById<ImageView>(ResIds.relationIcon).setImageResource(ResDrawable.im_icon_blacklist)
            } else if (viewModel.isDisturbEnabled()) {
                findViewById<ImageView>(ResIds.relationIcon).visibility = View.VISIBLE
                findViewById<ImageView>(ResIds.relationIcon).setImageResource(ResDrawable.im_icon_mute)
            } else {
                findViewById<ImageView>(ResIds.relationIcon).visibility = View.GONE
            }
        })

        // Only the success callback is set here; the other outcomes use whatever ResultBuilder
        // already holds.
        val builder = ResultBuilder<ChatTitleInfo>()
        builder.success { it: ChatTitleInfo? ->
            if (!TextUtils.isEmpty(it?.title)) {
                findViewById<TextView>(ResIds.title)?.text = it?.title
            }

            if (!TextUtils.isEmpty(it?.subtitle)) {
                findViewById<TextView>(ResIds.subTitle)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(ResIds.subTitle)?.text = it?.subtitle

                // When a subtitle is shown, the title shrinks to 16sp so both lines fit together.
                findViewById<TextView>(ResIds.title)?.textSize = 16f
            }

            // The shop button needs both a URL and a button title; if either is empty, it is
            // hidden.
            if (!TextUtils.isEmpty(it?.sellerShopUrl) && !TextUtils.isEmpty(it?.sellerShopBtnTitle)) {
                findViewById<ButtonView>(ResIds.shop)?.visibility = View.VISIBLE
                findViewById<ButtonView>(ResIds.shop)?.text = it?.sellerShopBtnTitle
                // The listener captures this emission's info, so a later emission installs a new
                // listener with its own URL.
                findViewById<ButtonView>(ResIds.shop)?.setOnClickListener(ShopClickListener(it))
            } else {
                findViewById<ButtonView>(ResIds.shop)?.visibility = View.GONE
            }
        }
        viewModel.titleInfo.observe(owner, StateObserver(builder))
    }

    fun showSellerLevel(relation: String) {
        // Independent of bindViewModel; sellerLevel is looked up without a null check, so the
        // layout must contain it.
        findViewById<ButtonView>(ResIds.sellerLevel).visibility = View.VISIBLE
        findViewById<ButtonView>(ResIds.sellerLevel).text = relation
    }

    // Routes the converted request state to the matching builder callback.
    class StateObserver<T>(private val builder: ResultBuilder<T>):Observer<ApiResult<DiabloDataResult<T>>> {
        override fun onChanged(t: ApiResult<DiabloDataResult<T>>) {
            // convert maps the raw response to a ResultState, and each state type reaches one
            // builder callback.
            val state = t.convert()
            if (state is ResultSuccess) {
                // A success whose data or result is null goes to onDataEmpty instead of onSuccess.
                state.data?.result?.let {
                    builder.onSuccess.invoke(it)
                } ?: builder.onDataEmpty()
            } else if (state is ResultLoading) {
                builder.onLoading()
            } else if (state is ResultError) {
                builder.errorAction(state.code, state.message)
            }
        }
    }

    class ShopClickListener(val info: ChatTitleInfo?) : OnClickListener {
        override fun onClick(v: View?) {
            // Opens the seller shop URL through the router with no extra arguments; a null info
            // passes a null URL.
            Router.open(info?.sellerShopUrl, null)
        }
    }

    class BackClickListener(private val context: Context) : OnClickListener {
        override fun onClick(v: View?) {
            // A context that is not an Activity, such as a ContextThemeWrapper, makes the back
            // click do nothing.
            if (context is Activity) {
                DeviceInfo.hideKeyboard(context)
                context.onBackPressed()
            }
        }
    }
}

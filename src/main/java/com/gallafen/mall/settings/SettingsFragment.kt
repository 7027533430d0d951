/*
 * Shows the settings page and keeps it in step with the login state. onViewCreated runs initView,
 * then registers for the login and logout notifications, which onNotify turns into
 * updateLoginLayout calls, then loads user details. onDestroyView unregisters them. updateData
 * also runs from onResume and after every layout change; it fetches user details only while logged
 * in and writes the receiving-account label. onClick picks an action by view id and logs most taps
 * through stat before it opens a page or calls the login service.
 */
package com.gallafen.mall.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.gallafen.base.uikit.fragment.AnimFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.common.mtop.executeLiveData
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.userdetail.api.IUserDetailService
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.netadapter.retrofit.base.Response as Resource
import com.gallafen.base.uikit.toolbar.ToolbarIconItem as ToolbarBackButton
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem as ToolbarSpace
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem as ToolbarTitle
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import com.r2.diablo.arch.component.navigation.Navigation
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import app.base.mall.module.MiscManager
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import app.ui.ids2.ViewIds

class SettingsFragment : AnimFragment() {

    private fun initView(rootView: View?) {

        requireView().findViewById<TextView>(ViewIds.setting_versionTextView)
            .setText("版本号v6.25.1")

        requireView().findViewById<LinearLayout>(ViewIds.setting_accountLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.setting_recAccountLayout)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.setting_blacklistLayout)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.setting_messageLayout)
            .setOnClickListener(this)

        requireView().findViewById<LinearLayout>(ViewIds.setting_privacyLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.setting_licenseLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.setting_aboutLayout).setOnClickListener(this)
        // Comparing with true turns a missing login service into false, so the page starts in its
        // logged-out layout.
        val login = Axis.getService(ILoginService::class.java)?.isLogin() == true
        updateLoginLayout(login)
        context?.let {
            ActivityConfigurator.setStatusBarColor(
                activity,
                ContextCompat.getColor(it, ColorIds.uikit_color_white)
            )
            // This icon item has a null listener and is hidden below, so it is only ever added to
            // the toolbar and never reacts to taps.
            val leftBackButton = ToolbarBackButton(
                it, DrawableIds.ic_back,
                null
            )
            // Five items go onto the same toolbar: the working back icon, a spacer, the title,
            // another spacer, then the placeholder icon.
            requireView().findViewById<Toolbar>(ViewIds.toolBar)
                .addItem(
                    ToolbarBackButton(
                        it, DrawableIds.ic_back,
                        BackClickListener
                    )
                )
            requireView().findViewById<Toolbar>(ViewIds.toolBar).addItem(ToolbarSpace(it))
            requireView().findViewById<Toolbar>(ViewIds.toolBar)
                .addItem(ToolbarTitle(it, "设置"))
            requireView().findViewById<Toolbar>(ViewIds.toolBar).addItem(ToolbarSpace(it))
            requireView().findViewById<Toolbar>(ViewIds.toolBar)
                .addItem(leftBackButton)
            // INVISIBLE, unlike GONE, keeps the item's space in the toolbar while it draws
            // nothing.
            leftBackButton.setVisibility(View.INVISIBLE)
            requireView().findViewById<Toolbar>(ViewIds.toolBar)
                .setBackgroundResource(ColorIds.uikit_color_white)
        }
        loadComplete()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_settings, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // This order matters because initView must come first: updateLoginLayout and updateData
        // both look views up through requireView().
        registerNotify()
        updateData()

    }

    private fun registerNotify() {
        // When getEnvironment() returns null, nothing is registered and the page no longer follows
        // later login or logout events.
        getEnvironment()?.registerNotification("action_account_login", this)
        getEnvironment()?.registerNotification("action_account_logout", this)
    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView stops onNotify from reaching updateLoginLayout,
        // whose requireView() calls would throw once the view is gone.
        getEnvironment()?.unregisterNotification("action_account_login", this)
        getEnvironment()?.unregisterNotification("action_account_logout", this)
        super.onDestroyView()
    }

    override fun onNotify(notify: Notification?) {
        // Any other action, or a null notification, is ignored.
        when (notify?.action) {
            "action_account_logout" -> {
                updateLoginLayout(false)
                return
            }

            "action_account_login" -> {
                updateLoginLayout(true)
                return
            }
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.setting_test -> MiscManager.testPage().open()

            ViewIds.setting_accountLayout -> {
                stat("safe")
                Axis.getService(ILoginService::class.java)?.enterAccountAndSafe()
            }

            ViewIds.setting_recAccountLayout -> {
                stat("areceive_account")
                MiscManager.receivedAccountPage().open()


            }

            ViewIds.setting_blacklistLayout -> {
                stat("blacklist")
                val loginService = Axis.getService(ILoginService::class.java)
                // When the user is signed out, the tap starts login instead of opening the page,
                // and the user must tap the row again afterwards.
                if (loginService?.isLogin() == true) {

                    MiscManager.blacklistPage().open()
                } else {
                    Axis.getService(ILoginService::class.java)?.login()
                }
            }

            ViewIds.setting_messageLayout -> {
                stat("message")
                val loginService = Axis.getService(ILoginService::class.java)
                if (loginService?.isLogin() == true) {

                    MiscManager.messagePage().open()
                } else {
                    Axis.getService(ILoginService::class.java)?.login()
                }
            }

            ViewIds.setting_privacyLayout -> {
                stat("")

                MiscManager.privacyPage().open()
            }

            ViewIds.setting_licenseLayout -> {
                stat("")
                MiscManager.licensePage().open()
            }


            ViewIds.setting_aboutLayout -> {
                stat("about")
                MiscManager.aboutPage().open()
            }

            // This button gets its listener and becomes visible only in the logged-in branch of
            // updateLoginLayout, and it is GONE otherwise.
            ViewIds.setting_logoutButton -> {
                stat("")
                val loginService = Axis.getService(ILoginService::class.java)
                loginService?.logout()
            }


        }
    }

    /**
     * Refreshes the account label whenever the page returns to the foreground, for example after
     * account changes made on another page.
     */
    override fun onResume() {
        super.onResume()
        updateData()
    }


    object BackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            Navigation.back()
        }
    }

    /**
     * Each call sends one "click" event whose spm is built from block and whose btn_name is block;
     * stat("about"), for example, sends btn_name "about".
     */
    private fun stat(block: String) {
        StatEvent.create("click").apply {
            withSpm(generateCurrentSpm(block), this@SettingsFragment)
            put("btn_name", block)
            send()
        }
    }


    override fun getBizLogPageName(): String {
        return "privacy_settings"
    }


    private fun updateData() {
        val loginService = Axis.getService(ILoginService::class.java)
        // While the user is logged out, no request is made and the label keeps whatever text it
        // already shows.
        if (loginService?.isLogin() == true) {
            Axis.getService(IUserDetailService::class.java)
                ?.getUserInfoDetail()
                .executeLiveData()
                .observe(viewLifecycleOwner, Observer {

                    when (it) {
                        is Resource.Success<*> -> {
                            it.data?.apply {
                                // The first field wins: an account "a@b" with nickname "n" shows
                                // "a@b" plus the first suffix. When both fields are empty, the
                                // label is left unchanged.
                                if (!TextUtils.isEmpty(viewAlipayAccount)) {
                                    requireView().findViewById<TextView>(ViewIds.setting_recAccountTextView)
                                        .setText("${viewAlipayAccount}(支付宝)")
                                } else if (!TextUtils.isEmpty(taobaoNickName)) {
                                    requireView().findViewById<TextView>(ViewIds.setting_recAccountTextView)
                                        .setText("${taobaoNickName}(淘宝)")
                                }
                            }
                        }
                        else -> {
                            // Any result other than Success is only logged, and the label stays as
                            // it was.
                            Logger.error("MALL_NEW_LOGIN: checkUserInfo failed:" + it)
                        }
                    }
                })
        }
    }

    private fun updateLoginLayout(isLogin: Boolean) {
        // The logged-in branch shows both views and wires them to onClick. The logged-out branch
        // only hides them, and GONE also takes them out of the layout.
        if (isLogin) {
            requireView().findViewById<FrameLayout>(ViewIds.setting_logoutButton)
                .setOnClickListener(
                    this
                )
            requireView().findViewById<FrameLayout>(ViewIds.setting_logoutButton).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.setting_loginLayout).setOnClickListener(
                this
            )
            requireView().findViewById<LinearLayout>(ViewIds.setting_loginLayout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.setting_loginLayout).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(ViewIds.setting_logoutButton).visibility =
                View.GONE
        }
        // Because initView calls this before onViewCreated calls updateData, the first view
        // creation requests user details twice. A login notification then fills in the account
        // label.
        updateData()
    }

}

/*
 * Provides a developer screen that switches every host configuration in `HostManager` between the
 * online, test and prepare environments, or sets a cookie value on the current host. Each
 * environment button switches all hosts, refreshes the status text, then calls `change()`, which
 * logs out, relaunches the app and kills the current process. The cookie field keeps a
 * newest-first history that is persisted as JSON in key-value storage under `mtop_mark_History`,
 * and `showHistory` redraws it as tappable rows. `initCurrentConfigs` is the shared refresh step
 * that reads the current host back into the field and the status text.
 */
package com.gallafen.developers.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.base.net.host.Env
import com.gallafen.base.uikit.dialog.UiKitSelectionDialogFragment
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.developers.DevelopersService
import com.gallafen.developers.api.IDevelopersService
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.component.navigation.BackNavigator
import lib.mall.network.host.HostManager
import common.core.base.ui.dialog.SelectionDialogs
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem
import common.core.developer.R
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class EnvChangeFragment : BaseBizRootViewFragment() {

    /**
     * Recent cookie values, newest first. It is loaded once in `onInitView` and rewritten to
     * storage on every confirm.
     */
    private var markHistory = ArrayList<String>()

    /**
     * Stateless singleton listener, so one instance serves the toolbar's back icon.
     */
    object BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            BackNavigator.navigateBack()
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.developer_env_change
    }

    override fun onInitView(view: View) {
        val toolBar = requireView().findViewById<Toolbar>(R.id.toolBar)
        // Invisible icon on the right keeps the title centered
        val placeholderIcon = ToolbarIconItem(context, R.drawable.ic_back, null)
        toolBar.addItem(ToolbarIconItem(context, R.drawable.ic_back, BackClickListener))
            .addItem(ToolbarSpacerItem(context))
            .addItem(ToolbarTitleItem(context, "环境切换")).addItem(ToolbarSpacerItem(context))
            .addItem(placeholderIcon)
        placeholderIcon.visibility = View.INVISIBLE

        requireView().findViewById<Button>(R.id.btn_online).setOnClickListener {
            for (hostConfig in HostManager.getHostList()) {
                hostConfig.switchTo(Env.ONLINE)
            }
            initCurrentConfigs()
            change()
        }

        // Only a non-null parsed list is merged in. If nothing is stored, the history simply
        // starts empty.
        if (JsonUtils.parseList(
                        EnvironmentSettings.getInstance().keyValueStorage.get("mtop_mark_History", ""), String::class.java
                ) != null) {
            markHistory.addAll(JsonUtils.parseList(
                    EnvironmentSettings.getInstance().keyValueStorage.get("mtop_mark_History", ""),
                    String::class.java)!!)
        }
        showHistory()
        requireView().findViewById<Button>(R.id.btn_test).setOnClickListener {
            val options = mutableListOf<String>()
            // Option positions must match the order of the TEST list, because the chosen index is
            // passed straight to `switchTo`. A missing TEST entry yields an empty dialog.
            HostManager.instance.getEnvMap()[Env.TEST]?.forEach {
                // A null name becomes an empty label rather than being dropped, so indexes stay
                // aligned with the list.
                options.add(it.name() ?: "")
            }

            SelectionDialogs.showSelection(
                activity,
                "选择日常环境",
                options,
                UiKitSelectionDialogFragment.OnItemSelectedListener { dialog, selectedIndex ->
                    for (hostConfig in HostManager.getHostList()) {
                        hostConfig.switchTo(Env.TEST, selectedIndex)
                    }
                    initCurrentConfigs()
                    change()
                })

        }

        requireView().findViewById<Button>(R.id.btn_prepare).setOnClickListener {
            val options = mutableListOf<String>()
            HostManager.instance.getEnvMap()[Env.PREPARE]?.forEach {
                options.add(it.name() ?: "")
            }

            SelectionDialogs.showSelection(
                activity,
                "选择预发环境",
                options,
                UiKitSelectionDialogFragment.OnItemSelectedListener { dialog, selectedIndex ->
                    for (hostConfig in HostManager.getHostList()) {
                        hostConfig.switchTo(Env.PREPARE, selectedIndex)
                    }
                    initCurrentConfigs()
                    change()
                })
        }


        requireView().findViewById<Button>(R.id.sureMtop)?.setOnClickListener {
            val userData = requireView().findViewById<EditText>(R.id.eagleEyeUserData)
            val content = userData.text.toString()
            if (!TextUtils.isEmpty(content)) {
                if (!markHistory.contains(content)) {

                    // Caps growth at five. For example, [a,b,c,d,e] plus f becomes [f,a,b,c,d]. A
                    // value already present is not moved to the front, and empty input leaves the
                    // list unchanged.
                    if (markHistory.size >= 5) {
                        markHistory.removeAt(markHistory.lastIndex)
                    }
                    markHistory.add(0, content)
                }
            }

            // Storage is written even when the history did not change.
            EnvironmentSettings.getInstance().keyValueStorage
                    .put("mtop_mark_History", JsonUtils.toJson(markHistory))

            // The text is applied to the current host even when it is empty, and is then handed to
            // the service only if the registered service is a `DevelopersService`.
            HostManager.instance.getCurrent().setCookie(content)
            val developersService = ServiceManager2.getService(IDevelopersService::class.java) as? DevelopersService
            developersService?.changeEnvSaveCookie(content)
            showHistory()

            // Reloads the field from the host, so it shows the value as stored.
            initCurrentConfigs()
        }


        requireView().findViewById<Button>(R.id.defaultBtn)?.setOnClickListener {
            // Both calls are made without an argument, so the value comes from their defaults.
            HostManager.instance.getCurrent().setCookie()
            val developersService = ServiceManager2.getService(IDevelopersService::class.java) as? DevelopersService
            developersService?.changeEnvSaveCookie()
            initCurrentConfigs()
        }
        initCurrentConfigs()
    }

    /**
     * Syncs the UI with `HostManager`'s current host. The status text starts with the environment
     * name, and `envAdapter` may append more lines. Without the service or the adapter, only the
     * name line is shown.
     */
    private fun initCurrentConfigs() {
        requireView().findViewById<EditText>(R.id.eagleEyeUserData)
                .setText(HostManager.instance.getCurrent().cookie())
        val sb = StringBuilder()
        sb.append("当前环境").append(": ").append(HostManager.instance.getCurrent().name())
                .append("\n\n")

        val developersService = ServiceManager2.getService(IDevelopersService::class.java) as? DevelopersService
        val logContent = developersService?.envAdapter?.appendEnvLog(sb) ?: sb.toString()
        requireView().findViewById<TextView>(R.id.configs).text = logContent
    }

    /**
     * Runs after all hosts have switched. A logged-in session is ended first, then
     * `LaunchActivity` is resolved by name, which throws if that class is absent. Killing the
     * process after scheduling the launch discards all in-memory state, so the app restarts fresh.
     */
    private fun change() {
        if (UserLoginHelper.isLogin()) {
            UserLoginHelper.logout()
        }
        val intent = Intent(context, Class.forName("com.gallafen.mall.app.LaunchActivity"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Tapping a row only copies its text into the field. The cookie is applied once the confirm
     * button is pressed.
     */
    private fun createTextView(text: String): TextView {
        val btn = TextView(activity)
        btn.text = text
        btn.setOnClickListener {
            val userData = requireView().findViewById<EditText>(R.id.eagleEyeUserData)
            userData.setText(text)
        }
        btn.setPadding(DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f),
            DensityUtils.dpToPx(4f))
        btn.textSize = 16f
        return btn
    }

    /**
     * Clears the container before adding rows, so repeated calls never duplicate entries.
     */
    private fun showHistory() {
        requireView().findViewById<LinearLayout>(R.id.historyList).removeAllViews()
        for (s in markHistory) {
            requireView().findViewById<LinearLayout>(R.id.historyList).addView(createTextView(s))
        }
    }
}

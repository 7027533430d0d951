/*
 * A developer screen for switching server environments for every host returned by
 * Hosts.getHostList() and showing the resulting configuration. initView sets up the toolbar, the
 * Mtop label button and the online button, then draws the config summary. initData sets up the
 * test and prepare buttons. Each opens a numbered selection dialog, writes the chosen index to
 * every host, redraws the summary, removes the "restorekey_jym_domain" preference and shows a
 * toast saying the change only takes effect after the process is killed. Labels and environment
 * choices are stored through EnvironmentSettings preferences.
 */
package com.gallafen.test

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import app.util.ToastUtils
import lib.mall.network.host.HostManager as Hosts
import common.core.base.ui.dialog.SelectionDialogs
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem as ToolbarTitle
import app.res2.host.HostType
import app.base.test.R
import com.gallafen.base.net.host.Env
import com.gallafen.base.uikit.dialog.UiKitSelectionDialogFragment
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.Toolbar

class EnvChangeFragment : BaseDataFragment() {
    override fun getContentLayout(): Int {
        return R.layout.fragment_test_env
    }

    override fun initData() {
        // 日常环境设置
        requireView().findViewById<Button>(R.id.btn_test).setOnClickListener {
            val dialogList = Hosts.getHostList()
            // envCount ends as the largest TEST index over all hosts, e.g. hosts reporting 2, 0
            // and 3 give 3; an empty host list leaves it at 0.
            var envCount: Int = 0
            for (i in dialogList) {
                if (envCount >= i.getEnvIndex(Env.TEST)) {
                    continue
                }
                envCount = i.getEnvIndex(Env.TEST)
            }
            val listData: MutableList<String> = ArrayList<String>()
            // When no host reports a TEST index, a single option is still offered so the dialog is
            // never empty.
            if (envCount != 0) {
                // Options are labelled from 1, but the dialog reports a 0-based position, so
                // "日常环境1" comes back as which = 0.
                for (i in 1..envCount) {
                    listData.add("日常环境$i")
                }
            } else {
                listData.add("日常环境1")
            }

            SelectionDialogs.showSelection(activity, "选择日常环境", listData, object : UiKitSelectionDialogFragment.OnItemSelectedListener {
                override fun onItemSelected(dialog: Dialog?, which: Int) {
                    val dialogList = Hosts.getHostList()
                    for (i in dialogList) {
                        // The raw 0-based position is stored on every host, so all hosts move to
                        // the same test slot together.
                        i.setEnvIndex(Env.TEST, which)
                    }
                    // Redraw the summary so it shows the newly written index straight away, even
                    // though the toast says it only applies after a restart.
                    initCurrentConfigs()
                    EnvironmentSettings.getInstance().getPreferences()?.remove("restorekey_jym_domain")
                    // which + 1 turns the 0-based position back into the label number the user
                    // picked.
                    ToastUtils.show("已切换到测试环境" + (which + 1) + ", 杀死进程后才生效!")
                }
            })
        }
        // 预发环境设置
        requireView().findViewById<Button>(R.id.btn_prepare).setOnClickListener {
            // Same max-index scan as the test button, but over Env.PREPARE, so the option count
            // follows whichever host reports the most prepare slots.
            val dialogList = Hosts.getHostList()
            var envCount = 0
            for (i in dialogList) {
                if (envCount >= i.getEnvIndex(Env.PREPARE)) {
                    continue
                }
                envCount = i.getEnvIndex(Env.PREPARE)
            }
            val listData: MutableList<String> = ArrayList<String>()
            if (envCount != 0) {
                for (i in 1..envCount) {
                    listData.add("预发环境$i")
                }
            } else {
                listData.add("预发环境1")
            }

            SelectionDialogs.showSelection(activity, "选择预发环境", listData, object : UiKitSelectionDialogFragment.OnItemSelectedListener {
                override fun onItemSelected(dialog: Dialog?, which: Int) {
                    val dialogList = Hosts.getHostList()
                    for (i in dialogList) {
                        // Every host gets the same 0-based prepare position.
                        i.setEnvIndex(Env.PREPARE, which)
                    }
                    initCurrentConfigs()
                    EnvironmentSettings.getInstance().getPreferences()?.remove("restorekey_jym_domain")
                    ToastUtils.show("已切换到预发环境" + (which + 1) + ", 杀死进程后才生效!")
                }
            })
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        requireView().findViewById<Toolbar>(R.id.tool_bar).setTitleItem(ToolbarTitle(context, "环境切换"))
        // 切换Mtop日常环境标签
        requireView().findViewById<Button>(R.id.test_mtopLableSwitchBtn).setOnClickListener {
            // The label is taken from the EditText as typed, so an empty field stores an empty
            // label; the summary is then redrawn to show it.
            setEnvLabel(requireView().findViewById<EditText>(R.id.test_mtopLabelEditText).text.toString())
            initCurrentConfigs()
        }

        // 线上环境
        requireView().findViewById<Button>(R.id.btn_online).setOnClickListener {
            val dialogList = Hosts.getHostList()
            for (i in dialogList) {
                // Online takes no index, so no dialog is shown; all hosts switch at once.
                i.setEnvIndex(Env.ONLINE)
            }
            initCurrentConfigs()
            EnvironmentSettings.getInstance().getPreferences()?.remove("restorekey_jym_domain")
            ToastUtils.show("已切换到线上, 杀死进程后才生效!")
        }
        // Initial render, so the summary reflects the stored configuration before any button is
        // pressed.
        initCurrentConfigs()
    }

    private fun initCurrentConfigs() {
        // Builds one newline-separated text block from the current env name, the stored Mtop label
        // and each HostType config, then writes it to the configs TextView.
        val env = Hosts.envConfig.getEnv().name
        val mtopLabel = getEnvLabel()
        val domain0 = HostType.BASE_HOST.config
        val baseApp = HostType.GCMALL_HOST.config
        val baseWeb = HostType.WEB_HOST.config
        val imageBaseDomain = HostType.IMAGE_HOST.config
        // The CSIM host config exposes host and port separately, so they are shown on two lines.
        val imDomain = HostType.CSIM_HOST.config.imHost
        val imPort = HostType.CSIM_HOST.config.port
        val fileBaseDomain = HostType.FILE_SERVER.config
        val zhuaweb0 = HostType.ZU_WEB.config
        val configs = "当前环境: " + env +
            "\nMtop日常标签: " + mtopLabel +
            "\nbase_domain: " + domain0 +
            "\nbase_app_domain: " + baseApp +
            "\nbase_web_domain: " + baseWeb +
            "\nim_image: " + imageBaseDomain +
            "\nim_ip: " + imDomain +
            "\nim_port: " + imPort +
            "\nfile: " + fileBaseDomain +
            "\nzuha0: " + zhuaweb0
        requireView().findViewById<TextView>(R.id.configs).setText(configs)
    }

    /*
    * 获取Mtop日常环境标签
    * */
    private fun getEnvLabel(): String? {
        val preferences =
            EnvironmentSettings.getInstance().getPreferences()
        // Returns an empty string when no label has been stored.
        return preferences.get("key_test_mtop_dev_env_label", "")
    }

    /*
    * 设置Mtop日常环境标签
    * */
    private fun setEnvLabel(inputLabel: String?) {
        // Overwrites any previous label under the same key that getEnvLabel reads.
        EnvironmentSettings.getInstance().getPreferences().put("key_test_mtop_dev_env_label", inputLabel)
    }
}

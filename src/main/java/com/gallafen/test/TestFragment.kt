/*
 * A test-tools menu screen: it sets the toolbar title, sends one button to MiscManager's tool
 * module to open the test tool, and starts a debug activity that is looked up by class name.
 */
package com.gallafen.test

import android.content.Intent
import android.view.View
import android.widget.Button
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem as ToolbarTitle
import app.base.mall.module.MiscManager
import app.base.test.R
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.Toolbar

class TestFragment : BaseDataFragment() {
    override fun getContentLayout(): Int {
        return R.layout.fragment_test
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        requireView().findViewById<Toolbar>(R.id.tool_bar).setTitleItem(ToolbarTitle(context, "测试工具"))
        requireView().findViewById<Button>(R.id.btn_env).setOnClickListener(EnvButtonListener)
        // 进入调试页
        requireView().findViewById<Button>(R.id.btn_info).setOnClickListener {
            val activity = activity
            activity?.apply {
                val intent = Intent()
                // The target is given as a string inside this app's package, so nothing is checked
                // at compile time; an unregistered class makes startActivity throw
                // ActivityNotFoundException.
                intent.setClassName(this.packageName, "com.gallafen.mall.test.TestToolActivity")
                startActivity(intent)
            }
        }
    }

    /**
     * A stateless singleton, so the same listener instance can be shared without holding any
     * fragment reference.
     */
    private object EnvButtonListener : View.OnClickListener {
        override fun onClick(view: View?) {
            MiscManager.getToolModule().openTestTool()
        }
    }
}

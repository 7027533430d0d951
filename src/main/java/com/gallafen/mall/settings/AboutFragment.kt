/*
 * Shows the about page. onCreateView inflates the layout, and onViewCreated then calls initView.
 * initView fills the two version labels, sends taps on the version, license and legal rows to
 * onClick, and sets a white status bar and a toolbar with a back icon. onClick picks an action by
 * view id: it asks the upgrade service for a check or opens a MiscManager page. The back icon uses
 * the shared BackClickListener object.
 */
package com.gallafen.mall.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gallafen.base.uikit.fragment.AnimFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.upgrade.api.IUpgradeService
import com.gallafen.arch.core.axis.Axis
import com.gallafen.base.uikit.toolbar.ToolbarIconItem as ToolbarBackButton
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import com.r2.diablo.arch.component.navigation.Navigation
import app.base.mall.module.MiscManager
import com.r2.diablo.arch.library.base.environment.AppInfo
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import app.ui.ids2.ViewIds

class AboutFragment : AnimFragment() {

    private fun initView(rootView: View?) {
        // Every lookup goes through requireView(), which throws unless the fragment's view exists,
        // so initView must only run after onCreateView has returned a view.
        val versionName: TextView = requireView().findViewById(ViewIds.about_versionTextView)
        versionName.text = "V6.25.1"

        val build: TextView = requireView().findViewById(ViewIds.build_version)
        build.text = AppInfo.buildVersion
        val versionLinearLayout: LinearLayout = requireView().findViewById(ViewIds.about_version)
        // Passing this routes taps on the row to the onClick override below, which tells rows
        // apart by their id.
        versionLinearLayout.setOnClickListener(this)

        val licenseLinearLayout: LinearLayout = requireView().findViewById(ViewIds.about_license)
        licenseLinearLayout.setOnClickListener(this)

        val legalLinearLayout: LinearLayout = requireView().findViewById(ViewIds.about_legal)
        legalLinearLayout.setOnClickListener(this)
        // When the fragment has no context, the status bar and toolbar setup is skipped entirely,
        // but the rows are still wired.
        context?.let {
            ActivityConfigurator.setStatusBarColor(
                activity,
                ContextCompat.getColor(it, ColorIds.uikit_color_white)
            )
            val backDrawable = ToolbarBackButton(
                it, DrawableIds.ic_back,
                BackClickListener
            )
            requireView().findViewById<Toolbar>(ViewIds.toolBar).addItem(backDrawable)
            requireView().findViewById<Toolbar>(ViewIds.toolBar).setBackgroundResource(ColorIds.uikit_color_white)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The safe call turns the tap into a no-op when Axis has no upgrade service
            // registered.
            ViewIds.about_version -> Axis.getService(IUpgradeService::class.java)
                ?.checkUpgrade(activity, null, true)

            ViewIds.about_license -> MiscManager.aboutLicense().open()

            ViewIds.about_legal -> MiscManager.aboutLegal().open()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }



    /**
     * It holds no state, so a single instance serves the toolbar item, and a tap only pops the
     * navigation stack.
     */
    object BackClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            Navigation.back()
        }
    }


    override fun getBizLogPageName(): String {
        return "about"
    }

    /**
     * Uses the same white as the status bar and toolbar, so the page shows one background colour.
     */
    override fun getPageBgColor(): Int {
        return resources.getColor(ColorIds.uikit_color_white)
    }

}

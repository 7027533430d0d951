/*
 * Builds the developer options screen: a toolbar with a back button and a centered title, rows
 * that open device info, scanning and environment switching, a checkbox bound to the stored
 * "key_is_display_web_url" flag, and a spinner of registered router pages. Choosing a page joins
 * its key and the text field's contents into an open URL and hands it to the router.
 */
package com.gallafen.developers.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem
import com.gallafen.mall.res.Colors
import com.gallafen.mall.res.Drawables
import com.gallafen.mall.res.Ids
import com.gallafen.mall.res.Layouts
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.component.navigation.Navigation as Router

class DevelopersFragment: BaseBizRootViewFragment() {

    override fun getContentLayout() = Layouts.developer_main

    override fun onInitView(view: View) {
        // Invisible item that balances the back button so the title stays centered
        val position = ToolbarIconItem(context, Drawables.ic_back, null)

        val stb = requireView().findViewById<Toolbar>(Ids.toolBar)
        // Items go in left to right, so the hidden twin added last mirrors the back icon at the
        // far end of the toolbar.
        stb.appendLeftItem(ToolbarIconItem(context, Drawables.ic_back, BackClickListener()))
            .appendLeftItem(ToolbarSpacerItem(context))
            .appendLeftItem(ToolbarTitleItem(context, "开发者选项"))
            .appendLeftItem(ToolbarSpacerItem(context))
            .appendLeftItem(position)
        // INVISIBLE rather than GONE keeps the item's space, and the centering depends on that
        // space.
        position.visibility = View.INVISIBLE
        requireView().findViewById<Toolbar>(Ids.toolBar).setBackgroundResource(Colors.uikit_color_white)

        val deviceInfo = this.view?.findViewById<LinearLayout>(Ids.deviceInfo)
        deviceInfo?.setOnClickListener(DeviceInfoClickListener())

        val scan = this.view?.findViewById<LinearLayout>(Ids.scan)
        scan?.setOnClickListener(ScanClickListener())

        val ec = this.view?.findViewById<LinearLayout>(Ids.evnChange)
        ec?.setOnClickListener(EnvChangeClickListener())

        val cb = this.view?.findViewById<CheckBox>(Ids.cb_open_overlay)
        // The box shows the stored value, or false when none is saved; it is set before the
        // listener is attached, so this initial state is not written back.
        cb?.isChecked = EnvironmentSettings.getInstance().keyValueStorage.get("key_is_display_web_url", false)

        // This is the same checkbox as cb; its listener saves every later toggle.
        val cb2 = this.view?.findViewById<CheckBox>(Ids.cb_open_overlay)
        cb2?.setOnCheckedChangeListener(OverlayCheckListener())

        // pageType and alias are parallel lists: index i holds a page key and its display alias,
        // and index 0 holds a placeholder, so a spinner position indexes pageType directly.
        val pageType = ArrayList<String>()
        val alias = ArrayList<String>()
        pageType.add("下拉选择跳转页面")
        alias.add("下拉选择跳转页面")
        // When the router returns null, the spinner holds only the placeholder.
        val nav = Router.pages()
        nav?.forEach() {
            pageType.add(it.key)
            alias.add(it.value.alias)
        }

        context?.let {
            val adapter = ArrayAdapter(it, android.R.layout.simple_spinner_item, alias)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            this.view?.findViewById<Spinner>(Ids.spinner)?.let { spinner ->
                spinner!!.adapter = adapter
            }
            this.view?.findViewById<Spinner>(Ids.spinner)?.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    @SuppressLint("SetTextI18n")
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Selecting the placeholder does nothing, so position 0 never navigates.
                        if(pageType[position] != "下拉选择跳转页面") {
                            val url = StringBuilder().apply {
                                append("shopapp://shop.example/open?pageType=")
                                append(pageType[position])
                                append("&")
                                append(this@DevelopersFragment.view?.findViewById<EditText>(Ids.et_navigation)?.text.toString())
                            }.toString()
                            Router.navigate(url, null)
                        }
                    }
                    // Clears the extra parameters field when the selection goes away.
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        this@DevelopersFragment.view?.findViewById<EditText>(Ids.et_navigation)?.setText("")
                    }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

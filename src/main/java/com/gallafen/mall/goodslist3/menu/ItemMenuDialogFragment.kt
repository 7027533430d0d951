/*
 * Shows a full-screen, bottom-anchored dialog holding a tree of condition options, where the user
 * can reset or confirm selections. bindData marks the default selections in the tree, then stores
 * the tree, title and listener. onCreateDialog later inflates the layout, and initView passes the
 * stored tree to ItemMenuView. bindData must therefore run before the dialog is created; a later
 * call only updates the title text.
 */
package com.gallafen.mall.goodslist3.menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.gallafen.mall.goodslist3.menu.view.ItemMenuView
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.goodslist3.menu.listener.MenuClickListener
import app.mall.goods.list.MenuStyleIds
import com.gallafen.mall.res.MenuViewIds
import com.r2.diablo.arch.library.base.log.Logger

class ItemMenuDialogFragment : BaseWindowDialogFragment() {

    private var conditionOptionTree: List<ConditionOptionNodeDTO>? = null
    private var menuClickListener: MenuClickListener? = null
    private var mMenuHeroView: ItemMenuView? = null
    private var title: String? = null
    private var titleText: TextView? = null

    fun bindData(
            conditionOptionTree: List<ConditionOptionNodeDTO>?,
            defaultSelectedValues: List<String>?,
            title: String?,
            menuClickListener: MenuClickListener?
    ) {
        this.menuClickListener = menuClickListener

        // 遍历数据并更新 isSelected 状态
        defaultSelectedValues?.let {
            // Only third-level nodes (children of children) get isSelected set: a leaf is selected
            // exactly when its valueId is in defaultSelectedValues, otherwise it is cleared. For
            // example, defaults ["a"] sets leaf "a" to true and leaf "b" to false. A null list
            // leaves all flags unchanged.
            conditionOptionTree?.forEach { parentMenu ->
                parentMenu.childList?.forEach { subMenu ->
                    subMenu.childList?.forEach { item ->
                        item.isSelected = it.contains(item.valueId)
                    }
                }
            }
        }

        // 保存数据
        this.conditionOptionTree = conditionOptionTree
        this.title = title
        // titleText stays null until initView runs, so before the dialog exists this does nothing
        // and the stored title is applied there instead.
        titleText?.text = title
    }

    private fun initView(view: View) {
        // 关闭按钮
        view.findViewById<ImageView>(MenuViewIds.optionsClose)?.setOnClickListener { dismiss() }
        // 标题
        titleText = view.findViewById(MenuViewIds.optionsTitle)

        // 绑定 ItemMenuView
        mMenuHeroView = view.findViewById(MenuViewIds.goods_menu_hero_layout)
        // The tree is bound to the menu view only here, once. If the tree is null at creation
        // time, the view stays unbound.
        this.conditionOptionTree?.let {
            mMenuHeroView?.bindData(it, this.menuClickListener)
        }

        // 重置
        view.findViewById<TextView>(MenuViewIds.tv_reset)?.setOnClickListener {
            // Clears the selection inside the menu view only; the dialog stays open.
            mMenuHeroView?.clearSelection()
        }
        // ok
        view.findViewById<TextView>(MenuViewIds.tv_ok)?.setOnClickListener {
            // 执行收集操作
            mMenuHeroView?.collectSelectedOptions()
            // 关闭弹窗
            dismiss()
        }
        // 返回按钮
        view.findViewById<ImageView>(MenuViewIds.backward)?.setOnClickListener {
            dismiss()
        }
        titleText?.text = title

        Logger.log("GoodsOptionFragment init View")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomWindowDialog(context)
        val view = LayoutInflater.from(context).inflate(LayoutIds.fragment_select_hero, null)
        dialog.setContentView(view)
        initView(view)
        return dialog
    }


    override fun getPriority(): Int = 1000



    // 定义自定义 Dialog 类以实现底部全屏效果
    class BottomWindowDialog(context: Context?) : PrivacyDialog(context, MenuStyleIds.uikit_dialog) {
        /**
         * Runs in the constructor, so the window is configured before any content view is set.
         */
        init {
            // 移除默认的布局限制：设置内容全屏，不带边框对齐
            setupBottomSheetWindow()
        }

        fun setupBottomSheetWindow() {
            window?.apply {
                // 设置窗口位置为底部全屏，不带边框
                decorView.setPadding(0, 0, 0, 0) // 移除内边距
                // The attributes object is changed in place and only takes effect once it is
                // passed back through setAttributes below.
                attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT // 窗口全屏宽
                    height = ViewGroup.LayoutParams.MATCH_PARENT // 窗口全屏高
                    windowAnimations =MenuStyleIds.uikit_bottom_in_out_anim
                    gravity = Gravity.BOTTOM // 窗口对齐底部
                }
                // An ARGB value with half alpha and black colour, which dims the status bar behind
                // the dialog.
                setStatusBarColor(0x80000000.toInt())
                setAttributes(attributes)
            }

            // 设置点击外部区域和返回键功能
            setCancelable(true) // 允许点击返回键取消
            setCanceledOnTouchOutside(true) // 允许点击外部区域关闭
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

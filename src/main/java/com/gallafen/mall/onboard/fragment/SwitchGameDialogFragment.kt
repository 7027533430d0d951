/*
 * Shows a full-screen, top-anchored dialog that lists the user's saved games in a five-column
 * grid, with a "更多游戏" entry always added last. onCreateDialog inflates the layout, wraps it in a
 * SwitchGameDialog that styles the window, then calls initView before initData, because initData
 * passes its list to the adapter that initView creates. Tapping a saved game stores it again
 * through SelectedGameManager.addSavedGame, while tapping the last entry navigates to
 * SelectGameFragment with an spm argument; both paths then dismiss. Tapping the outer container
 * also dismisses, while the content area consumes its own taps.
 */
package com.gallafen.mall.onboard.fragment

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.onboard.SelectedGameManager
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.gallafen.mall.onboard.holder.SwitchGameItemHolder
import com.gallafen.mall.onboard.model.GameItem
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import app.tracking.SpmUtils as SpmBuilder
import core.mall.module.onboard.R
import com.r2.diablo.arch.component.navigation.Navigation
import com.gallafen.mall.onboard.listener.GameActionListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.util.DeviceInfo

/**
 *
 * <p><b>Description</b><br>
 *  切换游戏弹窗
 *
 */

class SwitchGameDialogFragment : DialogFragment() {

    /**
     * Both fields are set only in initView; adapter stays null when the fragment has no context at
     * that point.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerViewAdapter<GameItem>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_switch_game_diaglog, null)

        val dialog = SwitchGameDialog(context)
        dialog.setContentView(view)
        // Order matters: if initData ran first, adapter would still be null and adapter?.setData
        // would do nothing, leaving the grid empty.
        initView(view)
        initData()
        return dialog
    }

    private fun initData() {
        // A null result is tolerated: the forEach is skipped and the grid shows only the "更多游戏"
        // entry.
        val games = SelectedGameManager.instance.getSavedGames()
        val data = mutableListOf<GameItem>()
        games?.forEach {
            data.add(GameItem.from(it))
        }
        // This entry is recognized later in onItemClick by its name, so both strings must stay
        // identical; with three saved games the grid has four cells.
        data.add(GameItem.from(SimpleGameItem(gameName = "更多游戏")))
        adapter?.setData(data)
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view_game_list)
        recyclerView?.layoutManager = GridLayoutManager(context, 5)

        view.findViewById<LinearLayout>(R.id.container).setOnClickListener {
            dismiss()
        }

        // 拦截内部点击事件
        view.findViewById<LinearLayout>(R.id.content).setOnClickListener(null)

        //设置状态栏
        val topView = view.findViewById<View>(R.id.top_view)
        // The cast requires top_view's parent to be a LinearLayout; the view is sized to the
        // status bar height because the window lays out behind the status bar.
        val layoutParams = topView.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = DeviceInfo.getStatusBarHeight()
        topView.layoutParams = layoutParams

        // GameTypeSelector returns 1 for every position, which matches the single view type
        // registered here.
        val registry = ItemTypeRegistry<GameItem>(GameTypeSelector)
        registry.register(1,
                SwitchGameItemHolder.layoutRes,
                SwitchGameItemHolder::class.java, object: GameActionListener {
            override fun onItemClick(gameItem: GameItem, selected: Boolean, position: Int) {
                if ("更多游戏" == gameItem.gameName) {
                    Navigation.jumpTo("com.gallafen.mall.onboard.fragment.SelectGameFragment", Bundle().apply {
                        putString("spm", SpmBuilder.build("change_game", "more_game", "0"))
                    })
                } else {
                    SelectedGameManager.instance.addSavedGame(gameItem.toSimpleGameItem())
                }
                dismiss()
            }

            override fun onExposure(gameItem: GameItem, hasExposure: Boolean, position: Int) {
            }

        })

        // When context is null no adapter is attached, so the dialog shows an empty list.
        adapter = if (context != null) {//防止空指针
            RecyclerViewAdapter(context!!, registry)
        } else {
            null
        }
        adapter?.setHasStableIds(true)
        recyclerView?.adapter = adapter
    }

    /**
     * Maps every item to view type 1, ignoring both the list and the position.
     */
    object GameTypeSelector : ItemTypeRegistry.ItemTypeGetter<GameItem> {
        override fun getItemType(list: List<GameItem>?, position: Int): Int {
            return 1
        }
    }

    /**
     * The window is styled in init, so it is already configured when onCreateDialog later calls
     * setContentView.
     */
    class SwitchGameDialog(context: Context?) : PrivacyDialog(context, R.style.switch_game_dialog) {

        init {
            applyWindowStyle()
        }

        fun applyWindowStyle() {
            val window = window
            if (window != null) {
                window.decorView.setPadding(0, 0, 0, 0)
                val layoutParams = window.attributes
                // Display-cutout mode exists only from API 28; SHORT_EDGES lets the top-anchored
                // window extend into the cutout area.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                window.setGravity(Gravity.TOP)
                window.setWindowAnimations(R.style.switch_game_anim)
                // This flag lets the window draw the status bar background itself, which the
                // full-screen layout below depends on.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val decorView = window.decorView
                    val systemUiVisibility: Int
                    // LAYOUT_FULLSCREEN places content behind the status bar, and
                    // LIGHT_STATUS_BAR, available from API 23, switches to dark status icons.
                    systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    decorView.systemUiVisibility = systemUiVisibility
                }
            }
            setCanceledOnTouchOutside(true)
        }
    }
}

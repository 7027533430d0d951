/*
 * Shows a bottom-sheet filter panel that lists the search conditions passed in the "optionList"
 * argument and keeps the user's choices in one map keyed by condition id. Row providers read and
 * write that map through getQuery, addQuery and removeQuery. Each change asks the view model for a
 * fresh goods-count estimate, and the result relabels the confirm button. The map is seeded from
 * the parsed option params before the adapter receives its rows, so rows can show earlier
 * selections when bound. Confirm returns the whole map as JSON.
 */
package com.gallafen.mall.goodslist3.menu

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.common.mtop.observeState
import com.gallafen.lib.keyboard.KeyboardChangeListener
import app.util.ToastUtils
import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition
import com.gallafen.mall.goodslist3.params.OptionParamsParser
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderInput
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderInputWithRange
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderMultiLineupSelectWithExpand
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderMultiSelect
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderMultiSelectWithExpand
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderSingleSelect
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderSwitch
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

class GoodsOptionFragment : BaseBizRootViewFragment(), OptionQueryCallback {
    /**
     * A custom factory is needed because the view model's constructor takes the option params
     * parsed from this fragment's arguments; it is created on first access.
     */
    private val mViewModel: GoodsOptionViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsOptionViewModel(OptionParamsParser.parse(bundleWrapper)) as T
            }
        }
    }

    var optionAdapter: RecyclerViewAdapter<SearchCondition>? = null

    /**
     * Each displayType number, as produced by GoodsOptionTypeGetter, maps to a layout and a
     * provider, and this fragment is passed as the OptionQueryCallback so rows share queryMap.
     */
    private val factory: ItemTypeRegistry<SearchCondition> by lazy {
        ItemTypeRegistry(GoodsOptionTypeGetter).apply {
            //文本输入框
            register(4, R.layout.item_option_input_3, ProviderInput::class.java, this@GoodsOptionFragment)
            //带范围输入框
            register(1, R.layout.item_option_input_range_3, ProviderInputWithRange::class.java, this@GoodsOptionFragment)
            //列表
            register(6, R.layout.item_option_multi_select_3, ProviderMultiSelect::class.java, this@GoodsOptionFragment)
            //展开多选列表
            register(3, R.layout.item_option_multi_select_expand_3, ProviderMultiSelectWithExpand::class.java, this@GoodsOptionFragment)
            //单选列表
            register(2, R.layout.item_option_single_select_3, ProviderSingleSelect::class.java, this@GoodsOptionFragment)
            //开关
            register(5, R.layout.item_option_switch_3, ProviderSwitch::class.java, this@GoodsOptionFragment)
            register(7, R.layout.item_option_multi_select_expand_lineup, ProviderMultiLineupSelectWithExpand::class.java, this@GoodsOptionFragment)
        }
    }
    var okTv: TextView? = null

    private var keyboardChangeListener: KeyboardChangeListener? = null
    /**
     * Built once per fragment instance; mRootView!! throws if the root view does not exist yet, so
     * this must run after the view is created, as onInitView does.
     */
    private fun setKeyboardChangeListener() {
        if (keyboardChangeListener == null) {
            keyboardChangeListener = KeyboardChangeListener(mRootView!!)
        }
    }


    /**
     * Released in onDestroy, matching the single creation per fragment rather than per view.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardChangeListener?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DeviceInfo.hideKeyboard(activity)
    }

    /**
     * addQuery can store a null value, which still keeps the id as a key; only removeQuery drops
     * the key.
     */
    var queryMap: MutableMap<String, SearchConditionDTO?> = mutableMapOf()


    /**
     * After the map is cleared, rebinding rows get null from getQuery and show no selection; the
     * estimate is then reloaded for an empty filter.
     */
    private fun doReset() {
        queryMap.clear()
        optionAdapter?.notifyDataSetChanged()
        loadGoodsEstimate()
    }

    private fun initView(view: View) {
        view.findViewById<ImageView>(R.id.close_btn)?.setOnClickListener {
            popFragment()
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setItemViewCacheSize(15)
        // Without a context the adapter stays null, and the later setData call does nothing.
        optionAdapter = context?.let {
            RecyclerViewAdapter(it, factory)
        }
        recyclerView.adapter = optionAdapter
        view.findViewById<TextView>(R.id.tv_reset)?.setOnClickListener {
            doReset()
        }
        okTv = view.findViewById(R.id.tv_ok)
        okTv?.setOnClickListener {
            setResultBundle(Bundle().apply {
                putString("optionMap", JsonUtils.toJson(queryMap))
            })
            popFragment()
        }
        Logger.log("GoodsOptionFragment init View")
    }

    override fun onInitView(view: View) {
        setKeyboardChangeListener()
        initView(view)
        // The map is seeded before setData so that the first bind already sees the preset
        // conditions; one estimate is requested for that starting state.
        val data = bundleWrapper.getString("optionList")
        val optionList = JsonUtils.parseList(data, SearchCondition::class.java)
        mViewModel.mOptionParams.searchCondition?.let {
            queryMap.putAll(it)
        }
        optionAdapter?.setData(optionList)
        loadGoodsEstimate()
    }

    private fun loadGoodsEstimate() {
        mViewModel.loadGoodsEstimate(queryMap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = mViewModel.estimate
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        data.observeState(viewLifecycleOwner) {
            onSuccess {
                // For example, countDesc "120" gives "确认(120)"; a null or empty countDesc gives
                // plain "确认".
                if (!TextUtils.isEmpty(it?.countDesc)) {
                    okTv?.text = "确认(${it?.countDesc})"
                } else {
                    okTv?.text = "确认"
                }
                // The toast is shown only when the result is flagged empty and also carries a
                // message.
                if (it?.isEmpty == true && !TextUtils.isEmpty(it.emptyToast)) {
                    ToastUtils.show(it.emptyToast)
                }
            }

            onFailed { _, _ ->
                okTv?.text = "确认"
            }
        }
    }

    override fun getContentLayout(): Int =
        R.layout.fragment_option_menu_3

    /**
     * The enable flag is ignored; slide-from-bottom animations are always set for enter, exit and
     * pop.
     */
    override fun enableAnim(enable: Boolean) {
        mEnterAnimRes = R.anim.uikit_dialog_bottom_in
        mExitAnimRes = R.anim.uikit_dialog_bottom_out
        mPopEnterAnimRes = R.anim.uikit_dialog_bottom_in
        mPopExitAnimRes = R.anim.uikit_dialog_bottom_out
    }

    /**
     * Black at alpha 0x80, about half opacity, dims the page behind the sheet.
     */
    override fun getPageBgColor(): Int {
        return Color.parseColor("#80000000")
    }

    /**
     * A null id is ignored and triggers no reload; otherwise any earlier entry for the id is
     * replaced and a new estimate is requested.
     */
    override fun addQuery(id: String?, query: SearchConditionDTO?) {
        id?.let {
            queryMap[it] = query
            loadGoodsEstimate()
        }
    }

    override fun removeQuery(id: String?) {
        id?.let {
            queryMap.remove(it)
            loadGoodsEstimate()
        }
    }

    /**
     * Returns null both when the id is absent and when it was stored with a null query.
     */
    override fun getQuery(id: String?): SearchConditionDTO? {
        return queryMap[id]
    }

}

/*
 * Builds a publish-choice dialog from a "popContent" JSON string in the fragment arguments.
 * onCreateDialog inflates the layout and runs initView on it before giving it to the dialog, so
 * all binding happens before the dialog shows. initView looks up the views, wires the close icon,
 * and attaches an adapter whose item types come from the lazy factory. It then parses the content
 * to fill the background, logo, title, footer and tip list, and fills two button slots by type.
 * Each button slot gets a listener that returns the button url through setResultBundle and then
 * closes the dialog.
 */
package com.gallafen.mall.ui.dialog.publish

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.common.imageloader.ImageLoadView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResourceIds
import shared.app.main.widget.dialog.PublishCheckDialog
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.imageloader.Options as ImageOptions
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.JsonUtils

class RolePublishDialogFragment : BaseWindowDialogFragment() {

    private var mainTitle: TextView? = null
    private var mainSubtitle: TextView? = null
    private var mainButton: View? = null
    private var preButton: View? = null
    private var preTitle: TextView? = null
    private var perSubtitle: TextView? = null
    private var mPopBg: ImageLoadView? = null
    private var logo: ImageLoadView? = null
    private var popDes: TextView? = null
    private var optionsTitle: TextView? = null
    private var optionsRecycler: RecyclerView? = null
    private var adapter: RecyclerViewAdapter<PopDescList>? = null

    private fun initView(rootView: View) {
        // The close icon is wired before any early return, so it still works when there is no
        // activity or no parsable content.
        val optionsClose = rootView.findViewById<ImageView>(ResourceIds.optionsClose)
        optionsClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
        mPopBg = rootView.findViewById(ResourceIds.popBg)
        mPopBg?.setHeightRatio(0.61f)
        logo = rootView.findViewById<ImageLoadView>(ResourceIds.logo)
        optionsTitle = rootView.findViewById(ResourceIds.optionsTitle)
        mainButton = rootView.findViewById(ResourceIds.mainButton)
        preButton = rootView.findViewById(ResourceIds.preButton)
        mainTitle = rootView.findViewById(ResourceIds.mainTitle)
        mainSubtitle = rootView.findViewById(ResourceIds.mainSubtitle)
        preTitle = rootView.findViewById(ResourceIds.preTitle)
        popDes = rootView.findViewById(ResourceIds.popDes)
        perSubtitle = rootView.findViewById(ResourceIds.perSubtitle)
        optionsRecycler = rootView.findViewById(ResourceIds.optionsRecycler)

        // Without an activity the method stops here, so the recycler gets no adapter and none of
        // the content below is bound.
        val activity = getActivity() ?: return
        adapter = RecyclerViewAdapter(activity, factory)
        optionsRecycler?.adapter = adapter

        val bundleArguments = getBundleArguments()
        // If parsing yields null, the method stops and the dialog keeps the layout as inflated: no
        // images, texts or button listeners.
        val popContent =
            JsonUtils.parse(bundleArguments?.getString("popContent"), PopContent::class.java)
                ?: return
        // Center-cropped, with 16 dp converted to pixels for the first two radius arguments and 0
        // for the last two.
        ImageHelper.loadImage(
            mPopBg,
            popContent.backgroundUrl,
            ImageOptions()
                .centerCrop(true)
                .rounded(DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(16.0f), 0, 0)
        )
        ImageHelper.loadImage(logo, popContent.headerLogo)
        popContent.let {
            // TextUtils.isEmpty counts both null and "" as empty, so a missing title or footer
            // hides its view instead of showing blank text.
            if (!TextUtils.isEmpty(it.title)) {
                optionsTitle?.visibility = View.VISIBLE
                optionsTitle?.text = popContent.title
            } else {
                optionsTitle?.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(it.footerDesc)) {
                popDes?.visibility = View.VISIBLE
                popDes?.text = popContent.footerDesc
            } else {
                popDes?.visibility = View.GONE
            }
        }
        adapter?.b(popContent.popDescList)
        // Each button type fills its own slot of the dialog.
        popContent.buttonList?.forEach {
            // Types are matched exactly and any other type is skipped; a later entry with the same
            // type sets that slot again, replacing non-empty texts and the listener.
            if (it.type == "PUBLISH_ROLE") {
                mainButton?.visibility = View.VISIBLE
                // A role button with no url is still made visible but gets no click listener here,
                // so tapping it neither returns a result nor closes the dialog.
                if (!TextUtils.isEmpty(it.url)) {
                    mainButton?.setOnClickListener(PublishRoleClickListener(it, this))
                }
                // Text views are only switched to visible when there is text; otherwise they keep
                // whatever visibility the layout gives them.
                if (!TextUtils.isEmpty(it.text)) {
                    mainTitle?.visibility = View.VISIBLE
                    mainTitle?.text = it.text
                }
                if (!TextUtils.isEmpty(it.des)) {
                    mainSubtitle?.visibility = View.VISIBLE
                    mainSubtitle?.text = it.des
                }
            } else if (it.type == "PUBLISH_ACCOUNT") {
                preButton?.visibility = View.VISIBLE
                // Unlike the role slot, this listener is set even when the url is empty, so an
                // empty or null url is still placed in the result bundle.
                preButton?.setOnClickListener(PublishAccountClickListener(it, this))
                if (!TextUtils.isEmpty(it.text)) {
                    preTitle?.visibility = View.VISIBLE
                    preTitle?.text = it.text
                }
                if (!TextUtils.isEmpty(it.des)) {
                    perSubtitle?.visibility = View.VISIBLE
                    perSubtitle?.text = it.des
                }
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = PublishCheckDialog(context)
        val mInflater = LayoutInflater.from(context)
        // The view is fully bound by initView before setContentView, so the dialog receives
        // finished content.
        val view = mInflater.inflate(LayoutIds.common_publish_check_dialog, null)
        initView(view)
        dialog.setContentView(view)
        return dialog
    }

    /**
     * Created on first use inside initView. Only type 0 is registered, mapping the tips item
     * layout to RolePublishTipsViewHolder.
     */
    private val factory: ItemTypeRegistry<PopDescList> by lazy {
        val registry = ItemTypeRegistry<PopDescList>()
        registry.register(
            0,
            LayoutIds.publish_role_chek_tips_item,
            RolePublishTipsViewHolder::class.java
        )
        registry
    }
}

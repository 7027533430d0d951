/*
 * Shows a cancelable dialog built from a card item: its title and content text, plus a row of
 * equal-width buttons, one per entry in the card's button group, with thin vertical dividers
 * between them. The caller sets dialogCardItem, lifecycleOwner and rootMessage before the dialog
 * is created, because onCreateDialog reads the card only once. A button click passes the button's
 * event info to the button event handler only when both lifecycleOwner and rootMessage are set.
 * The dialog then dismisses itself in either case.
 */
package com.gallafen.mall.im.viewholder

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.mall.im.chat.list.ButtonItem
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.viewmodel.MessageVo
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import com.gallafen.mall.res.ResColors
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.res.Styles as ResStyles
import modules.app.im.chat.action.ButtonEventHandler as ButtonActionHelper
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DensityUtils

/**
 * 显示功能弹窗
 */
class FunctionDialogFragment : BaseWindowDialogFragment() {


    /**
     * Read only in onCreateDialog, so a later change does not refresh a dialog that is already
     * shown. If it is null, the title and content are set to null and no buttons are added.
     */
    var dialogCardItem: CardItem? = null
    /**
     * Both this and rootMessage must be non-null for a click to dispatch its event. Otherwise the
     * click only dismisses the dialog.
     */
    var lifecycleOwner: LifecycleOwner? = null
    var rootMessage: MessageVo<CardItem>? = null
    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        Logger.debug("FunctionDialogFragment onCreateDialog")
        val dialog = PrivacyDialog(this.activity, ResStyles.uikit_dialog)
        dialog.setContentView(ResLayouts.im_card_common_function_dialog)

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // DialogFragment applies its own cancelable flag to the dialog it hosts, so the fragment
        // flag is set as well to keep the two in agreement.
        this.setCancelable(true)

        val titleView = dialog.findViewById<TextView>(ResIds.tv_title)
        val contentView = dialog.findViewById<TextView>(ResIds.tv_content)
        val buttonContainer = dialog.findViewById<LinearLayout>(ResIds.btn_container)

        titleView.text = dialogCardItem?.titleString
        contentView.text = dialogCardItem?.getContentSpannable()

        // A divider goes in before every button except the first, because the container is still
        // empty only on the first pass. For three buttons the children are button, line, button,
        // line, button: five in all.
        dialogCardItem?.buttonGroup?.forEachIndexed { index, buttonItem ->

            if (buttonContainer.childCount > 0) {
                // 添加实线
                val line = View(context)
                line.setBackgroundColor(Color.parseColor("#E6E8EB"))
                val layoutParams =
                    LinearLayout.LayoutParams(DensityUtils.dp2px(0.5f), LinearLayout.LayoutParams.MATCH_PARENT)
                buttonContainer.addView(line, layoutParams)
            }


            val button = TextView(context)
            button.gravity = Gravity.CENTER
            button.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16f)
            // Only the first button (index 0) gets color_text_3, and every later one gets
            // color_main_2. The context!! call throws if the fragment has no context at this
            // point.
            button.setTextColor(
                if (index == 0)
                    context!!.resources.getColor(ResColors.color_text_3)
                else
                    context!!.resources.getColor(ResColors.color_main_2)
            )


            button.text = buttonItem.actionTitle
            // A zero width with weight 1 splits the free space equally among the buttons after the
            // dividers take their share.
            val buttonLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            buttonLayoutParams.weight = 1f
            buttonContainer.addView(button, buttonLayoutParams)

            button.setOnClickListener(ButtonClickListener(buttonItem, this, buttonContainer))
        }

        return dialog
    }

    override fun getPriority(): Int {
        return 10
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ButtonClickListener(
        private val item: ButtonItem,
        private val fragment: FunctionDialogFragment,
        layout: LinearLayout
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val lifecycleOwner = fragment.lifecycleOwner
            val rootMessage = fragment.rootMessage
            if (null != lifecycleOwner && null != rootMessage) {
                item.eventInfo?.let { eventInfo ->
                    ButtonActionHelper.handle(eventInfo, lifecycleOwner, rootMessage)
                }
            }
            // The dismiss runs whether or not an event was dispatched.
            fragment.dismiss()
        }
    }
}

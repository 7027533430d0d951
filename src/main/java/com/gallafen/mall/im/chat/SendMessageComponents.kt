/*
 * Builds the chat input bar. It inflates its layout and wires three actions: picking photos,
 * sending typed text and picking goods. Each result goes to the bound SendMessageViewModel. Text
 * input and photo sending start disabled and open only when updateSendStatus receives the code
 * that permits messaging; any other status swaps the input group for a mute notice. bind must be
 * called first, since every click handler reaches the view model through a nullable field and does
 * nothing while it is null.
 */
package com.gallafen.mall.im.chat

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.mall.im.bean.GoodsChatDialogHintEnum
import com.gallafen.mall.im.bean.SendMessageStatusDTO
import com.gallafen.mall.im.viewmodel.SendMessageViewModel
import com.gallafen.picture.api.IPictureService
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import app.util.ToastUtils
import com.gallafen.common.stat.BizLogPage as Page
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class SendMessageComponents @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Set only by bind; until then all send actions are silently dropped.
     */
    private var viewModel: SendMessageViewModel? = null

    init {
        LayoutInflater.from(context).inflate(ResLayouts.im_view_send_message, this)
        findViewById<ImageView>(ResIds.imSendPhoto)?.let { view->
            view.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    // The picker service is looked up by interface, and if none is returned the
                    // click does nothing. The selection comes back as a Bundle whose
                    // "state_selection" list is passed on with the context.
                    ServiceManager2.getService(IPictureService::class.java)?.selectPhotos(context, 9, 10*1024*1024, object : IResultListener(){
                        override fun onResult(result: Bundle?) {
                            if(result != null){
                                viewModel?.sendPhotos(context, result.getParcelableArrayList("state_selection"))
                            }
                        }
                        })
                }
            })
        }
        findViewById<EditText>(ResIds.messageEdit)?.addTextChangedListener(this)
        findViewById<ButtonView>(ResIds.sendMessage)?.let {view->
            view.setOnClickListener(object: OnClickListener {
                override fun onClick(v: View) {
                    findViewById<EditText>(ResIds.messageEdit)?.text?.let {
                        // Only trailing newlines are stripped, so "ok\n\n" is sent as "ok" while
                        // trailing spaces are kept.
                        var msg = it.trimEnd('\n').toString()
                        if(TextUtils.isEmpty(msg)){
                            ToastUtils.showToast("不能发送空消息")
                            return
                        }
                        viewModel?.sendTextMessage(msg)
                        // Clearing the field triggers afterTextChanged, which disables the send
                        // button again.
                        findViewById<EditText>(ResIds.messageEdit)?.text?.clear()
                    }
                }
            })
        }
        findViewById<ImageView>(ResIds.imSendGoods)?.let{view->
            view.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    viewModel?.setGoodsHintShown(false)
                    var navigate = Router.Action("com.gallafen.browser.ui.WebFragment")
                    val param = Bundle()
                    param.putString("url", viewModel?.goodsUrl())

                    Router.jumpTo(navigate.setParams(param).setResultListener(object : IResultListener() {
                        override fun onResult(result: Bundle?) {
                            // Only a non-null "key_container_result" string returned from the page
                            // is sent as a goods message; returning without it sends nothing.
                            result?.getString("key_container_result")
                                ?.let {
                                    viewModel?.sendGoodsMessage(it)
                                }
                        }
                    }))
                }
            })
        }
        // Input stays disabled until the send status allows messaging
        findViewById<EditText>(ResIds.messageEdit).isEnabled = false
        // The freshly inflated field is normally empty, so this usually leaves the send button
        // disabled.
        findViewById<ButtonView>(ResIds.sendMessage).isEnabled = findViewById<EditText>(ResIds.messageEdit).text.trimEnd().isNotEmpty()
        findViewById<ImageView>(ResIds.imSendPhoto).isEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {
        // Holds the length after trimming trailing whitespace, so "   " gives 0 and disables the
        // button while "a " gives 1 and enables it.
        var enable = s?.trimEnd()?.length ?:0
        findViewById<ButtonView>(ResIds.sendMessage)?.isEnabled = enable > 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * A null dto or any other code takes the mute branch, which only changes visibility and leaves
     * the enabled flags as they were.
     */
    fun updateSendStatus(dto: SendMessageStatusDTO?) {
        if(dto?.code == GoodsChatDialogHintEnum.CAN_SEND_MESSAGE.code) {
            findViewById<EditText>(ResIds.messageEdit).isEnabled = true
            // Re-derives the button state from the current text, so a draft typed earlier keeps it
            // enabled.
            findViewById<ButtonView>(ResIds.sendMessage).isEnabled = findViewById<EditText>(ResIds.messageEdit).text.trimEnd().isNotEmpty()
            findViewById<ImageView>(ResIds.imSendPhoto).isEnabled = true
            findViewById<Group>(ResIds.messageGroup).visibility = VISIBLE
            findViewById<TextView>(ResIds.muteText).visibility = GONE
        } else {
            findViewById<Group>(ResIds.messageGroup).visibility = GONE
            findViewById<TextView>(ResIds.muteText).visibility = VISIBLE
            // The status's own errorMsg is shown when present, otherwise a fixed fallback text.
            findViewById<TextView>(ResIds.muteText)?.text = dto?.errorMsg ?: "你已被禁言"
        }
    }

    fun bind(viewModel: SendMessageViewModel?, messageModuleProxy: MessageModuleProxy, page: Page) {
        this.viewModel = viewModel
        // attach runs only when a view model is given; passing null still clears any earlier one.
        viewModel?.attach(messageModuleProxy, page)
    }

}

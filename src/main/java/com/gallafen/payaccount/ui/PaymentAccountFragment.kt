/*
 * Builds a payment-account page with a toolbar, an agreement text holding two tappable link spans,
 * an AlipayAccount row and a TaobaoAccount row. initView sets up the views and click handlers,
 * then subscribes to PayAccountViewModel LiveData. The observers cache the accounts in fields and
 * redraw the rows, and onResume asks the view model to refresh each time the page comes back. Row
 * clicks read the cached accounts to choose between opening a bind or update web page or showing a
 * bottom dialog, and they log click events through makeStatics. A bind result either starts
 * verification with the stored phone number or shows a failure toast and logs a tech event.
 */
package com.gallafen.payaccount.ui

import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.lib.base.network.model.result.ActionResult
import app.util.ToastUtils
import app.ui.dialog.SafeDialog
import com.gallafen.base.uikit.toolbar.ToolbarIconItem as IconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem as SpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem as TitleItem
import app.lib.payaccount.R
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams
import com.r2.diablo.arch.component.navigation.Navigation as WebRouter
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.mall.entity.login.AlipayAccount
import com.gallafen.mall.entity.login.TaobaoAccount
import com.gallafen.payaccount.util.UrlClickSpan

class PaymentAccountFragment : BaseDataFragment() {
    /**
     * Null until initObserve creates it, so the safe calls on it, including the refresh in
     * onResume, do nothing before that.
     */
    private var mViewModel: PayAccountViewModel? = null
    /**
     * Written by the alipayAccount observer. The alipay row click reads viewAccount from it to
     * choose the bind page (empty or null) or the update page.
     */
    private var mAlipayAccount: AlipayAccount? = null
    /**
     * Written in updateTaobaoUI. Both Taobao click handlers read taobaoNickName and realName from
     * it.
     */
    private var mTaobaoAccount: TaobaoAccount? = null

    override fun getPageBgColor(): Int {
        return Color.parseColor("#FFFFFF")
    }

    override fun getContentLayout(): Int {
        return R.layout.pay_account_fragment
    }

    /**
     * Listeners are attached before the observers. They read the cached account fields, which stay
     * null until the first LiveData value arrives, so an early tap on the alipay row opens the
     * bind page.
     */
    override fun initView(rootView: View) {
        initToolbar()
        initBottomLegacyUI()
        initListener()
        initObserve()

        loadComplete()
    }

    override fun initData() {

    }

    private fun initToolbar() {
        // Items are added left to right: back icon, spacer, title, spacer, and a trailing icon
        // item with resource id 0 and no listener.
        requireView().findViewById<Toolbar>(R.id.toolBar).run {
            addToolItem(IconItem(this@PaymentAccountFragment.context, R.drawable.ic_back, BackClickListener))
            addToolItem(SpacerItem(this@PaymentAccountFragment.context))
            addToolItem(TitleItem(this@PaymentAccountFragment.context, getString(R.string.pay_account_name)))
            addToolItem(SpacerItem(this@PaymentAccountFragment.context))
            addToolItem(IconItem(this@PaymentAccountFragment.context, 0, null))
            requireView().findViewById<Toolbar>(R.id.toolBar).setBackgroundResource(R.color.pay_account_status_bar_color)
        }
    }

    /**
     * Each span runs from the index of its substring in the full tips string to that index plus
     * the substring's length, with the end excluded. For example, a substring found at 12 with
     * length 8 covers [12, 20). Each range gets both a UrlClickSpan and a color span.
     */
    private fun initBottomLegacyUI() {
        val spannable = SpannableStringBuilder(getString(R.string.pay_account_bottom_legacy_tips))
        val alipayStart = getString(R.string.pay_account_bottom_legacy_tips).indexOf(getString(R.string.pay_account_bottom_alipay_legacy))
        val wangshangStart = getString(R.string.pay_account_bottom_legacy_tips).indexOf(getString(R.string.pay_account_bottom_wangshang_legacy))
        spannable.setSpan(UrlClickSpan("https://render.alipay.com/p/f/fd-jqw79r4v/index.html"), alipayStart, alipayStart + getString(R.string.pay_account_bottom_alipay_legacy).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.uikit_color_0fa8f5)), alipayStart, alipayStart + getString(R.string.pay_account_bottom_alipay_legacy).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UrlClickSpan("https://support.example/index/selfservice?templateType=5&instance=shop&pf=145#/detail?id=1060822611&instance=shop"), wangshangStart, wangshangStart + getString(R.string.pay_account_bottom_wangshang_legacy).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.uikit_color_0fa8f5)), wangshangStart, wangshangStart + getString(R.string.pay_account_bottom_wangshang_legacy).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val legacyTips = requireView().findViewById<TextView>(R.id.tv_pay_account_agreement)
        legacyTips.text = spannable
        // A highlight color of 0 is transparent, so tapped spans show no press highlight.
        // LinkMovementMethod is what sends taps on to the UrlClickSpans.
        legacyTips.highlightColor = 0
        legacyTips.movementMethod = LinkMovementMethod.getInstance()

    }

    private fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_pay_account_alipay)?.setOnClickListener {
            val isChecked = requireView().findViewById<CheckBox>(R.id.privacyCheckBox).isChecked
            // An unchecked privacy box stops here with a toast: no page opens and no click event
            // is logged.
            if (!isChecked) {
                ToastUtils.show("请阅读并勾选页面协议")
                return@setOnClickListener
            }
            // An empty or null viewAccount, including a still-null cached account, leads to the
            // bind page. Both branches pass the same three flags and differ only in title and
            // target.
            if (TextUtils.isEmpty(mAlipayAccount?.viewAccount)) {
                val params = EventParams()
                params.putString("title", getString(R.string.pay_account_alipay_name_setting))
                params.putBoolean("refresh", false)
                params.putBoolean("fullscreen", false)
                params.putBoolean("hasTitle", false)
                WebRouter.open("https://m.tradeshop.example/account/bindAlipay", params.build())
            } else {
                val params = EventParams()
                params.putString("title", getString(R.string.pay_account_alipay_name_update))
                params.putBoolean("refresh", false)
                params.putBoolean("fullscreen", false)
                params.putBoolean("hasTitle", false)
                WebRouter.open("https://m.tradeshop.example/account/updateAlipayAccountTips?position=1&region=set_alipay_user", params.build())
            }
            makeStatics(hashMapOf("btn_name" to "点击支付宝"), true)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_pay_account_taobao)?.setOnClickListener {
            // A null account or nickname becomes an empty string, so no dialog appears, but the
            // click event below is still logged.
            val taobaoAccount = mTaobaoAccount?.taobaoNickName ?: ""
            if (!TextUtils.isEmpty(taobaoAccount)) {
                showIKnowDialog(taobaoAccount)
            }
            makeStatics(hashMapOf("btn_name" to "点击淘宝"), true)
        }

        requireView().findViewById<TextView>(R.id.tv_taobao_real_name_desc)?.setOnClickListener {
            // realName must be exactly false. A null realName, like true, shows no dialog.
            if (!TextUtils.isEmpty(mTaobaoAccount?.taobaoNickName) && mTaobaoAccount?.realName == false) {
                showTaobaoRealNameDialog()
            }
        }
    }

    private fun initObserve() {
        mViewModel = ViewModelProvider(this).get(PayAccountViewModel::class.java)
        // The value is a nullable Boolean: true shows the loading dialog, false hides it, and null
        // does nothing.
        mViewModel?.loading?.observe(this, Observer {
            when (it) {
                true -> {
                    this.showLoadingDialog()
                }
                false -> {
                    hideLoading()
                }
                else -> {
                }
            }
        })
        // The Alipay account is cached here, while the Taobao account is cached inside
        // updateTaobaoUI.
        mViewModel?.alipayAccount?.observe(this, Observer {
            mAlipayAccount = it
            updateAlipayUI(it)
        })

        mViewModel?.taobaoAccount?.observe(this, Observer {
            updateTaobaoUI(it)
        })

        mViewModel?.bindResult?.observe(this, Observer {
            when (it) {
                is ActionResult.NeedVerify -> {
                    // Verification uses the view model's phoneNumber value, or an empty string
                    // when it is unset.
                    mViewModel?.startVerify(mViewModel?.phoneNumber?.value
                            ?: "", this@PaymentAccountFragment)
                }
                else -> {
                    // Every result other than NeedVerify lands here. The result's message is used
                    // unless it is empty, in which case the generic failure string is used, and
                    // the same text goes into the tech event.
                    val message = if (TextUtils.isEmpty(it.message)) getString(R.string.pay_account_status_fail) else it.message
                    ToastUtils.show(message)
                    //收款账号修改失败打点
                    val event = StatEvent.makeTech("change_bind_account_fail")
                    event.put("message", message)
                    event.commit()
                }
            }
        })

        mViewModel?.toastMessage?.observe(this, ToastMessageObserver)


    }

    /**
     * Empty viewAccount: the not-bound text in grey_4 with the real-name badge hidden. Otherwise:
     * the account name in grey_3, with a badge in grey_4 when realName is true and in grey_7 when
     * it is false or null.
     */
    private fun updateAlipayUI(alipayAccount: AlipayAccount?) {
        var alipayAccountName: String
        var colorId: Int
        if (TextUtils.isEmpty(alipayAccount?.viewAccount)) {
            alipayAccountName = getString(R.string.pay_account_not_bind_alipay)
            colorId = R.color.uikit_color_grey_4
            requireView().findViewById<TextView>(R.id.tv_alipay_account_real_name_state)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_alipay_account_bottom_tips).text = getString(R.string.pay_account_not_bind_alipay_item_tips)
        } else {
            alipayAccountName = alipayAccount?.viewAccount ?: ""
            colorId = R.color.uikit_color_grey_3
            requireView().findViewById<TextView>(R.id.tv_alipay_account_real_name_state)?.visibility = View.VISIBLE
            // This inner colorId only colors the badge. The name color set at the end still uses
            // the outer colorId chosen in each branch.
            val colorId =
                    if (alipayAccount?.realName == true) R.color.uikit_color_grey_4
                    else R.color.uikit_color_grey_7
            val realNameState =
                    if (alipayAccount?.realName == true) getString(R.string.pay_account_has_real_name)
                    else getString(R.string.pay_account_not_real_name)
            requireView().findViewById<TextView>(R.id.tv_alipay_account_real_name_state)?.setTextColor(resources.getColor(colorId))
            requireView().findViewById<TextView>(R.id.tv_alipay_account_real_name_state)?.text = realNameState
            requireView().findViewById<TextView>(R.id.tv_alipay_account_bottom_tips).text = getString(R.string.pay_account_already_bind_alipay_item_tips)
        }
        requireView().findViewById<TextView>(R.id.tv_alipay_account_real_name)?.setTextColor(resources.getColor(colorId))
        requireView().findViewById<TextView>(R.id.tv_alipay_account_real_name)?.text = alipayAccountName
    }


    private fun updateTaobaoUI(taobaoAccount: TaobaoAccount?) {
        mTaobaoAccount = taobaoAccount
        var taobaoAccountName: String
        var colorId: Int
        // An empty or null nickname hides the whole Taobao row, so the texts set below only become
        // visible once a nickname arrives.
        if (TextUtils.isEmpty(taobaoAccount?.taobaoNickName)) {
            taobaoAccountName = getString(R.string.pay_account_not_bind_alipay)
            colorId = R.color.uikit_color_grey_4
            requireView().findViewById<LinearLayout>(R.id.ll_pay_account_taobao).visibility = View.GONE
        } else {
            taobaoAccountName = taobaoAccount?.taobaoNickName ?: ""
            colorId = R.color.uikit_color_grey_3
            requireView().findViewById<LinearLayout>(R.id.ll_pay_account_taobao).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.account_taobao_payment)?.setTextColor(resources.getColor(colorId))
        requireView().findViewById<TextView>(R.id.account_taobao_payment)?.text = taobaoAccountName
        // With no related account the format receives null, but the next line hides this view
        // whenever the related viewAccount is empty or null.
        requireView().findViewById<TextView>(R.id.tv_taobao_related_alipay_account)?.text = String.format(getString(R.string.pay_account_related_alipay_name), taobaoAccount?.paymentAccount?.viewAccount)
        val relateAccount = taobaoAccount?.paymentAccount?.viewAccount ?: ""
        requireView().findViewById<TextView>(R.id.tv_taobao_related_alipay_account)?.visibility = if (!TextUtils.isEmpty(relateAccount)) View.VISIBLE else View.GONE
        // The HTML tip only appears for a non-empty nickname whose realName is not true, which
        // covers both false and null. Every other case gets the plain item tip.
        requireView().findViewById<TextView>(R.id.tv_taobao_real_name_desc)?.text =
                if (TextUtils.isEmpty(taobaoAccount?.taobaoNickName)) getString(R.string.pay_account_taobao_item_tips)
                else if (taobaoAccount?.realName == true) getString(R.string.pay_account_taobao_item_tips)
                else Html.fromHtml(getString(R.string.pay_account_taobao_not_real_name_tips))

    }

    /**
     * Reuses the change-account dialog layout: the description and confirm button are hidden, and
     * the cancel button is relabeled and only dismisses.
     */
    private fun showIKnowDialog(taobaoAccount: String) {
        SafeDialog(context, R.style.uikit_dialog).run {
            val dialogView = LayoutInflater.from(this.context).inflate(R.layout.pay_account_change_taobao_account_dialog, null)
            setDialogCommonAttributes(this.window, this)

            dialogView.findViewById<TextView>(R.id.dialog_content_value)?.text = taobaoAccount
            dialogView.findViewById<TextView>(R.id.dialog_desc)?.visibility = View.GONE
            dialogView.findViewById<Button>(R.id.btn_pay_account_confirm_change)?.visibility = View.GONE
            dialogView.findViewById<Button>(R.id.btn_pay_account_cancel_change)?.text = "我知道了"
            // The listener holds this dialog, so the tap dismisses the very dialog being shown.
            dialogView.findViewById<Button>(R.id.btn_pay_account_cancel_change)?.setOnClickListener(CancelDialogClickListener(this))


            this.setContentView(dialogView)
            this.show()
        }
    }

    private fun showTaobaoRealNameDialog() {
        SafeDialog(context, R.style.uikit_dialog).run {
            val dialogView = LayoutInflater.from(this.context).inflate(R.layout.pay_account_taobao_realname_dialog, null)
            setDialogCommonAttributes(this.window, this)
            dialogView.findViewById<ImageView>(R.id.dialog_close)?.setOnClickListener(CloseDialogClickListener(this))
            this.setContentView(dialogView)
            this.show()
        }
    }

    /**
     * Zero decor padding plus a MATCH_PARENT width makes the dialog span the full width, and
     * BOTTOM gravity docks it to the bottom edge. The attributes are written back so the window
     * applies the new size. Back presses and outside taps both cancel the dialog.
     */
    private fun setDialogCommonAttributes(window: Window?, dialog: SafeDialog) {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        window?.setGravity(Gravity.BOTTOM)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun makeStatics(params: Map<String,String>,isClick: Boolean) {
       // isClick picks a click event or a show event. Every call in this class passes true.
       val event = if (isClick) StatEvent.newClickEvent("click") else StatEvent.newShowEvent("show")
       // The spm comes from generateCurrentSpm with this fragment attached, and the caller's
       // params are added before commit.
       event.setSpm(generateCurrentSpm(), this)
       event.putAll(params)
       event.commit()
    }


    override fun getHostActivity(): Class<*>? = null

    override fun getBizLogPageName(): String = "receive_account"

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the rows reload after returning from the bind or update page.
        // It does nothing while mViewModel is still null.
        mViewModel?.refresh()
    }

}

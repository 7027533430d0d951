/*
 * Runs a two-step report flow in a bottom dialog. The user first picks a reason from a list
 * fetched for the report_biz_type argument, then answers whether assets were lost, and the report
 * is then posted. onCreateDialog builds the full-screen ReportBottomDialog, registers one row type
 * whose binder moves the isSelect flag, and starts the options request; on success that request
 * calls showReportList. isShowAssetLossReport decides which list the adapter shows, which index
 * the binder updates and what the confirm button does, and the two show methods switch it along
 * with the title, button text and back arrow.
 */
package com.gallafen.mall.ui.dialog.report

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.common.mtop.launchAndCollect
import com.gallafen.mall.api.CommonApi
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import app.util.ToastUtils
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import app.base.res.common.R
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder as RecyclerHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import app.arch.core.component.kit.list.factory.listener.ItemBinder
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.BundleUtil as BundleArgUtils
class ReportDialogFragment : BaseWindowDialogFragment() {

    private var adapter: RecyclerViewAdapter<DisputeOption>? = null
    /**
     * Reasons returned by the options request; null until it succeeds, and its items keep their
     * isSelect flags across both steps.
     */
    private var datas: List<DisputeOption>? = null

    //提交或下一步按钮
    private var sureButton: ButtonView? = null

    //返回按钮
    private var backward: ImageButton? = null
    /**
     * Holds the single row type 0, which onCreateDialog registers before the adapter is built from
     * it.
     */
    private val factory: ItemTypeRegistry<DisputeOption> = ItemTypeRegistry<DisputeOption>()
    /**
     * Index of the chosen reason in datas, -1 while none is chosen; the confirm button reads it in
     * both steps.
     */
    private var selectPosition = -1
    private var isShowAssetLossReport = false

    //选中的是否有资金损失, 0为有资金损失；1为无资金损失。
    private var selectAssetLoss = -1
    //资金损失对应的举报数据
    private var assetLossList: List<DisputeOption> = listOf(
        DisputeOption(1, false, "有资金损失"),
        DisputeOption(1, false, "无资金损失")
    )

    //当前显示的标题
    private var titleText: TextView? = null

    /**
     * 显示资金损失是否的题目。
     */
    private fun showAssetLossReport() {
        // Set first so later binds update selectAssetLoss, not selectPosition, while the reason
        // index is kept for the submit.
        isShowAssetLossReport = true
        sureButton?.text = "提交"
        backward?.visibility = View.VISIBLE
        titleText?.text = "是否发生资金损失"
        adapter?.setAll(assetLossList)
    }

    /**
     * 显示举报的原因
     */
    private fun showReportList() {
        // Coming back here keeps selectPosition and the flags in datas, so the earlier choice is
        // still marked.
        isShowAssetLossReport = false
        backward?.visibility = View.GONE
        titleText?.text = "选择举报理由"
        sureButton?.text = "下一步"
        adapter?.setAll(datas)
    }

    class ReportBottomDialog(context: Context?) :
        PrivacyDialog(context, R.style.uikit_dialog) {
        init {
            configureWindow()
        }

        fun configureWindow() {
            val window = window
            if (window != null) {
                //设置窗口最外层的View（DecorView）的上下左右内边距为0
                window.decorView.setPadding(0, 0, 0, 0)
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                lp.windowAnimations = R.style.uikit_bottom_in_out_anim
                lp.gravity = Gravity.BOTTOM
                // From API 21 the window stays full height and only the status bar is tinted;
                // older versions wrap the content instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.statusBarColor = 0x80000000.toInt()
                } else {
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                window.attributes = lp
            }
            // Order matters: setCanceledOnTouchOutside(true) makes the dialog cancelable again, so
            // outside taps close it, while BackKeyListener swallows back presses.
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            setOnKeyListener(BackKeyListener)
        }

        internal object BackKeyListener : DialogInterface.OnKeyListener {
            override fun onKey(
                dialog: DialogInterface,
                keyCode: Int,
                event: KeyEvent
            ): Boolean {
                // Returning true consumes every back key event, so back never closes the dialog;
                // other keys fall through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    /**
     * 上报问题
     */
    private fun uploadReport(type: Int?,
                             content: String?
    ) {
        activity?.launchAndCollect({
            val reported=this@ReportDialogFragment.bundleArguments?.getString("reported_uid")
            var bizId: String? = this@ReportDialogFragment.bundleArguments?.get("report_biz_id").toString()
             bizId = if ("0" == bizId) { //业务id为0时使用被举报人uid
                 reported
            } else
            {
                bizId
             }
            // The reporter is the logged-in user; type and content are the chosen reason's fields
            // and can be null if that row did not resolve.
            ApiServiceFactory.getService(CommonApi::class.java).addDisputeRecord(RequestParams.builder()
                .add("reportUid", UserLoginHelper.getUserId())
                    .add("reportedUid",reported)//被举报人uid
                .add("bizType", this@ReportDialogFragment.bundleArguments?.getInt("report_biz_type"))
                .add("bizId", bizId)
                .add("type", type)
                .add("content", content)
                .build())
        },{
            // Only failures are handled: the user gets a toast and the error is logged, since the
            // dialog was dismissed before the request.
            onFailed { errorCode, errorMsg ->
                ToastUtils.show("网络异常, 举报提交失败!")
                Logger.d("report:提交举报失败, errorCode=$errorCode, errorMsg=$errorMsg")
            }
        })

    }


    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ReportBottomDialog(activity)
        val root = LayoutInflater.from(context).inflate(R.layout.bottom_chek_list_dialog, null)
        backward = root.findViewById(R.id.backward)
        sureButton = root.findViewById(R.id.sureButton)
        titleText=root.findViewById(R.id.optionsTitle)
        factory.add(
            0,
            R.layout.report_item_view,
            ReportViewHolder::class.java,
            object : ItemBinder<DisputeOption> {
                override fun bind(
                    itemView: View,
                    holder: RecyclerHolder<*>,
                    i: Int,
                    data: DisputeOption
                ) {
                    // When called with row index i, the previous flag in the current list is
                    // cleared and row i is marked. For example, choosing row 1 after row 0 leaves
                    // only row 1 selected and sets the stored index to 1.
                    if (isShowAssetLossReport) {
                        if (selectAssetLoss >= 0) {
                            assetLossList[selectAssetLoss].isSelect = false
                        }
                        if (i < assetLossList.size) {
                            assetLossList[i].isSelect = true
                            selectAssetLoss = i
                        }
                    } else {
                        if (selectPosition >= 0) {
                            datas?.get(selectPosition)?.isSelect = false
                        }
                        if (i < (datas?.size ?: 0)) {
                            datas?.get(i)?.isSelect = true
                            selectPosition = i
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            })
        // Without an attached activity none of the views are wired, and the dialog is returned
        // with no content.
        activity?.let {
            adapter = RecyclerViewAdapter(it, factory)
            val recycler = root.findViewById<RecyclerView>(R.id.optionsRecycler)
            recycler.adapter = adapter
            //提交或者下一步
            sureButton?.setOnClickListener(View.OnClickListener {
                // Dismisses before sending, so the request runs with the dialog already gone; type
                // and content come from the first step's selection.
                if (isShowAssetLossReport) { //上报问题
                    dialog.dismiss()
                    val type = datas?.get(selectPosition)?.type
                    val content = datas?.get(selectPosition)?.content
                    uploadReport(type, content)
                    val bundle=Bundle()
                    // Index 0 is the first asset loss row, so it yields true; the second row, or
                    // no choice (-1), yields false.
                    bundle.putBoolean("key_report_asset_loss_result", selectAssetLoss == 0)
                    setResultBundle(bundle)
                } else {
                    // Blocks moving on unless the index lies inside datas and that reason has a
                    // type. For example, it blocks -1 before any tap, and any index while datas is
                    // still null.
                    if (selectPosition < 0 || selectPosition >= (datas?.size ?: 0) || datas?.get(selectPosition)?.type == null ) {
                        ToastUtils.show("请选择举报内容")
                        return@OnClickListener
                    }

                    //跳转到资金损失选择上去。
                    showAssetLossReport()
                }
            })
            backward?.setOnClickListener(View.OnClickListener { showReportList() })
            root.findViewById<ImageView>(R.id.optionsClose)
                .setOnClickListener(DismissClickListener(dialog))
            dialog.setContentView(root)
            // The options depend on the report_biz_type argument; until this request succeeds the
            // list is empty and the title comes from the layout.
            activity?.launchAndCollect({
              ApiServiceFactory.getService(CommonApi::class.java).getDisputeOptions(RequestParams.builder()
                  .add("bizType", this@ReportDialogFragment.bundleArguments?.getInt("report_biz_type"))
                  .build())
            }, {
                onSuccess {
                    datas = it
                    showReportList()
                }
                onFailed { errorCode, errorMsg ->
                    ToastUtils.show("网络异常, 获取举报数据失败!")
                    Logger.d("report:加载举报数据失败, errorCode=$errorCode, errorMsg=$errorMsg, bizType=${this@ReportDialogFragment.bundleArguments?.getInt("report_biz_type")}")
                    // A failed load closes the dialog, since there is nothing to choose from.
                    dialog.dismiss()
                }
            })
        }
        return dialog
    }

    /**
     * Only defers to the base class; the fields set in onCreateDialog are kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}

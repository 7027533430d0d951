/*
 * Binds one user-center section: it sets the section title and fills a five-column grid of icon
 * entries. For the "我卖的" section it also shows one prompt banner, chosen from the verification and
 * guide flags in myInfo. Showing a banner logs a stat with true, and the click handler repeats the
 * same choice and logs it with false. The grid and its adapter are built once per holder, and
 * later binds only replace the item list.
 */
package com.gallafen.mall.usercenter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.usercenter.R
import com.gallafen.mall.usercenter.model.UserCenterBlockInfo
import com.gallafen.mall.usercenter.model.UserCenterData
import com.gallafen.mall.usercenter.stat.UserCenterStatHelper
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class TitleInfoBlockHolder(itemView: View) : LogViewHolder<UserCenterData>(itemView) {

    companion object {
        private val layoutId = R.layout.holder_user_center_info_block

        fun getLayoutId() = layoutId
    }

    /**
     * Set on the first initAdapter call; a non-null value tells initAdapter that the grid already
     * exists.
     */
    var iconListView: RecyclerView? = null
    /**
     * Created once together with the grid; each bind only swaps its item list.
     */
    var blockAdapter: RecyclerViewAdapter<UserCenterBlockInfo>? = null

    override fun bindData(data: UserCenterData?) {
        super.bindData(data)
        // Each flag falls back to false when data or myInfo is null, so a missing myInfo counts as
        // unverified with no guides.
        val hasRealName = data?.myInfo?.cert ?: false
        val showZhiMa = data?.myInfo?.displayZmCreditGuide ?: false

        // 是否展示绑定微信公众号
        val showWeChatSubscribeDialog = data?.myInfo?.displayWeChatSubscribeGuide ?: false

        // 是否需要绑定支付方式
        val needBindPayMethod = data?.myInfo?.displayBindPaymentAmountGuide ?: false

        //是否需要升级
        val needUpgrade = data?.myInfo?.needUpgrade ?: false

        // Only this exact title shows the banner; any other title, including null, hides it in the
        // else branch.
        if (data?.title == "我卖的") {
            // 已实名认证
            if (hasRealName) {
                // The banner starts hidden unless the credit guide applies, and the branches below
                // turn it on again, so a verified user with none of the three flags sees no
                // banner.
                helper.setVisible(R.id.realNameAuthRoot, showZhiMa)
                //展示芝麻信用授权，并且不展示绑定支付方式弹窗
                if (showZhiMa && !needBindPayMethod) {
                    //埋点visible
                    (statLogger() as UserCenterStatHelper?)?.stat("zhima_card", true)
                    helper.setImageResource(R.id.tipsIcon, R.drawable.icon_mine_zhima)
                    helper.setText(R.id.titleText, if (needUpgrade) "升级芝麻信用" else "授权芝麻信用")
                    helper.setText(R.id.tipsText, "授权芝麻信用，提升商品曝光")
                    helper.setText(R.id.goText, "去授权")
                }
                //展示微信绑定弹窗， 并且不展示绑定支付方式弹窗
                else if (showWeChatSubscribeDialog && !needBindPayMethod) {
                    //埋点
                    (statLogger() as UserCenterStatHelper?)?.stat("wechatbanner", true)
                    helper.setVisible(R.id.realNameAuthRoot, true)
                    helper.setImageResource(R.id.tipsIcon, R.drawable.icon_wechat_bind)
                    helper.setText(R.id.titleText, "开启微信提醒")
                    helper.setText(R.id.tipsText, "商品动态及时知，重要消息不错过")
                    helper.setText(R.id.goText, "去开启")
                }
                // 展示绑定支付方式弹窗
                else if (needBindPayMethod) {
                    //埋点
                    (statLogger() as UserCenterStatHelper?)?.stat("bind_account", true)
                    // The payment flag outranks both guides: with showZhiMa and needBindPayMethod
                    // both true, the first two branches are skipped and this one runs, and the
                    // view is already visible from the line above.
                    helper.setVisible(R.id.realNameAuthRoot, true)
                    helper.setImageResource(R.id.tipsIcon, R.drawable.icon_accunt_bind)
                    helper.setText(R.id.titleText, "请绑定收款方式")
                    helper.setText(R.id.tipsText, "避免交易完成后货款不能到账")
                    helper.setText(R.id.goText, "去绑定")
                }
            } else { // 未实名认证
                (statLogger() as UserCenterStatHelper?)?.stat("realpersoncertification", true)
                // Unverified users always get the verification prompt, whatever the other flags
                // say.
                helper.setVisible(R.id.realNameAuthRoot, true)
                helper.setImageResource(R.id.tipsIcon, R.drawable.icon_mine_realname)
                helper.setText(R.id.titleText, "开通实人认证")
                helper.setText(R.id.tipsText, "提高曝光度，商品更快售出")
                helper.setText(R.id.goText, "去开通")
            }
            //点击埋点
            helper.setOnClickListener(R.id.realNameAuthRoot, object : View.OnClickListener {

                // Uses the flags captured at this bind, in the same order of precedence as the
                // display branches; the final else also covers a verified user with no banner,
                // whose view is hidden.
                override fun onClick(v: View?) {
                    (statLogger() as UserCenterStatHelper?)?.stat(
                        if (!hasRealName) {
                            "realpersoncertification"
                        } else if (showZhiMa && !needBindPayMethod) {
                            // 授权芝麻
                            "zhima_card"
                        } else if (showWeChatSubscribeDialog && !needBindPayMethod) {
                            // 微信弹窗
                            "wechatbanner"
                        } else {
                            "bind_account" //绑定支付方式弹窗
                        }, false
                    )
                }
            })
        } else {
            // Set explicitly so that a view bound earlier to the seller section does not keep its
            // banner.
            helper.setVisible(R.id.realNameAuthRoot, false)
        }

        // Must run before setAll so that blockAdapter exists on the first bind.
        initAdapter()
        data?.also {
            // With null data the adapter keeps its previous items.
            blockAdapter?.setAll(it.blockList)
        }
        val textView = helper.getView<TextView>(R.id.infoTitle)
        textView.text = data?.title
    }

    fun initAdapter() {
        // 只初始化一次
        if (iconListView != null) {
            // Later binds return here and keep the adapter and layout manager built on the first
            // call.
            return
        }
        iconListView = helper.getView<RecyclerView>(R.id.iconList)

        // 所有图标使用同一种条目类型
        val typeGetter = ItemTypeRegistry.ItemTypeGetter<UserCenterBlockInfo> { _, _ -> 1 }
        // Every item maps to type 1, so all entries use the simple block layout and
        // ChildBlockItemHolder, which also gets this holder's stat logger.
        val itemTypeRegistry = ItemTypeRegistry<UserCenterBlockInfo>(typeGetter)
        itemTypeRegistry.add(1, R.layout.layout_simple_block_info_item, ChildBlockItemHolder::class.java,
            statLogger())

        blockAdapter = RecyclerViewAdapter<UserCenterBlockInfo>(context, itemTypeRegistry)

        iconListView?.also {
            // Each item takes one of five spans: seven blocks fill one full row of five and a
            // second row of two.
            it.layoutManager = GridLayoutManager(context, 5).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                }
            }
        }
        iconListView?.adapter = blockAdapter
    }

}

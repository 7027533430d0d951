/*
 * Custom action bar inflated from a title-bar layout, with a back button, a title, an optional
 * share button and an optional "more" button that opens a popup menu. The page spm is captured
 * once at construction from the activity's current fragment. It is reused for menu navigation and
 * statistics. The message badge follows BadgeCountManager's "msgTab" count through badgeChange,
 * which is registered only while the view is attached. The badge shows only when the user is
 * logged in and setMoreButton(true) was called.
 */
package com.gallafen.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.algame.badge.count.BadgeCountManager
import com.gallafen.base.uikit.menu.JymPopupMenu
import com.gallafen.base.uikit.widget.RedNoticeTextView
import com.gallafen.container.ICommonActionBar
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.gallafen.base.uikit.menu.ItemClickListener
import com.gallafen.base.uikit.menu.ItemHolder
import com.algame.badge.count.BadgeChangeListener as BadgeListener
import com.algame.badge.count.BadgeCountOptions as CountComputer
import app.base.mall.module.MiscManager
import lib.mall.app.common.ThrottleClickListener
import lib.mall.app.res.R
import com.gallafen.base.uikit.menu.MenuItem
import com.gallafen.common.stat.BizLogPage
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.tracking.SpmUtils as SpmBuilder

class CommonActionBarComponent @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BadgeListener, ICommonActionBar {
    /**
     * Set by setMoreButton; while this is false, badgeChange hides the message badge.
     */
    private var moreShown = false
    /**
     * Computed once in init. It stays null when the host is not a BaseActivity or its current
     * fragment is not a BizLogPage, and later fragment changes do not update it.
     */
    private var spm: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this)
        // Default back action, which setBackPressed replaces. It is skipped while the activity is
        // finishing, so goBack is not called on a closing activity.
        findViewById<ImageButton>(R.id.backward)?.setOnClickListener {
            if (context is BaseActivity
                    && !(context as BaseActivity).isFinishing) {
                (context as BaseActivity).goBack()
            }
        }
        // Plain let rather than ?.let, so a null fragment or a non-BaseActivity context still
        // reaches the block and the is-check yields null.
        spm = (context as? BaseActivity)?.getCurrentFragment().let {
            if (it is BizLogPage) {
              SpmBuilder.buildPageSpm(it)
            }else{
                null
            }
        }

        findViewById<ImageView>(R.id.actionbar_more)?.setOnClickListener(
                ThrottleClickListener({
                    val menu = JymPopupMenu(context)
                    // Logged-out users see 0 on the message item.
                    val badgeCount = if (UserLoginHelper.isLogin()) {
                        BadgeCountManager.getBadgeCount("msgTab", CountComputer())
                    } else {
                        0
                    }

                    val items = arrayOf(
                            MenuItem("回到首页", R.drawable.ic_icon_home, key = "main"),
                            MenuItem("消息", R.drawable.ic_icon_msg, key = "message", badgeCount = badgeCount),
                            MenuItem("我要卖", R.drawable.ic_icon_sell, false, "seller")
                    )
                    menu.setItems(items.toList())
                    // Anchored to the tapped more button, with -15f passed as the offset.
                    menu.show(it, -15f)
                    // 打点
                    logMenuItem(true, null)
                    // Each selection logs a click carrying the item's title, then opens the home
                    // target on the tab named by the item's key ("main", "message" or "seller").
                    menu.setOnItemClickListener(object : ItemClickListener<MenuItem> {
                        override fun onItemClick(view: View?, holder: ItemHolder<Any>?, position: Int, item: MenuItem?) {
                            logMenuItem(false, item)
                            trackTabClick(item!!.key!!)
                        }
                    })
                }, 200)
        )

    }

    /**
     * badge 变化时收到回调。
     */
    override fun badgeChange(badgeId: String) {
        // badgeId is ignored: every change re-reads the "msgTab" count, which lets setMoreButton
        // call this with an empty id to refresh.
        if (UserLoginHelper.isLogin() && moreShown) {
            findViewById<RedNoticeTextView>(R.id.actionbar_msg_notice)?.setMsgCount(
                    BadgeCountManager.getBadgeCount("msgTab", CountComputer())
            )
        } else {
            // Hidden while the user is logged out or the more button is off, so an earlier count
            // does not stay visible.
            findViewById<TextView>(R.id.actionbar_msg_notice)?.visibility = View.GONE
        }

    }


    /**
     * Registering here and removing in onDetachedFromWindow keeps this bar in BadgeCountManager's
     * listeners only while it is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 添加
        BadgeCountManager.addBadgeListener("msgTab", this)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 删除
        BadgeCountManager.removeBadgeListener("msgTab", this)
    }


    /**
     * Replaces the default goBack handler with the given callback. The parameter is non-null, so
     * the let block always runs.
     */
    override fun setBackPressed(shareOnClickCallback: (() -> Unit)) {
        shareOnClickCallback?.let {
            findViewById<ImageButton>(R.id.backward)?.setOnClickListener(null)
            findViewById<ImageButton>(R.id.backward)?.setOnClickListener(ClickCallbackListener(it))

        }
    }

    override fun setMoreButton(isShow: Boolean) {
        moreShown = isShow
        findViewById<ImageView>(R.id.actionbar_more).visibility = if (isShow) View.VISIBLE else View.GONE
        // Refreshes the badge at once for the new visibility instead of waiting for the next count
        // change.
        badgeChange("")
    }

    override fun setTitle(title: String?) {
        // The update is posted through MainThreadExecutor rather than set inline.
        MainThreadExecutor.post(Runnable { findViewById<TextView>(R.id.title).text = title })
    }

    override fun showShare(@DrawableRes shareIcon: Int?, shareOnClickCallback: (() -> Unit)?) {
        MainThreadExecutor.post(Runnable{
            // A null or 0 icon keeps the image the layout already has.
            if (shareIcon != null && shareIcon != 0) {
                findViewById<ImageView>(R.id.share).setImageResource(shareIcon)
            }
            findViewById<ImageView>(R.id.share)?.visibility = View.VISIBLE
            // With a null callback the button is still shown, but its taps do nothing.
            findViewById<ImageView>(R.id.share)?.setOnClickListener(ThrottleClickListener(
                    {
                        shareOnClickCallback?.invoke()
                    }, 200))
        })

    }

    fun trackTabClick(destination: String) {

        // spm is put even when null. The tab value is the menu item's key, e.g. "seller" for the
        // sell item.
        MiscManager.homeTarget().open(ExtraBundle().put("tab", destination).put("spm", spm).build())
    }

    /**
     * 打更多的点
     */
    private fun logMenuItem(isShow: Boolean, item: MenuItem?) {
        // Looked up on every call, unlike spm, so it names the fragment that is current when the
        // event is logged.
        val page = (context as? BaseActivity)?.getCurrentFragment().let {
            if (it is BizLogPage) {
                it.getBizLogPageName()
            }else{
                null
            }
        }

        // true logs the menu opening with item null, so item_name is null; false logs the chosen
        // item.
        val builder = if (isShow) StatEventBuilder.makeShow("show") else StatEventBuilder.makeClick("click")
        builder.setSpm(page, spm, "", "")
                .put("card_name", "flow_menu")
                .put("btn_name", "more")
                .put("item_name", item?.title)
                .commit()
    }

}

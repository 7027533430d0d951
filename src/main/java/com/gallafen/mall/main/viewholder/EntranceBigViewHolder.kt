/*
 * Renders the home page's big entrance row of up to four tappable icons and reports their
 * exposures and clicks. Bind rebuilds the row only when ComponentDiff says the component changed,
 * and it keeps the last bound one in component. Each item view stores its ItemBean in its tag, so
 * the click handler can open that item's URL with a top_four spm and then report a click.
 */
package com.gallafen.mall.main.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.mall.main.bean.ComponentBean
import com.gallafen.mall.main.bean.ItemBean
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DeviceInfo2
import com.r2.diablo.arch.component.navigation.Navigation as Reporter
import com.gallafen.mall.res.Drawables
import com.gallafen.mall.res.Layouts
import app.resource.ids.ViewIds
import com.gallafen.mall.stat.StatTracker as Tracker
import com.gallafen.mall.main2.diff.ComponentDiff
import app.tracking.SpmUtils
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
/**
 * 大入口
 */
class EntranceBigViewHolder constructor(itemView: View?) :
    LogViewHolder<ComponentBean?>(itemView) {
    /**
     * The last component that was laid out; ComponentDiff compares against it so repeat binds skip
     * the rebuild.
     */
    private var component : ComponentBean? = null
    /**
     * 获取inflater
     */
    val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun bind(data: ComponentBean?) {
        super.bind(data)
        if (data != null) {
            if (!ComponentDiff.needUpdate(data,component)) return
            component = data
            val layout = containerView.findView<LinearLayout>(ViewIds.layout_container)
            if(layout != null){
                layout.removeAllViews()
                // A zero width with weight 1 gives each item an equal share of the row's width.
                val lp = LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT)
                lp.weight = 1f
                // Caps the row at four items, so six attrs give four and three give three; null
                // attrs end the bind with the row emptied but component already updated.
                val size = if ((data.attrs?.size?:0) > 4) 4 else (data.attrs?.size?:return)
                for(i in 0 until size) {
                    layout.addView(createItemView(data.attrs[i],(i+1)),lp)
                }
            }
        }
    }

    /**
     * 创建首页大入口单个Item
     *
     * @return view
     */
    private fun createItemView( data: ItemBean,position:Int): View {
        // The view is inflated without a parent, so the weighted params passed to addView are what
        // size the item.
        val view= mLayoutInflater.inflate(Layouts.home_page_entrance_big_item_view, null)
        val tvIconName = view.findViewById<TextView>(ViewIds.tv_icon_name)
        val icon = view.findViewById<ImageView>(ViewIds.iv_icon)
        val tvNotice = view.findViewById<TextView>(ViewIds.tv_notice)
        // The corner badge is shown only when corner is non-empty.
        if (!TextUtils.isEmpty(data.corner)){
            tvNotice.visibility = View.VISIBLE
            tvNotice.text = data.corner
        }else{
            tvNotice.visibility = View.GONE
        }
        tvIconName.text = data.title
        val url = data.imgUrl
        //设置属性
        val options = ImageLoader.newOptions()
        options.placeholder(Drawables.img_default_nomal_entrance_round)
        // The icon is loaded with a placeholder, a 50dp corner radius and a size limit of 46dp on
        // each side.
        options.setRoundRadius(
            DeviceInfo2.dpToPx(EnvironmentSettings.getInstance().appContext, 50f))
        options.limitSize(
            DeviceInfo2.dpToPx(EnvironmentSettings.getInstance().appContext, 46f),
            DeviceInfo2.dpToPx(EnvironmentSettings.getInstance().appContext, 46f)
        )
        ImageLoader.load(icon, url, options)
        view.tag = data
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.tag != null) {
                    val tag: ItemBean = v.tag as ItemBean
                    // The spm uses the holder's position, while the click report below uses the
                    // item's place in the row.
                    val spmUrl = SpmUtils.appendSpmToUrl(tag.targetUrl,SpmUtils.buildHomeSpm("top_four", itemPosition.toString()))
                    Reporter.jumpTo(spmUrl, null)
                    // The position given at creation is 1-based, so it is made 0-based here.
                    reportItemExposure(false,tag, position - 1)
                }
            }
        })
        return view
    }

    override fun reportExposure() {
        super.reportExposure()
        // Matches bind's four-item cap; indices are 0-based, and reportItemExposure adds one for
        // the reported position.
        data?.attrs?.take(4)?.forEachIndexed { i, bean ->
            reportItemExposure(true,bean,i)
        }

    }

    private fun reportItemExposure(isExposure: Boolean,data: ItemBean, position:Int) {
        val builder = Tracker.StatEventBuilder()
        // The spm carries the 0-based index while setPosition gets the 1-based one, so the second
        // icon has spm index 1 and position 2.
        val pageSpm = SpmUtils.buildHomeSpm("top_four", position.toString())
        builder.setSpm(pageSpm)
        builder.setBlock("top_four")
        builder.setItemId(data.id.toString())
        builder.setItemTitle(data.title)
        builder.setPosition(position + 1)
        builder.setTrack(data.track)
        builder.setTaskId(data.taskId)
        // isExposure chooses between an exposure and a click event, and a hash of the item's
        // string form is passed with it.
        Tracker.report(isExposure, builder, data.toString().hashCode())
    }
}

/*
 * A horizontal RecyclerView that works as a tab strip: every tab uses one item view type, a
 * drawable indicator is painted beneath the selected tab, and an optional mask covers the right
 * edge while the last tab is mostly off screen. setup or setupAdapter builds the adapter and links
 * an item source whose click handler selects tabs. Either can also attach a ViewPager2 whose
 * callbacks move the indicator while the user drags and reselect the tab when a page settles.
 * Every selection path ends in selectTab, which updates currentItem, animates or scrolls, notifies
 * the listener and moves the pager to the same index. The indicator state (visibility, x, width)
 * is written by the pager callback, the selection animator and measureCurrentTab, and read only by
 * onDraw.
 */
package com.gallafen.base.uikit.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.StyleableIds

/**
 * recycler view based tab layout class.
 *
 * you can use it like TabLayout, together with a ViewPager2:
 *```
 *   <LinearLayout
 *       android:orientation="vertical"
 *       android:layout_width="match_parent"
 *       android:layout_height="match_parent">
 *       <com.gallafen.base.uikit.widget.RecyclerTabLayout
 *           ...
 *           />
 *       <androidx.viewpager2.widget.ViewPager2
 *           ...
 *           />
 *   </LinearLayout>
 *```
 */
open class RecyclerTabLayout : RecyclerView {

    /**
     * Most members first ask AndroidInstantRuntime.support whether their id is handled by this
     * field and, if so, return the forwarded result instead of running their own body; the nested
     * listener objects check their own private ipChange field the same way.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Prefix for the debug log lines written by the pager callback.
     */
    private val logTag: String = "RecyclerTabLayout"

    /**
     * Set only by setupAdapter, so the notify and data lookup methods do nothing before setup has
     * run.
     */
    private var adapter: RecyclerViewAdapter<*>? = null
    /**
     * The single selection animator; selectTab cancels the previous one before starting another,
     * and onLayout and the scroll listener skip remeasuring while it runs so they don't overwrite
     * its frames.
     */
    private var scrollAnimator: ValueAnimator? = null

    /**
     * indicatorVisible, indicatorX (left edge in this view's coordinates, taken from a tab view's
     * x) and indicatorWidth are the indicator state shared by the pager callback, the animator and
     * measureCurrentTab, and read by onDraw.
     */
    private var indicatorVisible = false
    /**
     * Stretched over the selected tab in onDraw and assigned from the indicator attribute in
     * initAttributes; the setter only stores the value and does not redraw.
     */
    var indicatorDrawable: Drawable? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "80833555")) {
                return `$ipChange`!!.`ipc$dispatch`("80833555", arrayOf<Any?>(this)) as Drawable?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1975925513")) {
                `$ipChange`!!.`ipc$dispatch`("-1975925513", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    private var indicatorWidth = 0f
    private var indicatorX = 0f

    /**
     * Pixel insets of the indicator used in onDraw: left and right shrink it inside the tab, while
     * top and bottom are measured from this view's own edges; each defaults to 0 when its
     * attribute is absent.
     */
    var indicatorMarginLeft = 0
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-332414301")) {
                return `$ipChange`!!.`ipc$dispatch`("-332414301", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1342641209")) {
                `$ipChange`!!.`ipc$dispatch`("-1342641209", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    var indicatorMarginRight = 0
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-573124758")) {
                return `$ipChange`!!.`ipc$dispatch`("-573124758", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1932502152")) {
                `$ipChange`!!.`ipc$dispatch`("-1932502152", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    var indicatorMarginTop = 0
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1573345007")) {
                return `$ipChange`!!.`ipc$dispatch`("-1573345007", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-685733455")) {
                `$ipChange`!!.`ipc$dispatch`("-685733455", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    var indicatorMarginBottom = 0
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-871938689")) {
                return `$ipChange`!!.`ipc$dispatch`("-871938689", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-22136981")) {
                `$ipChange`!!.`ipc$dispatch`("-22136981", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * Drawn over the right edge in dispatchDraw while the last tab is hidden or less than half
     * visible; null turns the mask off.
     */
    var moreMaskDrawable: Drawable? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1754604163")) {
                return `$ipChange`!!.`ipc$dispatch`("1754604163", arrayOf<Any?>(this)) as Drawable?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1904498927")) {
                `$ipChange`!!.`ipc$dispatch`("1904498927", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    /**
     * Width in pixels of the mask strip, measured leftwards from this view's right edge.
     */
    var moreMaskWidth = 0
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-173828574")) {
                return `$ipChange`!!.`ipc$dispatch`("-173828574", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1704612056")) {
                `$ipChange`!!.`ipc$dispatch`("-1704612056", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    /**
     * Top and bottom insets of the mask strip from this view's edges.
     */
    var moreMaskMarginTop = 0
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1162019967")) {
                return `$ipChange`!!.`ipc$dispatch`("-1162019967", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1828035497")) {
                `$ipChange`!!.`ipc$dispatch`("1828035497", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
    var moreMaskMarginBottom = 0
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-629367537")) {
                return `$ipChange`!!.`ipc$dispatch`("-629367537", arrayOf<Any?>(this)) as Int
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "618938995")) {
                `$ipChange`!!.`ipc$dispatch`("618938995", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * Last ViewPager2 scroll state seen by the page callback, 0 (idle) until one arrives; onLayout
     * and onPageSelected read it to tell whether the pager is still moving.
     */
    private var scrollState: Int = 0
    /**
     * Index of the selected tab, or -1 when none is selected; changed only by selectTab and reset
     * by setDataAndSelect.
     */
    var currentItem: Int = -1
        private set
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-559126853")) {
                return `$ipChange`!!.`ipc$dispatch`("-559126853", arrayOf<Any?>(this)) as Int
            }
            return field
        }

    /**
     * Called from selectTab after each accepted selection, with the view holders of the new and
     * old tabs when they are laid out.
     */
    var onTabSelectedListener: OnTabSelectedListener? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "838275518")) {
                return `$ipChange`!!.`ipc$dispatch`("838275518", arrayOf<Any?>(this)) as OnTabSelectedListener?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "808392260")) {
                `$ipChange`!!.`ipc$dispatch`("808392260", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * Pager attached by setupAdapter; selectTab moves it to each newly selected tab.
     */
    private var viewPager: ViewPager2? = null

    /**
     * Casts the adapter to RecyclerViewAdapter<T> and returns what its a() yields, or null before
     * setup; the cast is unchecked, so T must match the type given to setup.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getItemDataList(): List<T>? {
        if (AndroidInstantRuntime.support(`$ipChange`, "-75158004")) {
            return `$ipChange`!!.`ipc$dispatch`("-75158004", arrayOf<Any?>(this)) as List<T>?
        }
        return (adapter as? RecyclerViewAdapter<T>)?.a()
    }

    /**
     * Goes through getItemDataAt, so it yields null while no tab is selected (currentItem -1).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getCurrentItemData(): T? {
        if (AndroidInstantRuntime.support(`$ipChange`, "2069587380")) {
            return `$ipChange`!!.`ipc$dispatch`("2069587380", arrayOf<Any?>(this)) as T?
        }
        return getItemDataAt<T>(currentItem)
    }

    /**
     * Each constructor ends in initAttributes, which also installs the horizontal layout manager
     * and the scroll listener, so every instance has them before setup is called.
     */
    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(attrs, defStyle)
    }

    /**
     * setup the tab layout with [pager] (ViewPager2 object), [data] list and [type]
     * @param type item layout resource id
     * @param viewHolderType   ItemViewHolder class
     * @param pager support pager (ViewPager2 object)
     * @param data   data list, or null to set it later
     * @param initSelect default select position
     */
    fun <D> setup(
        @LayoutRes type: Int,
        viewHolderType: Class<out ItemViewHolder<D>>,
        pager: ViewPager2? = null,
        data: List<D>? = null,
        initSelect: Int = 0
    ) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-761072316")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-761072316",
                arrayOf<Any?>(this, type, viewHolderType, pager, data, initSelect)
            )
            return
        }
        // The source is linked back to this layout before registration so its click handler can
        // call setCurrentItem.
        val source: TabLayoutItemSource<D> = createItemSource<D>()
        source.setTabLayout(this)
        val factory: ItemTypeRegistry<D> = createItemFactory<D>()
        // All tabs share view type 0; the layout, the view holder class and the source are
        // registered together under it.
        factory.register(0, type, viewHolderType, source)
        setupAdapter(factory, pager, data, initSelect)
    }

    /** [setup] under the name the goods list 3 tab strips are called by. */
    fun <D> setupWithViewHolder(
        @LayoutRes type: Int,
        viewHolderType: Class<out ItemViewHolder<D>>,
        pager: ViewPager2? = null,
        data: List<D>? = null,
        initSelect: Int = 0
    ) = setup(type, viewHolderType, pager, data, initSelect)

    /**
     * Replaces the adapter built from factory, attaches pager callbacks and, when data is given,
     * fills the strip and selects initSelect; each call registers one more callback on the pager
     * passed in.
     */
    fun <D> setupAdapter(
        factory: ItemTypeRegistry<D>,
        viewPager: ViewPager2?,
        data: List<D>?,
        initSelect: Int
    ) {
        if (AndroidInstantRuntime.support(`$ipChange`, "305482197")) {
            `$ipChange`!!.`ipc$dispatch`(
                "305482197",
                arrayOf<Any?>(this, factory, viewPager, data, initSelect)
            )
            return
        }
        // Stable ids are turned on before the adapter is attached to this view.
        adapter = RecyclerViewAdapter<D>(context, factory).apply {
            setHasStableIds(true)
        } as RecyclerViewAdapter<*>?
        setAdapter(adapter)

        this.viewPager = viewPager
        // isDragging is true from the pager's DRAGGING state until it returns to IDLE, so it stays
        // true through the settling that follows a user drag and stays false while the pager
        // settles after a programmatic page change.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var ipChange: IpChange? = null
            private var isDragging = false
            override fun onPageScrollStateChanged(state: Int) {
                if (AndroidInstantRuntime.support(ipChange, "1512112285")) {
                    ipChange!!.`ipc$dispatch`(
                        "1512112285",
                        arrayOf<Any?>(this, state)
                    )
                    return
                }
                Logger.d("$logTag onPageScrollStateChanged $state")
                // Stored on the outer view so onLayout and onPageSelected can see whether the
                // pager is still moving.
                scrollState = state
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    isDragging = true
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    isDragging = false
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (AndroidInstantRuntime.support(ipChange, "-237209028")) {
                    ipChange!!.`ipc$dispatch`(
                        "-237209028",
                        arrayOf<Any?>(this, position, positionOffset, positionOffsetPixels)
                    )
                    return
                }
                Logger.d("$logTag onPageScrolled $isDragging $position , $positionOffset , $positionOffsetPixels")
                // Only user drags move the indicator frame by frame here; other pager scrolls are
                // left to the animator started in selectTab.
                if (!isDragging) {
                    return
                }
                val layoutManager = layoutManager ?: return
                val current: Int = currentItem
                // check is the tab the indicator moves toward: when position equals the selected
                // tab the pager is moving to the next page, otherwise position is the earlier page
                // being pulled in. Example: current 2 and position 2 give check 3; current 2 and
                // position 1 give check 1.
                val check: Int = if (position == current) position + 1 else position
                // Both indices must lie inside the adapter range; with no selection (current -1)
                // the callback does nothing.
                if (check < 0 || layoutManager.itemCount <= current || current < 0 || layoutManager.itemCount <= check) {
                    return
                }
                var currentX = 0f
                var currentWidth = 0f
                var checkX = 0f
                var checkWidth = 0f
                val currentLi: View? = layoutManager.findViewByPosition(current)
                val checkLi: View? = layoutManager.findViewByPosition(check)
                // With neither tab laid out there is nothing to follow, so the indicator is hidden
                // until a later frame or measureCurrentTab finds the tab again.
                if (currentLi == null && checkLi == null) {
                    indicatorVisible = false
                    invalidate()
                    return
                }
                // offset is the fraction of the way from current to check, from 0 to 1. Moving
                // forward, positionOffset already is that fraction; moving back, it counts from
                // the earlier page, so it is inverted: position 1 with positionOffset 0.75 gives
                // offset 0.25.
                val offset: Float = if (position == current) {
                    positionOffset
                } else {
                    1f - positionOffset
                }

                if (currentLi != null) {
                    currentX = currentLi.x
                    currentWidth = currentLi.width * 1f
                    // When the target tab is off screen it is assumed to have the current tab's
                    // width and to sit just past the edge it enters from: at this view's right
                    // edge (width) when moving forward, or one tab width left of 0 when moving
                    // back.
                    if (checkLi == null) {
                        checkX =
                            if (position == current) width * 1f else -currentWidth
                        checkWidth = currentWidth
                    }
                }
                if (checkLi != null) {
                    checkX = checkLi.x
                    checkWidth = checkLi.width * 1f
                    // Mirror case: with the current tab off screen it takes the target's width and
                    // is assumed one tab width left of 0 when moving forward, or at the right edge
                    // when moving back.
                    if (currentLi == null) {
                        currentX =
                            if (position == current) -checkWidth else width * 1f
                        currentWidth = checkWidth
                    }
                }
                indicatorVisible = true
                // Linear interpolation of position and width. Example: currentX 100, currentWidth
                // 80, checkX 180, checkWidth 120 and offset 0.25 give indicatorX 120 and
                // indicatorWidth 90.
                indicatorX = currentX + offset * (checkX - currentX)
                indicatorWidth = currentWidth + offset * (checkWidth - currentWidth)
                invalidate()
            }

            override fun onPageSelected(position: Int) {
                if (AndroidInstantRuntime.support(ipChange, "1286508584")) {
                    ipChange!!.`ipc$dispatch`(
                        "1286508584",
                        arrayOf<Any?>(this, position)
                    )
                    return
                }
                Logger.d("$logTag onPageSelected $position")
                // Selections reported while the pager is idle are ignored here; and because
                // selectTab returns early for the index already selected, the pager and the strip
                // don't keep reselecting each other.
                if (scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    return
                }
                // After a user drag the indicator has already followed the finger, so it is not
                // animated again; otherwise it animates to the tab before the strip scrolls.
                selectTab(
                    index = position,
                    smooth = true,
                    animateIndicator = !isDragging
                )
            }
        })

        // Without data the strip stays empty until setDataAndSelect is called.
        if (data != null) {
            setDataAndSelect(data, initSelect)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <D> notifyItemChangedByData(data: D?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1089154160")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1089154160",
                arrayOf<Any?>(this, data)
            )
            return
        }
        // indexOf gives -1 for data not in the list, which is skipped, so unknown data rebinds
        // nothing.
        val idx: Int? = (adapter as RecyclerViewAdapter<D>?)?.a()?.indexOf(data)
        if (idx != null && idx >= 0) {
            notifyTabChanged(idx)
        }
    }

    fun notifyTabChanged(idx: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "629629135")) {
            `$ipChange`!!.`ipc$dispatch`(
                "629629135",
                arrayOf<Any?>(this, idx)
            )
            return
        }
        // Rebinds one tab; does nothing before setup.
        adapter?.notifyItemChanged(idx)
    }

    fun notifyTabsChanged() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-2044316231")) {
            `$ipChange`!!.`ipc$dispatch`("-2044316231", arrayOf<Any?>(this))
            return
        }
        // Rebinds all tabs through the adapter; does nothing before setup.
        adapter?.notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun <D> setDataAndSelect(data: List<D>?, initSelect: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1352171182")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1352171182",
                arrayOf<Any?>(this, data, initSelect)
            )
            return
        }
        // Clearing the selection first lets initSelect be chosen again even when it equals the old
        // index, which selectTab would otherwise ignore.
        currentItem = -1
        (adapter as RecyclerViewAdapter<D>?)?.b(data)
        // An initSelect outside the new list leaves no tab selected (currentItem stays -1); a
        // valid one is selected without smoothing, so the strip jumps as described in selectTab.
        if (data != null && data.size > initSelect && initSelect >= 0) {
            setCurrentItem(initSelect)
        }
    }

    /**
     * get item data
     * @param idx item index
     * @return D? item data
     */
    fun <D> getItemDataAt(idx: Int): D? {
        if (AndroidInstantRuntime.support(`$ipChange`, "-382226264")) {
            @Suppress("UNCHECKED_CAST")
            return `$ipChange`!!.`ipc$dispatch`(
                "-382226264",
                arrayOf<Any?>(this, idx)
            ) as D?
        }
        // Null when there is no adapter or idx lies outside 0 until size, including -1.
        return getItemDataList<D>().let {
            if (it == null || idx < 0 || idx >= it.size) {
                null
            } else {
                it[idx]
            }
        }
    }

    /**
     * select index item
     * @param index item index
     * @param smooth set true to scroll smoothly and animate the indicator
     */
    fun setCurrentItem(index: Int, smooth: Boolean = false) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1992750587")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1992750587",
                arrayOf<Any?>(this, index, smooth)
            )
            return
        }
        // With smooth true the indicator is always animated before scrolling; with smooth false
        // selectTab skips the animator and scrolling entirely and jumps instead.
        selectTab(index = index, smooth = smooth, animateIndicator = true)
    }

    /**
     * select data item
     * @param data custom item data
     * @param smooth set true scroll tab or indicator will animate
     */
    fun <T> setCurrentItemByData(data: T?, smooth: Boolean = false) {
        if (AndroidInstantRuntime.support(`$ipChange`, "176956517")) {
            `$ipChange`!!.`ipc$dispatch`(
                "176956517",
                arrayOf<Any?>(this, data, smooth)
            )
            return
        }
        // Null data selects nothing.
        if (data == null) {
            return
        }

        @Suppress("UNCHECKED_CAST")
        val idx: Int? = (adapter as RecyclerViewAdapter<T>?)?.a()?.indexOf(data)

        /* select the index of data(T) in the list */
        if (idx != null) {
            // Data not in the list gives -1, which selectTab rejects as out of range; idx is null
            // only before setup.
            setCurrentItem(idx, smooth)
        }
    }

    /**
     * scroll to index item
     * @param idx scroll to which index
     * @param startMargin set scroll Left margin
     */
    fun scrollToOffset(idx: Int, startMargin: Int) {
        // Only a LinearLayoutManager is used, as installed by initAttributes; any other layout
        // manager makes this do nothing. startMargin is the distance in pixels from the start edge
        // to the tab's start.
        if (AndroidInstantRuntime.support(`$ipChange`, "-2041261100")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-2041261100",
                arrayOf<Any?>(this, idx, startMargin)
            )
            return
        }
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(idx, startMargin)
    }

    /**
     * @param idx target index
     * @param speed milliseconds to scroll one inch
     */
    fun scrollToPositionBySpeed(idx: Int, speed: Float = 160f) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1304172662")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1304172662",
                arrayOf<Any?>(this, idx, speed)
            )
            return
        }
        // A fresh scroller is made per call because each one carries its own target position.
        val smoothScroller = object : LinearSmoothScroller(context) {
            private var ipChange: IpChange? = null
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                if (AndroidInstantRuntime.support(ipChange, "-74149239")) {
                    return ipChange!!.`ipc$dispatch`(
                        "-74149239",
                        arrayOf<Any?>(
                            this,
                            displayMetrics
                        )
                    ) as Float
                }
                // calculateSpeedPerPixel must return milliseconds per pixel, so speed in
                // milliseconds per inch is divided by the screen density in dots per inch: 160 at
                // 480 dpi gives about 0.33 ms per pixel.
                return speed / displayMetrics.densityDpi
            }
        }
        smoothScroller.targetPosition = idx

        // Nothing happens before a layout manager is set.
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * @param index is tab's index
     * @param smooth scroll the tabs smoothly
     * @param animateIndicator animate the indicator before scrolling
     */
    private fun selectTab(index: Int, smooth: Boolean, animateIndicator: Boolean) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1645680273")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1645680273",
                arrayOf<Any?>(this, index, smooth, animateIndicator)
            )
            return
        }
        val layoutManager = layoutManager ?: return
        // Reselecting the current index is a no-op, which also ends the round trip through the
        // pager's onPageSelected.
        if (index == currentItem) {
            return
        }

        // Indices outside the tab count, including -1, are dropped without touching currentItem.
        if (index < 0 || index >= layoutManager.itemCount) {
            return
        }

        // oldItem is -1 when nothing was selected yet.
        val oldItem = currentItem
        currentItem = index
        if (smooth) {
            // The scroll target is one tab beyond the new selection in the direction of travel,
            // clamped to the list, so the neighbouring tab comes into view too. Example: with 6
            // tabs, moving from 2 to 5 gives nextIndex 6, clamped to 5; moving from 3 to 1 gives
            // 0.
            val nextIndex = if (oldItem < index) index + 1 else index - 1

            val targetIndex: Int = when {
                nextIndex < 0 -> 0
                nextIndex >= layoutManager.itemCount -> layoutManager.itemCount - 1
                else -> nextIndex
            }

            val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
                private var ipChange: IpChange? = null
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    if (AndroidInstantRuntime.support(ipChange, "579056360")) {
                        return ipChange!!.`ipc$dispatch`(
                            "579056360",
                            arrayOf<Any?>(this, displayMetrics)
                        ) as Float
                    }
                    // Fixed 160 ms per inch, the same default speed as scrollToPositionBySpeed.
                    return 160f / displayMetrics.densityDpi
                }
            }
            smoothScroller.targetPosition = targetIndex

            // The previous animation is cancelled so two animators never write the indicator at
            // once.
            scrollAnimator?.cancel()
            if (animateIndicator) {
                // Start values are captured once, while the target tab's position is read on every
                // frame because that view may move while the animation runs.
                val startWidth = indicatorWidth
                val startX = indicatorX
                scrollAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
                scrollAnimator!!.interpolator = DecelerateInterpolator()
                scrollAnimator!!.addUpdateListener { valueAnimator ->
                    val li: View? = layoutManager.findViewByPosition(index)
                    // If the target tab is not laid out, the indicator is hidden for that frame
                    // rather than drawn at an old position.
                    if (li == null) {
                        indicatorVisible = false
                    } else {
                        val itemWidth = 1f * li.width
                        val newX = li.x
                        // Example: startX 40, tab x 200 and fraction 0.5 give indicatorX 120; the
                        // width moves from startWidth toward the tab's width the same way.
                        indicatorX = startX + (newX - startX) * valueAnimator.animatedFraction
                        indicatorWidth = startWidth + (itemWidth - startWidth) * valueAnimator.animatedFraction
                        indicatorVisible = true
                    }
                    invalidate()
                }
                // The strip scrolls only after the 300 ms indicator animation ends, so the tab
                // list does not move under the animating indicator.
                scrollAnimator!!.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        layoutManager.startSmoothScroll(smoothScroller)
                    }
                })
                scrollAnimator!!.start()
            } else {
                // Without indicator animation, as after a user drag, the strip starts scrolling at
                // once.
                layoutManager.startSmoothScroll(smoothScroller)
            }
        } else {
            // Non-smooth selection jumps so the tab's start sits a third of the way across: in a
            // 900 px wide strip it lands 300 px from the start edge.
            scrollToOffset(index, layoutManager.width / 3)
        }

        val change = onTabSelectedListener
        if (change != null) {
            // View holders are looked up before notifyItemChanged, so the listener gets the
            // holders bound at the moment of selection; either is null when its tab is not laid
            // out.
            val oldTab: ItemViewHolder<*>? =
                findViewHolderForAdapterPosition(oldItem) as? ItemViewHolder<*>
            val newTab: ItemViewHolder<*>? =
                findViewHolderForAdapterPosition(index) as? ItemViewHolder<*>
            // Both the old and the new tab are rebound in either branch; only the listener call
            // differs.
            adapter?.notifyItemChanged(oldItem)
            adapter?.notifyItemChanged(index)
            change.onTabSelected(index, newTab, oldTab)
        } else {
            adapter?.notifyItemChanged(oldItem)
            adapter?.notifyItemChanged(index)
        }
        // The pager follows with the same smooth flag, and any onPageSelected it triggers finds
        // the index already selected.
        viewPager?.setCurrentItem(currentItem, smooth)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1654340353")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1654340353",
                arrayOf<Any?>(this, changed, l, t, r, b)
            )
            return
        }
        super.onLayout(changed, l, t, r, b)
        // While the selection animator runs or the pager is moving, they own the indicator; only
        // when both are at rest does layout snap it onto the selected tab.
        if ((scrollAnimator == null || !scrollAnimator!!.isRunning) && scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            measureCurrentTab()
        }
    }

    /**
     * measure the tab indicator position
     */
    fun measureCurrentTab() {
        if (AndroidInstantRuntime.support(`$ipChange`, "943790246")) {
            `$ipChange`!!.`ipc$dispatch`("943790246", arrayOf<Any?>(this))
            return
        }
        val layoutManager = layoutManager ?: return

        // Hides the indicator when there is no valid selection or the selected tab is scrolled out
        // of view; it changes state only and does not call invalidate.
        if (currentItem < 0 || currentItem >= layoutManager.itemCount) {
            indicatorVisible = false
            return
        }

        val li: View? = layoutManager.findViewByPosition(currentItem)

        if(li == null) {
            indicatorVisible = false
        } else {
            indicatorVisible = true
            indicatorWidth = 1f * li.width
            indicatorX = li.x
        }
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1039752547")) {
            `$ipChange`!!.`ipc$dispatch`("1039752547", arrayOf<Any?>(this, attrs, defStyle))
            return
        }
        // Without attrs, as from the one-argument constructor, every indicator and mask setting
        // keeps its default of 0 or null.
        if (attrs != null) {
            // defStyle is passed both as the default style attribute and as the default style
            // resource.
            val a: TypedArray = context.obtainStyledAttributes(
                attrs,
                StyleableIds.RecyclerTabLayout,
                defStyle,
                defStyle
            )
            indicatorMarginLeft = a.getDimensionPixelOffset(
                StyleableIds.RecyclerTabLayout_indicatorMarginLeft,
                0
            )
            indicatorMarginRight = a.getDimensionPixelOffset(
                StyleableIds.RecyclerTabLayout_indicatorMarginRight,
                0
            )
            indicatorMarginTop = a.getDimensionPixelOffset(
                StyleableIds.RecyclerTabLayout_indicatorMarginTop,
                0
            )
            indicatorMarginBottom =
                a.getDimensionPixelOffset(
                    StyleableIds.RecyclerTabLayout_indicatorMarginBottom,
                    0
                )
            indicatorDrawable =
                a.getDrawable(StyleableIds.RecyclerTabLayout_indicator)

            moreMaskWidth = a.getDimensionPixelOffset(
                StyleableIds.RecyclerTabLayout_moreMaskWidth,
                0
            )
            moreMaskMarginTop = a.getDimensionPixelOffset(
                StyleableIds.RecyclerTabLayout_moreMaskMarginTop,
                0
            )
            moreMaskMarginBottom = a.getDimensionPixelOffset(
                StyleableIds.RecyclerTabLayout_moreMaskMarginBottom,
                0
            )
            moreMaskDrawable =
                a.getDrawable(StyleableIds.RecyclerTabLayout_moreMask)

            // The TypedArray is released once all values are read.
            a.recycle()
        }
        // No item animator, so the notifyItemChanged calls made on selection rebind tabs without
        // change animations.
        itemAnimator = null
        // Tabs are laid out horizontally from the start edge, not reversed; scrollToOffset needs
        // this to be a LinearLayoutManager.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addOnScrollListener(object : OnScrollListener() {
            private var ipChange: IpChange? = null
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (AndroidInstantRuntime.support(ipChange, "-613509812")) {
                    ipChange!!.`ipc$dispatch`(
                        "-613509812",
                        arrayOf<Any?>(this, recyclerView, dx, dy)
                    )
                    return
                }
                // Keeps the indicator on the selected tab while the strip scrolls, except during
                // the selection animation, which places it itself.
                if (scrollAnimator == null || !scrollAnimator!!.isRunning) {
                    measureCurrentTab()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (AndroidInstantRuntime.support(ipChange, "-509352589")) {
                    ipChange!!.`ipc$dispatch`(
                        "-509352589",
                        arrayOf<Any?>(this, recyclerView, newState)
                    )
                    return
                }
            }
        })
    }

    /**
     * to draw tab indicator and more tabs mask
     * @param canvas
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1469561669")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1469561669",
                arrayOf<Any?>(this, canvas)
            )
            return
        }
        // Children are drawn first, so the mask is painted over the tabs.
        super.dispatchDraw(canvas)
        val mask = moreMaskDrawable

        if (mask != null) {
            // Returning here only skips the mask; the tabs are already drawn.
            val layoutManager = layoutManager ?: return
            if (layoutManager.itemCount <= 0) {
                return
            }

            /* show the mask while the last tab is hidden or less than half visible */
            val lastItemView =
                layoutManager.findViewByPosition(layoutManager.itemCount - 1)
            // Example: width 1000 with the last tab at left 950 and width 120 leaves 50 px
            // visible, under 60, so the mask is drawn; a last tab that is not laid out at all
            // counts as hidden.
            if (lastItemView == null || width - lastItemView.left < lastItemView.width * 0.5f) {
                // The mask fills a strip moreMaskWidth wide at the right edge, inset from the top
                // and bottom by its margins.
                mask.setBounds(
                    width - moreMaskWidth,
                    moreMaskMarginTop,
                    width,
                    height - moreMaskMarginBottom
                )
                mask.draw(canvas)
            }
        }
    }

    /**
     * draw tab indicator
     * @param canvas
     */
    override fun onDraw(canvas: Canvas) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1789795818")) {
            `$ipChange`!!.`ipc$dispatch`("1789795818", arrayOf<Any?>(this, canvas))
            return
        }
        // View.draw calls onDraw before dispatchDraw, so the indicator is painted beneath the tab
        // views.
        super.onDraw(canvas)

        if (indicatorVisible && indicatorDrawable != null) {
            val indicator: Drawable = indicatorDrawable!!
            // Horizontal bounds come from indicatorX and indicatorWidth less the side margins,
            // truncated to int, and vertical bounds from this view's height. Example: indicatorX
            // 120, width 90 and margins 10 and 10 give left 130 and right 200.
            indicator.setBounds(
                (indicatorX + indicatorMarginLeft).toInt(),
                indicatorMarginTop,
                (indicatorX + indicatorWidth - indicatorMarginRight).toInt(),
                height - indicatorMarginBottom
            )
            indicator.draw(canvas)
        }
    }

    /* create the tab item source that selects the clicked tab */
    @Suppress("UNCHECKED_CAST")
    open fun <D> createItemSource(): TabLayoutItemSource<D> {
        // Open so a subclass can return its own source; setup links whatever is returned to this
        // layout before registering it.
        if (AndroidInstantRuntime.support(`$ipChange`, "192671363")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "192671363",
                arrayOf<Any?>(this)
            ) as TabLayoutItemSource<D>
        }
        return TabLayoutItemSource<D>()
    }

    /* create the tab layout item type registry */
    @Suppress("UNCHECKED_CAST")
    open fun <D> createItemFactory(): ItemTypeRegistry<D> {
        // Open so a subclass can return its own registry; setup registers the tab type on it and
        // hands it to setupAdapter.
        if (AndroidInstantRuntime.support(`$ipChange`, "241150331")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "241150331",
                arrayOf<Any?>(this)
            ) as ItemTypeRegistry<D>
        }
        return ItemTypeRegistry<D>()
    }

    /**
     * TabLayout callback interface
     */
    fun interface OnTabSelectedListener {

        /**
         * tab selected event callback
         * @param index select index
         * @param selected the selected (new) tab item view holder
         * @param unselected the unselected (old) tab item view holder
         */
        fun onTabSelected(
            index: Int,
            selected: ItemViewHolder<*>?,
            unselected: ItemViewHolder<*>?
        )
    }

    /**
     * TabLayout ItemSource
     */
    interface TabCountProvider<D> : OnItemClickListener<D> {
        fun getCount(): Int
    }

    /**
     * @property tabLayout save the tabLayout object, to get its current selected tab index
     */
    open class TabLayoutItemSource<D> : TabCountProvider<D> {

        companion object {
            @JvmField
            @Transient
            var `$ipChange`: IpChange? = null
        }

        /**
         * Set by setup before registration; until then clicks select nothing and getCount returns
         * 0.
         */
        private var tabLayout: RecyclerTabLayout? = null

        fun setTabLayout(tabLayout: RecyclerTabLayout) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-843823287")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-843823287",
                    arrayOf<Any?>(this, tabLayout)
                )
                return
            }
            this.tabLayout = tabLayout
        }

        override fun getCount(): Int {
            if (AndroidInstantRuntime.support(`$ipChange`, "-556370895")) {
                return `$ipChange`!!.`ipc$dispatch`("-556370895", arrayOf<Any?>(this)) as Int
            }
            // Returns the linked layout's currentItem, or 0 when no layout is linked.
            return tabLayout?.currentItem ?: 0
        }

        override fun onItemClicked(itemView: View, vm: ItemListProvider<*>, index: Int, data: D) {
            if (AndroidInstantRuntime.support(`$ipChange`, "733171603")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "733171603",
                    arrayOf<Any?>(this, itemView, vm, Integer.valueOf(index), data)
                )
                return
            }
            // A click selects the clicked index smoothly with the indicator animated; clicking the
            // tab already selected is ignored by selectTab.
            tabLayout?.setCurrentItem(index, true)
        }
    }
}

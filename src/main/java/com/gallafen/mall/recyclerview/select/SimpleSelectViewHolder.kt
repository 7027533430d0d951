/*
 * A list row that hosts another item's view in a container and adds a selection checkbox and a
 * strip of action buttons. createContentView builds the inner holder and places its view in
 * flContainer. bind passes the adapter and position to that inner holder, and onViewRecycled
 * releases it if it is releasable. bindItem switches between selection mode, where a click overlay
 * reports toggles to an ItemActionListener, and normal mode, where each action view reports its
 * index to a Function3. Actions added after bindItem get no click listener until the row is bound
 * again.
 */
package com.gallafen.mall.recyclerview.select

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.gallafen.base.uikit.widget.LogViewHolder
import app.common.ui.res.ResourceColors
import com.gallafen.mall.res.ResourceIds
import com.gallafen.mall.res.ResourceLayouts
import app.common.ui.select.holder.SelectHolder
import app.common.ui.recycle.ReleasableHolder
import app.list.adapter.core.base.item.binding.ItemAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.util.DensityUtil
import kotlin.jvm.functions.Function3

class SimpleSelectViewHolder<T : SelectItem>(itemView: View) : LogViewHolder<T>(itemView), SelectHolder {

    companion object {
        val layoutId = ResourceLayouts.item_simple_select

        /** The row layout, under the names the favourites lists read it by. */
        val layoutRes = layoutId

        fun layoutRes(): Int = layoutId
    }

    /**
     * Inner holder from createContentView; stays null until then or when the registry yields
     * nothing castable, and bind and recycling then skip it.
     */
    private var contentHolder: LogViewHolder<T>? = null

    /**
     * Offset state last applied by animateSelected, so it only moves views on a change; false
     * matches untranslated views.
     */
    private var selected: Boolean = false

    /**
     * Index and item are captured at bind time, but the adapter position is read at click time, so
     * it follows moved rows.
     */
    class ActionClickListener<T : SelectItem>(
            private val index: Int,
            private val holder: SimpleSelectViewHolder<T>,
            private val function: Function3<Int, Int, T?, Unit>?,
            private val item: T?) : View.OnClickListener {

        override fun onClick(v: View?) {
            function?.invoke(holder.getItemPosition(), index, item)
        }
    }

    override fun getSelectWidth(): Float {
        return super.getSelectWidth()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        if (contentHolder is ReleasableHolder) {
            (contentHolder as ReleasableHolder).release()
        }
    }

    override fun getSelectGroup(): View {
        return itemView.findViewById<ConstraintLayout>(ResourceIds.clSelectGroup)
    }

    /**
     * The inner holder receives the same adapter and position as this row, after the base binding
     * has run.
     */
    override fun bind(adapter: ItemAdapter<*>?, position: Int, item: T?) {
        super.bind(adapter, position, item)
        contentHolder?.bindAdapter(boundAdapter(), position)
    }

    override fun bindItem(item: T?) {

        // Tag the content view with whether selection is enabled for this item
        if (itemView.findViewById<FrameLayout>(ResourceIds.flContainer)?.childCount ?: 0 > 0) {
            itemView.findViewById<FrameLayout>(ResourceIds.flContainer)?.getChildAt(0)?.tag = item?.selectEnable
        }

        if (item?.selectEnable == true) {
            animateSelected(item.selectEnable)
            itemView.findViewById<CheckBox>(ResourceIds.cbSelect).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(ResourceIds.itemClick).visibility = View.VISIBLE
            itemView.findViewById<CheckBox>(ResourceIds.cbSelect).isChecked = item.isSelected
            // A listener of another type gives null, and clicks on the overlay then do nothing.
            val listener = try {
                getListener() as? ItemActionListener<T>
            } catch (e: Exception) {
                null
            }
            itemView.findViewById<FrameLayout>(ResourceIds.itemClick).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The requested state is the inverse of the current flag: a selected item
                    // reports false. The item itself is left unchanged here.
                    listener?.onSelect(getItemPosition(), item, !item.isSelected)
                }
            })

            // Returning here keeps action click listeners from being attached in selection mode.
            return
        }
        animateSelected(false)
        itemView.findViewById<FrameLayout>(ResourceIds.itemClick).visibility = View.GONE
        // Because of erasure, as? checks only the Function3 interface, not its type arguments.
        val function = try {
            getListener() as? Function3<Int, Int, T?, Unit>
        } catch (e: Exception) {
            null
        }

        // Child indices follow the order addActions added the views, so index 0 is the first
        // ActionItem.
        itemView.findViewById<LinearLayoutCompat>(ResourceIds.llAction).children.forEachIndexed { index, view ->
            view.setOnClickListener(ActionClickListener(index, this, function, item))
        }
    }

    override fun attachView(cls: View?) {
        super.attachView(cls)
    }

    /**
     * viewType picks the factory, and the container is passed as the parent for the created view.
     */
    fun createContentView(viewType: Int, factory: ItemTypeRegistry<*>) {
        contentHolder = try {
            factory.factories?.get(viewType)?.create(itemView.findViewById<FrameLayout>(ResourceIds.flContainer), viewType) as? LogViewHolder<T>
        } catch (e: Exception) {
            null
        }
        itemView.findViewById<FrameLayout>(ResourceIds.flContainer).addView(contentHolder?.itemView)
    }

    fun addAction(actionItem: ActionItem) {
        val actionView = TextView(getContext())
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        actionView.setTextColor(ResourcesCompat.getColor(actionView.context.resources, ResourceColors.uikit_color_text_white, null))
        actionView.text = actionItem.getText()
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        actionView.setBackgroundColor(Color.parseColor(actionItem.getBackgroundColor()))
        actionView.gravity = Gravity.CENTER
        // The ActionItem width is in dp and is converted to pixels; the height fills the strip.
        itemView.findViewById<LinearLayoutCompat>(ResourceIds.llAction)
                .addView(actionView, LinearLayoutCompat.LayoutParams(DensityUtil.dpToPx(getContext(), actionItem.getWidth().toFloat()), LinearLayoutCompat.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.CENTER_VERTICAL
                })

    }

    override fun getActionView(): View {
        return itemView.findViewById<LinearLayoutCompat>(ResourceIds.llAction)
    }

    private fun animateSelected(selected: Boolean) {
        if (selected == this.selected) {
            return
        }
        // Selection mode shifts both the checkbox and the container by 39dp, and leaving it shifts
        // them back to 0, so they stay aligned. A duration of 0 makes the move instant.
        val translateBy = if (selected) DensityUtil.dpToPx(getContext(), 39f).toFloat() else 0f
        ObjectAnimator.ofFloat(itemView.findViewById<CheckBox>(ResourceIds.cbSelect), "translationX", itemView.findViewById<CheckBox>(ResourceIds.cbSelect).translationX, translateBy).let {
            AnimatorSet()
                    .apply {
                        playTogether(it, ObjectAnimator
                                .ofFloat(itemView.findViewById<FrameLayout>(ResourceIds.flContainer), "translationX", itemView.findViewById<FrameLayout>(ResourceIds.flContainer).translationX, translateBy))
                        duration = 0
                    }.start()
        }
        this.selected = selected
    }



    /**
     * Widths are summed in dp before one conversion: two default items give 60 + 60 = 120dp for
     * the strip width.
     */
    fun addActions(vararg items: ActionItem) {
        var totleWidth = 0.0
        items.forEach {
            addAction(it)
            totleWidth += it.getWidth().toDouble()
        }
        itemView.findViewById<LinearLayoutCompat>(ResourceIds.llAction).layoutParams.width = DensityUtil.dpToPx(getContext(), totleWidth.toFloat())
    }

    /**
     * Describes one action button: text, a color string for Color.parseColor, and a width in dp
     * that defaults to 60.
     */
    class ActionItem(
            private val text: String,
            private val backgroundColor: String,
            private val width: Double = 60.0) {
        fun getBackgroundColor(): String = backgroundColor
        fun getText(): String = text
        fun getWidth(): Double = width
    }
}

/*
 * Shows the search history as tappable tags in a flow layout, kept in step with the history
 * supplied by a SearchTagViewModel. bind stores the click callback, the track listener and the
 * view model, then subscribes, and every emission clears and rebuilds the tags. The delete icon
 * opens a confirm dialog that is built once and reused; only its positive button asks the view
 * model to clear the history. Each tag records an exposure when it is drawn and a click when
 * tapped, and the delete icon records a click each time it is pressed.
 */
package com.gallafen.mall.search.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gallafen.mall.search.viewmodel.SearchTagViewModel
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import app.main.stat.track.TrackListener
import app.main.module.search.R
import app.main.module.search.stat.Track
import app.main.module.search.stat.Tracker
import app.main.module.util.SizeUtils
import app.main.module.util.dialog.DialogFactory
import com.gallafen.mall.ui.dialog.DialogHelper

/**
 * Desc : 搜索历史 Tag的管理器
 */
class HistoryTagComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : LinearLayout(context, attrs, defStyleAttrs) {

    /**
     * Gets the trimmed tag text and the source "history".
     */
    var onTagClick: ((String, String?) -> Unit)? = null
    /**
     * Built on the first confirmClear and reused after that; dismissed when the view leaves the
     * window.
     */
    var dialog: PrivacyDialog? = null
    var listener: TrackListener? = null

    val tracker: Tracker = Tracker()
    var viewModel: SearchTagViewModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_search_history, this)
        findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener {
            confirmClear()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dialog?.let {
            DialogHelper.dismiss(it)
        }
    }

    /**
     * With a null view model nothing is observed, and the component keeps whatever it showed
     * before.
     */
    fun bind(viewModel: SearchTagViewModel?, owner: LifecycleOwner, listener: TrackListener?, onTagClick: ((String, String?) -> Unit)?) {
        this.onTagClick = onTagClick
        this.listener = listener
        this.viewModel = viewModel
        observeTags(owner)
    }

    /**
     * 订阅搜索历史
     */
    fun observeTags(lifecycleOwner: LifecycleOwner) {
        viewModel?.let {
            it.getSearchHistory()?.observe(lifecycleOwner, object : Observer<List<String>?> {
                override fun onChanged(tags: List<String>?) {
                    renderTags(tags)
                }
            })
        }
    }

    /**
     * 弹出确认对话框，确定是否要清除
     */
    fun confirmClear() {
        // The dialog is built only once, so later taps show the same instance.
        if (dialog == null) {
            if (context == null) return;
            dialog = DialogFactory.createConfirmDialog(context, "提示", "确定清除搜索记录？", "确定", "取消", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        viewModel?.clearSearchHistory()
                        di?.dismiss()
                    } else {
                        di?.dismiss()
                    }
                }

            }, true)
        }
        dialog?.show()
        // This click is recorded whenever the dialog is shown, whatever button the user presses
        // later.
        val track = Track()
        track.setScene("history")
        track.setAction("btn_delete")
        listener?.let {
            tracker.trackClick(track, it)
        }
    }

    /**
     * 显示标签
     */
    fun renderTags(list: List<String>?) {
        val flowLayout = findViewById<FlowLayout>(R.id.flow_layout)
        flowLayout?.removeAllViews()
        // Null or empty history hides the whole component, including the header and delete icon.
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return;
        }
        setVisibility(View.VISIBLE)
        val keyWord = viewModel?.comprehensive?.keyword
        for (i in 0 until list.size) {
            val tag = list.get(i)
            // The track holds the tag and its position in the list: for ["a", "b"], "b" is
            // recorded as index 1 of 2.
            val track = Track(tag, i, list.size)
            track.setScene("history")
            track.setKeyword(keyWord)
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null)
            itemView.setTag(tag)
            val item = itemView.findViewById<TextView>(R.id.textView)
            item.setText(tag)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The text is read from the tapped view and trimmed of leading and trailing
                    // characters up to the space.
                    val text :String = (v as TextView).getText().toString().trim { it <= ' ' }
                    onTagClick?.invoke(text,"history")
                    track.setAction("btn_his")
                    listener?.let {
                        tracker.trackClick(track, it)
                    }
                }
            })
            // Each tag is as wide as its text and 27 dp high.
            findViewById<FlowLayout>(R.id.flow_layout)?.addView(itemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(27)))
            // An exposure is recorded for each tag every time the list is rebuilt.
            listener?.let {
                tracker.trackExpose(track, it)
            }
        }
    }
}

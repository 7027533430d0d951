/*
 * Renders a search header whose text box reports queries to a SearchCallback from the search
 * button, the keyboard's search action, the cancel link and, after a 500 ms pause in typing, the
 * text watcher. setup must run first: it stores the callback, the starting query and the
 * autoSearch choice, and only there is the main-looper handler created that the delayed search
 * needs. afterTextChanged posts that delayed search, and setQuery and onDetachedFromWindow work
 * with it. setQuery fills in the text and uses searchOnTextChange to keep text from non-keyboard
 * sources out of the delayed search.
 */
package com.gallafen.mall.search.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.gallafen.base.uikit.widget.ButtonView
import app.main.module.search.R
import com.r2.diablo.arch.library.base.util.DeviceInfo

/**
 * Desc : 综合搜索头
 */
class ComprehensiveSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr), TextWatcher {

    var autoSearch: Boolean = true    // 是否自动搜索
    /**
     * Only setup assigns this, so an unforced search is compared against the query the bar was set
     * up with.
     */
    var lastQuery: String? = null
    /**
     * While this is null, typing never schedules a delayed search and the removals below do
     * nothing.
     */
    var searchHandler: Handler? = null
    var callback: SearchCallback? = null
    /**
     * setQuery turns this off while it sets text from a non-keyboard source, so that text does not
     * also start the delayed search.
     */
    var searchOnTextChange: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_comprehensive_search_bar, this)
        // Emptying the box goes through afterTextChanged, which hides this icon and calls onEmpty.
        findViewById<ImageView>(R.id.iv_clean_search_text)?.setOnClickListener { findViewById<EditText>(R.id.et_search)?.setText("") }
        findViewById<ButtonView>(R.id.tv_search)?.setOnClickListener {
            search(false, findViewById<EditText>(R.id.et_search)?.text.toString())
        }
        findViewById<EditText>(R.id.et_search)?.addTextChangedListener(this)
        findViewById<EditText>(R.id.et_search)?.setFocusable(true)
        findViewById<EditText>(R.id.et_search)?.requestFocus()
        findViewById<EditText>(R.id.et_search)?.setCursorVisible(true)
        DeviceInfo.showKeyboard(findViewById<EditText>(R.id.et_search))
        findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            cancelSearch()
        }
        // The keyboard's search key acts like the search button; returning true consumes the
        // action, and other actions are passed on.
        findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(false, findViewById<EditText>(R.id.et_search)?.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    fun setup(hint: String?, query: String?, autoSearch: Boolean, callback: SearchCallback) {
        this.callback = callback
        this.lastQuery = query
        findViewById<EditText>(R.id.et_search)?.setHint(if (hint != null) hint else "搜索商品")
        setQuery(query, "keyboard")
        this.autoSearch = autoSearch
        if (autoSearch) {
            searchHandler = Handler(Looper.getMainLooper())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Any pending search is dropped first, so only the last edit in a burst searches: typing "a"
     * at 0 ms and "ab" at 200 ms gives one search for "ab" at about 700 ms.
     */
    override fun afterTextChanged(s: Editable?) {
        searchHandler?.removeCallbacksAndMessages(null)
        if (s?.toString().isNullOrEmpty()) {
            findViewById<ImageView>(R.id.iv_clean_search_text).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_clean_search_text).visibility = View.VISIBLE
        }
        var query = s?.toString()
        if (query.isNullOrEmpty()) {
            callback?.onEmpty()
        } else if (autoSearch && searchOnTextChange) {
            searchHandler?.postDelayed(object : Runnable {
                override fun run() {
                    search(true, query, hideKeyboard = false)
                }
            }, 500)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        searchHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Delayed searches pass force = true and skip the lastQuery check; the button and keyboard
     * pass false, so resubmitting the setup query cancels instead of searching, and a null query
     * is sent as "".
     */
    fun search(force: Boolean, query: String?, source: String? = "keyboard", hideKeyboard: Boolean = true) {
        if (hideKeyboard) {
            DeviceInfo.hideKeyboard(context as? Activity)
        }
        if (!force && lastQuery != null && query == lastQuery) {
            cancelSearch()
            return
        }

        callback?.onSearch(force, query ?: "", source)
    }

    fun cancelSearch() {
        DeviceInfo.hideKeyboard(context as? Activity)
        callback?.onCancel()
    }

    fun setQuery(query: String?, source: String?) {
        // setText runs afterTextChanged before it returns, so this flag is in force for that call
        // and is reset right after.
        searchOnTextChange = source == "keyboard"
        findViewById<EditText>(R.id.et_search)?.setText(query ?: "")
        searchOnTextChange = true
        if (null != query) {
            // Posted so the cursor moves to the end of the new text once setText has been handled.
            findViewById<EditText>(R.id.et_search).post {
                findViewById<EditText>(R.id.et_search).setSelection(query.length)
            }
        }
        // Non-keyboard sources report the query at once with force = false, since the delayed
        // search was held back for them.
        if (source != "keyboard") {
            callback?.onSearch(false, query, source)
        }
    }

    interface SearchCallback {
        fun onSearch(force: Boolean, query: String?, source: String?)
        fun onCancel()
        fun onEmpty()
    }
}

/*
 * A search bar view that inflates its own layout when constructed, looks up the input, search,
 * clear and back views, and lets callers attach click and text listeners through setters. Pressing
 * the keyboard's search action clicks the search button, so one listener serves both paths. The
 * bar also watches its own input and shows or hides the clear icon as the text empties or fills.
 * Tapping the clear icon empties the field and gives it focus again.
 */
package com.gallafen.mall.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gallafen.mall.res.Ids
import com.gallafen.mall.res.Layouts

/**
 * 平台统一的搜索框
 * 相关样式修改请移步到 res/layout/common_game_search_bar.xml
 *
 */
class CommonGameSearchBar : LinearLayout, TextWatcher {

    var searchInput: EditText? = null
    private var searchButton: TextView? = null
    private var clearButton: ImageView? = null

    private var backButton: TextView? = null
    private var showClearIcon = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain to this one, so initView runs exactly once whichever
     * constructor is used.
     */
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        initView()
    }


    fun initView() {
        val contentView = LayoutInflater.from(context)
            .inflate(Layouts.common_game_search_bar, this);
        // These casts throw if the inflated layout lacks one of these ids or holds a different
        // view type there.
        searchInput = contentView.findViewById<View>(Ids.searchbar_input) as EditText
        searchButton = contentView.findViewById<View>(Ids.search_button) as TextView
        val searchIcon = contentView.findViewById<View>(Ids.search_icon) as ImageView
        findViewById<View>(Ids.space_status_bar_height)
        clearButton = findViewById(Ids.clearInput)
        backButton = contentView.findViewById(Ids.close)
        searchInput?.setOnEditorActionListener(SearchActionListener())
        // Returning false leaves the touch to the EditText's normal handling; this only makes the
        // cursor visible again.
        searchInput?.setOnTouchListener(OnTouchListener { v, event ->
            searchInput?.isCursorVisible = true
            false
        })
        // Setting empty text triggers afterTextChanged, which hides this clear button.
        clearButton?.setOnClickListener {
            searchInput!!.setText("")
            searchInput!!.isFocusable = true
            searchInput!!.requestFocus()
            searchInput!!.isCursorVisible = true
        }
        searchInput?.addTextChangedListener(this)
    }

    fun getInputString() = searchInput?.text.toString()

    fun setBackText(content: String) {
        backButton?.text = content
    }

    fun setOnBackListener(listener: OnClickListener?) {
        backButton?.setOnClickListener(listener)
    }

    fun setSearchButtonListener(listener: OnClickListener?) {
        searchButton?.setOnClickListener(listener)
    }

    fun setSearchInputHint(hintText: String?) {
        searchInput?.hint = hintText
    }

    /**
     * 搜索输入框可点击
     *
     */
    fun setSearchViewClickListener(listener: OnClickListener?) {
        // Making the input non-focusable keeps the keyboard from opening, so a tap on the field
        // reaches the listener instead of starting an edit.
        setOnClickListener(listener)
        searchInput?.isFocusable = false
        searchInput?.setOnClickListener(listener)
    }

    /**
     * 搜索监听
     */
    fun setTextChangedListener(listener: TextWatcher?) {
        // This adds a watcher beside the bar's own watcher; it does not replace it.
        searchInput?.addTextChangedListener(listener)
    }

    inner class SearchActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Any other action returns false, so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchButton?.performClick()
                return true
            }
            return false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    /**
     * Empty text always hides the icon, and non-empty text shows it only while showClearIcon is
     * true.
     */
    override fun afterTextChanged(editable: Editable) {
        if (editable.toString().length == 0) {
            clearButton?.visibility = View.GONE
        } else {
            if (showClearIcon) {
                clearButton?.visibility = View.VISIBLE
            }
        }
    }

}

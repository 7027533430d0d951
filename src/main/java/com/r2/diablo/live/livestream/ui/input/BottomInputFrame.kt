/*
 * Implements the live room's bottom comment input: a bar inflated once from a ViewStub, with a
 * soft-keyboard placeholder and an optional font-color panel that both take the keyboard's
 * measured height. Input is opened by the "input_show" bus event or by a PullUpNativeFuncEvent,
 * which can prefill text. Opening waits for login and then posts KeyboardShowTask. That task
 * focuses the field, shows the keyboard and reveals the bar. Sending goes through submitComment,
 * which checks the restriction, emptiness, rate and length, then calls sendCommentToServer. A
 * successful commentSentData result hides the bar. The fontColorVisible flag and keyboardHeight
 * are shared between the keyboard listener, the color-toggle button and the panel methods.
 */
package com.r2.diablo.live.livestream.ui.input

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.isGone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.comment.CommentFontColor
import com.r2.diablo.live.livestream.entity.event.common.PullUpNativeFuncEvent
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.ui.view.NoPasteEditText
import com.r2.diablo.live.livestream.ui.viewholder.CommentFontColorViewHolder
import com.r2.diablo.live.livestream.ui.viewmodel.BottomInputViewModel
import com.r2.diablo.live.livestream.utils.LoginUtil

import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.base.lib.event.EventObserver
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.context.LiveContextManager
import app.live.sdk.stream.core.biz.ab.CoreAbInitHelper
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.DrawableRes
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResString
import app.live.sdk.stream.module.permission.CommentRestriction
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.gallafen.mall.common.util.view.KeyboardUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import app.live.sdk.stream.module.util.SoftKeyboardWatcher
import com.r2.diablo.live.livestream.context.LiveInteractManager

import kotlin.collections.mutableMapOf

/**
 * 底部的评论输入框
 */
class BottomInputFrame(val context: Context, landscape: Boolean) : BaseLiveFrame(context, landscape), View.OnClickListener, EventObserver {
    /**
     * Stub kept so a later "input_show" event can build the views lazily if editBar is still null.
     */
    private var inputStub: ViewStub? = null
    private var editBar: View? = null
    private var placeHolderView: View? = null
    private var fontColorLayout: ConstraintLayout? = null
    private var fontColorRecyclerView: RecyclerView? = null
    private var fontColorAdapter: RecyclerViewAdapter<CommentFontColor>? = null
    /**
     * True while the font-color panel replaces the keyboard; the keyboard listener and
     * updatePlaceHolder read it to decide whether the placeholder is shown.
     */
    private var fontColorVisible: Boolean = false
    /**
     * Text prefilled by an "openSendComment" request; if the user sends exactly this text, an
     * extra exposure is tracked, and it is cleared after every send that the room switches allow.
     */
    private var lastAskText: String? = null

    private var fontColorImageView: AppCompatImageView? = null
    private var learnMoreTextView: AppCompatTextView? = null

    /**
     * Nullable, so every use is a safe call, and all ViewModel work is skipped when the helper
     * returns null.
     */
    private val viewModel: BottomInputViewModel? by lazy {
        LiveRoomHelper.getViewModel(this, BottomInputViewModel::class.java)
    }

    /**
     * Upper bound checked in submitComment against the field's raw text; tooLongMessageRes is
     * formatted with this number.
     */
    private var maxCommentLength: Int = MAX_COMMENT_LENGTH
    private var tooLongMessageRes: Int = ResString.live_stream_chat_too_long

    /**
     * 输入框布局
     */
    private var editText: NoPasteEditText? = null
    /**
     * Mirrors the ViewModel's fontColorUpdating value; color clicks are ignored while it is false.
     */
    private var fontColorEnabled = true
    /**
     * Only KeyboardShowTask reads this; the first open waits 150 ms, after which it is false and
     * later opens post with no delay.
     */
    private var sendEnabled = true
    /**
     * Time of the last accepted send in epoch milliseconds; 0 means nothing has been sent, so the
     * first send is never throttled.
     */
    private var lastSendTime: Long = 0L

    /**
     * Sets up views once, then attaches the keyboard listener, bus registration and observers.
     */
    override fun onCreateView(viewStub: ViewStub?) {
        if (viewStub == null) {
            return
        }

        inputStub = viewStub

        // The inflate block runs only while editBar is null, so a repeated call does not inflate
        // the stub twice.
        if (editBar == null) {
            viewStub.layoutResource = LayoutIds.live_stream_frame_input
            editBar = viewStub.inflate()
            // The bar starts hidden; it becomes visible only when FocusAndFillTask calls
            // updatePlaceHolder.
            editBar?.gone()
            val editLayout = editBar?.findViewById<View>(ResId.taolive_edit_bar)
            if (editLayout != null) {
                ViewCompat.setElevation(editLayout, 1.0f)
            }
            // Hard cast: the layout must contain a NoPasteEditText with this id, or this line
            // throws.
            editText = editBar?.findViewById<View>(ResId.taolive_edit_text) as NoPasteEditText
            val sendTextView = editBar?.findViewById<View>(ResId.taolive_edit_send)
            sendTextView?.visibility = View.VISIBLE

            // Back pressed while typing closes both the keyboard and the whole input bar.
            editText?.setBackPressedListener({
                hideKeyboard()
                hideInput()
            })

            sendTextView?.setOnClickListener(this)

            placeHolderView = editBar?.findViewById(ResId.placeHolderView)
            fontColorLayout = editBar?.findViewById(ResId.fontColorLayout)
            // 设置键盘高度（初始值）
            if (keyboardHeight > 0) {
                fontColorLayout?.run {
                    layoutParams = layoutParams?.apply {
                        height = keyboardHeight
                    }
                }

            }
            fontColorImageView = editBar?.findViewById(ResId.fontColorImageView)
            // The color button appears only when the AB helper enables font colors, so the panel
            // is reachable only in that case.
            val hasFontColor = CoreAbInitHelper.hasFontColor()
            fontColorImageView?.visibility = if (hasFontColor) View.VISIBLE else View.GONE

            // Toggles between the color panel and the keyboard. From the keyboard, the first tap
            // sets the flag and opens the panel, and the next tap reopens the keyboard.
            fontColorImageView?.setOnClickListener {
                if (fontColorVisible) {
                    fontColorVisible = false
                    showEditBar()
                } else {
                    fontColorVisible = true
                    showFontColorPanel()
                }
            }

            fontColorRecyclerView = editBar?.findViewById(ResId.fontColorRecyclerView)
            // Animations are off so replacing the whole color list does not animate each item.
            fontColorRecyclerView?.itemAnimator = null
            fontColorRecyclerView?.layoutManager = GridLayoutManager(mContext, 4)
            learnMoreTextView = editBar?.findViewById(ResId.learnMoreTextView)

            // A null event comes from an IME action, which has no key event. For hardware keys
            // only ACTION_DOWN submits, so the matching up event does not send twice. Returning
            // true consumes the action in every case.
            editText?.setOnEditorActionListener { v, actionId, event ->
                // event may be null
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    submitComment(editText?.text.toString())
                }
                true
            }
            editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                }

            })

            // Tapping the text field while the color panel is open switches back to the keyboard.
            editText?.setOnClickListener(View.OnClickListener {
                fontColorVisible = false
                showEditBar()
            })
            // Clicks on the bar's root, outside its child controls, dismiss the input.
            editBar?.setOnClickListener {
                hideInput()
                hideKeyboard()
            }
        }

        // 监听键盘高度变化
        onResume()

        // A new listener is added on every onCreateView call, including lazy re-creation from
        // "input_show".
        keyboardListener.addListener(object : SoftKeyboardWatcher.OnKeyboardStateChangedListener {
            override fun onKeyboardStateChanged(isShow: Boolean, height: Int) {
                if (isShow) {
                    Logger.debug("BottomInputFrame show $height")
                    // Reports with zero height, or while the bar is not shown, are ignored, so
                    // keyboardHeight keeps the last real value.
                    if (height == 0 || editBar == null || editBar?.isGone() == true) {
                        return
                    }
                    Logger.debug("${this@BottomInputFrame.hashCode()} BottomInputFrame onKeyboardStateChanged height:$height")
                    // Resizes only on change. For example, a keyboard of 800 px sets both the
                    // panel and the placeholder to 800, so swapping between them keeps the bar at
                    // the same height.
                    if (keyboardHeight != height) {
                        keyboardHeight = height
                        fontColorLayout?.run {
                            layoutParams = layoutParams?.apply {
                                this.height = keyboardHeight
                            }
                        }

                        placeHolderView?.run {
                            layoutParams = layoutParams?.apply {
                                this.height = keyboardHeight
                            }
                        }

                    }
                    // Keeps the placeholder only while the color panel flag is set, so it does not
                    // add to a shown keyboard.
                    if (fontColorVisible) {
                        placeHolderView?.visible()
                    } else {
                        placeHolderView?.gone()
                    }
                } else {
                    Logger.debug("BottomInputFrame hide")
                    // When the keyboard hides because the color panel opened, the placeholder is
                    // left as is; otherwise it is removed so the bar drops to the bottom.
                    if (!fontColorVisible) {
                        placeHolderView?.gone()
                    }
                }
            }
        })

        // 事件总线，监听 EventBus 事件
        EventBus.getInstance().register(this)

        // ViewModel 监听
        observeViewModel()
    }

    /**
     * Observers are bound to this frame as lifecycle owner, so they stop with it.
     */
    private fun observeViewModel() {
        // 观察评论发送结果
        viewModel?.commentSentData?.observe(this, Observer { succeed ->
            if (succeed) {
                // Only a successful send closes the bar; on failure the bar stays open.
                hideInput()
            }
        })

        // 收到 PullUpNativeFuncEvent
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(PullUpNativeFuncEvent::class.java)
            .observe(this, Observer { data ->
                data?.let { event ->
                    event.funcName?.let {
                        // Events without a funcName are dropped.
                        handleNativeFunc(it, event.expandParams)
                    }
                }

            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing editBar means a later "input_show" would inflate again through the stored stub.
        editBar = null

        // 注销 EventBus 监听
        EventBus.getInstance().unregister(this)
        // Clears the adapter's list in place without notifying the adapter.
        fontColorAdapter?.getDataList()?.clear()
        editText?.setBackPressedListener(null)
        // Releases the lazily created keyboard watcher; accessing it here creates it if it was
        // never used.
        keyboardListener.release()
    }

    override fun onClick(v: View) {
        // Only the send button is handled. The restriction is checked here with a plain Toast and
        // again inside submitComment.
        if (v.id == ResId.taolive_edit_send) {
            if (CommentRestriction.isPublishDisabled()) {
                Toast.makeText(mContext, mContext.getString(ResString.live_stream_disable_publish_comment), Toast.LENGTH_SHORT).show()
                return
            }
            submitComment(editText?.text.toString())
        }
    }

    override fun onPause() {
        super.onPause()

        // Keyboard is hidden on pause, but the bar's visibility is left unchanged.
        hideKeyboard()
    }

    /**
     * Resetting keyboardHeight to 0 makes the next listener report apply its height again, since
     * the change check compares against 0.
     */
    fun reset() {
        keyboardHeight = 0
        fontColorVisible = false
        editBar?.gone()
        placeHolderView?.layoutParams?.height = 0
        placeHolderView?.gone()
        fontColorLayout?.gone()
    }

    /**
     * 隐藏输入面板
     */
    fun hideInput() {
        reset()
        editBar?.gone()

        // Posts a bus event string so other components can re-enable room switching while the
        // input is closed.
        EventBus.getInstance().post("com.taobao.taolive.room.enable_updown_switch")
        fontColorLayout?.gone()
        // Restores the unselected color icon, matching the cleared fontColorVisible flag.
        fontColorImageView?.setImageResource(DrawableRes.live_stream_ic_ng_icon_im_colour)
    }


    /**
     * 收起输入法
     */
    private fun hideKeyboard() {
        // The second argument is passed as null; the hide result is not observed.
        KeyboardUtil.hideSoftInput(editText, null)

        // Posts a separate bus event string after the keyboard closes.
        EventBus.getInstance().post("com.taobao.taolive.room.enable_ubee")
    }

    /**
     * 提交发言
     */
    private fun submitComment(editText: String?) {
        var content = editText
        if (CommentRestriction.isPublishDisabled()) {
            ToastUtils.show(mContext.getString(ResString.live_stream_disable_publish_comment))
            return
        }

        content = content?.trim()
        if (!isCommentValid(content)) {
            // An empty or all-blank entry also clears the field, so leftover spaces are removed.
            this.editText?.setText("")
            return
        }
        val currentTime = System.currentTimeMillis()
        // For example, with the last send at 10,000 and now at 10,600, 600 < 1000, so the "too
        // fast" toast is shown and the text stays in the field.
        if (lastSendTime > 0L && (currentTime - lastSendTime < minSendIntervalMs)) {
            ToastUtils.show(mContext.getString(ResString.live_stream_eleven_chat_too_fast))
            return
        }
        // This measures the untrimmed field text, not content, so surrounding spaces count toward
        // the limit; with the default of 30, a 31-character entry is rejected and kept.
        if (this.editText?.text.toString().length > maxCommentLength) {
            ToastUtils.show(mContext.getString(tooLongMessageRes, maxCommentLength.toString() + ""))
            return
        }

        // The field is cleared and the time is recorded as soon as the request is handed off,
        // before commentSentData reports a result.
        sendCommentToServer(content)
        this.editText?.setText("")
        hideKeyboard()
        lastSendTime = currentTime
        EventBus.getInstance().post("com.taobao.taolive.room.edit_text_send")
    }

    /**
     * Also reached directly by the "send_comment" bus event, which skips every check in
     * submitComment.
     */
    private fun sendCommentToServer(content: String?) {
        val hasComment = CoreAbInitHelper.hasComment()
        // Returns silently, with no toast, when room details have not loaded yet.
        val detail = LiveRoomHelper.getLiveRoomViewModel()?.getRoomDetailLiveData()?.value ?: return
        val barrageEnable = detail.getSwitchByKey("liveCommentPostEnabled")
        // Both the AB flag and the room's liveCommentPostEnabled switch must be true; otherwise a
        // fixed "chat not open" toast is shown.
        val enable = hasComment && barrageEnable
        if (enable) {
            viewModel?.sendComment(content)

            // Tracks that a prefilled question was sent unchanged; edited text does not count.
            if (!content.isNullOrEmpty() && !lastAskText.isNullOrEmpty() && content == lastAskText) {
                val params = mutableMapOf<String, String>()
                params["position"] = "askslice_set"
                EventTracker.trackExpose("live_panel", "askslice_set", lastAskText, null, params)
            }
            lastAskText = null
        } else {
            Logger.debug("FunctionSwitch BottomInputFrame sendComment LIVE_COMMENT_POST_ENABLED is $barrageEnable")
            ToastUtils.show("抱歉，聊天功能暂未开放")
        }
    }

    /**
     * Runs through TaskExecutor, then posts FocusAndFillTask on the edit text so focusing and
     * keyboard work run through the view's own queue.
     */
    private class KeyboardShowTask(private val frame: BottomInputFrame, private val text: String?) : Runnable{
        override fun run() {
            // 150 ms only on the first open; after that sendEnabled is false and the delay is 0.
            val delay = if (frame.sendEnabled) 150L else 0L
            frame.sendEnabled = false
            try {
                val view = frame.editText
                val focusAndFillTask = FocusAndFillTask(this)
                // If editText is null, postDelayed is skipped and nothing opens.
                view?.postDelayed(focusAndFillTask, delay)

            } catch (e: Exception) {
                Logger.warn(e)
            }
        }
        private class FocusAndFillTask(private val task: KeyboardShowTask) : Runnable {
            override fun run() {
                val frame = task.frame
                // Focus must come before showSoftInput, or the keyboard has no target view.
                frame.editText?.requestFocus()

                KeyboardUtil.showSoftInput(frame.editText, 0)
                if (LiveInteractManager.getInstance().isPlayback()) {
                    frame.editText?.setHint(ResString.live_stream_txt_comment_tips_playback)
                } else {
                    frame.editText?.setHint(ResString.live_stream_txt_comment_tips)
                }

                // Makes the bar visible; the placeholder is shown unless the color panel flag is
                // set.
                frame.updatePlaceHolder()

                if (!task.text.isNullOrEmpty()) {
                    frame.lastAskText = task.text
                    frame.editText?.setText(task.text)
                    // Puts the cursor after the prefilled text so typing appends to it.
                    frame.editText?.setSelection(task.text.length)
                    val params = mutableMapOf<String, String>()
                    params["position"] = "ask_slice"
                    EventTracker.trackExpose("live_panel", "ask_slice", frame.lastAskText, null, params)
                }
            }
        }
    }

    override fun onEvent(event: String?, data: Any?) {
        // A null event name maps to the empty string, which matches no branch.
        when (event ?: "") {
            "com.taobao.taolive.room.input_show" -> {
                try {
                    // Builds views on demand; if creation throws, it is logged and the keyboard is
                    // not opened.
                    if (editBar == null) {
                        inputStub?.run {
                            onCreateView(this)
                        }
                    }
                } catch (e: Throwable) {
                    Logger.error(e)
                    return
                }

                showKeyboard()
            }
            "com.taobao.taolive.room.input_hide" -> {
                hideKeyboard()
            }
            "com.taobao.taolive.room.send_comment" -> {
                // Only non-empty strings are sent; other payload types are ignored.
                if (data is String && data.isNotEmpty()) {
                    sendCommentToServer(data)
                }
            }
        }
    }

    /**
     * Rejects null or empty text with a toast; callers trim first, so whitespace-only input also
     * fails.
     */
    private fun isCommentValid(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext.getString(ResString.live_stream_chat_none))
            return false
        }

        return true
    }

    /**
     * 弹出输入框
     *
     * @param text
     */
    private fun showKeyboard(text: String? = null) {
        // The keyboard opens only after login succeeds, but the click is tracked right away on
        // every call.
        LoginUtil.runAfterLogin(this, {
            postShowKeyboard(text)
        })
        EventTracker.trackClick("live_panel", "danmu_input", "danmu_input")
    }

    private fun postShowKeyboard(text: String?) {
        TaskExecutor
            .post(KeyboardShowTask(this, text))
    }


    /**
     * 显示输入栏并更新占位视图
     */
    private fun updatePlaceHolder() {
        // Does nothing before inflation.
        if (editBar != null) {
            editBar?.visibility = View.VISIBLE
            val local_placeHolderView = placeHolderView
            if (fontColorVisible) {
                if (local_placeHolderView != null) {
                    local_placeHolderView.gone()
                }
            } else {
                if (local_placeHolderView != null) {
                    local_placeHolderView.visible()
                }
            }
        }
    }

    /**
     * Lists the three event names handled in onEvent; the bus delivers only these.
     */
    override fun observeEvents(): Array<String?>? {
        return arrayOf(
            "com.taobao.taolive.room.input_show",
            "com.taobao.taolive.room.input_hide",
            "com.taobao.taolive.room.send_comment"
        )
    }

    /**
     * Swaps the placeholder for the color panel, hides the keyboard and selects the color icon.
     */
    private fun showFontColorPanel() {
        placeHolderView?.gone()
        fontColorLayout?.visible()
        if (fontColorRecyclerView?.layoutManager is GridLayoutManager) {
            (fontColorRecyclerView?.layoutManager as GridLayoutManager).spanCount = if (isTablet) 6 else 4
            fontColorAdapter?.notifyDataSetChanged()
        }
        hideKeyboard()
        fontColorImageView?.setImageResource(DrawableRes.live_stream_ic_ng_icon_im_colour_select)
        // The adapter, click handling and its three observers are created only on the first open.
        if (fontColorAdapter == null) {
            val registry = ViewTypeRegistry<CommentFontColor>(ViewTypeRegistry.DefaultFactoryHelper())
            val creator = CommentFontColorViewHolder.layoutId
            registry.add(
                0,
                creator,
                CommentFontColorViewHolder::class.java,
                object : OnItemClickListener<CommentFontColor> {
                    override fun onItemClicked(v: View?, provider: ItemListProvider<*>?, position: Int, item: CommentFontColor) {
                        if (!fontColorEnabled) {
                            return
                        }
                        // 当前选中没不处理
                        if (item.isSelected) {
                            return
                        }
                        // Locked colors show the required fan level; other colors are sent to the
                        // ViewModel, and clicks without a provider do nothing.
                        if (provider != null) {
                            if (item.isLock) {
                                ToastUtils.show("粉丝等级${item.fansLevel}级及以上可解锁")
                                return
                            }
                            viewModel?.setFontColor(item.colorId, item.value)
                        }
                    }
                })
            fontColorAdapter = RecyclerViewAdapter(mContext, ArrayList(), registry)
            fontColorRecyclerView?.adapter = fontColorAdapter
            viewModel?.explanationUrlData?.observe(this, Observer{ explanationUrl ->
                if (explanationUrl == null) {
                    learnMoreTextView?.gone()
                } else {
                    learnMoreTextView?.visible()
                    learnMoreTextView?.setOnClickListener(View.OnClickListener {
                        val navigator = LiveAdapterManager.getInstance().getPageNavigator()
                        // Opens the explanation page with an empty bundle, then closes the input.
                        navigator?.nav(context, explanationUrl, Bundle.EMPTY)
                        hideInput()
                    })
                }
            })
            viewModel?.fontColorListData?.observe(this, Observer{ list ->
                fontColorAdapter?.getDataList()?.run {
                    clear()
                    addAll(list)
                }
            })
            viewModel?.fontColorUpdating?.observe(this, Observer { enabled ->
                fontColorEnabled = enabled
            })
        }
        // Despite its name, this holds the adapter's data list.
        val adapter = fontColorAdapter?.run { getDataList() }
        // Loads the color list on first open, or when an earlier load returned nothing.
        if (adapter == null || adapter.isEmpty()) {
            viewModel?.loadFontColorList()
        }
    }

    /**
     * Returns from the color panel to typing: opens the keyboard, restores the placeholder, hides
     * the panel and resets the icon.
     */
    private fun showEditBar() {
        showKeyboard()
        placeHolderView?.visible()
        fontColorLayout?.gone()
        fontColorImageView?.setImageResource(DrawableRes.live_stream_ic_ng_icon_im_colour)
    }

    /**
     * 处理拉起原生功能事件
     */
    private fun handleNativeFunc(funcName: String, expandParams: Map<String, String>?) {
        // Only "openSendComment" is handled; other function names are ignored.
        if (funcName == "openSendComment") {
            if (LiveInteractManager.getInstance().isSendCommentEnabled()) {
                var commentDesc: String? = null
                // Optional prefill text for the field, passed on to KeyboardShowTask.
                if (expandParams != null && expandParams.containsKey("commentDesc")) {
                    commentDesc = expandParams["commentDesc"]
                }
                expandParams?.run {
                    // Scene "1" also logs a goods-explain record before the keyboard opens.
                    if (containsKey("scene") && this["scene"] == "1") {
                        logGoodsExplain(this)
                    }
                }
                showKeyboard(commentDesc)

            } else {
                ToastUtils.show("抱歉，此功能暂不支持！")
            }
        }
    }
    /**
     * 记录直播间讲解埋点
     */
    private fun logGoodsExplain(expandParams: Map<String, String>) {
        val liveGoodId = expandParams["liveGoodsId"]
        // The record is written only when liveGoodsId is present and non-empty; jymGoodsId may be
        // null.
        if (liveGoodId != null && liveGoodId.isNotEmpty()) {
            val jymGoodsId = expandParams["jymGoodsId"]
            // A missing room or live id is logged as 0.
            val roomId = LiveContextManager.getInstance().getRoomId() ?: 0L
            val liveId = LiveContextManager.getInstance().getLiveId() ?: 0L
            LiveLogBuilder.create("live_explain_goods")
                .put("room_id", roomId.toString())
                .put("live_id", liveId.toString())
                .put("live_goods_id", liveGoodId)
                .put("jym_goods_id", jymGoodsId)
                .commitNowInBackground()
        }
    }

    private val minSendIntervalMs: Int = MIN_SEND_INTERVAL_MS
    /**
     * Lazy, and mContext must be an Activity or the cast throws on first use.
     */
    private val keyboardListener by lazy { SoftKeyboardWatcher.create(mContext as Activity) }
    /**
     * Last measured keyboard height in px; 0 means unknown and disables the initial panel sizing.
     */
    private var keyboardHeight = 0
    companion object {
        private const val MIN_SEND_INTERVAL_MS = 1000
        private const val MAX_COMMENT_LENGTH = 30
    }
}

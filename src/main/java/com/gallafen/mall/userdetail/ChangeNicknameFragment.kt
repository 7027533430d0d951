/*
 * Shows a page for editing the user's nickname, prefilled from the "data" argument. onViewCreated
 * builds the toolbar and then wires up the input: a text watcher shows the clear icon only while
 * there is text, and a delayed coroutine focuses the field and opens the keyboard. The toolbar's
 * confirm item passes the text to updateNickname. updateNickname rejects blank input, shows a
 * loading dialog and sends the name through ILoginService. On success it stores the name under
 * KEY_NICKNAME in the result bundle and navigates back.
 */
package com.gallafen.mall.userdetail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.gallafen.base.uikit.fragment.AnimFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.callback.SimpleCallback
import com.gallafen.arch.core.axis.Axis
import dialog.LoadingDialog
import com.gallafen.base.uikit.toolbar.ToolbarIconItem as BackItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem as SpaceItem
import app.common.uikit.widget.toolbar.TextItem
import com.gallafen.mall.ui.dialog.DialogHelper as DialogUtils
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import app.ids.ViewIds
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import app.util.ToastUtils
import com.r2.diablo.arch.component.navigation.Navigation as PageNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangeNicknameFragment : AnimFragment() {

    /**
     * Dialog shown while the nickname request runs. showLoading dismisses any earlier dialog
     * before replacing it.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_change_nickname, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
    }

    private fun initView() {
        // The fragment itself is the listener, and its onClick override clears the input when this
        // icon is tapped.
        view!!.findViewById<ImageView>(ViewIds.inputCleanIv).setOnClickListener(this)
        view!!.findViewById<EditText>(ViewIds.nameInputEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // This watcher is registered before the prefill below, so setting the initial name
            // also runs it and shows the clear icon.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    view!!.findViewById<ImageView>(ViewIds.inputCleanIv).visibility = View.GONE
                } else {
                    view!!.findViewById<ImageView>(ViewIds.inputCleanIv).visibility = View.VISIBLE
                }
            }
        })
        var name = bundleWrapper.getString("data")
        if (!name.isNullOrEmpty()) {
            view!!.findViewById<EditText>(ViewIds.nameInputEt).setText(name)
            // Puts the cursor at the end of the prefilled name, capped at 30. A 12-character name
            // gives position 12; a 40-character name gives 30.
            view!!.findViewById<EditText>(ViewIds.nameInputEt).setSelection(name.length.coerceAtMost(30))
        }
        // Focus and the keyboard are requested 100 ms after setup rather than at once. If the view
        // has been destroyed by then, the coroutine stops without acting.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            val root = view ?: return@launch
            root.findViewById<EditText>(ViewIds.nameInputEt).requestFocus()
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(root.findViewById(ViewIds.nameInputEt), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun initToolbar() {
        ActivityConfigurator.setStatusBarColor(activity, resources.getColor(ColorIds.uikit_color_white))
        view!!.findViewById<Toolbar>(ViewIds.toolBar).let {
            // Items are added in this order: back icon, spacer, title, spacer, confirm text.
            it.addItem(BackItem(context, DrawableIds.ic_back, BackClickListener))
            it.addItem(SpaceItem(context))
            it.addItem(TextItem(context, "修改昵称"))
            it.addItem(SpaceItem(context))
            // The confirm listener reads the input when it is tapped, not when the toolbar is set
            // up.
            it.addItem(TextItem(context, "确定", ColorIds.color_confirm, 16, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var editText = view!!.findViewById<EditText>(ViewIds.nameInputEt)
                    updateNickname(editText.text)
                }
            }
            ))
        }
        view!!.findViewById<Toolbar>(ViewIds.toolBar).setBackgroundResource(ColorIds.uikit_color_white)
    }

    /**
     * A singleton listener that holds no reference to the fragment and only navigates back.
     */
    object BackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            PageNavigator.back()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Clearing the text also hides the clear icon, through the text watcher.
        if (v == view!!.findViewById<ImageView>(ViewIds.inputCleanIv)) {
            view!!.findViewById<EditText>(ViewIds.nameInputEt).setText("")
        }
    }

    override fun getPageBgColor(): Int {
        return Color.WHITE
    }

    private fun updateNickname(text: Editable?) {
        // The blank check trims, but the untrimmed text is what gets sent. "  " is rejected, while
        // " Bob " goes out with its spaces.
        if (text == null || text.trim().isEmpty()) {
            ToastUtils.show("昵称不能为空")
            return
        }
        val name = text.toString()
        showLoading()
        val loginService = Axis.getService(ILoginService::class.java)
        loginService?.updateNickName(name, object : SimpleCallback<Boolean> {
            override fun onSuccess(aBoolean: Boolean) {
                ToastUtils.show("昵称修改成功")
                hideLoading()
                val bundle = Bundle()
                // The new name goes into the result bundle, which is set just before navigating
                // back.
                bundle.putString("KEY_NICKNAME", name)
                setResultBundle(bundle)
                PageNavigator.back()

            }

            override fun onFailed(code: String?, msg: String?) {
                // On failure the page stays open with the input unchanged, so the user can confirm
                // again.
                ToastUtils.show(msg.toString())
                hideLoading()
            }
        })

    }

    private fun showLoading() {
        // Any earlier dialog is dismissed first so repeated confirms don't stack dialogs. Nothing
        // is shown if the fragment has no activity.
        hideLoading()
        activity?.let {
            loadingDialog = LoadingDialog(it)
            loadingDialog?.show()
        }
    }


    private fun hideLoading() {
        loadingDialog?.let {
            DialogUtils.dismiss(it)
        }
    }
}

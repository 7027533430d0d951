/*
 * Binds a single text filter field. Its value is kept in the QueryStore returned by c(), keyed by
 * the bean's id. Each bind first shows the stored value and then sets up writing back to the
 * store. A TextWatcher is attached only while the field has focus, and boundWatcher records it so
 * the next bind of this recycled view can detach it first.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.goodslist.ui.menu.QueryStore;

/**
 * 输入框
 */
public class ProviderInput extends ItemViewHolder<GoodsOptionBean> {

    /**
     * The watcher created by the latest bind. It is the only reference that lets a rebind detach
     * it from the reused EditText.
     */
    private TextWatcher boundWatcher;

    public ProviderInput(View view) {
        super(view);
    }

    @Override
    public void b(final GoodsOptionBean data) {
        super.b(data);
        a_6().a(ViewIds.tv_title, data.getGroupName());

        final EditText editText = (EditText) a_6().a(ViewIds.editText);
        // Without this removal, a recycled field would keep writing edits under the previous
        // bean's id.
        if (boundWatcher != null) {
            editText.removeTextChangedListener(boundWatcher);
        }

        if(TextUtils.isEmpty(data.getConditionHints())) {
            editText.setHint(data.getGroupName());
        } else {
            editText.setHint(data.getConditionHints());
        }

        // This runs while no watcher from this bind is attached, so showing the stored text does
        // not write it back to the store.
        editText.setText(((QueryStore) c()).getQuery(data.getId()));

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field deletes the id's entry rather than storing an empty string.
                if (TextUtils.isEmpty(s.toString())) {
                    ((QueryStore) c()).removeQuery(data.getId());
                } else {
                    ((QueryStore) c()).addQuery(data.getId(), s.toString());
                }
            }
        };
        // Replacing the focus listener also drops the previous bind's listener, which captured the
        // old watcher and id.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                editText.addTextChangedListener(textWatcher);
                } else {
                    editText.removeTextChangedListener(textWatcher);
                }
            }
        });
        boundWatcher = textWatcher;
        // If the view is rebound while it already has focus, no focus change will come, so the
        // watcher is attached here directly.
        if (editText.hasFocus()) {
            editText.addTextChangedListener(textWatcher);
        }
    }


}

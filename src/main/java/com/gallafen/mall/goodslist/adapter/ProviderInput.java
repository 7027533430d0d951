/*
 * Renders a single text filter and keeps its value in GoodsOptionFragment's shared query map under
 * the option's id. Each bind detaches the watcher of the previous bind, refills the field from the
 * map and then attaches a new watcher only while the field has focus. Typing stores the text under
 * the id, and clearing the field removes the entry.
 */
package com.gallafen.mall.goodslist.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;

/**
 * 动态筛选项之：输入框
 */
public class ProviderInput extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int viewType() {
        // Tells this provider apart from the other option providers shown here, which use 1 for
        // the range input and 6 for multi-select.
        return 4;
    }

    @Override
    public int layout() {
        return R$layout.item_option_input;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final GoodsOptionBean item, int position) {
        helper.setText(R$id.tv_title, item.getGroupName());
        final EditText editText = helper.getView(R$id.editText);
        // Views are recycled, so the watcher left in the tag by an earlier bind is detached first;
        // it captured the earlier item, and without this the setText below would write this value
        // under that item's id.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        if (StringUtils.isEmpty(item.getConditionHints())) {
            editText.setHint(item.getGroupName());
        } else {
            editText.setHint(item.getConditionHints());
        }

        //从queryMap中获取已保存的值
        Object value = GoodsOptionFragment.getQueryMap().get(item.getId());
        // A missing entry gives null, which clears the field. The text is set before the new
        // watcher is attached, so refilling does not write back to the map.
        editText.setText((CharSequence) value);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    GoodsOptionFragment.getQueryMap().remove(item.getId());
                } else {
                    GoodsOptionFragment.getQueryMap().put(item.getId(), s.toString());
                }
            }
        };

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.addTextChangedListener(textWatcher);
                } else {
                    editText.removeTextChangedListener(textWatcher);
                }
            }
        });
        // The tag keeps the watcher so the next bind of this view can remove it.
        editText.setTag(textWatcher);
        // A field that is already focused gets no new focus event, so the watcher is attached here
        // directly.
        if (editText.hasFocus()) {
            editText.addTextChangedListener(textWatcher);
        }
    }
}

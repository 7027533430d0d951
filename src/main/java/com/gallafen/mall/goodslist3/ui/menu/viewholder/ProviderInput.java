/*
 * Binds a free-text search condition: a titled EditText whose text is kept in step with the query
 * stored in an OptionQueryCallback under the condition's group key. On each bind the field is
 * refilled from that stored query before any watcher is attached. A TextWatcher is attached only
 * while the field has focus, so only typing by the user writes back. An empty field removes the
 * query, and any other text becomes a single-value SearchConditionDTO.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO;
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback;

import java.util.ArrayList;
import java.util.List;

public class ProviderInput extends ItemViewHolder<SearchCondition> {
    public static transient IpChange $ipChange;

    /**
     * Holds the watcher created by the last bind, so that a rebind of this recycled holder can
     * detach it before it writes the new text under the previous condition's group key.
     */
    private TextWatcher mTextWatcher;

    public ProviderInput(View itemView) {
        super(itemView);
    }

    @Override
    public void b(SearchCondition condition) {
        IpChange ipChange = $ipChange;
        if(AndroidInstantRuntime.support(ipChange, "1469379985")) {
            ipChange.ipc$dispatch("1469379985", new Object[]{this, condition});
            return;
        }
        super.b(condition);

        if (condition == null) {
            return;
        }

        a_6().a(MenuViewIds.tv_title, condition.getGroupName());

        final EditText etInput = (EditText) a_6().a(MenuViewIds.editText);
        // Without this removal, a field that stays focused across a rebind would keep the old
        // watcher, and that watcher's captured condition would receive the text set below.
        if (mTextWatcher != null) {
            etInput.removeTextChangedListener(mTextWatcher);
        }

        if (TextUtils.isEmpty(condition.getConditionHints())) {
            etInput.setHint(condition.getGroupName());
        } else {
            etInput.setHint(condition.getConditionHints());
        }

        // Only the first stored value is shown. When c() is not an OptionQueryCallback, the field
        // keeps whatever text the recycled view already holds.
        if (c() != null && c() instanceof OptionQueryCallback) {
            SearchConditionDTO query = ((OptionQueryCallback) c()).getQuery(condition.getGroupKey());
            if (query != null && query.getConditionList() != null && query.getConditionList().size() > 0) {
                etInput.setText(query.getConditionList().get(0));
            } else {
                etInput.setText("");
            }
        }

        TextWatcher textWatcher = new TextWatcher() {
            public static transient IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "885613283")) {
                    ipChange.ipc$dispatch("885613283", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "-1580859133")) {
                    ipChange.ipc$dispatch("-1580859133", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "885437792")) {
                    ipChange.ipc$dispatch("885437792", new Object[]{this, s});
                    return;
                }
                // Example: typing "abc" stores a DTO whose condition list and stat condition list
                // are the same one-element list ["abc"], with select type, group name and display
                // type taken from the bound condition. Deleting back to empty removes the group
                // key's query instead.
                if (TextUtils.isEmpty(s.toString())) {
                    ((OptionQueryCallback) c()).removeQuery(condition.getGroupKey());
                } else {
                    SearchConditionDTO dto = new SearchConditionDTO();
                    List<String> list = new ArrayList<>();
                    list.add(s.toString());
                    dto.setConditionList(list);
                    dto.setStatConditionList(list);
                    dto.setSelectType(condition.getSelectType());
                    dto.setGroupName(condition.getGroupName());
                    dto.setDisplayType(condition.getDisplayType());
                    ((OptionQueryCallback) c()).addQuery(condition.getGroupKey(), dto);
                }


            }
        };
        mTextWatcher = textWatcher;
        // Only react to edits while the field has focus
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "973623580")) {
                    ipChange.ipc$dispatch("973623580", new Object[]{this, v, hasFocus});
                    return;
                }
                if (hasFocus) {
                    etInput.addTextChangedListener(textWatcher);
                } else {
                    etInput.removeTextChangedListener(textWatcher);
                }
            }
        });
        // A focus listener only fires on later changes, so a field already focused at bind time
        // gets the watcher here. This runs after the text was set, so the refill itself is never
        // reported.
        if (etInput.hasFocus()) {
            etInput.addTextChangedListener(textWatcher);
        }

    }
}

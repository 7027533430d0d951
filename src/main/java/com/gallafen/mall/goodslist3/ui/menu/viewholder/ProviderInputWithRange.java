/*
 * Binds a numeric range condition: two EditTexts for the lower and upper value and, when the
 * condition carries two or more presets, a three-column grid of preset options. The fields and the
 * grid are refilled from the query stored in an OptionQueryCallback under the group key. Edits and
 * preset taps write back through updateQuery and buildDto. Typing is watched only on the focused
 * field, so programmatic refills do not write back. A stored value is one string, either a single
 * value or "low,high", and the selected preset is the one whose option string equals it.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO;
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.MenuViewIds;
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback;
import com.gallafen.base.common.ListUtils;
import com.gallafen.base.common.NumberParser;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry;
import com.r2.diablo.arch.library.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ProviderInputWithRange extends ItemViewHolder<SearchCondition> {
    public static transient IpChange $ipChange;

    /**
     * Adapter for the preset grid. The preset listener and the text watcher read this field when
     * they run, so both notify the adapter from the most recent bind that built one.
     */
    public RecyclerViewAdapter<GoodsOptionBean> adapter;

    /**
     * A single watcher serves both fields; it is kept so that a rebind can detach it from either
     * field before the new condition's values are written.
     */
    private TextWatcher boundWatcher;

    public ProviderInputWithRange(View itemView) {
        super(itemView);
    }

    @Override
    public void b(SearchCondition condition) {
        IpChange ipChange = $ipChange;
        if(AndroidInstantRuntime.support(ipChange, "529608410")) {
            ipChange.ipc$dispatch("529608410", new Object[]{this, condition});
            return;
        }
        super.b(condition);

        if (condition == null) {
            return;
        }

        final String groupKey = condition.getGroupKey();
        if (!TextUtils.isEmpty(condition.getGroupName())) {
            a_6().a(MenuViewIds.tv_title, condition.getGroupName());
        }

        final EditText editText1 = (EditText) a_6().a(MenuViewIds.edt1);
        final EditText editText2 = (EditText) a_6().a(MenuViewIds.edt2);
        if (boundWatcher != null) {
            editText1.removeTextChangedListener(boundWatcher);
            editText2.removeTextChangedListener(boundWatcher);
        }

        // Condition hints must hold at least two comma-separated parts, e.g. "from,to". A single
        // part or none falls back to hints built from fixed prefixes and the group name.
        boolean isHintSet = false;
        if (!TextUtils.isEmpty(condition.getConditionHints())) {
            String[] hints = condition.getConditionHints().split(",");

            if (hints != null && hints.length > 1) {
                editText1.setHint(hints[0]);
                editText2.setHint(hints[1]);
                isHintSet = true;
            }
        }

        if (!isHintSet) {
            editText1.setHint("最低" + condition.getGroupName());
            editText2.setHint("最高" + condition.getGroupName());
        }

        SearchConditionDTO query = ((OptionQueryCallback) c()).getQuery(groupKey);
        // Example: a stored "100,500" fills the fields with "100" and "500", while a stored "100"
        // fills the lower field and empties the upper one. With no stored value both fields are
        // cleared, so a recycled view does not show the previous condition's range.
        if (query != null && !ListUtils.isEmpty(query.getConditionList()) && !TextUtils.isEmpty(query.getConditionList().get(0))) {
            String[] temp = query.getConditionList().get(0).split(",");
            if (temp != null) {
                editText1.setText(temp.length > 0 ? temp[0] : "");
                editText2.setText(temp.length > 1 ? temp[1] : "");
            }
        } else {
            editText1.getText().clear();
            editText2.getText().clear();
        }

        final List<GoodsOptionBean> searchConditionList = condition.getSearchConditionRespDTOList();
        TextWatcher textWatcher = new TextWatcher() {
            public static transient IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "1550017594")) {
                    ipChange.ipc$dispatch("1550017594", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "-1303624230")) {
                    ipChange.ipc$dispatch("-1303624230", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "478738857")) {
                    ipChange.ipc$dispatch("478738857", new Object[]{this, s});
                    return;
                }
                updateQuery(editText1, editText2, groupKey, searchConditionList, adapter, condition);
            }
        };

        boundWatcher = textWatcher;
        // Focus listeners only see later changes, so a field that is already focused at bind time
        // gets the watcher here. This happens after the refill above, so the refill is not
        // reported.
        if (editText1.hasFocus()) {
            editText1.addTextChangedListener(textWatcher);
        } else if (editText2.hasFocus()) {
            editText2.addTextChangedListener(textWatcher);
        }

        editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "549568549")) {
                    ipChange.ipc$dispatch("549568549", new Object[]{this, v, hasFocus});
                    return;
                }
                // The watcher follows focus, so only the field being edited reports changes; text
                // written programmatically into the other field does not reach updateQuery.
                if (hasFocus) {
                    editText1.addTextChangedListener(textWatcher);
                } else {
                    editText1.removeTextChangedListener(textWatcher);
                }
            }
        });

        editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "2011148548")) {
                    ipChange.ipc$dispatch("2011148548", new Object[]{this, v, hasFocus});
                    return;
                }
                if (hasFocus) {
                    editText2.addTextChangedListener(textWatcher);
                } else {
                    editText2.removeTextChangedListener(textWatcher);
                }
            }
        });

        // The grid is built only for two or more presets. Otherwise the adapter field keeps
        // whatever an earlier bind assigned, and the recycler view is hidden.
        if (!ListUtils.isEmpty(searchConditionList) && searchConditionList.size() > 1) {
            ItemTypeRegistry registry = new ItemTypeRegistry();
            final int layoutId = LayoutIds.goods_list_3_item_price_option_tag;
            // A tap on the selected preset clears the selection, both fields and the stored query.
            // A tap on any other preset selects only that one, stores its option string through
            // buildDto and copies its parts into the fields. For example, "100,500" fills "100"
            // and "500", and "800" fills the lower field and clears the upper one. An empty option
            // string leaves the fields unchanged.
            RangeSelectListener listener = new RangeSelectListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onSelected(List<GoodsOptionBean> list, int position) {
                    IpChange ipChange = $ipChange;
                    if(AndroidInstantRuntime.support(ipChange, "-1719069167")) {
                        ipChange.ipc$dispatch("-1719069167", new Object[]{this, list, Integer.valueOf(position)});
                        return;
                    }
                    final GoodsOptionBean optionBean = list.get(position);

                    if (optionBean.isSelected()) {
                        optionBean.setSelected(false);
                        // Clearing a focused field fires the watcher, which may store an
                        // intermediate value taken from the other field. The removal below runs
                        // last, so the query ends up removed either way.
                        editText1.getText().clear();
                        editText2.getText().clear();
                        ((OptionQueryCallback) c()).removeQuery(groupKey);
                    } else {
                        // Single choice: every other preset is deselected, so tapping index 2 of 4
                        // leaves only index 2 selected.
                        for (int pos = 0; pos < list.size(); pos++) {
                            list.get(pos).setSelected(position == pos);
                        }
                        SearchConditionDTO conditionDTO = buildDto(list.get(position).getConditionOptions(), condition);
                        ((OptionQueryCallback) c()).addQuery(groupKey, conditionDTO);

                        if (!TextUtils.isEmpty(optionBean.getConditionOptions())) {
                            String[] split1 = optionBean.getConditionOptions().split(",");
                            if (split1.length > 0) {
                                editText1.setText(split1[0]);
                            }
                            if (split1.length > 1) {
                                editText2.setText(split1[1]);
                            } else {
                                editText2.getText().clear();
                            }
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            registry.add(0, layoutId, RangeSelectViewHolder.class, listener);
            adapter = new RecyclerViewAdapter<GoodsOptionBean>(a_7(), registry);

            if (ListUtils.isNotEmpty(condition.getSearchConditionRespDTOList())) {
                List<GoodsOptionBean> optionBeanList = condition.getSearchConditionRespDTOList();
                // Without a stored query every preset starts unselected. Otherwise a preset is
                // selected only when its option string exactly equals the first stored value, e.g.
                // a stored "100,500" matches a preset of "100,500" but not "100, 500".
                if (query == null || ListUtils.isEmpty(query.getConditionList())) {
                    for (GoodsOptionBean bean : optionBeanList) {
                        bean.setSelected(false);
                    }
                } else {
                    for (GoodsOptionBean bean : optionBeanList) {
                        bean.setSelected(query.getConditionList().get(0).equals(bean.getConditionOptions()));
                    }
                }
                adapter.b(condition.getSearchConditionRespDTOList());
            }

            RecyclerView recyclerView = (RecyclerView) a_6().a(MenuViewIds.recyclerView_tag);
            if (ListUtils.isEmpty(searchConditionList)) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(a_7(), 3));
                // A recycled view keeps its decorations, so the spacing decoration is added only
                // the first time; adding it on every bind would stack the gaps.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new CustomGridDecoration(3, DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(10.0F)));
                }
                recyclerView.setAdapter(adapter);
            }
        } else {
            ((RecyclerView) a_6().a(MenuViewIds.recyclerView_tag)).setVisibility(View.GONE);
        }
    }


    /**
     * Callback for preset taps, receiving the preset list and the tapped position; the
     * implementation in the binding above toggles selection and refreshes the adapter itself.
     */
    public interface RangeSelectListener {
        void onSelected(List<GoodsOptionBean> list, int position);
    }

    /**
     * Stores the two fields as one query value and syncs the preset selection to it. If both
     * fields are empty after trimming, the group key's query is removed. If the upper value parses
     * to 0, only the trimmed lower text is stored; otherwise the two parsed numbers are stored
     * lower first, so "500" and "100" give "100,500". When there are at least two presets, each is
     * then marked selected only if its option string equals that value, and the adapter is
     * refreshed.
     */
    public final void updateQuery(EditText editText1, EditText editText2, String groupKey, List<GoodsOptionBean> list, RecyclerViewAdapter adapter, SearchCondition searchCondition) {
        IpChange ipChange = $ipChange;
        if(AndroidInstantRuntime.support(ipChange, "880335020")) {
            ipChange.ipc$dispatch("880335020", new Object[]{this, editText1, editText2, groupKey, list, adapter, searchCondition});
            return;
        }
        String text1 = editText1.getText().toString().trim();
        String text2 = editText2.getText().toString().trim();
        if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2)) {
            ((OptionQueryCallback) c()).removeQuery(groupKey);

            return;
        }
        int price1 = NumberParser.parseInt(text1);
        int price2 = NumberParser.parseInt(text2);

        String conditionValue;
        if (price2 == 0) {
            conditionValue = text1;
            ((OptionQueryCallback) c()).addQuery(groupKey, buildDto(text1, searchCondition));
        } else {
            // Store the range with the lower bound first
            conditionValue = Math.min(price1, price2) + "," + Math.max(price1, price2);
            ((OptionQueryCallback) c()).addQuery(groupKey, buildDto(conditionValue, searchCondition));
        }

        if (!ListUtils.isEmpty(list) && list.size() > 1) {
            for (GoodsOptionBean bean : list) {
                bean.setSelected(conditionValue.equals(bean.getConditionOptions()));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Wraps one condition string in a SearchConditionDTO carrying the condition's select type,
     * group name and display type. The condition list holds the string as is, and the stat
     * condition list holds it with commas turned into dashes, so "100,500" becomes ["100,500"] and
     * ["100-500"]. A single value such as "800" is the same in both lists.
     */
    public final SearchConditionDTO buildDto(String condition, SearchCondition searchCondition) {
        IpChange ipChange = $ipChange;
        if(AndroidInstantRuntime.support(ipChange, "-269230370")) {
            return (SearchConditionDTO) ipChange.ipc$dispatch("-269230370", new Object[]{this, condition, searchCondition});
        }
        SearchConditionDTO conditionDTO = new SearchConditionDTO();
        List<String> list1 = new ArrayList<>();
        list1.add(condition);
        List<String> list2 = new ArrayList<>();
        list2.add(condition.replace(",", "-"));
        conditionDTO.setConditionList(list1);
        conditionDTO.setStatConditionList(list2);
        conditionDTO.setSelectType(searchCondition.getSelectType());
        conditionDTO.setGroupName(searchCondition.getGroupName());
        conditionDTO.setDisplayType(searchCondition.getDisplayType());
        return conditionDTO;
    }
}

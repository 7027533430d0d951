/*
 * Renders a range filter with minimum and maximum fields plus optional preset range tags parsed
 * from the option's JSON. The saved entry in GoodsOptionFragment's query map, a "min,max" string
 * under the option id, fills the fields on bind. Typing in a focused field calls dealInputParams,
 * which rewrites that entry and marks any tag whose values equal it. Tapping a tag writes its
 * values to the map and fields, and tapping it again clears them, so at most one tag in the group
 * is selected.
 */
package com.gallafen.mall.goodslist.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionCondition;
import com.gallafen.mall.legacy.goodslist.adapter.RangeSelectAdapter;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;

import java.util.List;

/**
 * 动态筛选项之：输入框+建议标签（带范围的输入框：属性范围）
 */
public class ProviderInputWithRange extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R$layout.item_option_input_range;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final GoodsOptionBean item, int position) {
        // A parse failure is only logged; tagList stays null, which later hides the tag grid
        // instead of failing the bind.
        List<GoodsOptionCondition> tagList = null;
        if(StringUtils.isNotEmpty(item.getConditionOptions())){
            try{
                tagList = new Gson().fromJson(item.getConditionOptions(), new TypeToken<List<GoodsOptionCondition>>(){}.getType());
            }catch (Exception e){
                LogUtil.e(e);
            }
        }
        // Built on every bind, even with a null list, so the text watcher can refresh tag states.
        final RangeSelectAdapter mAdapter = new RangeSelectAdapter(tagList);
        final String optionId = item.getId();

        helper.setText(R$id.tv_title, item.getName());
        final EditText edt1 = helper.getView(R$id.edt1);
        final EditText edt2 = helper.getView(R$id.edt2);
        // One watcher serves both fields and is stored only in edt1's tag, so it is removed from
        // both.
        if (edt1.getTag() instanceof TextWatcher) {
            edt1.removeTextChangedListener((TextWatcher) edt1.getTag());
            edt2.removeTextChangedListener((TextWatcher) edt1.getTag());
        }
        //从queryMap中获取已保存的值
        String savedValue = GoodsOptionFragment.queryMap.get(item.getId());
        if (StringUtils.isNotEmpty(savedValue)) {
            // Example: "100,500" puts 100 in the minimum field and 500 in the maximum; "100" fills
            // only the minimum and leaves the maximum empty.
            String[] values = savedValue.split(",");
            if (values != null) {
                edt1.setText(values.length > 0 ? values[0] : "");
                edt2.setText(values.length > 1 ? values[1] : "");
            }
        } else {
            // Clearing both fields keeps a recycled view from showing the previous item's numbers.
            edt1.getText().clear();
            edt2.getText().clear();
        }

        boolean hasHint = false;
        if (StringUtils.isNotEmpty(item.getConditionHints())) {
            // At least two comma-separated hints are needed; one hint alone falls back to "最低" and
            // "最高" joined with the group name.
            String[] hints = item.getConditionHints().split(",");
            if (hints != null && hints.length > 1) {
                edt1.setHint(hints[0]);
                edt2.setHint(hints[1]);
                hasHint = true;
            }
        }
        if(!hasHint){
            edt1.setHint("最低" + item.getGroupName());
            edt2.setHint("最高" + item.getGroupName());
        }

        final List<GoodsOptionCondition> optionList = tagList;
        //输入框变化
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dealInputParams(edt1, edt2, optionId, optionList, mAdapter);
            }
        };
        edt1.setTag(textWatcher);
        // A field already focused gets no focus event, so the watcher is attached to it here.
        if (edt1.hasFocus()) {
            edt1.addTextChangedListener(textWatcher);
        } else if (edt2.hasFocus()) {
            edt2.addTextChangedListener(textWatcher);
        }

        //输入框获得焦点时才监听输入变化
        edt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edt1.addTextChangedListener(textWatcher);
                } else {
                    edt1.removeTextChangedListener(textWatcher);
                }
            }
        });
        edt2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edt2.addTextChangedListener(textWatcher);
                } else {
                    edt2.removeTextChangedListener(textWatcher);
                }
            }
        });

        //查找View
        RecyclerView recyclerView = helper.getView(R$id.recyclerView_tag);
        // With no tags the grid is hidden and the bind stops here, so the text fields alone drive
        // the entry.
        if (ObjectUtils.isEmptyList(tagList)) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);

        // A recycled RecyclerView keeps its decorations, so spacing is added only once; adding it
        // on each bind would stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dip2px(10), Utility.dip2px(10)));
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsOptionCondition> dataList = adapter.getData();
                GoodsOptionCondition condition = dataList.get(position);
                //同一组筛选，只能选其中一个
                if (!condition.isSelected()) {
                    for (int i = 0, size = dataList.size(); i < size; i++) {
                        GoodsOptionCondition c = dataList.get(i);
                        c.setSelected(position == i);
                    }
                    GoodsOptionFragment.getQueryMap().put(item.getId(), dataList.get(position).getValues());

                    //把被点击的筛选的范围内容，回显到输入框里
                    if (StringUtils.isNotEmpty(condition.getValues())) {
                        String[] values = condition.getValues().split(",");
                        if (values.length > 0) {
                            edt1.setText(values[0]);
                        }
                        if (values.length > 1) {
                            edt2.setText(values[1]);
                        } else {
                            edt2.getText().clear();
                        }
                    }

                } else {//点击已选中的项，状态置空（移除）
                    // A second tap on the selected tag clears both fields and removes the entry,
                    // leaving no tag selected.
                    condition.setSelected(false);
                    edt1.getText().clear();
                    edt2.getText().clear();
                    GoodsOptionFragment.getQueryMap().remove(item.getId());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    //处理输入框变化参数情况
    private void dealInputParams(EditText edt1, EditText edt2, String id, List<GoodsOptionCondition> optionList, RangeSelectAdapter mAdapter) {
        // Values are trimmed; when both are empty the entry is removed and tags are left as they
        // are.
        String value1 = edt1.getText().toString().trim();
        String value2 = edt2.getText().toString().trim();

        if (StringUtils.isEmpty(value1) && StringUtils.isEmpty(value2)) {
            GoodsOptionFragment.getQueryMap().remove(id);
            return;
        }

        int min = Utility.parseInt(value1);
        int max = Utility.parseInt(value2);
        String value;
        // Example: 500 and 100 give "100,500", since the pair is ordered; a maximum that parses to
        // 0 stores the minimum text alone, e.g. "200".
        if (max == 0) {//最高值为0时，以最低值为准
            GoodsOptionFragment.getQueryMap().put(id, value1);
            value = value1;
        } else {
            value = Math.min(min, max) + "," + Math.max(min, max);
            GoodsOptionFragment.getQueryMap().put(id, value);
        }

        if (ObjectUtils.isNotEmptyList(optionList)) {
            // A tag is selected only when its values string equals the stored value exactly, so
            // "100,500" matches a tag "100,500" but not "100, 500".
            for (GoodsOptionCondition c : optionList) {//找到预设的范围，回显处于选中状态
                c.setSelected(value.equals(c.getValues()));
            }
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}

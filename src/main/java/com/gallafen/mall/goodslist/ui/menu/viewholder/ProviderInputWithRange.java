/*
 * Binds a range filter made of a title, a min/max EditText pair and an optional three-column grid
 * of preset ranges parsed from the bean's JSON conditionOptions. The chosen range is stored in the
 * QueryStore from c() under the bean's id, either as "start,end" or as a single value. A tap on a
 * preset fills the two fields and stores its values. Typing goes through saveRange, which stores
 * the typed range and re-marks any preset whose values equal it. Every bind first detaches the
 * previous watcher, then rebuilds the adapter, restores the stored text and hints, and attaches
 * the new watcher to whichever field has focus.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionCondition;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DimenUtils;
import com.r2.diablo.arch.library.base.util.JsonUtils;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.goodslist.ui.menu.QueryStore;
import com.gallafen.base.common.CollectionUtils;
import com.gallafen.mall.common.utils.common.Utility;

import java.util.List;

/**
 * 范围筛选
 */
public class ProviderInputWithRange extends ItemViewHolder<GoodsOptionBean> {

    /**
     * Rebuilt on every bind. The preset callback and saveRange read this field when they run, so
     * they always refresh the current adapter.
     */
    public RecyclerViewAdapter<GoodsOptionCondition> adapter;

    /**
     * The latest watcher. A rebind removes it from both fields because it could be attached to
     * either one.
     */
    private TextWatcher boundWatcher;

    public ProviderInputWithRange(View view) {
        super(view);
    }

    @Override
    public void b(final GoodsOptionBean data) {
        super.b(data);

        List<GoodsOptionCondition> conditions = null;
        // A blank string or a parse error leaves conditions null. The error is only logged, and
        // the preset grid is hidden further down.
        if(!TextUtils.isEmpty(data.getConditionOptions())) {
            try {
                conditions = JsonUtils.parseArray(data.getConditionOptions(), GoodsOptionCondition.class);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        final List<GoodsOptionCondition> conditionList = conditions;

        if (conditions != null) {
            for (GoodsOptionCondition condition : conditions) {
                // Each preset copies the bean's enable flag, so the preset holders can reflect the
                // group's enabled state.
                condition.enable = data.enable;
            }
        }


        final String id = data.getId();
        a_6().a(ViewIds.tv_title, data.getName());

        final EditText startText = (EditText) a_6().a(ViewIds.edt1);
        final EditText endText = (EditText) a_6().a(ViewIds.edt2);
        if (boundWatcher != null) {
            startText.removeTextChangedListener(boundWatcher);
            endText.removeTextChangedListener(boundWatcher);
        }
        //初始化adapter
        ViewTypeRegistry<GoodsOptionCondition> vtr = new ViewTypeRegistry<>();
        int layoutId = LayoutIds.item_option_tag;
        // The callback's list parameter shadows the bean; inside it, data is the preset list held
        // by the adapter.
        vtr.register(0, layoutId, RangeSelectViewHolder.class, new OnRangeSelectListener() {
            @Override
            public void onRangeSelected(List<GoodsOptionCondition> data, int pos) {
                GoodsOptionCondition condition = data.get(pos);
                // Tapping the selected preset clears it. Clearing a focused field also fires its
                // watcher, so saveRange then sees both fields empty and removes the query as well.
                if(condition.isSelected()) {
                    condition.setSelected(false);
                    //清空inputview内容
                    startText.getText().clear();
                    endText.getText().clear();
                    //移除筛选参数
                    ((QueryStore)c()).removeQuery(id);
                } else {
                    // Single selection: only the tapped index stays selected.
                    for (int i=0;i<data.size();i++) {
                        data.get(i).setSelected(i==pos);
                    }
                    ((QueryStore)ProviderInputWithRange.this.c()).addQuery(id, condition.getValues());

                    //設置输入框内容
                    if (!TextUtils.isEmpty(condition.getValues())) {
                        // Example: values "100,500" fills start with 100 and end with 500. Values
                        // "100" fills start and clears end.
                        String[] arr = condition.getValues().split(",");
                        if (arr.length > 0) {
                            startText.setText(arr[0]);
                        }
                        if (arr.length > 1) {
                            endText.setText(arr[1]);
                        } else {
                            endText.getText().clear();
                        }
                    }
                }

                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter = new RecyclerViewAdapter<>(a_7(), vtr);

        if(CollectionUtils.isNotEmpty(conditions)) {
            // adapter.b is only called for a non-empty list, so an adapter built for an empty or
            // unparsed list has no items passed in.
            adapter.b(conditions);
        }
        //设置初始的筛选值
        String query = ((QueryStore) c()).getQuery(data.getId());
        if (!TextUtils.isEmpty(query)) {
            // Example: a stored "100,500" restores both fields. A stored "100", as saved when max
            // was 0, restores only the start field and empties the end field.
            String[] arr = query.split(",");
            if (arr != null) {
                startText.setText(arr.length > 0 ? arr[0] : "");
                endText.setText(arr.length > 1 ? arr[1] : "");
            }
        } else {
            startText.getText().clear();
            endText.getText().clear();
        }

        //输入提示
        String hintText = data.getConditionHints();
        boolean hasSetHitns = false;
        //以","分割。 第1个值/第二个值
        if(!TextUtils.isEmpty(hintText)) {
            String[] arr = hintText.split(",");
            // The hint pair is used only when it splits into at least two parts. Otherwise both
            // fields fall back to the 最低 and 最高 prefixes joined with the group name.
            if(arr!=null && arr.length>1) {
                startText.setHint(arr[0]);
                endText.setHint(arr[1]);
                hasSetHitns = true;
            }
        }
        if(!hasSetHitns) {
            startText.setHint("最低"+data.getGroupName());
            endText.setHint("最高"+data.getGroupName());
        }

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveRange(startText, endText, id,conditionList, adapter);
            }
        };
        boundWatcher = textWatcher;
        // The watcher is attached to at most one field, the focused one, so text set while neither
        // field has focus never reaches the store.
        if (startText.hasFocus()) {
            startText.addTextChangedListener(textWatcher);
        } else if (endText.hasFocus()) {
            endText.addTextChangedListener(textWatcher);
        }

        // Each field attaches the shared watcher on gaining focus and detaches it on losing it, so
        // the watcher follows the focus between the two fields.
        startText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    startText.addTextChangedListener(textWatcher);
                } else {
                    startText.removeTextChangedListener(textWatcher);
                }
            }
        });

        endText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    endText.addTextChangedListener(textWatcher);
                } else {
                    endText.removeTextChangedListener(textWatcher);
                }
            }
        });

        RecyclerView recycler = (RecyclerView) a_6().a(ViewIds.recyclerView_tag);
        if(CollectionUtils.isEmpty(conditions)) {
            recycler.setVisibility(View.GONE);
        }else {
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new GridLayoutManager(a_7(), 3));
            // addItemDecoration adds one more decoration on each call, so the check stops spacing
            // from growing each time a recycled view is rebound.
            if (recycler.getItemDecorationCount() == 0){
                recycler.addItemDecoration(new CustomGridDecoration(3,
                        DimenUtils.dpToPx(10), DimenUtils.dpToPx(10)));
            }
            recycler.setAdapter(adapter);
        }

    }

    /**
     * 保存范围筛选结果
     */
    public final void saveRange(EditText editText, EditText editText1, String id, List<GoodsOptionCondition> conditions, RecyclerViewAdapter adapter) {
        String min = editText.getText().toString().trim();
        String max = editText1.getText().toString().trim();
        // Both fields blank removes the filter. A single filled side still stores a value.
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            ((QueryStore) c()).removeQuery(id);
        } else {
            int size1 = Utility.parseInt(min);
            int size2 = Utility.parseInt(max);
            //右侧等于0, 按照输入的进行筛选
            String value;
            // When max parses to 0, the trimmed min text is stored as is, with no comma, for
            // example "300".
            if(size2==0) {
                value = min;
                ((QueryStore) c()).addQuery(id, value);
            } else {
                //以数字小的为起始
                int start = Math.min(size1, size2);
                int end = Math.max(size1, size2);
                value = start + "," + end;
                ((QueryStore) c()).addQuery(id, value);
            }
            if(!CollectionUtils.isEmpty(conditions)) {
                for (GoodsOptionCondition condition : conditions) {
                    // A preset is marked only on an exact string match with the stored value, so
                    // "100,500" selects the preset whose values are "100,500", and every other
                    // preset is cleared.
                    condition.setSelected(value.equals(condition.getValues()));
                }
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public interface OnRangeSelectListener{
        void onRangeSelected(List<GoodsOptionCondition> data, int pos);
    }
}

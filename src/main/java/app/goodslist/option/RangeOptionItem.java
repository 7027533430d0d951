/*
 * Binds a numeric range option: two fields for the low and high bounds plus an optional grid of
 * preset ranges parsed from the option's JSON condition options. Both paths write one entry in the
 * GoodsOptionFragment query map under the option's id, either "min,max" or a single value. Picking
 * a preset copies its bounds into the fields, while typing in a focused field calls saveRange,
 * which rewrites the entry and re-marks whichever preset matches.
 */
package app.goodslist.option;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.legacy.goodslist.adapter.RangeSelectAdapter;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionCondition;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

import java.lang.reflect.Type;
import java.util.List;

public class RangeOptionItem extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int layout() {
        return LayoutIds.item_option_input_range;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, final GoodsOptionBean bean, int position) {

        // Parsing failures are logged and leave the list null, which later hides the preset grid
        // while keeping the edit fields active.
        List<GoodsOptionCondition> list = null;
        if (StringUtils.isNotEmpty(bean.getConditionOptions())) {
            try {
                com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                String conditionOptions = bean.getConditionOptions();
                Type type = new com.google.gson.reflect.TypeToken<List<GoodsOptionCondition>>() {
                }.getType();
                list = (List<GoodsOptionCondition>) jsonParser.fromJson(conditionOptions, type);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        // The adapter is created before the grid check so the text watcher can hand it to
        // saveRange even when the grid is hidden.
        final RangeSelectAdapter rangeSelectAdapter = new RangeSelectAdapter(list);
        final String optionId = bean.getId();

        viewHolder.a(ViewIds.tv_title, bean.getName());
        final EditText edt1 = viewHolder.getView(ViewIds.edt1);
        final EditText edt2 = viewHolder.getView(ViewIds.edt2);

        // A stored "100,500" fills the low field with 100 and the high field with 500; a stored
        // "100" fills only the low field and empties the high one.
        String queryContent = GoodsOptionFragment.queryMap.get(bean.getId());
        if (StringUtils.isNotEmpty(queryContent)) {
            String[] split = queryContent.split(",");
            if (split != null) {
                edt1.setText(split.length > 0 ? split[0] : "");
                edt2.setText(split.length > 1 ? split[1] : "");
            }
        } else {
            // Clearing covers reused views, which would otherwise keep text from a previous bind.
            edt1.getText().clear();
            edt2.getText().clear();
        }
        boolean hasHint = false;
        // Hints are used only when they split into at least two parts; otherwise the group name is
        // shown with a "最低" or "最高" prefix.
        if (StringUtils.isNotEmpty(bean.getConditionHints())) {
            String[] hints = bean.getConditionHints().split(",");
            if (hints != null && hints.length > 1) {
                edt1.setHint(hints[0]);
                edt2.setHint(hints[1]);
                hasHint = true;
            }
        }
        if (!hasHint) {
            edt1.setHint("最低" + bean.getGroupName());
            edt2.setHint("最高" + bean.getGroupName());
        }
        // The list is copied into a final local so the anonymous watcher can capture it.
        final List<GoodsOptionCondition> finalList = list;
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveRange(edt1, edt2, optionId, finalList, rangeSelectAdapter);
            }
        };

        // One watcher is shared by both fields and attached only to the field that has focus, so
        // text set while a field lacks focus does not call saveRange.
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

        RecyclerView recyclerView = viewHolder.getView(ViewIds.recyclerView_tag);

        // The return comes after the fields are wired, so options without presets still accept
        // typed ranges.
        if (ObjectUtils.isEmptyList(list)) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dpToPx(10.0F), Utility.dpToPx(10.0F)));
        }
        recyclerView.setAdapter(rangeSelectAdapter);
        rangeSelectAdapter.a(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsOptionCondition> datas = adapter.getData();
                GoodsOptionCondition goodsOptionBean = datas.get(position);
                // Presets act as single choice: tapping an unselected one marks only it and stores
                // its values string under the option id.
                if (!goodsOptionBean.isSelected()) {
                    for (int i = 0, n = datas.size(); i < n; i++) {
                        GoodsOptionCondition optionBean = datas.get(i);
                        optionBean.setSelected(i == position);
                    }
                    String value = datas.get(position).getValues();
                    GoodsOptionFragment.getQueryMap().put(bean.getId(), value);

                    if (StringUtils.isNotEmpty(goodsOptionBean.getValues())) {
                        // A preset with values "0,100" puts 0 in the low field and 100 in the high
                        // field; a one-part value clears the high field.
                        String[] rangeArr = goodsOptionBean.getValues().split(",");
                        if (rangeArr.length > 0) {
                            edt1.setText(rangeArr[0]);
                        }
                        if (rangeArr.length > 1) {
                            edt2.setText(rangeArr[1]);
                        } else {
                            edt2.getText().clear();
                        }
                    }

                } else {
                    // Tapping the already selected preset deselects it, empties both fields and
                    // removes the map entry.
                    goodsOptionBean.setSelected(false);
                    edt1.getText().clear();
                    edt2.getText().clear();
                    GoodsOptionFragment.getQueryMap().remove(bean.getId());
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Stores the typed range under optionId and re-marks presets. With both fields empty the entry
     * is removed. When the high value parses to 0, the low text is stored as typed. Otherwise the
     * bounds are ordered, so typing 500 and 100 stores "100,500". A preset is then selected only
     * if its values string equals the stored string exactly, so "100,500" marks a preset with
     * those values and clears the rest.
     */
    public final void saveRange(EditText edt1, EditText edt2, String optionId, List<GoodsOptionCondition> left, RangeSelectAdapter rangeSelectAdapter) {
        String firstText = edt1.getText().toString().trim();
        String secondText = edt2.getText().toString().trim();
        if (StringUtils.isEmpty(firstText) && StringUtils.isEmpty(secondText)) {
            GoodsOptionFragment.getQueryMap().remove(optionId);
            return;
        }
        int firstValue = Utility.parseInt(firstText);
        int secondValue = Utility.parseInt(secondText);
        if (secondValue == 0) {
            GoodsOptionFragment.getQueryMap().put(optionId, firstText);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(Math.min(firstValue, secondValue)).append(",").append(Math.max(firstValue, secondValue));
            firstText = sb.toString();
            GoodsOptionFragment.getQueryMap().put(optionId, firstText);
        }
        if (ObjectUtils.isNotEmptyList(left)) {
            for (GoodsOptionCondition optionBean : left) {
                optionBean.setSelected(firstText.equals(optionBean.getValues()));
            }
            // Presets are refreshed only when there is a non-empty preset list and an adapter to
            // notify.
            if (rangeSelectAdapter != null) {
                rangeSelectAdapter.notifyDataSetChanged();
            }
        }
    }
}

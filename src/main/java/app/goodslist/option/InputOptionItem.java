/*
 * Binds a free-text option: a titled edit field whose content is stored in the GoodsOptionFragment
 * query map under the option's id. The field is filled from the map on bind, and typing while the
 * field has focus updates or removes that entry.
 */
package app.goodslist.option;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

public class InputOptionItem extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return LayoutIds.item_option_input;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder viewHolder, final GoodsOptionBean optionBean, int position) {
        viewHolder.a(ViewIds.tv_title, optionBean.getGroupName());
        final EditText editText = viewHolder.getView(ViewIds.editText);
        // Without condition hints, the group name serves as the hint.
        if (StringUtils.isEmpty(optionBean.getConditionHints())) {
            editText.setHint(optionBean.getGroupName());
        } else {
            editText.setHint(optionBean.getConditionHints());
        }
        // The field is restored from the map by the option's id, not by its value id.
        editText.setText(GoodsOptionFragment.getQueryMap().get(optionBean.getId()));

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the field removes the key instead of storing an empty string.
                if(StringUtils.isEmpty(s.toString())) {
                    GoodsOptionFragment.getQueryMap().remove(optionBean.getId());
                } else {
                    GoodsOptionFragment.getQueryMap().put(optionBean.getId(),s.toString());
                }

            }
        };
        // The watcher is attached only while the field has focus, so a programmatic setText such
        // as the restore above does not write back into the map.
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
    }
}

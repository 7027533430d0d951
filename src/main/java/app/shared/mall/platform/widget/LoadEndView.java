/*
 * Makes the goods list's load-more row show the text given at construction as its end-state label.
 */
package app.shared.mall.platform.widget;

import android.widget.TextView;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.goodslist.view.GoodsListLoadMoreView;

/**
 * The goods list's load-more row, whose end state shows the given text.
 */
public class LoadEndView extends GoodsListLoadMoreView {

    private final String endText;

    public LoadEndView(String endText) {
        this.endText = endText;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        // This runs after super.convert, so this text is the last one set on the label. The null
        // check skips layouts that have no tv_load_end view.
        TextView end = holder.getView(R.id.tv_load_end);
        if (end != null) {
            end.setText(endText);
        }
    }
}

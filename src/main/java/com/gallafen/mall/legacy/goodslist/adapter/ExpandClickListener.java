/*
 * Carries the expand label, arrow, adapter and both option lists of one folded group, whose public
 * fields ExpandToggleTask reads when the label is clicked.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ExpandClickListener implements View.OnClickListener {
    public final TextView expandText;
    public final List visibleList;
    public final List allOptions;
    public final ProviderMultiSelectWithExpandV2.MyAdapter adapter;
    public final ImageView expandIcon;

    public ExpandClickListener(ProviderMultiSelectWithExpandV2 outer, TextView expandText, List visibleList, List allOptions, ProviderMultiSelectWithExpandV2.MyAdapter adapter, ImageView expandIcon) {
        this.expandText = expandText;
        this.visibleList = visibleList;
        this.allOptions = allOptions;
        this.adapter = adapter;
        this.expandIcon = expandIcon;
    }

    @Override
    public void onClick(View v) {
        // Posting defers the toggle to the view's message queue, so it runs after the current
        // click dispatch has finished.
        v.post(new ExpandToggleTask(this));
    }
}

/*
 * Holds the views and both option lists that one expand/collapse toggle needs. On each tap it
 * hands them to an ExpandToggleTask, which runs later on the view's message queue.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {
    final TextView expandText;
    /**
     * The first six options shown while collapsed. allOptions is the full list that
     * ProviderMultiSelectWithExpand also binds.
     */
    final List visibleOptions;
    final List allOptions;
    final ImageView expandIcon;
    final ProviderMultiSelectWithExpand outer;

    public ExpandClickListener(ProviderMultiSelectWithExpand outer, TextView tv_expand, List visibleOptions, List tagList, ImageView iv_expand) {
        this.outer = outer;
        this.expandText = tv_expand;
        this.visibleOptions = visibleOptions;
        this.allOptions = tagList;
        this.expandIcon = iv_expand;
    }

    @Override
    public void onClick(View v) {
        // 投递到消息队列中切换展开/收起
        v.post(new ExpandToggleTask(this));
    }
}

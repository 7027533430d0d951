/*
 * Switches one option group between its first six options and the full list, flipping the label
 * text and the arrow rotation on each run.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;

public class ExpandToggleTask implements Runnable {
    private final ExpandClickListener outer;

    public ExpandToggleTask(ExpandClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // 展开时显示全部选项，收起时只显示前6个
        if (outer.expandText.getText().toString().equals("展开")) {
            // Each selected visible entry is written back into allOptions at the same index before
            // the full list is passed to the adapter.
            for (int i = 0; i < outer.visibleList.size(); i++) {
                if (((GoodsOptionBean) outer.visibleList.get(i)).isSelected()) {
                    outer.allOptions.remove(i);
                    outer.allOptions.add(i, outer.visibleList.get(i));
                }
            }
            outer.adapter.a(outer.allOptions);
            outer.expandText.setText("收起");
            outer.expandIcon.setRotation(180);

        } else {
            // subList(0, 6) needs at least six entries; the listener that posts this task is only
            // attached to groups with more than six.
            outer.adapter.a(outer.allOptions.subList(0, 6));
            outer.expandText.setText("展开");
            outer.expandIcon.setRotation(360);
        }

    }
}

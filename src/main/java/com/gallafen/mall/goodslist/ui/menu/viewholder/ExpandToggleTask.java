/*
 * Flips one option grid between its first six options and the full list. The current label text
 * decides the direction, and the label and arrow are then updated to match.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;

class ExpandToggleTask implements Runnable {
    private final ExpandClickListener listener;

    public ExpandToggleTask(ExpandClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The label doubles as the state. 展开 means the grid is collapsed, so this branch expands
        // it; any other text collapses it.
        if (listener.expandText.getText().toString().equals("展开")) {
            for (int i = 0; i < listener.visibleOptions.size(); i++) {
                // 可见项已经选中，合并数据源
                if (((GoodsOptionBean) listener.visibleOptions.get(i)).isSelected()) {
                    listener.allOptions.remove(i);
                    listener.allOptions.add(i, listener.visibleOptions.get(i));
                }
            }
            ProviderMultiSelectWithExpand.getAdapter(listener.outer).setData(listener.allOptions);
            listener.expandText.setText("收起");
            listener.expandIcon.setRotation(180);
        } else {
            // subList is a live view of allOptions and needs at least six items. That holds
            // because the expand listener is only attached when there are more than six.
            ProviderMultiSelectWithExpand.getAdapter(listener.outer).setData(listener.allOptions.subList(0, 6));
            listener.expandText.setText("展开");
            listener.expandIcon.setRotation(360);
        }
    }
}

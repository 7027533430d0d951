/*
 * Switches an option group's tag grid between its first six children and all of them, choosing the
 * direction from the expand label's current text. Expanding hands the adapter the full list and
 * sets the label and arrow to the expanded state. Collapsing hands the adapter the first six
 * entries again and resets the label and arrow rotation.
 */
package app.goodslist.option;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;

public class ExpandToggleTask implements Runnable {
    public final ExpandClickListener listener;

    public ExpandToggleTask(ExpandClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String currentText = listener.expandText.getText().toString();
        // The label is set to "展开" while collapsed, so matching it means the grid should now
        // expand.
        boolean isExpand = currentText.equals("展开");
        if (isExpand) {
            // For each selected entry in the shown list, the entry at the same index in the full
            // list is replaced by the shown one.
            for (int i = 0; i < listener.shownItems.size(); i++) {
                GoodsOptionBean goodsOptionBean = (GoodsOptionBean) listener.shownItems.get(i);
                if (goodsOptionBean.isSelected()) {
                    listener.allItems.remove(i);
                    listener.allItems.add(i, listener.shownItems.get(i));
                }
            }

            listener.tagAdapter.a(listener.allItems);
            listener.expandText.setText("收起");
            listener.arrowView.setRotation(180);

        } else {
            // subList(0, 6) needs at least six entries; the listener is attached only when the
            // full list has more than six, so this holds.
            listener.tagAdapter.a(listener.allItems.subList(0, 6));
            listener.expandText.setText("展开");
            listener.arrowView.setRotation(360);
        }
    }
}

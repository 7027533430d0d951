/*
 * Holds the views and lists of one expandable option group so a tap on its expand text can toggle
 * the tag grid. The click only posts an ExpandToggleTask, which reads these fields when it runs
 * and flips between the partial and full lists.
 */
package app.goodslist.option;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ExpandClickListener implements View.OnClickListener {
    public final TextView expandText;

    public final List shownItems;

    public final List allItems;
    public final ExpandableOptionItem.ExpandTagAdapter tagAdapter;
    public final ImageView arrowView;

    public ExpandClickListener(ExpandableOptionItem adapterItem,
                               TextView tv_expand, List shownItems, List allItems, ExpandableOptionItem.ExpandTagAdapter expandTagAdapter, ImageView imageView) {
        this.expandText = tv_expand;
        this.shownItems = shownItems;
        this.allItems = allItems;
        tagAdapter = expandTagAdapter;
        arrowView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Posting defers the toggle to the view's message queue, so it runs after the current
        // click dispatch has finished.
        v.post(new ExpandToggleTask(this));
    }
}

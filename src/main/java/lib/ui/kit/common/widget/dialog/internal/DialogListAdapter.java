/*
 * Fills list rows from the dialog builder's items array, read afresh on every call rather than
 * copied. Each row inflates the given layout and finds the view with id uik_mdControl: a text
 * control gets the item's text and the builder's items gravity, and a compound button is also
 * checked from the dialog's list type and selection.
 */
package lib.ui.kit.common.widget.dialog.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import lib.ui.kit.common.Id;

/** Shows a dialog's items, with the check state of its single or multi choice. */
public class DialogListAdapter extends BaseAdapter {

    private final TBMaterialDialog dialog;
    private final int layout;

    public DialogListAdapter(TBMaterialDialog dialog, int layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        // A null items array gives an empty list instead of a crash.
        return dialog.builder.items != null ? dialog.builder.items.length : 0;
    }

    @Override
    public DialogListItem getItem(int position) {
        return dialog.builder.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the row to the ListView.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        View control = view.findViewById(Id.uik_mdControl);
        if (control instanceof TextView) {
            ((TextView) control).setText(getItem(position).getDisplayInfo());
            ((TextView) control).setGravity(dialog.builder.itemsGravity.getGravityInt());
        }
        // A CompoundButton is also a TextView, so a checkbox or radio gets both the text above and
        // the check state here.
        if (control instanceof CompoundButton) {
            // the row takes the click, so the list's item click sees it
            control.setClickable(false);
            control.setFocusable(false);
            // For example, selectedIndex 2 checks only row 2 in SINGLE mode; in other modes a null
            // selectedIndices leaves every row unchecked.
            boolean checked = dialog.listType == TBMaterialDialog.ListType.SINGLE
                    ? dialog.builder.selectedIndex == position
                    : dialog.selectedIndices != null && dialog.selectedIndices.contains(position);
            ((CompoundButton) control).setChecked(checked);
        }
        return view;
    }
}

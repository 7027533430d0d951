package lib.ui.kit.common.widget.dialog.internal;

/** One item of a dialog's list: the text it shows. */
public class DialogListItem {

    private final CharSequence displayInfo;

    public DialogListItem(CharSequence displayInfo) {
        this.displayInfo = displayInfo;
    }

    public CharSequence getDisplayInfo() {
        return displayInfo;
    }
}

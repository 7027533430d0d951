package app.common.uikit.widget.toolbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.gallafen.base.uikit.toolbar.ToolbarTitleItem;

/** A text item of the toolbar: a title, or a text button in a colour and size (sp) with its tap listener. */
public class TextItem extends ToolbarTitleItem {
    public TextItem(Context context, CharSequence text) {
        super(context, text);
    }

    public TextItem(Context context, CharSequence text, int colorRes, int textSizeSp, View.OnClickListener listener) {
        super(context, text);
        setTextColor(context.getResources().getColor(colorRes));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setOnClickListener(listener);
    }
}

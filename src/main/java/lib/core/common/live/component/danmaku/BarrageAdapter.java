package lib.core.common.live.component.danmaku;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.r2.diablo.live.livestream.danmuku.Barrage;
import com.r2.diablo.live.livestream.danmuku.DanmakuScreen;

/** The danmaku screen's items: one line of text per barrage, in the barrage's colour. */
public class BarrageAdapter extends DanmakuScreen.DanmakuAdapter<Barrage> {

    @Override
    public DanmakuScreen.DanmakuItem onCreateItem(int type, LayoutInflater inflater, ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setSingleLine(true);
        // The size is in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // onBind reads the barrage from the item's data field and fills this same TextView.
        return new DanmakuScreen.DanmakuItem<Barrage>(type, textView) {
            @Override
            public void onBind() {
                textView.setText(data.getContent());
                textView.setTextColor(data.fontColor);
            }
        };
    }
}

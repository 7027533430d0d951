/*
 * Each setTags call builds one TagBtn per Tag, copies its text and check state, and lets
 * FlowLayout wrap the buttons into rows. A tap flips only the button's own state. The Tag objects
 * passed in are not updated, so a caller that needs the current state must read the button passed
 * to onTagClick.
 */
package com.gallafen.mall.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;

import java.util.List;

/** Tags laid out in rows; a tap flips the tag's check and tells the listener. */
public class TagCloudView extends FlowLayout {

    /**
     * The index is the tag's position in the list given to setTags.
     */
    public interface OnTagClickListener {
        void onTagClick(int index, View selectedTag);
    }

    public static class Tag {
        private boolean checked;
        private String text;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    private OnTagClickListener listener;

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<Tag> tags) {
        // Removing the old buttons first makes each call replace the tags rather than add to them.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            final TagBtn btn = new TagBtn(getContext());
            btn.setText(tags.get(i).getText());
            btn.setChecked(tags.get(i).isChecked());
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check is flipped before the listener is told, so the listener sees the
                    // new state.
                    btn.setChecked(!btn.isTagChecked());
                    // The listener field is read at tap time, so a listener set after setTags
                    // still gets the taps.
                    if (listener != null) {
                        listener.onTagClick(index, btn);
                    }
                }
            });
            addView(btn);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }
}

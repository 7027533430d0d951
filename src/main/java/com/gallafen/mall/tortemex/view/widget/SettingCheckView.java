/*
 * An image toggle that swaps between two switch drawables and, on each tap, flips its state and
 * writes it as a boolean under the key given to setmSaveName in the private
 * "pluging_sharedPreference" file. setmChecked only changes the state and image without saving, so
 * callers use it to restore a stored value.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gallafen.mall.R;

public class SettingCheckView extends ImageView {
    private Context context;
    private boolean checked;
    private String saveName;
    private int onResId = R.drawable.fw_bt_switch_sel;
    private int offResId = R.drawable.fw_bt_switch_nor;

    public SettingCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setupClickListener();
    }

    private void updateImage() {
        if (checked) {
            setImageResource(onResId);
        } else {
            setImageResource(offResId);
        }
    }

    /**
     * Sets the state and redraws the image, but does not persist anything.
     */
    public void setmChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public void setmSaveName(String saveName) {
        this.saveName = saveName;
    }

    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is flipped first, so the value written below is the new one.
                setmChecked(!isChecked());
                SharedPreferences preferences = context.getSharedPreferences("pluging_sharedPreference", Context.MODE_PRIVATE);
                Editor editor = preferences.edit();
                editor.putBoolean(saveName, isChecked());
                // commit writes synchronously on the calling thread, which here is the UI thread.
                editor.commit();
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Does the same setup as the two-argument constructor, so taps toggle and save in either case.
     */
    public SettingCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupClickListener();
    }
}

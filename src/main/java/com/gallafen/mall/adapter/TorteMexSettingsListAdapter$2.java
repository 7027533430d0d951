/*
 * Listener for SwitchButton2 state changes, tied to its TorteMexSettingsListAdapter through
 * this$0. onChanged receives the view and the new check state, and its body is native.
 */
package com.gallafen.mall.adapter;

import android.view.View;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.view.widget.SwitchButton2;

class TorteMexSettingsListAdapter$2 implements SwitchButton2.OnChangedListener {
    final TorteMexSettingsListAdapter this$0;

    static {
        fixHelper.fixfunc(new int[]{10371, 1});
    }

    TorteMexSettingsListAdapter$2(TorteMexSettingsListAdapter listAdapter) {
        this$0 = listAdapter;
    }

    @Override
    public native void onChanged(View view, boolean checkState);
}

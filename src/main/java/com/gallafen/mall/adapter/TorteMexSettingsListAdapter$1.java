/*
 * Click listener created by TorteMexSettingsListAdapter and holding it as this$0. Its onClick body
 * is native.
 */
package com.gallafen.mall.adapter;

import android.view.View;

import com.ali.fixHelper;

class TorteMexSettingsListAdapter$1 implements View.OnClickListener {
    final TorteMexSettingsListAdapter this$0;

    static {
        fixHelper.fixfunc(new int[]{10440, 1});
    }

    TorteMexSettingsListAdapter$1(TorteMexSettingsListAdapter listAdapter) {
        this$0 = listAdapter;
    }

    @Override
    public native void onClick(View v);
}

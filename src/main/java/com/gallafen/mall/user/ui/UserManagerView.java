/*
 * Shows a buyer or seller manager's trade entries in a grid backed by one IconGridAdapter, which
 * is created empty at construction and kept for the view's life. setmDatas passes in the manager's
 * entries, and taps reach the listener given to setOnItemClickListener through the adapter.
 */
package com.gallafen.mall.user.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.gallafen.mall.common.ui.NoScrollGridView;
import com.gallafen.mall.user.bean.SellerOrBuyerManager;

import java.util.ArrayList;

import app.usercenter.adapter.IconGridAdapter;
import app.usercenter.listener.OnUserCenterIconClickListener;

/** The trade entries of the buyer or seller tab of the user centre, five to a row. */
public class UserManagerView extends NoScrollGridView {
    private final IconGridAdapter adapter;

    public UserManagerView(Context context) {
        this(context, null);
    }

    public UserManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(5);
        adapter = new IconGridAdapter(context, new ArrayList<>());
        setAdapter(adapter);
    }

    public void setmDatas(SellerOrBuyerManager manager) {
        // manager must be non-null, since its trade list is read directly.
        adapter.setData(manager.getTradeDatas());
    }

    public void setOnItemClickListener(OnUserCenterIconClickListener listener) {
        // This overload takes the user-centre icon listener and stores it on the adapter;
        // AdapterView's own setOnItemClickListener is a separate method.
        adapter.itemClickListener = listener;
    }
}

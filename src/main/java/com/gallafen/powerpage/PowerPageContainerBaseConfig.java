/*
 * Supplies the pull-to-refresh header and load-more footer views for a page container, building
 * each from the context and light-status-bar flag given at construction. Both getters ignore
 * source and return a new view on each call.
 */
package com.gallafen.powerpage;

import android.content.Context;

import com.gallafen.dinamicx.widget.JymDxLoadMoreView;
import com.r2.diablo.arch.powerpage.core.IContainerBaseConfig;
import com.taobao.android.dinamicx.widget.recycler.loadmore.DXAbsOnLoadMoreView;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;

import com.gallafen.dinamicx.widget.JymDXRefreshHeaderView;

public class PowerPageContainerBaseConfig extends IContainerBaseConfig {

    /**
     * Kept here so the overridden getters can build views with the same values passed to the
     * superclass.
     */
    public Context localContext;
    public Boolean localLightStatusBar;

    public PowerPageContainerBaseConfig(Context context, Boolean lightStatusBar) {
        super(context, lightStatusBar);
        localContext = context;
        localLightStatusBar = lightStatusBar;
    }

    @Override
    public TBAbsRefreshHeader getRefreshHeaderView(String source) {
        return new JymDXRefreshHeaderView(localContext, localLightStatusBar);
    }

    @Override
    public DXAbsOnLoadMoreView getOnLoadMoreView(String source) {
        return new JymDxLoadMoreView(localContext);
    }

}

package com.taobao.android.tbabilitykit.windvane.pop.render;

import android.widget.RelativeLayout;

import lib.mobile.container.ability.windvane.pop.render.RenderParams;

public class PopErrorView <PARAMS extends RenderParams>extends RelativeLayout{

    /**
     * Only subclasses and package code can create it, and RelativeLayout gets no Context.
     */
    protected PopErrorView() {
        super(null);
    }
}

/*
 * RelativeLayout subclass, generic over a RenderParams type, whose only constructor is protected
 * and passes null.
 */
package com.taobao.android.tbabilitykit.windvane.pop.render;

import android.widget.RelativeLayout;

import com.taobao.android.abilitykit.ability.pop.model.RenderParams;

public class PopErrorView <PARAMS extends RenderParams>extends RelativeLayout{

    protected PopErrorView() {
        super(null);
    }
}

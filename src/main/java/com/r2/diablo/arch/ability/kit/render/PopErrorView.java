/*
 * Builds the error page shown inside a pop: a white RelativeLayout with a TBErrorView centred in
 * it. The error view has one visible left button, whose click dismisses the pop whose id is in
 * params.popId through PopActions, using the ability context passed in.
 */
package com.r2.diablo.arch.ability.kit.render;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.component.TBErrorView;

import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.ability.pop.action.PopActions;
import com.taobao.android.abilitykit.ability.pop.model.RenderParams;

public class PopErrorView<PARAMS extends RenderParams> extends RelativeLayout {

    public static transient IpChange $ipChange;

    public PopErrorView(Context context, AbilityContext abilityContext, PARAMS params) {
        super(context);
        initView(context, abilityContext, params);
    }

    public final void initView(Context context, final AbilityContext abilityContext, final PARAMS params) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1031293517")) {
            ipChange.ipc$dispatch("-1031293517", new Object[]{this, context, abilityContext, params});
            return;
        }
        // -1 is 0xFFFFFFFF, opaque white, so the error page fully covers what lies beneath it.
        setBackgroundColor(-1);
        TBErrorView errorView = new TBErrorView(context);
        errorView.setTitle("好像出问题了");
        errorView.setSubTitle("建议您关闭重新试下");
        errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, "我知道了", new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1229559958")) {
                    ipChange.ipc$dispatch("1229559958", new Object[]{this, v});
                    return;
                }
                // Dismiss the pop this error view belongs to.
                RenderParams renderParams = params;
                // If params is null, the dismiss call gets a null pop id.
                PopActions.dismiss(abilityContext, renderParams == null ? null : renderParams.popId, null);
            }
        });
        // 8 is View.GONE, so the right button is hidden and takes no layout space.
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, 8);
        // -2 is WRAP_CONTENT for both sizes, and rule 13 is RelativeLayout.CENTER_IN_PARENT, which
        // centres the error view in this layout.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(13);
        addView(errorView, params2);
    }
}

/*
 * Click handler for the expand label that holds the views and both option lists the toggle needs,
 * and hands the toggle itself to a posted runnable.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ProviderMultiSelectWithExpand$ExpandClickListener implements View.OnClickListener {
    public static transient IpChange $ipChange;
    /**
     * These fields are package-private because the toggle runnable reads them directly through its
     * reference to this listener.
     */
    List displayedList;
    ImageView expandIcon;
    TextView expandText;
    List fullList;
    ProviderMultiSelectWithExpand owner;

    public ProviderMultiSelectWithExpand$ExpandClickListener(ProviderMultiSelectWithExpand providerMultiSelectWithExpand, TextView textView, List list, List list2, ImageView imageView) {
        this.owner = providerMultiSelectWithExpand;
        this.expandText = textView;
        this.displayedList = list;
        this.fullList = list2;
        this.expandIcon = imageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-383704123")) {
            ipChange.ipc$dispatch("-383704123", new Object[]{this, view});
        } else {
            // Posting queues the toggle on the view's message queue, so it runs after the current
            // click dispatch returns rather than inside it.
            view.post(new ProviderMultiSelectWithExpand$ExpandClickListener$ExpandToggleRunnable(this));
        }
    }
}

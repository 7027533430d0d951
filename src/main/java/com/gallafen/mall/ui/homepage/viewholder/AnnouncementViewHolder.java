/*
 * Binds an announcement component's item list to an AnnouncementView and logs a tracking event for
 * the position the view reports to its listener. bind numbers each item from 1 before handing the
 * list to the view, and the listener set in the constructor reads that stored component, so
 * callbacks before any successful bind log nothing.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.view.View;

import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.view.AnnouncementView;

/**
 * 公告ViewHolder
 */
public class AnnouncementViewHolder extends LogViewHolder {

    private ComponentBean component;
    private AnnouncementView announcementView;

    public AnnouncementViewHolder(View itemView) {
        super(itemView);
        announcementView = itemView.findViewById(R.id.announcement_view);
        // The position the view passes is used only as an index into the stored attrs list; the
        // item's own 1-based position field goes into the position code and item position.
        announcementView.setListener(position -> {
            if (component == null || component.getAttrs() == null || component.getAttrs().isEmpty()) {
                return;
            }
            StatEventBuilder homeEvent = new StatEventBuilder();
            homeEvent.setPositionCode(HomeTrackLogger.tipsPositionCode(String.valueOf(component.getAttrs().get(position).getPosition())));
            homeEvent.setCardName("tips");
            homeEvent.setItemId(String.valueOf(component.getAttrs().get(position).getId()));
            homeEvent.setItemName(component.getAttrs().get(position).getTitle());
            homeEvent.setItemPosition(component.getAttrs().get(position).getPosition());

            // The second argument is the hash of the item's toString, so it changes with any field
            // that ItemBean includes in its string form.
            HomeTrackLogger.logEvent(homeEvent, component.getAttrs().get(position).toString().hashCode());
        });
    }

    public void bind(ComponentBean component) {
        // A null component or null attrs leaves the previously stored component and the view's
        // data untouched.
        if (component == null || component.getAttrs() == null) {
            return;
        }
        // Positions are rewritten on every bind, e.g. three items get 1, 2, 3, overwriting any
        // earlier value on the same beans.
        for (int index = 0; index < component.getAttrs().size(); index++) {
            component.getAttrs().get(index).setPosition(index + 1);
        }
        this.component = component;
        announcementView.setData(component.getAttrs());
    }

    @Override
    protected void onExposure() {
        super.onExposure();
    }
}

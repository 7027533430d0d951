/*
 * Copies display attributes from each observed component onto the matching component held by
 * AnalyticsTracker, matched by fedName. It then posts that updated component on EventBus under the
 * entrance-info update key, so listeners can refresh entrances. Components with no match are
 * skipped, and a null list only produces the log line.
 */
package com.r2.diablo.live.livestream.ui.frame

import androidx.lifecycle.Observer
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.base.lib.event.EventBus
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker

object ComponentListObserver : Observer<List<TBLiveInteractiveComponent>> {
    override fun onChanged(t: List<TBLiveInteractiveComponent>?) {
        Logger.log("LiveController start update component list!")
        t?.let {
            it.forEach { component ->
                AnalyticsTracker.getInstance().findComponent(component.fedName)?.apply {
                    label = component.label
                    iconUrl = component.iconUrl
                    viewParams = component.viewParams
                    iconViewStyle = component.iconViewStyle
                    migrationFlag = component.migrationFlag
                    rightShowFlag = component.rightShowFlag
                    isNeedShowEntrance = component.isNeedShowEntrance
                    // The tracker's own instance is posted, not the incoming component, and it is
                    // posted once for each matched component.
                    EventBus.getInstance().post(
                        "com.taobao.taolive.room.interactive_component_update_entrance_info",
                        this
                    )
                }
            }
        }
    }
}

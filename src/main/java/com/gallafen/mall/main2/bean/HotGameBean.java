/*
 * Carries a hot-games list of ItemBean entries plus its tracking data. Each field has a getter and
 * setter that first let $ipChange handle the call when AndroidInstantRuntime supports that
 * method's key, and otherwise read or write the public field. Callers may also access the public
 * fields directly.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.bean.Track;

import java.util.List;

@Keep
public class HotGameBean {
    public static transient /* synthetic */ IpChange $ipChange;
    public Track getTrack() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2053474666")) {
            return (Track) ipChange.ipc$dispatch("2053474666", new Object[]{this});
        }
        return track;
    }

    public void setTrack(Track track) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1396103334")) {
            ipChange.ipc$dispatch("-1396103334", new Object[]{this, track});
        } else {
            this.track = track;
        }
    }

    /**
     * 埋点信息
     */
    public Track track;

    public List<ItemBean> getGames() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "134808083")) {
            return (List) ipChange.ipc$dispatch("134808083", new Object[]{this});
        }
        // Returns the stored list itself, so a caller's changes to it show up in this bean; it
        // stays null until set.
        return games;
    }

    public void setGames(List<ItemBean> games) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2086789199")) {
            ipChange.ipc$dispatch("-2086789199", new Object[]{this, games});
        } else {
            this.games = games;
        }
    }

    /**
     * 热门游戏项列表
     */
    public List<ItemBean> games;

}

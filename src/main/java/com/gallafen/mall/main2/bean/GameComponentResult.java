/*
 * Wraps a game-area response: a game id, category items, extra recommended items, a live-info
 * delivery and a zone entrance. Categories are stored raw. getCategories has every item parse its
 * JSON contents into typed beans before returning the list, so callers that need parsed data
 * should use it rather than the field or getAttrs. setAttrs and setCategories write the same
 * field. Each accessor first offers the call to $ipChange and runs its own body only when that is
 * not supported.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.bean.DeliverComp;

import java.util.Arrays;
import java.util.List;

@Keep
public class GameComponentResult {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Returns the categories list with no parsing step, so an item's contentBean stays null until
     * getContentBean or parseContentBean runs on it.
     */
    public List<GameItemBean> getAttrs() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1775206309")) {
            return (List) ipChange.ipc$dispatch("-1775206309", new Object[]{this});
        }
        return categories;
    }

    public void setAttrs(List<GameItemBean> attrs) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1167693207")) {
            ipChange.ipc$dispatch("-1167693207", new Object[]{this, attrs});
        } else {
            this.categories = attrs;
        }
    }

    public String getGameId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-642120047")) {
            return (String) ipChange.ipc$dispatch("-642120047", new Object[]{this});
        }
        return gameId;
    }

    public void setGameId(String gameId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "174023021")) {
            ipChange.ipc$dispatch("174023021", new Object[]{this, gameId});
        } else {
            this.gameId = gameId;
        }
    }

    /**
     * 游戏id
     */
    public String gameId;

    /**
     * 游戏分类
     */
    public List<GameItemBean> categories;

    /**
     * 推荐数据
     */
    public List<ItemBean> moreRecommend;

    public List<ItemBean> getMoreRecommend() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1992924576")) {
            return (List) ipChange.ipc$dispatch("-1992924576", new Object[]{this});
        }
        return moreRecommend;
    }

    public void setMoreRecommend(List<ItemBean> moreRecommend) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1249443076")) {
            ipChange.ipc$dispatch("1249443076", new Object[]{this, moreRecommend});
        } else {
            this.moreRecommend = moreRecommend;
        }
    }

    public DeliverComp<HomeLiveInfo> lives;
    public GameZoneEntrance gameZoneEntrance;


    public List<GameItemBean> getCategories() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "456253351")) {
            return (List) ipChange.ipc$dispatch("456253351", new Object[]{this});
        }
        // A null or empty list is returned as is. Parsing runs again on every call, replacing
        // contentBean for each item whose contents are non-empty and whose type is 1 to 5. A null
        // element in the list would throw NullPointerException here.
        if (categories != null && !categories.isEmpty()) {
            for (GameItemBean categoriesItem : categories) {
                categoriesItem.parseContentBean();
            }
        }
        return categories;
    }

    public void setCategories(List<GameItemBean> categories) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2012796411")) {
            ipChange.ipc$dispatch("-2012796411", new Object[]{this, categories});
        } else {
            this.categories = categories;
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1779567308")) {
            return (String) ipChange.ipc$dispatch("-1779567308", new Object[]{this});
        }
        // Lists only categories, through each item's toString; gameId, moreRecommend, lives and
        // gameZoneEntrance are not printed.
        return "ComponentBean{" +
                ", attrs=" + (categories != null ? Arrays.toString(categories.toArray()) : "null") +
                '}';
    }
}

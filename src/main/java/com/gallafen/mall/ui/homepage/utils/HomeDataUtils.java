/*
 * Decides whether home page data has changed enough to redraw by comparing old and new items
 * position by position with equals. Both overloads return true unless the sizes match and every
 * pair is equal.
 */
package com.gallafen.mall.ui.homepage.utils;

import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.ItemBean;

import java.util.List;

public class HomeDataUtils {

    //判断List<ItemBean>是否需要刷新
    public static boolean checkCanRefresh(List<ItemBean> newItemList, List<ItemBean> oldItemList) {
        boolean canRefresh = true;
        // A null old list or a size mismatch counts as changed. For example, sizes 3 and 4 return
        // true without comparing any items.
        if (oldItemList != null && oldItemList.size() == newItemList.size()) {
            canRefresh = false;
            for (int i = 0; i < newItemList.size(); i++) {
                ItemBean itemBean = oldItemList.get(i);

                if (!itemBean.equals(newItemList.get(i))) {
                    canRefresh = true;
                    break;
                }
            }
        } else {
            canRefresh = true;
        }
        return canRefresh;
    }

    //判断ComponentBean是否需要刷新
    public static boolean checkCanRefresh(ComponentBean newComponentBean, ComponentBean oldComponentBean) {
        boolean canRefresh = true;
        // Compares the attrs lists of the two components. Each new attr is cast to ItemBean, and
        // the first unequal pair by index ends the loop with true.
        if (oldComponentBean != null && oldComponentBean.getAttrs().size() == newComponentBean.getAttrs().size()) {
            canRefresh = false;
            for (int i = 0; i < newComponentBean.getAttrs().size(); i++) {
                ItemBean itemBean = (ItemBean) newComponentBean.getAttrs().get(i);

                if (!itemBean.equals(oldComponentBean.getAttrs().get(i))) {
                    canRefresh = true;
                    break;
                }
            }
        } else {
            canRefresh = true;
        }
        return canRefresh;
    }

}

package com.gallafen.mall.ui.homepage.diff;

import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.ItemBean;

import java.util.List;

/**
 * Whether a home block has to be bound again: only new data that differs from what is shown (items
 * compare with ItemBean.equals), so a refresh with the same answer keeps views and scroll state.
 */
public class ComponentDiffUtil {

    public static boolean needsUpdate(ComponentBean next, ComponentBean shown) {
        if (next == null || next.getAttrs() == null) {
            return false;
        }
        return shown == null || next.getType() != shown.getType() || hasChanged(next.getAttrs(), shown.getAttrs());
    }

    public static boolean hasChanged(List<ItemBean> next, List<ItemBean> shown) {
        return next != null && !next.equals(shown);
    }

    public static boolean isChanged(List<ItemBean> next, List<ItemBean> shown) {
        return hasChanged(next, shown);
    }
}

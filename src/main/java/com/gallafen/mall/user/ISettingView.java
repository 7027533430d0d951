/*
 * View callback that receives the settings list items together with a map from integer keys to
 * string ids.
 */
package com.gallafen.mall.user;

import com.gallafen.mall.common.bean.MoreListItemBean;

import java.util.HashMap;
import java.util.List;

public interface ISettingView {
    public void showSettingItems(List<MoreListItemBean> listItems, HashMap<Integer, String> listItemsId);
}

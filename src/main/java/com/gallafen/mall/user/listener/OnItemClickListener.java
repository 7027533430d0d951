/*
 * Callback that receives a tapped icon bean and its list position.
 */
package com.gallafen.mall.user.listener;

import com.gallafen.mall.user.bean.UserCenterIconBean;

public interface OnItemClickListener {
    void onItemClick(UserCenterIconBean bean, int position);
}

/*
 * Receives the bean and grid position of a tapped user-center icon.
 */
package app.usercenter.listener;

import com.gallafen.mall.user.bean.UserCenterIconBean;

public interface OnUserCenterIconClickListener {
    void onIconClick(UserCenterIconBean bean, int position);
}

/*
 * View side of TargetUrlPresenter, given each target-URL result.
 */
package app.usercenter.presenter;

import com.gallafen.mall.user.bean.TargetUrlBean;

public interface TargetUrlView {
    void showTargetUrl(TargetUrlBean targetUrl);
}

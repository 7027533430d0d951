/*
 * Requests a target URL through the user manager and shows the TargetUrlBean result in the view.
 * Results arrive as main-thread events or, when there is no manager, as a direct call carrying
 * code 2.
 */
package com.gallafen.mall.user;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.user.bean.TargetUrlBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetUserPresenterImpl {

    private IUserManager mUserManager;
    private IBaseDetailView mView;

    public TargetUserPresenterImpl(IBaseDetailView view, IUserManager userManager) {
        this.mUserManager = userManager;
        this.mView = view;
    }

    public void clean() {
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * The argument is passed unchanged as the manager's id parameter.
     */
    public void getTargetUrl(String templateUrl) {
        if (mUserManager != null) {
            mUserManager.getTargetUrl(templateUrl);
        } else {
            // With no manager, result code 2 is delivered synchronously on the caller's thread
            // rather than through the event bus.
            onTargetUrlResult(new TargetUrlBean(2));
        }
    }

    /**
     * The result is used without a null check; delivery after clean() is ignored as there
     * is no view to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetUrlResult(TargetUrlBean result) {
        LogUtil.d("TargetUserPresenterImpl", "onTargetUrlResult = " + result.toString());
        if (mView != null) {
            mView.showTargetUrl(result);
        }
    }
}

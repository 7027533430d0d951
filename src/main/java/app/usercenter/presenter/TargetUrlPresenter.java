/*
 * Sends target-URL requests to the model and passes TargetUrlBean results to the attached view.
 * Results come through an EventBus subscriber on the main thread, and only while this instance is
 * registered with the bus. If there is no model, it answers at once with a bean built from 2. Once
 * detachView runs, results are logged but dropped.
 */
package app.usercenter.presenter;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.user.bean.TargetUrlBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetUrlPresenter {

    public UserCenterModel model;
    public TargetUrlView view;

    public TargetUrlPresenter(TargetUrlView targetUserPresenterImpl, UserCenterModel userCenterModelImpl) {
        model = userCenterModelImpl;
        this.view = targetUserPresenterImpl;
    }

    public void requestTargetUrl(String params) {
        if (model != null) {
            model.requestTargetUrl(params);
        } else {
            onTargetUrlResult(new TargetUrlBean(2));
        }
    }

    /**
     * 解绑视图
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetUrlResult(TargetUrlBean targetUrlBean) {
        LogUtil.d("TargetUserPresenterImpl", "onTargetUrlResult = " + targetUrlBean.toString());
        if (view != null) {
            view.showTargetUrl(targetUrlBean);
        }
    }
}

/*
 * Connects the change-bind view to ChangeBindVerifyModel. Each action shows the loading dialog,
 * calls the model, and in either callback hides loading before forwarding the outcome to the view.
 * getVerifyCode sends the view to the captcha screen or to onGetVerifyCodeSuccess, depending on
 * needCaptcha. doVerify reads the code from the view and hands the resulting token back.
 */
package com.gallafen.mall.member.ui.bindaccountverify;

public class ChangeBindVerifyPresenter {

    private ChangeBindVerifyContract$Model mVerifyModel;
    private ChangeBindVerifyContract$View mVerifyView;

    public ChangeBindVerifyPresenter(ChangeBindVerifyContract$View verifyView) {
        this.mVerifyView = verifyView;
        // The model is created here rather than injected, so the presenter always talks to the
        // network-backed model.
        this.mVerifyModel = new ChangeBindVerifyModel();
    }

    public void getVerifyCode(String params){
        mVerifyView.showLoading();
        mVerifyModel.getVerifyCode(params, new ChangeBindVerifyContract$IVerifyResultListener() {
            @Override
            public void onSuccess(boolean needCaptcha) {
                // Loading is hidden before either branch, so it is closed before navigating to the
                // verification screen.
                mVerifyView.hideLoading();
                if (needCaptcha) {
                    //展示验证码,跳转验证界面
                    mVerifyView.goToVerifyActivity();
                }else{
                    //拿到验证提交数据
                    mVerifyView.onGetVerifyCodeSuccess();
                }
            }

            @Override
            public void onFail(String message) {
                mVerifyView.hideLoading();
                mVerifyView.onGetVerifyCodeFail(message);
            }
        });
    }

    public void doVerify() {
        mVerifyView.showLoading();
        // The code is read from the view at the moment doVerify is called, not passed in by the
        // caller.
        mVerifyModel.doVerify(mVerifyView.getVerifyCode(), new ChangeBindVerifyContract$IRequestResultListener() {
            @Override
            public void onSuccess(String verifyToken) {
                mVerifyView.hideLoading();
                mVerifyView.onVerifySuccess(verifyToken);
            }

            @Override
            public void onFail(String message) {
                mVerifyView.hideLoading();
                mVerifyView.onVerifyFail(message);
            }
        });
    }
}

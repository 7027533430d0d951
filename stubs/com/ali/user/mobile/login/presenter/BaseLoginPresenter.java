/* Stand-in for the maker's login SDK (not served): the base of the login presenters in this tree. A login goes to the login server calls
 * (LoginDataRepository), which answer an error here, and the error goes to the screen. */
package com.ali.user.mobile.login.presenter;

import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.login.LoginDataRepository;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public class BaseLoginPresenter {
    public static final int CODE_REGISTER = 14044;

    protected BaseLoginView mViewer;
    protected LoginParam mLoginParam;

    public BaseLoginPresenter(BaseLoginView viewer, LoginParam loginParam) {
        this.mViewer = viewer;
        this.mLoginParam = loginParam;
    }

    public void login() {
        final LoginParam param = mLoginParam == null ? new LoginParam() : mLoginParam;
        login(param, new RpcRequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(RpcResponse response) {
                updateLoginParam(param, response);
                if (response != null && response.code == CODE_REGISTER) {
                    onReceiveRegister(param, (RpcResponse<LoginReturnData>) response);
                } else {
                    onLoginSuccess(param, (RpcResponse<LoginReturnData>) response);
                }
            }

            @Override
            public void onError(RpcResponse response) {
                updateLoginParam(param, response);
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.onError(response);
                }
            }
        });
    }

    public void login(LoginParam param, RpcRequestCallback callback) {
        LoginDataRepository.getInstance().login(param, callback);
    }

    public void onLoginSuccess(LoginParam param, RpcResponse<LoginReturnData> response) {
        if (response != null && response.returnValue != null) {
            LoginDataHelper.processLoginReturnData(true, response.returnValue, param, "", null);
        }
    }

    public void onReceiveRegister(LoginParam param, RpcResponse<LoginReturnData> response) {
        if (mViewer != null && mViewer.isActive()) {
            mViewer.onError(response);
        }
    }

    /** A token is good for one request only, so it is dropped once a request is answered. */
    public void updateLoginParam(LoginParam param, RpcResponse response) {
        if (param != null) {
            param.token = null;
        }
    }
}

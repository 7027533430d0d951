/*
 * Shows a non-cancelable fingerprint dialog in one of three modes: a prompt offering to turn on
 * fingerprint login, a fingerprint check during login, or a fingerprint check that turns the
 * feature on. onCreateView binds the views and calls changeStatus, which lays out the dialog for
 * the current status and, in the two checking modes, starts listening through FingerprintService.
 * The authentication callbacks write feedback into the message view; on success
 * afterAuthenticatedSucceed dismisses the dialog and either enables fingerprint login and notifies
 * mCommonCallback, or calls the presenter's login. onStop cancels listening and onResume restarts
 * it, while page, control and spm fields feed every tracking call.
 */
package com.ali.user.mobile.login.ui;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.presenter.FingerPrintLoginPresenter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.service.FingerprintService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 指纹登录弹窗
 *
 */
public class FingerPrintLoginFragment extends DialogFragment {

    public static final String TAG = "login.FingerPrintLoginFragment";

    public static final String PAGE_NAME_DEFAULT = "Page_Fingerprint";
    public static final String PAGE_NAME_SET = "Page_FingerprintLogin_Set";

    public static final String CONTROL_NAME_VERIFY = "Verify";
    public static final String CONTROL_NAME_LEAD = "Lead";

    /**
     * Captured once in the constructor and returned by getShowLoginId; changeStatus reads the id
     * from the service again instead of using this copy.
     */
    public String mShowLoginId;
    /**
     * 弹窗状态， STATUS_LOGIN:登录过程中验证指纹；STATUS_SET：指纹登录设置过程中验证指纹
     */
    public static final int STATUS_SET_LEAD = 0, STATUS_LOGIN = 1, STATUS_SET = 2;
    /**
     * Drives both the layout chosen in changeStatus and whether onResume restarts listening;
     * pressing OK in the prompt mode moves it to STATUS_SET.
     */
    public int status;
    /**
     * Only newLoginInstance assigns this; afterAuthenticatedSucceed calls login on it whenever
     * status is not STATUS_SET.
     */
    public FingerPrintLoginPresenter mPresenter;

    /**
     * Only newSetLeadInstance assigns this; onSuccess fires after fingerprint login is enabled,
     * and also when the layout fails to inflate.
     */
    public CommonCallback mCommonCallback;

    public TextView mOKButton;
    public TextView mCancelButton;
    public ImageView mIcon;
    public TextView mMessage;
    public TextView mTitle;

    public TextView mAccount;

    /**
     * 图片下面 一条分割线
     */
    public View mSplitLine;

    /**
     * Defaults equal the login instance values, so newSetInstance keeps this page name and only
     * swaps mSpm inside changeStatus.
     */
    public String mPageName = "Page_FingerprintLogin";
    public String mControlName = CONTROL_NAME_VERIFY;
    public String mSpm = "a2h21.12566855.1.4";
    /**
     * Filled per status by changeStatus and read when the cancel button is clicked.
     */
    public String mCancelSpm;

    public View.OnClickListener mCancelButtonListener;

    /**
     * Set in onStop so onResume restarts listening only after a real stop; the first listen is
     * started by changeStatus, so an unconditional restart would start a second one.
     */
    private boolean mListenStopped;

    /**
     * Leaves status at 0, which is STATUS_SET_LEAD, and mShowLoginId null.
     */
    public FingerPrintLoginFragment() {
    }

    /**
     * 登录流程中点击指纹登录进入的弹窗页面 Page_FingerprintLogin
     */
    public static FingerPrintLoginFragment newLoginInstance(FingerPrintLoginPresenter presenter) {
        FingerPrintLoginFragment fragment = new FingerPrintLoginFragment(STATUS_LOGIN);
        fragment.mPresenter = presenter;
        fragment.mPageName = "Page_FingerprintLogin";
        fragment.mControlName = CONTROL_NAME_VERIFY;
        fragment.mSpm = "a2h21.12566855.1.4";
        return fragment;
    }

    /**
     * 指纹登录引导弹窗
     */
    public static FingerPrintLoginFragment newSetLeadInstance(CommonCallback callback) {
        FingerPrintLoginFragment fragment = new FingerPrintLoginFragment(STATUS_SET_LEAD);
        fragment.mCommonCallback = callback;
        fragment.mPageName = PAGE_NAME_SET;
        fragment.mControlName = CONTROL_NAME_LEAD;
        fragment.mSpm = "a2h21.12566855.1.1";
        return fragment;
    }

    /**
     * 开启指纹弹窗页面（验证指纹）
     */
    public static FingerPrintLoginFragment newSetInstance() {
        FingerPrintLoginFragment fragment = new FingerPrintLoginFragment(STATUS_SET);
        return fragment;
    }

    /**
     * Each factory method goes through here.
     */
    public FingerPrintLoginFragment(int status) {
        this.status = status;
        mShowLoginId = FingerprintLoginServiceImpl.getInstance().getShowLoginId();
    }

    /**
     * 指纹状态改变
     *
     * @param status 新状态
     */
    public void changeStatus(int status) {
        // Needs the views bound in onCreateView, otherwise the first setText on a view field fails
        // with a null pointer.
        this.status = status;
        switch (status) {
            case STATUS_SET_LEAD:
                mMessage.setText(R.string.aliuser_fingerprint_enable_tips);
                mCancelButton.setText(R.string.aliuser_fingerprint_not_now);
                mTitle.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
                mCancelSpm = "a2h21.12566855.1.3";
                break;
            case STATUS_LOGIN:
                startListen();
                mCancelButton.setText(R.string.aliuser_confirm_cancel);
                // Wraps the id in double quotes, so an id of abc shows as "abc".
                mAccount.setText("\"" + FingerprintLoginServiceImpl.getInstance().getShowLoginId() + "\"");
                mMessage.setText(getActivity().getString(R.string.aliuser_fingerprint_login_tips));
                mAccount.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
                mOKButton.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                mCancelSpm = "a2h21.12566855.1.5";
                break;
            case STATUS_SET:
                startListen();
                mCancelButton.setText(R.string.aliuser_confirm_cancel);
                mMessage.setText(R.string.aliuser_fingerprint_check);
                mTitle.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
                mOKButton.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                mSpm = "a2h21.12566855.1.7";
                mCancelSpm = "a2h21.12566855.1.8";
                mControlName = CONTROL_NAME_VERIFY;
                // Reported here because this mode is usually entered later from the OK button,
                // after onCreateView's own report has already run.
                UserTrackAdapter.UIShown(getPageName(), getControlName(), mSpm);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Asked for before the content view exists, which the platform requires for window
        // features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = null;
        try {
            view = inflater.inflate(getLayoutContent(), container);
        } catch (Throwable e) {
            // 弹窗渲染失败时关闭指纹登录
            TLogAdapter.e(TAG, getPageName() + " inflate layout error", e);
            UserTrackAdapter.sendUT(getPageName(), "Inflate_Layout_Error", "ERROR", "", null);
            // If the dialog cannot be drawn, fingerprint login is disabled and the callback is
            // still told onSuccess, so the waiting flow carries on.
            FingerprintLoginServiceImpl.getInstance().disableFingerprintLogin();
            if (mCommonCallback != null) {
                mCommonCallback.onSuccess();
            }
            // Returning null means no view is bound, so changeStatus and the button wiring below
            // never run.
            return null;
        }
        mSplitLine = view.findViewById(R.id.passport_button_split_line);
        mOKButton = view.findViewById(R.id.passport_button_ok);
        mCancelButton = view.findViewById(R.id.passport_button_cancel);
        mTitle = view.findViewById(R.id.passport_dialog_title);
        mIcon = view.findViewById(R.id.passport_dialog_icon);
        mIcon.setImageResource(R.drawable.aliuser_passport_fingerprint_icon);
        mMessage = view.findViewById(R.id.passport_dialog_message);
        mAccount = view.findViewById(R.id.passport_dialog_account);
        mTitle = view.findViewById(R.id.passport_dialog_title);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("spm", mCancelSpm);
                // With the prompt mode's control name this sends "Lead_Button-Cancel".
                UserTrackAdapter.sendControlUT(getPageName(), getButtonName("Button-Cancel"), "", map);
                if (mCancelButtonListener != null) {
                    mCancelButtonListener.onClick(v);
                }
            }
        });

        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("spm", "a2h21.12566855.1.2");
                UserTrackAdapter.sendControlUT(getPageName(), getButtonName("Button-Enable"), "", map);
                // Switches the open dialog from the prompt to the fingerprint check, which starts
                // listening.
                changeStatus(STATUS_SET);
            }
        });

        // Back presses and outside taps do not close the dialog; it closes through the buttons'
        // listeners or a successful match.
        setCancelable(false);
        // Runs after the click listeners are attached and every view field is bound.
        changeStatus(status);
        UserTrackAdapter.UIShown(getPageName(), getControlName(), mSpm);
        return view;
    }


    /**
     * Returns this so the call can be chained onto a factory method.
     */
    public FingerPrintLoginFragment setCancelButtonListener(View.OnClickListener listener) {
        this.mCancelButtonListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AliUserDialogTheme);

    }

    public int getLayoutContent() {
        return R.layout.aliuser_fragment_fingerprint_dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening cancelled in onStop starts again when the dialog comes back.
        if (mListenStopped) {
            mListenStopped = false;
            // The prompt mode does not restart, since it never listens.
            if (status == STATUS_LOGIN || status == STATUS_SET) {
                startListen();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels even when nothing is listening.
        stopListen();
        mListenStopped = true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void startListen() {
        // 通过 CoordinatorWrapper 执行指纹验证
        new CoordinatorWrapper().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // All four handlers update mMessage, which was bound in onCreateView before
                    // any listening could begin.
                    ServiceFactory.getService(FingerprintService.class).authenticate(new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            super.onAuthenticationError(errMsgId, errString);
                            // Platform codes: CANCELED (5), as produced by stopListen, stays
                            // silent; LOCKOUT (7) shows the try-later text; codes above 7 are
                            // silent; a lower code such as 1 shows the platform's own errString.
                            if (FingerprintManager.FINGERPRINT_ERROR_CANCELED == errMsgId
                                    || errMsgId >= FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                                if (FingerprintManager.FINGERPRINT_ERROR_LOCKOUT == errMsgId) {
                                    mMessage.setText(R.string.aliuser_fingerprint_try_later);
                                }
                            } else {
                                if (errString != null) {
                                    mMessage.setText(errString.toString());
                                }
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            mMessage.setText(R.string.aliuser_fingerprint_not_match);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            super.onAuthenticationHelp(helpMsgId, helpString);
                            // Help codes of 1000 or more are skipped, and so is empty text.
                            if (helpMsgId < 1000) {
                                if (!TextUtils.isEmpty(helpString)) {
                                    mMessage.setText(helpString.toString());
                                }
                            }
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            afterAuthenticatedSucceed();
                        }
                    });

                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any failure starting authentication, including a missing service, leaves the
                    // dialog open with a hint to use another method.
                    mMessage.setText(R.string.aliuser_fingerprint_try_other);
                }

            }
        });
    }

    public void stopListen() {
        // Paired with onStop; onResume undoes it through startListen.
        ServiceFactory.getService(FingerprintService.class).cancelIdentify();
    }

    public void afterAuthenticatedSucceed() {
        dismiss();
        // The prompt mode reaches this branch only after OK has set status to STATUS_SET.
        if (status == STATUS_SET) {
            sendFingerprintAuthUT();
            FingerprintLoginServiceImpl.getInstance().openFingerprintLoginSet();
            if (mCommonCallback != null) {
                mCommonCallback.onSuccess();
            }
        } else {
            try {
                dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Taken in STATUS_LOGIN; mPresenter is set only by newLoginInstance.
            mPresenter.login();
        }
    }

    public void sendFingerprintAuthUT() {
        Properties properties = new Properties();
        properties.setProperty("spm", "a2h21.12566855.1.9");
        properties.setProperty("is_success", "true");
        // Sent only from the STATUS_SET branch, so is_success is always true.
        UserTrackAdapter.sendUT(getPageName(), "Fingerprint_SET_RESULT", "SUCCESS", "", properties);
    }


    public String getPageName() {
        // Falls back to "Page_Fingerprint" when mPageName is null or empty.
        if (TextUtils.isEmpty(mPageName)) {
            return PAGE_NAME_DEFAULT;
        }

        return mPageName;
    }

    public String getControlName() {

        // For the default login instance this gives "Page_FingerprintLogin_Verify".
        return getPageName() + "_" + mControlName;
    }

    /**
     * @param button button名称
     */
    public String getButtonName(String button) {
        // Built from the control name alone, without the page name.
        return mControlName + "_" + button;
    }

    public String getShowLoginId() {
        return mShowLoginId;
    }
}

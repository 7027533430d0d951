/*
 * Phone-number login screen that adds third-party sign-in on top of the inherited mobile login
 * fragment. initViews registers each platform with SNSAuth when AppInitParams holds its id or
 * flag, then shows only the matching buttons, so the same conditions decide both setup and
 * visibility. Clicks land in onClick, which routes every platform through checkProtocol, so
 * sign-in starts only once the protocol checkbox is ticked, either already or through the
 * agreement dialog. Results from platform screens are forwarded to SNSAuth in onActivityResult,
 * and generateProtocol rebuilds the protocol line with linked document names.
 */
package cn.selberix.ieu.member.ui;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.selberix.ieu.member.ConfigDataManager;
import cn.selberix.ieu.member.R;
import cn.selberix.ieu.member.init.AppInitParams;
import cn.selberix.ieu.member.init.scheduler.InitScheduler;
import cn.selberix.ieu.member.init.task.AppInitTask;
import app.log.SdkLog;
import cn.selberix.ieu.member.ui.dialog.ImeRegProtocolDialogFragment;
import cn.selberix.ieu.member.util.WechatUtils;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.register.old.TaoUrlSpan;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.Login;
import com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment;

public class LoginByPhoneFragment extends AliUserMobileLoginFragment {

    /**
     * Clickable text that opens the "bindMobile" login scene; assigned in initViews and null
     * before that runs.
     */
    public TextView ieu_phone_invalid_text;

    @Override
    public int getLayoutContent() {
        // The layout must hold ieu_phone_invalid_text and ieu_ibtn_login_close, since listeners
        // are attached to them without a null check; the five third-party buttons may be absent.
        return cn.selberix.ieu.member.R.layout.ieu_aliuser_fragment_mobile_login;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        ieu_phone_invalid_text = view.findViewById(cn.selberix.ieu.member.R.id.ieu_phone_invalid_text);
        ieu_phone_invalid_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates with the context stored in AppInitParams rather than through
                // getActivity().
                Login.navByScene(AppInitParams.getInstance().context, "bindMobile");
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so an unset id skips registering the
        // platform, and initThirdPartButton later hides its button by the same test.
        if (!TextUtils.isEmpty(AppInitParams.getInstance().wechatAppId)) {
            SNSAuth.init(SNSPlatform.PLATFORM_WEIXIN, AppInitParams.getInstance().wechatAppId, AppInitParams.getInstance().wechatAppSecret);
        }
        if (!TextUtils.isEmpty(AppInitParams.getInstance().qqAppId)) {
            SNSAuth.init(SNSPlatform.PLATFORM_QQ, AppInitParams.getInstance().qqAppId, AppInitParams.getInstance().qqAppKey);
        }
        if (AppInitParams.getInstance().taobaoLoginEnabled) {
            // Taobao is gated by a boolean flag instead of an app id and is registered with empty
            // credentials.
            SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO, "", "", "");
        }
        if (!TextUtils.isEmpty(AppInitParams.getInstance().alipayAppId)) {
            // Alipay takes a full SNSConfig instead of an id and secret; its platform is
            // PLATFORM_ALIPAY3, the same value onClick and onActivityResult use.
            SNSConfig snsConfig = new SNSConfig();
            snsConfig.app_id = AppInitParams.getInstance().alipayAppId;
            snsConfig.pid = AppInitParams.getInstance().alipayPid;
            snsConfig.sign_type = AppInitParams.getInstance().alipaySignType;
            snsConfig.target_id = AppInitParams.getInstance().alipayTargetId;
            snsConfig.platform = SNSPlatform.PLATFORM_ALIPAY3;
            snsConfig.scope = AppInitParams.getInstance().alipayScope;

            SNSAuth.init(snsConfig);
        }

        if (!TextUtils.isEmpty(AppInitParams.getInstance().ucAppId)) {
            // UC receives the current config data as its last argument, and that value can still
            // be empty here, which is the case the next check handles.
            SNSAuth.init(SNSPlatform.PLATFORM_UC, AppInitParams.getInstance().ucAppId, "", ConfigDataManager.getInstance().getConfigData());
        }
        if (TextUtils.isEmpty(ConfigDataManager.getInstance().getConfigData())) {
            // When no config data is stored yet an AppInitTask is handed to InitScheduler; this
            // comes after the UC registration, so UC was registered with whatever config data
            // existed at that moment.
            InitScheduler.schedule(new AppInitTask(AppInitParams.getInstance()));
        }
        // Runs last so the buttons reflect the same AppInitParams values just used to register the
        // platforms.
        initThirdPartButton(view);
    }

    /**
     * Each third-party button is null-checked because the layout may omit it; a shown button gets
     * this fragment as listener so its clicks reach onClick, while a hidden one gets no listener.
     */
    private void initThirdPartButton(View view) {
        ImageButton btnLoginTB = view.findViewById(cn.selberix.ieu.member.R.id.btn_login_taobao);
        ImageButton btnLoginAlipy = view.findViewById(cn.selberix.ieu.member.R.id.btn_login_alipay);
        ImageButton btnLoginUC = view.findViewById(cn.selberix.ieu.member.R.id.btn_login_uc);
        ImageButton btnLoginQQ = view.findViewById(cn.selberix.ieu.member.R.id.btn_login_qq);
        ImageButton btnLoginWechat = view.findViewById(cn.selberix.ieu.member.R.id.btn_login_wechat);

        ImageButton closeBtn = view.findViewById(cn.selberix.ieu.member.R.id.ieu_ibtn_login_close);
        // The close button is routed to onClick, which hands it to the activity's back handling.
        closeBtn.setOnClickListener(this);

        if (null != btnLoginTB) {
            if (AppInitParams.getInstance().taobaoLoginEnabled) {
                btnLoginTB.setVisibility(View.VISIBLE);
                btnLoginTB.setOnClickListener(this);
            } else {
                btnLoginTB.setVisibility(View.GONE);
            }
        }

        if (null != btnLoginAlipy) {
            if (TextUtils.isEmpty(AppInitParams.getInstance().alipayAppId)) {
                btnLoginAlipy.setVisibility(View.GONE);
            } else {
                btnLoginAlipy.setVisibility(View.VISIBLE);
                btnLoginAlipy.setOnClickListener(this);
            }
        }

        if (null != btnLoginUC) {
            if (TextUtils.isEmpty(AppInitParams.getInstance().ucAppId)) {
                btnLoginUC.setVisibility(View.GONE);
            } else {
                btnLoginUC.setVisibility(View.VISIBLE);
                btnLoginUC.setOnClickListener(this);
            }
        }

        if (null != btnLoginQQ) {
            if (TextUtils.isEmpty(AppInitParams.getInstance().qqAppId)) {
                btnLoginQQ.setVisibility(View.GONE);
            } else {
                btnLoginQQ.setVisibility(View.VISIBLE);
                btnLoginQQ.setOnClickListener(this);
            }
        }

        if (null != btnLoginWechat) {
            if (TextUtils.isEmpty(AppInitParams.getInstance().wechatAppId)) {
                btnLoginWechat.setVisibility(View.GONE);
            } else {
                btnLoginWechat.setVisibility(View.VISIBLE);
                btnLoginWechat.setOnClickListener(this);
            }
        }
    }

    @Override
    public TaobaoRegProtocolDialogFragment getRrotocolFragment() {
        // Returns a new dialog on every call, so each checkProtocol prompt gets its own instance
        // and listeners.
        return new ImeRegProtocolDialogFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkLog.error("M-Sdk", " resultCode " + resultCode + " data " + data);
        // 11101 is the QQ SDK login request code
        if (requestCode == 11101) {
            // Results carrying the QQ request code go only to the QQ handler.
            SNSAuth.onActivityResult(SNSPlatform.PLATFORM_QQ,
                    requestCode, resultCode, data);
        } else {
            // Any other request code is offered to the Weibo, WeChat and Alipay handlers in turn,
            // with no filtering here; UC and Taobao results are not forwarded by this method.
            SNSAuth.onActivityResult(SNSPlatform.PLATFORM_WEIBO, requestCode, resultCode, data);
            SNSAuth.onActivityResult(SNSPlatform.PLATFORM_WEIXIN, requestCode, resultCode, data);
            SNSAuth.onActivityResult(SNSPlatform.PLATFORM_ALIPAY3, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id: the five sign-in ids each wrap SNSAuth.signIn in checkProtocol,
        // the close id goes back, and every other id falls to the base class.
        int id = v.getId();

        if (id == cn.selberix.ieu.member.R.id.btn_login_alipay) {
            checkProtocol(new Runnable() {
                @Override
                public void run() {
                    SNSAuth.signIn(SNSPlatform.PLATFORM_ALIPAY3, LoginByPhoneFragment.this);
                }
            });
        } else if (id == cn.selberix.ieu.member.R.id.btn_login_wechat) {
            checkProtocol(new Runnable() {
                @Override
                public void run() {
                    // The install check sits inside the runnable, so it runs after consent; when
                    // WeChat is missing the user sees a short toast and sign-in is not started.
                    if (!WechatUtils.isInstalled(getActivity())) {
                        Toast.makeText(getActivity(), "您还没有安装微信客户端，请\n先下载和安装", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SNSAuth.signIn(SNSPlatform.PLATFORM_WEIXIN, LoginByPhoneFragment.this);
                }
            });

        } else if (id == cn.selberix.ieu.member.R.id.btn_login_qq) {
            checkProtocol(new Runnable() {
                @Override
                public void run() {
                    SNSAuth.signIn(SNSPlatform.PLATFORM_QQ, LoginByPhoneFragment.this);
                }
            });
        } else if (id == cn.selberix.ieu.member.R.id.btn_login_uc) {
            checkProtocol(new Runnable() {
                @Override
                public void run() {
                    SNSAuth.signIn(SNSPlatform.PLATFORM_UC, LoginByPhoneFragment.this);
                }
            });
        } else if (id == cn.selberix.ieu.member.R.id.btn_login_taobao) {
            checkProtocol(new Runnable() {
                @Override
                public void run() {
                    SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, LoginByPhoneFragment.this);
                }
            });
        } else if (id == cn.selberix.ieu.member.R.id.ieu_ibtn_login_close) {
            getActivity().onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Runs the action at once when the protocol checkbox is ticked; otherwise shows the agreement
     * dialog and defers the action to its positive button. The negative button only dismisses, so
     * the action is dropped and the box stays unticked.
     */
    private void checkProtocol(final Runnable runnable) {
        if (!mProtocolCB.isChecked()) {
            final TaobaoRegProtocolDialogFragment dialog = getRrotocolFragment();
            // The dialog's first flag is the inverse of isHistoryMode; in
            // ImeRegProtocolDialogFragment it decides whether the auto-registration sentence is
            // appended.
            dialog.setFirst(!isHistoryMode);
            dialog.setPostiveBtnText(getString(cn.selberix.ieu.member.R.string.aliuser_agree));
            dialog.setNegativeBtnText(getString(cn.selberix.ieu.member.R.string.aliuser_protocol_disagree));

            dialog.setNagetive(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both listeners do nothing unless the fragment is still active, so a tap
                    // arriving after the screen is gone neither tracks nor dismisses.
                    if (isActive()) {
                        UserTrackAdapter.sendControlUT(getPageName(), "Agreement_Button_Agree");
                        // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                        // once the activity state has been saved.
                        dialog.dismissAllowingStateLoss();
                    }
                }
            });
            dialog.setPositive(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (isActive()) {
                        UserTrackAdapter.sendControlUT(getPageName(), "Agreement_Button_Cancel");
                        dialog.dismissAllowingStateLoss();
                        // Ticking the box before running the action means later taps pass straight
                        // through checkProtocol without the dialog.
                        mProtocolCB.setChecked(true);
                        // 直接跳转到下一步
                        runnable.run();
                    }
                }
            });
            // The page name doubles as the fragment tag.
            dialog.show(getActivity().getSupportFragmentManager(), getPageName());
        } else {
            runnable.run();
        }
    }

    @Override
    public void generateProtocol(String protocolText, String protocolUrl) {
        // Names and URLs are paired by index, and the loop stops at the shorter array, so an extra
        // name gets no link.
        String[] arrays = getResources().getStringArray(R.array.ieu_check_protocal_name);
        String[] arrayUrls = getResources().getStringArray(R.array.ieu_check_protocal_url);
        String autoReg = getString(R.string.ieu_check_protocal_content);
        // An empty content string returns before the protocol TextView is touched, leaving its
        // text and visibility as they were.
        if (TextUtils.isEmpty(autoReg)) {
            return;
        }
        SpannableString ss = new SpannableString(autoReg);
        if (arrays.length > 0) {
            for (int i = 0; i < arrays.length && i < arrayUrls.length; i++) {
                String protoType = arrays[i];
                String protoTypeUrl = arrayUrls[i];

                // Only the first occurrence of each name is linked. For content "agree to Terms
                // and Privacy" and name "Terms", start is 9 and end is 14; a name that is not
                // found gives -1 and is skipped.
                int start = autoReg.indexOf(protoType);
                int end = start + protoType.length();
                if (start != -1 && end <= autoReg.length()) {
                    // Two spans cover the same range: a TaoUrlSpan built from the paired URL, and
                    // a ClickableSpan that sends a tracking event and draws the text in the
                    // edit-text colour with no underline.
                    ss.setSpan(new TaoUrlSpan(protoTypeUrl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View arg0) {
                            UserTrackAdapter.sendControlUT(getPageName(), "agreement");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(mAttachedActivity, R.color.aliuser_new_edit_text_color));
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        mProtocolTV.setText(ss);
        // 为了以后能处理textview的点击事件
        mProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTV.setVisibility(View.VISIBLE);
    }
}

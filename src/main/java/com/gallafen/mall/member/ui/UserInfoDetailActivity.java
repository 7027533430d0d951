/*
 * Shows the signed-in user's profile and keeps it in step with the server. The UserInfoBean passed
 * in the launching intent fills the views at once. On each resume, when the user is logged in and
 * online, fetchUserInfoDetail replaces mUserInfoBean with a bean built from the detail response
 * and calls updateViews again. onClick sends each row to a web page, another activity, the zhima
 * authorization flow or logout, and it ignores every click while mUserInfoBean is null. Logout
 * shows mLoadingDialog and sends the request; the reply either clears local login state and
 * finishes the screen or shows an error toast.
 */
package com.gallafen.mall.member.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.AccountSafetyActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.PolicyManager;
import com.gallafen.mall.common.ralvitix.AcLogger;
import app.domain.DomainUtil;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.LoginStateUtil;
import com.gallafen.mall.login.api.ILoginService;
import com.gallafen.mall.member.LoginNavigator;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.member.api.AccountBindApi;
import com.gallafen.mall.member.api.UserInfoApi;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserGetUserInfoDetailResponse;
import com.gallafen.mall.ui.dialog.DialogActions;
import com.gallafen.mall.ui.dialog.DialogBuilder;
import com.gallafen.mall.user.bean.UserInfoBean;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.gallafen.mall.utils.PrefsUtil;
import com.gallafen.mall.zhima.api.AuthCallback;
import com.gallafen.mall.zhima.api.IZhimaService;

import java.util.Map;

import com.r2.diablo.arch.library.base.log.Logger;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.gallafen.base.uikit.BaseDialog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UserInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserInfoDetailActivity";
    /**
     * onClick tells these rows apart by comparing view identity, so each row must keep the same
     * View instance that initViews looked up.
     */
    private View mRlytAvatar, mRlytNickname, mRlytPhone, mRlytReceipt, mRlytExternal;
    private TextView mTvNickname, mTvPhone, mTvReceipt;
    private ImageView mIvAvatar;
    private View mTvLogout;
    private View mLayoutAccountSafety;
    private View mLayoutBlacklist;
    private View mRlytShiren, mRlytZhima;
    private TextView mTvShiren, mTvZhima;
    private ImageView mIvShiren, mIvZhima;
    /**
     * Current profile data. It starts as the intent's "UserInfo" extra, which may be absent, and
     * each successful fetch replaces it whole. While it is null, updateViews leaves the views
     * untouched and onClick ignores every click.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Created once in initViews. showLoading and hideLoading check isShowing first, so repeated
     * calls do not show it twice or dismiss a hidden dialog.
     */
    private JymDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_info_detail);
        // The extra is read before initViews and updateViews so that the first render already uses
        // it. Without it the rows stay blank until a fetch succeeds.
        Intent intent = getIntent();
        if (intent != null) {
            mUserInfoBean = (UserInfoBean) intent.getSerializableExtra("UserInfo");
        }
        initViews();
        updateViews();
        LoginNavigator.logAction(this, "visit");
        loadComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the account-safety, external-account or web
        // screens reloads the data. When logged out or offline nothing is requested and the views
        // keep the last known values.
        if (UserLoginUtil.isLogin() && NetworkUtil.checkNetWork(this)) {
            fetchUserInfoDetail();
        }
    }

    /**
     * Must run before updateViews, which writes to the views found here without null checks.
     */
    public void initViews() {
        showActionBar(getResources().getString(StringRes.user_info), true);
        mLoadingDialog= DialogUtil.createLoadingDialog(this,"");
        mRlytAvatar = findViewById(IdRes.rlyt_avatar);
        mRlytAvatar.setOnClickListener(this);
        mIvAvatar = (ImageView) findViewById(IdRes.iv_avatar);
        mRlytNickname = findViewById(IdRes.rlyt_nick_name);
        mRlytNickname.setOnClickListener(this);
        mTvNickname = (TextView) findViewById(IdRes.tv_nick_name);
        mRlytPhone = findViewById(IdRes.rlyt_phone);
        mRlytPhone.setOnClickListener(this);
        mTvPhone = (TextView) findViewById(IdRes.tv_phone);
        mRlytReceipt = findViewById(IdRes.rlyt_receipt);
        mRlytReceipt.setOnClickListener(this);
        mTvReceipt = (TextView) findViewById(IdRes.tv_receipt);
        mRlytExternal = findViewById(IdRes.rlyt_external);
        mRlytExternal.setOnClickListener(this);

        mRlytShiren = findViewById(IdRes.rlyt_shiren);
        mRlytShiren.setOnClickListener(this);
        mTvShiren = (TextView) findViewById(IdRes.tv_shiren);
        mIvShiren = (ImageView) findViewById(IdRes.iv_left_shiren);
        mRlytZhima = findViewById(IdRes.rlyt_zhima);
        mRlytZhima.setOnClickListener(this);
        mTvZhima = (TextView) findViewById(IdRes.tv_zhima);
        mIvZhima = (ImageView) findViewById(IdRes.iv_left_zhima);

        mTvLogout = findViewById(IdRes.tv_logout);
        mTvLogout.setOnClickListener(this);
        mLayoutAccountSafety=findViewById(IdRes.layout_account_safety);
        mLayoutAccountSafety.setOnClickListener(this);
        mLayoutBlacklist=findViewById(IdRes.layout_blacklist);
        mLayoutBlacklist.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This single guard covers all branches below, including onClickReceipt, which reads
        // mUserInfoBean directly.
        if (mUserInfoBean == null) {
            return;
        }

        if (view == mRlytReceipt) {
            onClickReceipt();
            LoginNavigator.logAction(UserInfoDetailActivity.this, "receive_account");
        } else if (view == mRlytExternal) {
            Intent intent = new Intent(UserInfoDetailActivity.this, UserExternalActivity.class);
            intent.putExtra("phone", mUserInfoBean.getTelNumber());
            startActivity(intent);
            LoginNavigator.logAction(UserInfoDetailActivity.this, "relevant_account");
        } else if (view == mRlytShiren) {
            // The template receives the web domain and the literal "2". toWebPage then passes 0 as
            // web_url together with this formatted url.
            String url = String.format(PageBtnActionEum.ALI_CERT.getUrl(), DomainUtil.getDomain(this, DomainType.WEB), "2");
            toWebPage(0, url);
        } else if (view == mRlytZhima) {
            doAuthZhima();
        } else if (view == mTvLogout) {
            logoutRequest();
        } else if (view==mLayoutAccountSafety){
            AccountSafetyActivity.startActivity(this);
        } else if (view==mLayoutBlacklist){
            // Unlike the certification template, this one is filled with the domain only.
            String url=String.format(PageBtnActionEum.BLACKLIST.getUrl(),DomainUtil.getDomain(this, DomainType.WEB));
            toWebPage(0,url);
        }
    }

    /**
     * The click is logged first. The zhima web page opens when zhimaAuthState is already true;
     * otherwise authorization starts through IZhimaService. If no service is registered, the click
     * produces only the log.
     */
    private void doAuthZhima() {
        if (mUserInfoBean == null) {
            return;
        }
        BizLogBuilder clickActionLog = BizLogBuilder.makeClick("click");
        clickActionLog.setSpm(generateCurrentSpm("zhima", "0"), this);
        clickActionLog.commit();
        if (mUserInfoBean.zhimaAuthState()){
            String url=String.format(PageBtnActionEum.ZHIMA_AUTH.getUrl(),DomainUtil.getDomain(this, DomainType.WEB),"2");
            toWebPage(0,url);
        } else{
            IZhimaService zhimaService = Axis.Companion.getService(IZhimaService.class);
            if (zhimaService == null) {
                return;
            }
            zhimaService.startZhimaAuth(this, new AuthCallback() {
                @Override
                public void onFailed(String errCode, String message) {
                    Logger.log(String.format("%s: auth failed:%s, %s", TAG, errCode, message));
                    String reason = "1";
                    if (errCode != null && errCode.contains("AUTH_USER_DIFFERENT")) {
                        reason = "2";
                        String title = "芝麻授权未完成，请重新授权";
                        String desc =
                                "当前授权绑定的支付宝实名信息与在示例平台完成实名认证的不一致";
                        String rightBtnText = "知道了";
                        DialogBuilder.Companion.createTipDialog(UserInfoDetailActivity.this, title, desc, rightBtnText,
                                "", (dialog, i) -> {
                                    DialogActions
                                            .dismiss((BaseDialog) dialog);
                                },
                                true).show();
                    } else {
                        if (errCode != null && errCode.contains("NO_REAL_NAME")) {
                            BizLogBuilder clickActionLog = BizLogBuilder.makeShow("show");
                            clickActionLog.setSpm(generateCurrentSpm("zhima_realname_toast", "0"),
                                    UserInfoDetailActivity.this);
                            clickActionLog.commit();
                        }
                        ToastUtil.showToast(context, message);
                    }

                    BizLogBuilder failLog = BizLogBuilder.makeShow("show");
                    failLog.setSpm(generateCurrentSpm("zhimafail_popup", "0"),
                            UserInfoDetailActivity.this);
                    failLog.put("reason", (Object) reason);
                    failLog.put("message", (Object) message);
                    failLog.commit();
                }

                @Override
                public void onSuccess(Map<String, String> result) {
                    Logger.log(String.format("%s: auth success:%s", TAG, result));
                    ToastUtil.showToast(context, "芝麻信用授权成功");
                    // Refetches so that the zhima row takes its authorized look from the server's
                    // newZhimaAuthState instead of setting it locally.
                    fetchUserInfoDetail();

                    BizLogBuilder sucLog = BizLogBuilder.makeShow("show");
                    sucLog.setSpm(generateCurrentSpm("zhimasuc_toast", "0"),
                            UserInfoDetailActivity.this);
                    sucLog.commit();
                }
            });
        }
    }

    /**
     * Errors and system errors are ignored without feedback, so the current bean and views stay as
     * they were.
     */
    private void fetchUserInfoDetail() {
        UserInfoApi.getUserInfoDetail(new IRemoteBaseListener() {

            @Override
            public void onSuccess(int seq, MtopResponse response, BaseOutDo baseOutDo, Object pageData) {
                if (baseOutDo == null) {
                    return;
                }
                MtopJymAppserverUserGetUserInfoDetailResponse detailResponse = (MtopJymAppserverUserGetUserInfoDetailResponse) baseOutDo;
                // If the data or the result is missing, the previous state stays in place.
                if (detailResponse == null || detailResponse.getData() == null || detailResponse.getData().result == null) {
                    return;
                }
                com.gallafen.mall.entity.login.UserInfoDetail detail = detailResponse.getData().result;
                // A new bean is built rather than the old one updated, so only the seven values
                // set below come from the response.
                UserInfoBean userInfo = new UserInfoBean(0);
                userInfo.setLoginAccount(detail.name);
                userInfo.setAvatarUrl(detail.avatar);
                userInfo.setTelNumber(detail.viewLoginMobile);
                userInfo.setZhimaCertification(detail.cert);
                userInfo.setBindAlipayAccount(detail.viewAlipayAccount);
                userInfo.setBindTaobaoAccount(detail.taobaoNickName);
                userInfo.updateZhimaAuthState(detail.newZhimaAuthState);
                mUserInfoBean = userInfo;

                updateViews();
            }

            @Override
            public void onError(int seq, MtopResponse response, Object pageData) {
            }

            @Override
            public void onSystemError(int seq, MtopResponse response, Object pageData) {
            }
        });
    }

    /**
     * Each styled property is set for both states. A row that changes from authorized to
     * unauthorized therefore loses its badge background, colour and padding instead of keeping
     * them.
     */
    private void updateViews() {
        if (mUserInfoBean != null) {
            String avatarUrl = mUserInfoBean.getAvatarUrl();
            ImageLoader.loadImage(avatarUrl, DrawableRes.user_pic_face_default
                    , DrawableRes.user_pic_face_default, mIvAvatar);

            mTvNickname.setText(mUserInfoBean.getLoginAccount());
            mTvPhone.setText(mUserInfoBean.getTelNumber());

            // The bound alipay account takes precedence, then the taobao nickname, each with its
            // suffix, else empty text. For example, getBindAlipayAccount "a1" and
            // getBindTaobaoAccount "b2" give "a1(支付宝)"; an empty alipay value with "b2" gives
            // "b2(淘宝)".
            if (!TextUtils.isEmpty(mUserInfoBean.getBindAlipayAccount())) {
                mTvReceipt.setText(mUserInfoBean.getBindAlipayAccount() + "(支付宝)");
            } else if (!TextUtils.isEmpty(mUserInfoBean.getBindTaobaoAccount())) {
                mTvReceipt.setText(mUserInfoBean.getBindTaobaoAccount() + "(淘宝)");
            } else {
                mTvReceipt.setText("");
            }

            // The shiren row follows isZhimaCertification, while the zhima row below follows
            // zhimaAuthState.
            boolean isShiRenAuth = mUserInfoBean.isZhimaCertification();
            mTvShiren.setText(isShiRenAuth ? "已认证" : "未认证");
            mTvShiren.setTextSize(isShiRenAuth ? 12 : 16);
            mTvShiren.setBackgroundResource(isShiRenAuth ? DrawableRes.shape_3dp_fff0faff : 0);
            mTvShiren.setTextColor(isShiRenAuth ? Color.parseColor("#FF0FA8F5") : Color.parseColor("#FFC0C4CC"));
            // A certified badge gets 5dp side padding and 6dp top and bottom padding, converted to
            // pixels. An uncertified one gets zero padding and background resource 0, which means
            // no background.
            int shirenPadding = isShiRenAuth ? DensityUtil.dip2px(this, 5f) : 0;
            int shirenTopBottomPadding = isShiRenAuth ? DensityUtil.dip2px(this, 6f) : 0;
            mTvShiren.setPadding(shirenPadding, shirenTopBottomPadding, shirenPadding, shirenTopBottomPadding);
            // The side icon is hidden once certified and shown otherwise.
            mIvShiren.setVisibility(isShiRenAuth ? View.GONE : View.VISIBLE);

            boolean isZhimaAuth = mUserInfoBean.zhimaAuthState();
            mTvZhima.setText(mUserInfoBean.zhimaAuthState() ? "已授权" : "未授权");
            mTvZhima.setTextSize(isZhimaAuth ? 12 : 16);
            mTvZhima.setBackgroundResource(isZhimaAuth ? DrawableRes.shape_3dp_1a41d788 : 0);
            mTvZhima.setTextColor(isZhimaAuth ? Color.parseColor("#FF41D788") : Color.parseColor("#FFC0C4CC"));
            int zhimaPadding = isZhimaAuth ? DensityUtil.dip2px(this, 5f) : 0;
            int zhimaTopBottomPadding = isZhimaAuth ? DensityUtil.dip2px(this, 6f) : 0;
            mTvZhima.setPadding(zhimaPadding, zhimaTopBottomPadding, zhimaPadding, zhimaTopBottomPadding);
            mIvZhima.setVisibility(isZhimaAuth ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * When the "key_taobao_ucc_switch" preference is true, which is also the default when it is
     * unset, the phone number goes to PolicyManager. Otherwise AboutWebActivity opens at position
     * ALIPAY_UPDATE when an alipay account is bound, or ALIPAY_SETTING when none is.
     */
    private void onClickReceipt() {
        boolean ucc_switch=PrefsUtil.getBoolean("key_taobao_ucc_switch",true);
        if (ucc_switch) {
            Bundle extras = new Bundle();
            extras.putString("phone", mUserInfoBean.getTelNumber());
            PolicyManager.Companion.getInstance().open(extras);
        } else {
            Intent intent = new Intent(UserInfoDetailActivity.this, AboutWebActivity.class);
            int web_url = PageBtnActionEum.ALIPAY_SETTING.getPosition();
            if (!TextUtils.isEmpty(mUserInfoBean.getBindAlipayAccount())) {
                web_url = PageBtnActionEum.ALIPAY_UPDATE.getPosition();
            }
            intent.putExtra("web_url", web_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Sends both an explicit url and a web_url position. The callers here always pass 0 as the
     * position.
     */
    private void toWebPage(int web_url, String url) {
        Intent intent = new Intent(UserInfoDetailActivity.this, AboutWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("web_url", web_url);
        startActivity(intent);
    }

    /**
     * Every outcome hides the loading dialog before calling logout. Only onSuccess counts as
     * logged out; error and system error keep the session.
     */
    private void logoutRequest() {
        showLoading();
        AccountBindApi.requestLogout(UserLoginUtil.getLoginSessionId(), new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        hideLoading();
                        logout(true);
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        hideLoading();
                        logout(false);
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        hideLoading();
                        logout(false);
                    }
                }
        );
    }

    /**
     * Local state is cleared only after the server accepted the logout, and the screen then
     * finishes. On failure the screen stays open with an error toast.
     */
    private void logout(boolean success) {
        AcLogger.log(true, "user_logout", "isSuccess="+success);

        if (success) {
            // The local login state is cleared before the login service's logout runs.
            LoginStateUtil.clear(null);
            // The login service's logout, whose interceptors clear the older session too.
            Axis.getService(ILoginService.class).logout();
            ToastUtil.showToast(this, getString(StringRes.logout_succ));
            finish();
        } else {
            ToastUtil.showToast(this, getString(StringRes.mtop_error));
        }
    }

    private void showLoading(){
        if(mLoadingDialog!=null && !mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    private void hideLoading(){
        if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Page name attached to this screen's business logs.
     */
    @Override
    public String getBizLogPageName() {
        return "personal_data";
    }
}

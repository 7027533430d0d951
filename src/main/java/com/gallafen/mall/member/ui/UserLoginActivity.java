/*
 * Builds the login screen on top of BaseLoginActivity, which receives the login buttons' clicks
 * through the listener set here. initViews finds the phone button, the UC text link, the close
 * button and the agreement views, then loads the header image and wires the external login
 * buttons. The header starts as a bundled image and is swapped for a server picture only when the
 * entrance request returns a displayable URL that loads. isAgreementChecked and isUCLogin answer
 * the base class's questions using this layout's checkbox and extra UC link.
 */
package com.gallafen.mall.member.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.imageloader.ImageLoadCallback;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.common.bean.CommonActivityBean;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.request.api.ActivityEntranceApi;
import com.gallafen.mall.common.utils.common.Utility;

import org.apache.http.Header;

public class UserLoginActivity extends BaseLoginActivity {

    private TextView mTvPolicy;
    private TextView mTvAgreement;
    private CheckBox mCheckBox;
    private final String TAG = "UserLoginActivity";
    private TextView mTvUC;
    private ImageView mIvLoginTop;
    /**
     * Opens the user agreement or the privacy policy by passing that PageBtnActionEum entry's
     * position to AboutWebActivity.
     */
    private View.OnClickListener mAgreementClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view == mTvAgreement) {
                gotoWebActivity(PageBtnActionEum.USER_AGREEMENT);
            } else if (view == mTvPolicy) {
                gotoWebActivity(PageBtnActionEum.PRIVACY_POLICY);
            }

        }
    };

    private void gotoWebActivity(PageBtnActionEum eum) {
        Intent intent = new Intent(this, AboutWebActivity.class);
        intent.putExtra("web_url", eum.getPosition());
        startActivity(intent);
    }

    @Override
    public int getContentView() {
        return LayoutRes.activity_user_login;
    }

    /**
     * Must run after initViews has found mTvPolicy and mTvAgreement, because the agreement
     * listener is attached to them here. The button fields belong to the base class.
     */
    protected void initExternalLogin() {
        mBtnTaobao = findViewById(IdRes.btn_login_taobao);
        mBtnTaobao.setOnClickListener(this);
        mBtnAlipay = findViewById(IdRes.btn_login_alipay);
        mBtnAlipay.setOnClickListener(this);
        mBtnUC = findViewById(IdRes.btn_login_uc);
        mBtnUC.setOnClickListener(this);
        mBtnQQ = findViewById(IdRes.btn_login_qq);
        mBtnQQ.setOnClickListener(this);
        mBtnWechat = findViewById(IdRes.btn_login_wechat);
        mBtnWechat.setOnClickListener(this);

        mTvPolicy.setOnClickListener(mAgreementClickListener);
        mTvAgreement.setOnClickListener(mAgreementClickListener);
    }

    @Override
    protected void initViews() {
        // The custom action bar is hidden; the close_layout view is what finishes the screen.
        getCustomActionBar().setVisibility(View.GONE);

        mBtnPhone = (Button) findViewById(IdRes.btn_login_phone);
        mBtnPhone.setOnClickListener(this);
        mTvUC = (TextView) findViewById(IdRes.tv_login_uc);
        mTvUC.setOnClickListener(this);
        findViewById(IdRes.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvLoginTop = (ImageView) findViewById(IdRes.iv_login_top);
        mCheckBox = (CheckBox) findViewById(IdRes.cb_agreement);
        mTvAgreement = (TextView) findViewById(IdRes.tv_agreement);
        mTvPolicy = (TextView) findViewById(IdRes.tv_policy);

        showActivityHeadPic();

        initExternalLogin();
    }

    private void showActivityHeadPic() {
        // The default image is sized from the screen width with the 720f and 688f pair. A loaded
        // remote image switches to 360f and 288f, and a failed load restores the default image and
        // pair.
        mIvLoginTop.setImageResource(DrawableRes.user_login_top);
        int screenWid = getResources().getDisplayMetrics().widthPixels;
        Utility.setImageSize(mIvLoginTop, screenWid, 720f, 688f);//设置默认图片
        // The first argument is true only when the screen was opened from an activity entrance.
        ActivityEntranceApi.requestEntrance(this.mSourceType == BaseLoginActivity.SOURCE_TYPE_ACTIVITY_ENTRANCE, new JymHttpHandler<CommonActivityBean>(CommonActivityBean.class) {

            @Override
            public void onSuc(int code, Header[] headers, CommonActivityBean commonActivityBean, String requestId, String msg) {
                LogUtil.d("cpt", "登录页 成功 " + code + " " + requestId + " " + msg);
                // The image changes only when the bean is present, its picture URL is non-empty
                // and getWhetherDisplay is true. A failed request only logs, so the default image
                // stays.
                if (commonActivityBean != null && !TextUtils.isEmpty(commonActivityBean.getPicUrl()) && commonActivityBean.getWhetherDisplay()) {
                    String imgUrl = commonActivityBean.getPicUrl();
                    ImageLoader.loadImage(imgUrl, mIvLoginTop, new ImageLoadCallback() {
                        @Override
                        public void onLoadSuccess(Bitmap bm) {
                            mIvLoginTop.setImageBitmap(bm);
                            int screenWid = getResources().getDisplayMetrics().widthPixels;
                            Utility.setImageSize(mIvLoginTop, screenWid, 360f, 288f);

                        }

                        @Override
                        public void onLoadFailed() {
                            mIvLoginTop.setImageResource(DrawableRes.user_login_top);
                            int screenWid = getResources().getDisplayMetrics().widthPixels;
                            Utility.setImageSize(mIvLoginTop, screenWid, 720f, 688f);//恢复成默认图片 大小
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, Throwable throwable, String msg) {
                LogUtil.d("cpt", "登录页 失败 " + code + " " + msg);
            }
        });
    }

    /**
     * Returns false while the checkbox has not been found yet, for example before initViews runs.
     */
    @Override
    protected boolean isAgreementChecked() {
        return mCheckBox != null && mCheckBox.isChecked();
    }

    @Override
    public boolean isUCLogin(View v) {

        return super.isUCLogin(v) || v == mTvUC;
    }
}

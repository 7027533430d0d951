/*
 * Shows the candidate accounts passed in through the launching Intent, lets the user pick one, and
 * binds the current login to the picked uid, or confirms creating a new account instead. onCreate
 * reads the login type, token and account list from the Intent, then builds the views and one row
 * per account. A row click stores its index in mSelectIndex, and refreshSelectViews redraws every
 * row and enables the bind button. bindAction sends either the external or the normal bind
 * request. Both request listeners hide the loading dialog and route to handleOnSuccess or
 * handleOnError. A result carrying a non-empty jymSessionId is persisted through
 * UserLoginUtil.login, and the screen then closes.
 */
package com.gallafen.mall.member.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.ui.CustomActionBar;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.entity.login.LoginResult;
import com.gallafen.mall.entity.login.LoginUser;
import com.gallafen.mall.entity.login.UserRec;
import com.gallafen.mall.member.LoginNavigator;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.member.api.AccountBindApi;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginResponse;

import java.util.ArrayList;
import java.util.List;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class UserRecActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserRecActivity";
    //当前登录类型
    private int mCurrentType;
    //登陆token
    private String mLoginToken;
    //用户备份列表
    private List<UserRec> mUserRecList;
    //备份列表外层容器
    private LinearLayout mLlytRecContainer;
    //所有推荐view(用于更新选中)
    private List<View> mSelectViews = new ArrayList<>();
    //当前选中的位置
    private int mSelectIndex = -1;
    //确认绑定按钮
    private Button mBtnRecBind;
    //创建新账号按钮
    private TextView mTvRecCreate;
    //loading
    private JymDialog mLoadingDialog;

    /**
     * Only type 1 takes the external bind path; any other value, including the default 0 when the
     * Intent had no "type" extra, takes the normal path. Both pass mLoginToken unchanged, which is
     * null if the Intent lacked "loginToken".
     */
    private void bindAction(long recUid) {
        if (mCurrentType == 1) {//如果是第三方授权跳转过来，调用第三方绑定接口
            externalBindAction(recUid, mLoginToken);
        } else {
            normalBindAction(recUid, mLoginToken);
        }
    }

    /**
     * 第三方账号绑定
     */
    private void externalBindAction(long recUid, String externalLoginToken) {
        // The dialog is shown before the asynchronous request, and each of the three callbacks
        // hides it again before handling the outcome.
        showLoading();
        AccountBindApi.externalBind(recUid, externalLoginToken, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                handleOnSuccess(baseOutDo);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                // The response's data JSON is passed on so that handleOnError can show the
                // server's own extraErrMsg in place of the generic text.
                handleOnError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                // System errors always show the generic text and never read the response body.
                ToastUtil.showToast(UserRecActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * 正常登陆绑定
     */
    private void normalBindAction(long recUid, String loginToken) {
        showLoading();
        AccountBindApi.normalBind(recUid, loginToken, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                handleOnSuccess(baseOutDo);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                handleOnError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                ToastUtil.showToast(UserRecActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * 处理登录成功
     */
    private void handleLoginSucc(LoginUser loginUser) {
        // This repeats the session check from handleOnSuccess; with no session id nothing is
        // saved, no toast appears and the activity stays open.
        if (loginUser == null || TextUtils.isEmpty(loginUser.jymSessionId)) {
            return;
        }
        // 登录成功，保存登录注持久化
        UserLoginUtil.login(loginUser);
        ToastUtil.showToast(this, getString(StringRes.login_succ));
        // The screen closes only after the user has been persisted.
        finish();
    }

    /**
     * 绑定失败/登陆失败处理
     *
     * @param errJSON
     */
    private void handleOnError(JSONObject errJSON) {
        // optString returns an empty string for a missing key, so a body without "extraErrMsg" or
        // with "" keeps this default; a null body does too.
        String errMsg = getString(StringRes.mtop_error);
        if (errJSON != null) {
            String extraErrMsg = errJSON.optString("extraErrMsg");
            if (!TextUtils.isEmpty(extraErrMsg)) {
                errMsg = extraErrMsg;
            }
        }
        ToastUtil.showToast(UserRecActivity.this, errMsg);
    }

    /**
     * 绑定成功处理
     *
     * @param baseOutDo 账号绑定结果
     */
    private void handleOnSuccess(BaseOutDo baseOutDo) {
        if(baseOutDo!=null){
            // The cast assumes that both bind APIs deliver this response type.
            final MtopJymAppserverLoginResponse response = (MtopJymAppserverLoginResponse)baseOutDo;
            // Success needs every link in data.result.succData.jymSessionId to be present and
            // non-empty; any missing link falls through to the login_fail toast below.
            if (response != null && response.getData() != null && response.getData().result != null) {
                final LoginResult loginResult = response.getData().result;
                if (loginResult.succData != null && !TextUtils.isEmpty(loginResult.succData.jymSessionId)) {
                    handleLoginSucc(loginResult.succData);
                    return;
                }
            }
        }
        // 登录失败
        ToastUtil.showToast(UserRecActivity.this, getString(StringRes.login_fail));
    }

    /**
     * 关闭loading
     */
    private void hideLoading() {
        // Dismissing only a showing dialog lets every callback call this without checking first.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 初始化恢复列表
     */
    private void initRecListView() {
        // Returning early also skips refreshSelectViews, so the bind button keeps whatever state
        // the layout gave it.
        if (mUserRecList == null) {
            return;
        }

        for (int i = 0; i < mUserRecList.size(); i++) {
            final UserRec userRec = mUserRecList.get(i);
            // Inflating with a null parent leaves the row without layout params until addView
            // creates LinearLayout ones, so getLayoutParams is read only after the row has been
            // added.
            View itemView = LayoutInflater.from(this).inflate(LayoutRes.user_rec_item, null);
            //持有每一个view的引用，当选择位置变化时，要刷新界面
            mSelectViews.add(itemView);

            ImageView ivRecAvatar = (ImageView) itemView.findViewById(IdRes.iv_rec_avatar);
            ImageLoader.loadImage(userRec.avatar, DrawableRes.user_pic_face_default, DrawableRes.user_pic_face_default, ivRecAvatar);
            TextView recName = (TextView) itemView.findViewById(IdRes.tv_rec_name);
            recName.setText(userRec.name);
            TextView recPlatform = (TextView) itemView.findViewById(IdRes.tv_rec_platform);
            // The platform label is filled only when platformId maps to a known ExternalPlatform;
            // otherwise the view keeps its layout text.
            if (UserLoginContants.ExternalPlatform.get(userRec.platformId) != null) {
                recPlatform.setText("(" + UserLoginContants.ExternalPlatform.get(userRec.platformId).getDesc() + ")");
            }
            TextView accountText = (TextView) itemView.findViewById(IdRes.tv_rec_account);
            accountText.setText("UID账号:" + userRec.viewUid);
            TextView recOrder = ((TextView) itemView.findViewById(IdRes.tv_rec_order));
            String recInfoText = "有<font color=\"#0FA8F5\">%d</font>个订单，已发布<font color=\"#0FA8F5\">%d</font>件商品";
            // For example, orderCount 3 and goodsCount 5 fill the two %d slots, and each number is
            // rendered in the blue font colour.
            recOrder.setText(Html.fromHtml(String.format(recInfoText, userRec.orderCount, userRec.goodsCount)));
            // The tag is the row's index in both mUserRecList and mSelectViews, and the click
            // handler reads it back as the selection.
            itemView.setTag(i);
            mLlytRecContainer.addView(itemView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)itemView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(this, 15));
            itemView.setLayoutParams(layoutParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected keeps it selected, because there
                    // is no toggle.
                    mSelectIndex = (Integer)v.getTag();
                    refreshSelectViews();
                }
            });
        }

        // The first refresh runs with mSelectIndex at -1, so every row looks unselected and the
        // bind button starts disabled.
        refreshSelectViews();
    }

    private void initViews() {
        CustomActionBar actionBar = getCustomActionBar();
        actionBar.setBackEnable(true);
        actionBar.setTitle("绑定账号推荐");

        mLlytRecContainer = (LinearLayout)findViewById(IdRes.llyt_rec_container);
        mBtnRecBind = (Button)findViewById(IdRes.btn_rec_bind);
        mBtnRecBind.setOnClickListener(this);

        mTvRecCreate = (TextView)findViewById(IdRes.tv_rec_create);
        mTvRecCreate.setOnClickListener(this);

        // Created once here; showLoading and hideLoading null-check it.
        mLoadingDialog = DialogUtil.createLoadingDialog(this, "");

        TextView tvRecDesc = (TextView)findViewById(IdRes.tv_rec_desc);
        tvRecDesc.setText(Html.fromHtml("根据你的手机关联到如下示例商城账号，绑定后可同步账号交易数据，"
            + "<font color=\"#303133\"><b>避免数据丢失无法找回。</b></font>"));
    }

    /**
     * 刷新selectView选择框状态
     */
    private void refreshSelectViews() {
        // Every row is redrawn, and only the row whose index equals mSelectIndex gets the selected
        // icon and background.
        for (int i = 0; i < mSelectViews.size(); i++) {
            View v = mSelectViews.get(i);
            ImageView ivRecSelect = (ImageView)v.findViewById(IdRes.iv_rec_select);
            if (mSelectIndex == i) {
                ivRecSelect.setImageResource(DrawableRes.user_rec_select);
                v.setBackgroundResource(DrawableRes.bg_user_rec_select);
            } else {
                ivRecSelect.setImageResource(DrawableRes.user_rec_normal);
                v.setBackgroundResource(DrawableRes.bg_user_rec_normal);
            }
        }

        // With -1 meaning no selection, the button is enabled only after a row has been clicked.
        mBtnRecBind.setEnabled(mSelectIndex == -1 ? false : true);
    }

    /**
     * num is the size of the account list, or a fixed word when the list is null or empty, and is
     * inserted into the warning text.
     */
    private void showCreateConfirmDialog(String num) {
        String content = "系统检测到您有" + num + "个历史账号，如不绑定将会丢失所有账号数据。"
            + "建议您选择最常用的账号或返回选择原来的登录方式登录。";
        final Dialog dialog = DialogUtil.createConfirmDialog(this, "", content, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //创建新账号
                bindAction(-1);
                LoginNavigator.navigate(UserRecActivity.this, 3);
            }
        }, true);

        // The dialog is shown only if it was created and the activity is not already closing.
        if (dialog != null && !isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // The isShowing check keeps repeated calls from showing the dialog again.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnRecBind) {
            // 绑定账号
            if (mUserRecList != null && !mUserRecList.isEmpty() && mSelectIndex != -1) {
                bindAction(mUserRecList.get(mSelectIndex).uid);
                LoginNavigator.navigate(this, 1);

            }

        } else if (v == mTvRecCreate) {
            // 创建新账号
            String num;
            if (mUserRecList == null || mUserRecList.isEmpty()) {
                num = "多";
            } else {
                num = String.valueOf(mUserRecList.size());
            }

            showCreateConfirmDialog(num);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initViews, because initViews looks its views up by id.
        setContentView(LayoutRes.activity_user_rec);

        Intent intent = getIntent();
        if (intent != null) {
            //获取登录类型
            mCurrentType = intent.getIntExtra("type", 0);
            //获取token
            mLoginToken = intent.getStringExtra("loginToken");
            //获取用户备份列表
            mUserRecList = (List<UserRec>)intent.getSerializableExtra("UserRec");
        }

        // initViews must run first, because initRecListView adds rows to mLlytRecContainer and
        // refreshSelectViews updates mBtnRecBind.
        initViews();
        initRecListView();
    }
}

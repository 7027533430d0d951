/*
 * Shows the signed-in user's profile as a list and lets the user edit it or log out. Rows are
 * built from mDefaultInfo in initListView with placeholder values. Each onResume asks
 * IUserInfoPresenter for fresh data, and showUserInfo, the UserInfoView callback, copies it into
 * the rows. Tapping a row sends the user to a web page, to the mobile binding screen or to
 * UserInfoSettingActivity, and edits come back through onActivityResult. Logging out runs
 * exitAccount, then LogoutAccount, then dealLogoutResult. Both presenters must be registered with
 * EventBus while in use and are unregistered in onDestroy.
 */
package com.gallafen.mall.user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.log.enums.ExitEventUploadType;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.LoginStateUtil;
import com.gallafen.mall.login.LogoutListener;
import com.gallafen.mall.login.LogoutPresenter;
import com.gallafen.mall.login.session.SessionManager;
import com.gallafen.mall.login.ui.BindMobileActivity;
import com.gallafen.mall.user.IUserInfoPresenter;
import com.gallafen.mall.user.UserInfoPresenterImpl;
import com.gallafen.mall.user.UserInfoView;
import com.gallafen.mall.user.UserManagerImpl;
import com.gallafen.mall.user.bean.UserInfoBean;
import com.gallafen.mall.user.bean.UserInfoItemBean;
import com.gallafen.mall.user.enums.Platform;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 个人信息页面
 */
public class UserInfoActivity extends BaseActivity implements UserInfoView {

    private static final String TAG = "UserInfoActivity";
    /**
     * Request code that onActivityResult checks to recognise a result coming back from
     * UserInfoSettingActivity.
     */
    private static final int SETTING_REQUEST_CODE = 2001;
    /**
     * Row keys tie each list row to a getter of UserInfoBean in showUserInfo and pick the tap
     * action in setUserInfo, so a new key needs a case in both.
     */
    private static final String ACCOUNT = "account";
    private static final String PLATFORMID = "platformId";
    private static final String QQACCOUNT = "qqAccount";
    private static final String TELNUMBER = "telNumber";
    private static final String BINDALIPAYACCOUNT = "bindAlipayAccount";

    /**
     * Each pair is a row key and its default label; initListView turns the pairs into rows in this
     * order, so pair i becomes mItems index i.
     */
    private String[][] mDefaultInfo = {
        { ACCOUNT, "UC账号" },
        { QQACCOUNT, "QQ号"},
        { TELNUMBER, "手机号"},
        { BINDALIPAYACCOUNT, "收款账号"}
    };

    private TextView mExitAccount;

    private IUserInfoPresenter mUserInfoPresenter;
    private LogoutPresenter mLogoutPresenter;
    private JymDialog mNoticeDialog;
    /**
     * Holds the exit confirmation dialog and later the logout progress dialog, each replacing the
     * other; onResume and dealLogoutResult dismiss whichever it holds at that moment.
     */
    private JymDialog mConfirmCanCelDialog;

    /**
     * Backing list of the adapter; it is edited in place and refreshed with notifyDataSetChanged
     * rather than replaced.
     */
    private List<UserInfoItemBean> mItems;
    private ListView mListView;
    private UserInfoListAdapter mAdapter;
    /**
     * Null until the first showUserInfo call; setUserInfo uses it to choose between the payee
     * setting and update pages and to look up a bind URL.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Uid captured when the exit confirmation opens, so cleanUserInfo can still use it after the
     * stored uid has been set to empty.
     */
    private String mUid;
    /**
     * Stays 0 until showUserInfo sets it; it is compared with the Alipay id to decide whether the
     * payee row is editable.
     */
    private int mPlatFormId;

    /**
     * 退出登录
     */
    private void LogoutAccount() {
    	// Created once and reused, so repeated logout attempts share one listener and one EventBus
    	// registration.
    	if (mLogoutPresenter == null) {
    		mLogoutPresenter = new LogoutPresenter(new LogoutListener() {

				@Override
				public void onLogoutSuccess() { 
					dealLogoutResult(true);
				}

				@Override
				public void onLogoutFailure(int code) {
					dealLogoutResult(false);
				}
			});
    	}

        // Registration comes before logout() so the presenter is already subscribed when the
        // request runs; EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(mLogoutPresenter)) {
        	EventBus.getDefault().register(mLogoutPresenter);
        }

        mLogoutPresenter.logout();
        // The progress dialog has no buttons and takes the confirmation dialog's place in
        // mConfirmCanCelDialog, so dealLogoutResult can dismiss it.
        mConfirmCanCelDialog = DialogUtil.showDialog(UserInfoActivity.this,"退出账号","正在退出，请稍等......", null, null, null, null, false);
        if (mConfirmCanCelDialog != null && !mConfirmCanCelDialog.isShowing()) {
            mConfirmCanCelDialog.show();
        }
    }

    /**
     * Called from the LogoutPresenter listener with the outcome; the progress dialog is closed
     * first in both cases.
     */
    private void dealLogoutResult(boolean success){

        if (mConfirmCanCelDialog != null && mConfirmCanCelDialog.isShowing()) {
            mConfirmCanCelDialog.dismiss();
        }

        if(success){
            // On success, local login state is cleared, a logout broadcast is sent, the stored uid
            // is emptied and user info for the uid captured in exitAccount is cleaned before the
            // page closes.
            LoginStateUtil.clearLoginState(null);
            Intent intent =new Intent("com.gallafen.intent.action.logout");
            context.sendBroadcast(intent);
            // The presenter may have been nulled in onDestroy, so make sure it exists and is
            // registered before cleanUserInfo is called.
            initPresenter();
            SessionManager.saveUid("");
            mUserInfoPresenter.cleanUserInfo(mUid);
            finish();
        }else{
            // On failure the page stays open with an error dialog, so the user can try again.
            mNoticeDialog = DialogUtil.showDialog(UserInfoActivity.this,DrawableRes.login_erro,"请求失败，请稍候再试");
        }
    }

    private void exitAccount() {
		// A logged-out user gets an error dialog instead of the confirmation.
		if (!SessionManager.isLoggedIn(JymApplication.getAppContext())) {
			mNoticeDialog = DialogUtil.showDialog(UserInfoActivity.this,DrawableRes.login_erro,"没有登录账号");
			return;
		}
		mUid = SessionManager.getUid(JymApplication.getAppContext());
		// Confirming dismisses this dialog and starts LogoutAccount; the cancel button has no
		// listener.
		mConfirmCanCelDialog = DialogUtil.showDialog(UserInfoActivity.this,"退出当前账号","是否确认退出，退出后您将收不到账号交易相关信息", "确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					 dialog.dismiss();
					 LogoutAccount();
				}
			}, "取消", null, true);
         if (mConfirmCanCelDialog != null && !mConfirmCanCelDialog.isShowing()) {
             mConfirmCanCelDialog.show();
         }

	}

    /**
     * Returns an empty string for an unknown id or a platform without a case, and showUserInfo
     * then keeps the default label; for example the Alipay id yields alipay_account_name.
     */
    private String getNameByPlatFormId(int platFormId) {
        String name = "";
        Platform platForm = Platform.getEnum(platFormId);

        if (null == platForm) {
            return name;
        }

        switch (platForm) {
        case UC:
            name = getResources().getString(StringRes.uc_account_name);
            break;
        case ALIPAY:
            name = getResources().getString(StringRes.alipay_account_name);
            break;
        case WEIXIN:
            name = getResources().getString(StringRes.weixin_account_name);
            break;
        case QUICK:
            name = getResources().getString(StringRes.quick_account_name);
            break;
        case QQ:
            name = getResources().getString(StringRes.qq_account_name);
            break;
        case TAOBAO:
            name = getResources().getString(StringRes.taobao_account_name);
            break;
        default:
            break;
        }
        return name;
    }

    private void initListView(){

        mListView = (ListView) findViewById(IdRes.listview);
        // Every row starts with a placeholder value until showUserInfo fills it, and the account
        // row starts disabled.
        mItems = new ArrayList<>();
        for (int i = 0; i < mDefaultInfo.length; i++) {
            UserInfoItemBean item = new UserInfoItemBean();
            String key = mDefaultInfo[i][0];
            String name = mDefaultInfo[i][1];
            item.setKey(key);
            item.setName(name);
            item.setValue("未设置");
            if (ACCOUNT.equals(key)) {
                item.setEnable(false);
            }
            mItems.add(item);
        }
        // The empty ViewStub header shifts every row's list position by one, which the click
        // handler undoes; for example the QQ row sits at position 2 and maps to mItems index 1.
        ViewStub viewStub = new ViewStub(this);
        mListView.addHeaderView(viewStub);
        mAdapter = new UserInfoListAdapter(mItems, this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 减去列表头部占用的位置
                setUserInfo(i - 1);
            }
        });

        mListView.setAdapter(mAdapter);
    }

	/**
	 * Creates the presenter only if it is missing and registers it only if it is unregistered, so
	 * onCreate and dealLogoutResult can both call this.
	 */
	private void initPresenter() {
        if (mUserInfoPresenter == null) {
            mUserInfoPresenter = new UserInfoPresenterImpl(this, new UserManagerImpl());
        }

        if (!EventBus.getDefault().isRegistered(mUserInfoPresenter)){
            EventBus.getDefault().register(mUserInfoPresenter);
        }
	}

    private void initTitleBar() {
        showActionBar(getResources().getString(StringRes.user_info), true);
        hideTitleBarLine();
    }

    private void initUi() {
        mExitAccount = (TextView) findViewById(IdRes.exit_account);
        // The exit log is uploaded after exitAccount returns, so it is recorded even when the user
        // is not logged in or later cancels.
        mExitAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == IdRes.exit_account){
                    exitAccount();
                    LogManager.uploadExitLog(context, ExitEventUploadType.EXITACCOUNT.getCode());
                }
            }
        });
        initListView();

    }

    /**
     * Picks the action by row key: the account row does nothing, the payee row opens a web page,
     * the phone row opens mobile binding, and any other key opens UserInfoSettingActivity for
     * editing.
     */
    private void setUserInfo(int position) {

        String key = mItems.get(position).getKey();

        if (ACCOUNT.equals(key)) {
            return;
        }

        if (BINDALIPAYACCOUNT.equals(key)) {
            // For an Alipay login the tap does nothing beyond returning.
            if (mPlatFormId != Platform.ALIPAY.getId()) {
                // 非支付宝登录时，打开收款账号设置页面
                Intent intent = new Intent(this, AboutWebActivity.class);
                // The web_url extra is the int position of a PageBtnActionEum entry; the update
                // page is chosen only once a bean has arrived and the row value is non-empty.
                int url = PageBtnActionEum.ALIPAY_SETTING.getPosition();
                if (mUserInfoBean != null && !TextUtils.isEmpty(mItems.get(position).getValue())) {
                    url = PageBtnActionEum.ALIPAY_UPDATE.getPosition();
                }
                intent.putExtra("web_url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
            }
            return;
        }

        if (TELNUMBER.equals(key)) {
        	Intent intent = new Intent(UserInfoActivity.this, BindMobileActivity.class);
        	// Falls back to the default bind page when no bean has arrived or the bean has no bind
        	// target URL.
        	String url = mUserInfoBean != null ? mUserInfoBean.getBindTargetUrl() : "";
        	intent.putExtra("url", TextUtils.isEmpty(url) ? PageBtnActionEum.BIND_MOBILE.getUrl() : url);
        	startActivity(intent);
        	return;
        }

        startUserInfoSetting(key, mItems.get(position).getName(), mItems.get(position).getValue());
    }

    private void startUserInfoSetting(String key, String title, String defaultValue) {
        Intent intent = new Intent(UserInfoActivity.this, UserInfoSettingActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("name", title);
        intent.putExtra("value", defaultValue);
        // The edited value comes back to onActivityResult under the same key and value extras.
        startActivityForResult(intent, SETTING_REQUEST_CODE);
    }

    @Override
    public void addTitleBar(View view) {
        super.addTitleBar(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful save is applied: rows whose key equals the returned key take the new
        // value, so qqAccount updates the QQ row.
        if (requestCode == SETTING_REQUEST_CODE && resultCode == RESULT_OK) {

            String key = data.getStringExtra("key");
            String value = data.getStringExtra("value");

            for (UserInfoItemBean item : mItems) {
                if (item.getKey().equals(key)) {
                    item.setValue(value);
                }
            }

            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * initPresenter must run here because onResume, which follows onCreate, calls the presenter
     * directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_userinfo);
        initTitleBar();
        initPresenter();
        initUi();
        LogManager.uploadVisitPage(UserInfoActivity.class.getSimpleName(), "");
    }

    @Override
    protected void onDestroy() {
    	// Each presenter is unregistered from EventBus before it is released and nulled, and open
    	// dialogs are dismissed before super.onDestroy.
    	if (mLogoutPresenter != null) {
    		if (EventBus.getDefault().isRegistered(mLogoutPresenter)) {
    			EventBus.getDefault().unregister(mLogoutPresenter);
    		}
    		
    		mLogoutPresenter.release();
    		mLogoutPresenter = null;
    	}

    	if (mUserInfoPresenter != null) {
            if (EventBus.getDefault().isRegistered(mUserInfoPresenter)) {
                EventBus.getDefault().unregister(mUserInfoPresenter);
            }
            mUserInfoPresenter.clean();
            mUserInfoPresenter = null;
        }

    	if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
    		mNoticeDialog.dismiss();
    	}
    	if (mConfirmCanCelDialog != null && mConfirmCanCelDialog.isShowing()) {
    		mConfirmCanCelDialog.dismiss();
    	}
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A confirmation or logout progress dialog left in mConfirmCanCelDialog is dismissed and
        // dropped when the page comes back to the foreground.
        if (mConfirmCanCelDialog != null) {
        	if (mConfirmCanCelDialog.isShowing()) {
        		mConfirmCanCelDialog.dismiss();
        	}
        	mConfirmCanCelDialog = null;
        }
        // User info is requested on every resume while logged in, with the current network state
        // passed to the presenter.
        if (SessionManager.isLoggedIn(JymApplication.getAppContext())) {
        	mUserInfoPresenter.getUserInfo(NetworkUtil.checkNetWork(this));
        }
    }

    /**
     * Copies the bean's values into rows by key and refreshes the list; the account row also takes
     * the platform label when getNameByPlatFormId returns one.
     */
    @Override
    public void showUserInfo(UserInfoBean bean) {
        mUserInfoBean = bean;
        mPlatFormId = bean.getPlatformId();
        for (UserInfoItemBean item : mItems) {
            switch (item.getKey()) {
                case ACCOUNT:
                    String name = getNameByPlatFormId(mPlatFormId);
                    if (!TextUtils.isEmpty(name)) {
                        item.setName(name);
                    }
                    item.setValue(bean.getLoginAccount());
                    break;
                case QQACCOUNT:
                    item.setValue(bean.getQqAccount());
                    break;
                case TELNUMBER:
                    item.setValue(bean.getTelNumber());
                    break;
                case BINDALIPAYACCOUNT:
                    item.setValue(bean.getBindAlipayAccount());
                    // Alipay logins cannot edit the payee account, so the row is disabled; other
                    // platforms re-enable it because this runs on every refresh.
                    if (mPlatFormId == Platform.ALIPAY.getId()) {
                        item.setEnable(false);
                    } else {
                        item.setEnable(true);
                    }
                    break;
                default:
                    break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Edits one numeric profile field passed in by UserInfoActivity, then returns the saved value.
 * onCreate reads the name, key and value extras, builds the title bar with a save action and
 * prefills the input. saveInfo validates the input and creates a SetUserInfoPresenter when needed,
 * registering it with EventBus. It then sends the request, and the outcome comes back through
 * dealSettingResult, the SetUserInfoView callback. On success, finishActivityForResult returns the
 * key and value with RESULT_OK, and onDestroy unregisters and cleans the presenter.
 */
package com.gallafen.mall.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.res.ColorIds;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.user.SetUserInfoPresenter;
import com.gallafen.mall.user.SetUserInfoPresenterImpl;
import com.gallafen.mall.user.SetUserInfoView;
import com.gallafen.mall.user.IUserManager;
import com.gallafen.mall.user.UserManagerImpl;
import com.gallafen.mall.user.bean.SetUserInfoResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户中心：设置界面
 *
 */
public class UserInfoSettingActivity extends BaseActivity implements SetUserInfoView {

	private final static String TAG = "UserInfoSettingActivity";
	
	/**
	 * Starts as the caller's value; saveInfo overwrites it with the submitted text so
	 * finishActivityForResult returns exactly what was saved.
	 */
	private String mDefaultValue;

	private String mTitle;
	
	/**
	 * A missing or empty key makes saveInfo close the page without sending anything.
	 */
	private String mKey;
	
	private JymDialog mNoticeDialog;
	
	private JymDialog mLoadingDialog;

	private ImageView mDelete;

	private TextView mSave;

	private EditText mInput;

	private SetUserInfoPresenter mSetUserInfoPresenter;

	private IUserManager mUserManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_usercenter_setting);
        Intent intent = getIntent();
        if (intent != null) {
        	mTitle = intent.getStringExtra("name");
        	mKey = intent.getStringExtra("key");
        	mDefaultValue = intent.getStringExtra("value");
        }
        initTitleBar();
        initUi();
        LogManager.uploadVisitPage(UserInfoSettingActivity.class.getSimpleName(), mTitle);
    }

    /**
     * One class serves both the delete icon and the title bar save text, telling them apart by
     * view id.
     */
    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        	int id = v.getId();
        	if (id == IdRes.delete) {
        		mInput.setText("");
        	} else if (id == IdRes.actionbar_option_text) {
        		saveInfo();
        	}

        }
    }

    private void initTitleBar() {
        // The field name from the caller fills the userinfo_setting format string.
        showActionBar(String.format(getResources().getString(StringRes.userinfo_setting), mTitle), true);
        View actionbarLayout = getCustomActionBar();
        hideTitleBarLine();
        mSave = (TextView) actionbarLayout.findViewById(IdRes.actionbar_option_text);
        mSave.setVisibility(View.VISIBLE);
        mSave.setText(getResources().getString(StringRes.userinfo_save));
        // Padding of 12dp and 18dp is converted to pixels, and the text size is set as 16sp.
        mSave.setPadding(ScaleUtil.dip2px(this, 12), 0, ScaleUtil.dip2px(this, 18), 0);
        mSave.setTextColor(getResources().getColor(ColorIds.home_tab_text_sel));
        mSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSave.setOnClickListener(new ClickListener());
    }
    
    private void initUi() {
    	mDelete = (ImageView) findViewById(IdRes.delete);
    	mDelete.setOnClickListener(new ClickListener());
    	mInput = (EditText) findViewById(IdRes.input);
    	mInput.addTextChangedListener(new InputTextWatcher());
    	// The watcher is attached before the text is set, so the delete icon already matches the
    	// prefilled value, and the cursor is then moved to its end.
    	setHintTextSize(mInput, String.format(getResources().getString(StringRes.userinfo_setting_input_hint), mTitle), 21);
    	mInput.setText(mDefaultValue);
    	if (!TextUtils.isEmpty(mDefaultValue)) {
    		mInput.setSelection(mDefaultValue.length());
    	}
    }
    
    class InputTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            
		}

		@Override
		public void onTextChanged(CharSequence s, int i, int i1, int i2) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The delete icon is visible only while the input has text.
			if (s == null) {
                return ;
            }
            LogUtil.d(TAG, "afterTextChanged---------------  s=" + s.toString());
            if (TextUtils.isEmpty(s.toString())) {
            	mDelete.setVisibility(View.GONE);
            } else {
            	mDelete.setVisibility(View.VISIBLE);
            }
		}
    }
    
    /**
     * Missing key closes the page, and empty or non-numeric input shows a toast and stops; only
     * valid input gets a loading dialog and a request.
     */
    private void saveInfo() {
    	if (TextUtils.isEmpty(mKey)) {
    		finish();
    		return;
    	}
    	String value = mInput.getText().toString();
    	
    	if (TextUtils.isEmpty(value)) {
    		ToastUtil.showToast(this, getResources().getString(StringRes.input_empty));
    		return;
    	}
    	
    	if (!StringRegular.isNumber(value)) {
    		ToastUtil.showToast(this, getResources().getString(StringRes.input_only_number));
    		return;
    	}
    	
    	// A new loading dialog is created only when none is showing, so repeated taps do not stack
    	// dialogs.
    	if (mLoadingDialog == null || (mLoadingDialog != null && !mLoadingDialog.isShowing())) {
    		mLoadingDialog = DialogUtil.showLoadingDialog(this, null);
    	}
    	
    	// Presenter and user manager are created on the first save and reused for later ones;
    	// EventBus registration happens at most once.
    	if (mSetUserInfoPresenter == null) {
    		if (mUserManager == null) {
    			mUserManager = new UserManagerImpl();
    		}
    		mSetUserInfoPresenter = new SetUserInfoPresenterImpl(this, mUserManager);
    	}
    	
    	if (!EventBus.getDefault().isRegistered(mSetUserInfoPresenter)) {
    		EventBus.getDefault().register(mSetUserInfoPresenter);
    	}
    	
    	// Stored before the request so a successful result returns this value.
    	mDefaultValue = value;
    	mSetUserInfoPresenter.setUserInfo(mKey, value);
    }

	@Override
	public void dealSettingResult(SetUserInfoResult result) {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		if (result == null) {
			finish();
		} else {
			int resultCode = result.getResult();
			if (resultCode != 1) {
				String desc = result.getDesc();
				mNoticeDialog = DialogUtil.showDialog(this,
						DrawableRes.login_erro, desc);
			} else {
				ToastUtil.showToast(this, getResources().getString(StringRes.set_suc));
				finishActivityForResult();
			}
		}
	}
	
	/**
	 * The extras use the key and value names that UserInfoActivity.onActivityResult reads.
	 */
	private void finishActivityForResult() {
		LogUtil.d(TAG, "key=" + mKey + "value=" + mDefaultValue);
		Intent intent = new Intent();
		intent.putExtra("key", mKey);
		intent.putExtra("value", mDefaultValue);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
    protected void onDestroy() {
		/**
		 * loading,dialog
		 */
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		
		if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
			mNoticeDialog.dismiss();
		}

		/**
		 * presenter
		 */
		if (mSetUserInfoPresenter != null) {
			// Unregistered before clean() and nulling, so EventBus stops delivering to the
			// presenter before it is released.
			if (EventBus.getDefault().isRegistered(mSetUserInfoPresenter)) {
				EventBus.getDefault().unregister(mSetUserInfoPresenter);
			}
			mSetUserInfoPresenter.clean();
			mSetUserInfoPresenter = null;
		}

		super.onDestroy();
    }
	
	/**
	 * The true flag makes textSize a dip value, so 21 means 21dp for the hint regardless of the
	 * input's own text size. The span covers the whole hint and is copied into an immutable
	 * SpannedString before being set.
	 */
	public static void setHintTextSize(EditText editText, String text, int textSize) {  
	    SpannableString editHint = new SpannableString(text);  
	    AbsoluteSizeSpan aSpan = new AbsoluteSizeSpan(textSize, true);  
	    editHint.setSpan(aSpan, 0, editHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	    SpannedString sHint = new SpannedString(editHint);  
	    editText.setHint(sHint);  
	}  

}

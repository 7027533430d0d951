/*
 * Shows a guide login screen with a one-key or SMS entry, SNSAuth-based third-party sign-in
 * buttons, and a checkbox-backed agreement line. initViews binds the views and makes every leaf
 * view report clicks to this fragment's onClick. It also initializes each SNS platform whose
 * settings AppInitParams carries, builds the clickable agreement text, and posts a pass that
 * resizes three buttons. onClick dispatches by view id, and each third-party sign-in goes through
 * checkProtocol, which asks for agreement when the checkbox is unticked. Activity results from
 * sign-in flows are forwarded to SNSAuth in onActivityResult.
 */
package cn.selberix.ieu.member.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.selberix.ieu.member.ConfigDataManager;
import cn.selberix.ieu.member.ui.dialog.ImeRegProtocolDialogFragment;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.register.old.TaoUrlSpan;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment;

import app.member.sdk.core.ArrayIds;
import com.gallafen.mall.res.ColorIds;
import com.gallafen.mall.res.LayoutIds;
import app.strings.StringIds;
import com.gallafen.mall.res.ViewIds;
import app.member.sdk.core.account.AccountHolder;
import cn.selberix.ieu.member.init.AppInitParams;
import cn.selberix.ieu.member.util.WechatUtils;
import app.log.SdkLog;
import threading.MainThreadHandler;

import java.util.LinkedList;

public class GuideUserLoginFragment extends BaseLoginFragment implements View.OnClickListener {
	public static final String TAG = "M-Sdk";
	/**
	 * Passed to SNSAuth.init as the second argument for PLATFORM_UC.
	 */
	public static final String UC_LOGIN_FLAG = "74";
	/**
	 * Converts pixels to dp, rounding to the nearest value. For example, 300 px at density 2.0
	 * gives 150 + 0.5, which truncates to 150.
	 */
	public static int px2dip(Context context, float pxValue) { 
	   float scale = context.getResources().getDisplayMetrics().density; 
	   return (int) (pxValue / scale + 0.5f); 
	} 
	
	
    /**
     * When the checkbox is ticked, onProtocolAccepted runs at once. Otherwise the agreement dialog
     * opens, and the action runs only from the positive button, which also ticks the box so later
     * taps skip the dialog. The negative button only dismisses, so the action is dropped.
     */
    private void checkProtocol(final Runnable onProtocolAccepted) {
        if (!isAgreementChecked()) {
            final TaobaoRegProtocolDialogFragment dialog = getRrotocolFragment();
            // setFirst receives the inverse of the inherited isHistoryMode flag.
            dialog.setFirst(!isHistoryMode);
            dialog.setPostiveBtnText(getString(StringIds.aliuser_agree));
            dialog.setNegativeBtnText(getString(StringIds.aliuser_protocol_disagree));
            dialog.setNagetive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive once the fragment is no longer active are ignored.
                    if (!isActive()) {
                        return;
                    }
                    UserTrackAdapter.sendControlUT(getPageName(), "Agreement_Button_Agree");
                    dialog.dismissAllowingStateLoss();
                }
            });
            dialog.setPositive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isActive()) {
                        return;
                    }
                    UserTrackAdapter.sendControlUT(getPageName(), "Agreement_Button_Cancel");
                    dialog.dismissAllowingStateLoss();
                    mCheckBox.setChecked(true);
                    onProtocolAccepted.run();
                }
            });
            // The dialog is shown through the activity's support fragment manager, using the page
            // name as its tag.
            dialog.show(getActivity().getSupportFragmentManager(), getPageName());
        } else {
            onProtocolAccepted.run();
        }
    }
	
	@Override
	public TaobaoRegProtocolDialogFragment getRrotocolFragment() {
		return new ImeRegProtocolDialogFragment();
	}
	
	 /**
	  * Builds the agreement line from resources only. Each title in the name array is looked up in
	  * the content string and gets a URL span from the same index of the URL array, plus a
	  * tracking span. mProtocolTV must already be assigned. An empty content string leaves the
	  * view untouched.
	  */
	 private void generateProtocol(View view) {
	        String demoTitle[] = getResources().getStringArray(ArrayIds.ieu_check_protocal_name);
	        String demoUrl[] = getResources().getStringArray(ArrayIds.ieu_check_protocal_url);
	        String demoString = getString(StringIds.ieu_check_protocal_content);

	        if (TextUtils.isEmpty(demoString)) {
	            return;
	        }
	        SpannableString spanableInfo = new SpannableString(demoString);
	        if (demoTitle.length > 0) {
	            for (int i=0; i<demoTitle.length && i<demoUrl.length; i++) {
	                String title = demoTitle[i];
	                String url = demoUrl[i];
	                // Only the first occurrence is linked. For example, a 4-character title at 20
	                // spans 20 to 24, end exclusive. Titles not found in the text are skipped.
	                int start = demoString.indexOf(title);
	                int end = start+title.length();
	                if (start == -1 || end > demoString.length()) {
	                    continue;
	                }
	                spanableInfo.setSpan(new TaoUrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                // Sends a tracking event on tap and draws the title in the edit-text color
	                // without underline.
	                spanableInfo.setSpan(new ClickableSpan() {
	                    @Override
	                    public void onClick(View view) {
	                        /**
	                         * UT
	                         */
	                        UserTrackAdapter.sendControlUT(getPageName(), "agreement");
	                    }
	                    @Override
	                    public void updateDrawState(TextPaint ds) {
	                        super.updateDrawState(ds);
	                        ds.setColor(ContextCompat.getColor(mAttachedActivity, ColorIds.aliuser_new_edit_text_color));
	                        ds.setUnderlineText(false);
	                    }

	                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	            }
	        }
	        mProtocolTV.setText(spanableInfo);
	        // LinkMovementMethod is what lets taps reach the clickable spans.
	        mProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());
	        mProtocolTV.setVisibility(View.VISIBLE);
	    }
	@Override
	public int getLayoutContent() {
		return LayoutIds.ieu_guide_user_login;
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		// The walk runs first, so every leaf view already reports clicks to onClick. The close
		// layout is wired separately below because the walk never gives containers a listener.
		traversalView(view);
		// mProtocolTV must be set before generateProtocol runs further down, since that method
		// writes into it.
		mProtocolTV = (TextView) view.findViewById(ViewIds.aliuser_protocol_tv);
		ieu_btn_login_alipay = (Button) view.findViewById(ViewIds.ieu_btn_login_alipay);
        ieu_aliuser_login_switch_smslogin = (Button) view
				.findViewById(ViewIds.ieu_aliuser_login_switch_smslogin);
       ieu_aliuser_reg_tv =(Button) view.findViewById(ViewIds.ieu_aliuser_reg_tv);
		/**
         * 关闭按钮担时和点击黑边关禁时一样的效果
         */
        View closeLayout = view.findViewById(ViewIds.ieu_close_layout);
        // Both close targets are optional in the layout and lead to the same back action in
        // onClick.
        if (closeLayout != null) {
        	closeLayout.setOnClickListener(this);
        }
		View closeBtn = view.findViewById(ViewIds.ieu_ibtn_login_close);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(this);
		}

		 // This checkbox backs isAgreementChecked; if it is not found, the agreement counts as
		 // unticked.
		 mCheckBox = (CheckBox) view.findViewById(ViewIds.aliuser_reg_checkbox);

		// Each platform is initialized only when its settings are present. PLATFORM_WEIXIN and
		// PLATFORM_QQ depend on their app ids, PLATFORM_TAOBAO on a flag, and PLATFORM_ALIPAY3 on
		// its app id. PLATFORM_UC checks its app id but passes the fixed flag and the device id
		// instead.
		if (!TextUtils.isEmpty(AppInitParams.getInstance().wechatAppId)) {
			SNSAuth.init(SNSPlatform.PLATFORM_WEIXIN, AppInitParams.getInstance().wechatAppId, AppInitParams.getInstance().wechatAppSecret);

		}
		if (!TextUtils.isEmpty(AppInitParams.getInstance().qqAppId)) {
			SNSAuth.init(SNSPlatform.PLATFORM_QQ, AppInitParams.getInstance().qqAppId, AppInitParams.getInstance().qqAppKey);

		}
		if (AppInitParams.getInstance().taobaoLoginEnabled) {
			SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO, "", "", "");

		}

		if (!TextUtils.isEmpty(AppInitParams.getInstance().alipayAppId)) {
			SNSConfig config = new SNSConfig();
			config.app_id = AppInitParams.getInstance().alipayAppId;
			config.pid = AppInitParams.getInstance().alipayPid;
			config.sign_type = AppInitParams.getInstance().alipaySignType;
			config.target_id = AppInitParams.getInstance().alipayTargetId;
			config.platform = SNSPlatform.PLATFORM_ALIPAY3;
			config.scope = AppInitParams.getInstance().alipayScope;
			SNSAuth.init(config);
		}
		if (!TextUtils.isEmpty(AppInitParams.getInstance().ucAppId)) {
			SNSAuth.init(SNSPlatform.PLATFORM_UC, UC_LOGIN_FLAG, "", ConfigDataManager.getInstance().getDeviceId());

		}

		generateProtocol(view);

		mAttachedActivity.supportTaobaoOrAlipay = true;

		// Posted so it runs later than this call, when the button may have been measured. A width
		// of 0 means it has not been measured yet, and no resizing happens.
		MainThreadHandler.getInstance().post(new Runnable() {
		
			@Override
			public void run() {
				int dp_width = 335;
				int dp_width_final = 0;
				int dp_height = 48;
				try {
					dp_width_final = ieu_aliuser_reg_tv.getWidth();
					if(dp_width_final == 0) return;
					// Scales a 335 by 48 design, doubled to 670 by 96, so height = width × 96 /
					// 670. A 670 px wide button gets 96 px and a 335 px one gets 48 px. All three
					// buttons then share that width and height.
					Double ratio = (double) (dp_width * 2);
					ratio=dp_width_final/ratio;
					
					int dp_height_final = (int) ( ratio * dp_height * 2);
					
					
					Log.d(TAG, "width = "+dp_width_final+", height = "+dp_height_final);
					
					ieu_aliuser_reg_tv.getLayoutParams().height = dp_height_final;
					ieu_aliuser_reg_tv.getLayoutParams().width = dp_width_final;
					ieu_aliuser_reg_tv.requestLayout();
					
					ieu_btn_login_alipay.getLayoutParams().height = dp_height_final;
					ieu_btn_login_alipay.getLayoutParams().width = dp_width_final;
					ieu_btn_login_alipay.requestLayout();
					
					ieu_aliuser_login_switch_smslogin.getLayoutParams().height = dp_height_final;
					ieu_aliuser_login_switch_smslogin.getLayoutParams().width = dp_width_final;
					ieu_aliuser_login_switch_smslogin.requestLayout();
					
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Leaf views wired by traversalView whose id matches no branch do
		// nothing.
		int id = v.getId();
		 if (id == ViewIds.ieu_close_layout || id == ViewIds.ieu_ibtn_login_close) {
			   /**
             * close activity.
             */
            SdkLog.error(TAG, "activity finish..");
            getActivity().onBackPressed();
        }  else if (id == ViewIds.ieu_aliuser_reg_tv) {
            SdkLog.error(TAG, "activity goto PAGE_OneKey_LOGIN..");
            Bundle bundle = new Bundle();
            bundle.putBoolean("launchPassGuideFragment", true); 
            /**
             * 获取到的手机号不为空，进入一键登录页
             */
            if (AccountHolder.getInstance().getUserInfo() != null && !TextUtils.isEmpty(AccountHolder.getInstance().getUserInfo().getPhoneNumber())) {
                bundle.putString("pageLoginType", "pageOnekeyLogin");
            } else {
                bundle.putString("pageLoginType", "pageSmsLogin");
            }
            ServiceFactory.getService(NavigatorService.class).openLoginPage(mAttachedActivity,  "" ,bundle);
        } else if (id == ViewIds.ieu_aliuser_login_switch_smslogin) {
			SdkLog.error(TAG, "activity goto TAOBAO..");
			/**
			 * 协议过滤
			 */
			checkProtocol(new Runnable() {

				@Override
				public void run() {
					SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, GuideUserLoginFragment.this);
				}
			});
		} else if (id == ViewIds.ieu_btn_login_alipay) {
			SdkLog.error(TAG, "activity goto ALIPAY..");
			checkProtocol(new Runnable() {
				@Override
				public void run() {
					SNSAuth.signIn(SNSPlatform.PLATFORM_ALIPAY3, GuideUserLoginFragment.this);
				}
			});
		} else if (id == ViewIds.ieu_btn_login_uc) {
			SdkLog.error(TAG, "activity goto 9GAME..");
			checkProtocol(new Runnable() {
				@Override
				public void run() {
					SNSAuth.signIn(SNSPlatform.PLATFORM_UC, GuideUserLoginFragment.this);
				}
			});
		} else if (id == ViewIds.ieu_btn_login_qq) {
			SdkLog.error(TAG, "activity goto QQ..");
			checkProtocol(new Runnable() {
				@Override
				public void run() {
					SNSAuth.signIn(SNSPlatform.PLATFORM_QQ, GuideUserLoginFragment.this);
				}
			});
		} else if (id == ViewIds.ieu_btn_login_wechat) {
			SdkLog.error(TAG, "activity goto WECHAT..");
			checkProtocol(new Runnable() {
				@Override
				public void run() {
					// The install check runs only after agreement is accepted; without the client,
					// a toast is shown and sign-in stops.
					if (!WechatUtils.isInstalled(getActivity())) {
						Toast.makeText(getActivity(), "您还没有安装微信客户端，请\n先下载和安装", Toast.LENGTH_SHORT).show();
						return;
					}
					SNSAuth.signIn(SNSPlatform.PLATFORM_WEIXIN, GuideUserLoginFragment.this);
				}
			});
		}

	}
	/**
	 * These public view references are filled in initViews and stay null until then. The posted
	 * resize pass reads the three buttons inside its try block.
	 */
	public TextView mProtocolTV;
	public CheckBox mCheckBox;
	public Button ieu_aliuser_reg_tv;
	public Button ieu_btn_login_alipay;
	public Button ieu_aliuser_login_switch_smslogin;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkLog.error(TAG, " resultCode " + resultCode + " data " + data);

		// Request code 11101 goes only to PLATFORM_QQ. Any other code is offered to the WEIBO,
		// WEIXIN and ALIPAY3 handlers in turn.
		if (requestCode == 11101) {
			SNSAuth.onActivityResult(SNSPlatform.PLATFORM_QQ, requestCode, resultCode, data);
		} else {
			SNSAuth.onActivityResult(SNSPlatform.PLATFORM_WEIBO, requestCode, resultCode, data);
			SNSAuth.onActivityResult(SNSPlatform.PLATFORM_WEIXIN, requestCode, resultCode, data);
			SNSAuth.onActivityResult(SNSPlatform.PLATFORM_ALIPAY3, requestCode, resultCode, data);
		}
	}

	/**
	 * 遍历所有控件，使每一个非容器控件都可以点击，并增加点击事件
	 */
	private void traversalView(View view) {
		// Walks the tree breadth-first using the list as a queue. Containers are queued, and each
		// non-container child becomes clickable with this fragment as its listener, replacing any
		// listener it had. A non-container root is left unchanged.
		if (view == null) {
			return;
		}
		if (view instanceof ViewGroup) {
			ViewGroup root = (ViewGroup) view;

			LinkedList<ViewGroup> tree = new LinkedList<ViewGroup>();
			tree.add(root);

			while (!tree.isEmpty()) {
				ViewGroup child = tree.removeFirst();

				for (int i = 0; i < child.getChildCount(); i++) {
					if (child.getChildAt(i) instanceof ViewGroup) {
						tree.addLast((ViewGroup) child.getChildAt(i));
					} else {
						child.getChildAt(i).setClickable(true);
						child.getChildAt(i).setOnClickListener(this);
					}
				}
			} 
		}
	}

	/**
	 * 如果checkbox没被选中,Toast提示
	 * 
	 * @return true = 选中 false = 未选中
	 */
	public boolean checkAgreement() {
		/* 没有选中checkbox，toast 提示 */
		if (isAgreementChecked()) {
			return true;
		} else {
			Toast.makeText(getContext(), "请阅读并勾选页面协议", Toast.LENGTH_SHORT).show();
		}

		return false;
	}

	/**
	 * 用户是否已经勾选协议
	 * 
	 * @return true:勾选 false没勾选
	 */
	public boolean isAgreementChecked() {
		// A missing checkbox counts as not agreed, so checkProtocol shows the dialog on every tap.
		if (mCheckBox != null) {
			return mCheckBox.isChecked();
		}

		return false;
	}
	

	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Hides the action bar, then adds translucent status and navigation flags. The
	        // translucent status flag is cleared again, leaving only navigation translucent. From
	        // API 21 the status bar color is set transparent, with DRAWS_SYSTEM_BAR_BACKGROUNDS
	        // set so the window draws that bar's background.
	        AppCompatActivity activity=(AppCompatActivity) getActivity();
			activity.getSupportActionBar().hide();
			
		      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		      Window window = getActivity().getWindow();
		      //注意透明导航栏和透明状态栏的顺序
		      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		      /**
		       * 修改状态栏颜色
		       */
		      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		          window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
		      }
			
	    }

}

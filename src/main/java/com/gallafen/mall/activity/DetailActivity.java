/*
 * Hosts a general web page whose URL comes from the intent or, when none is given, is resolved
 * from a key by TargetUrlPresenter and delivered to showTargetUrl. WeChat authorization results
 * arriving over EventBus become bind requests or messages, and their outcomes reach the page
 * through its wxMsgCallBack script. Pictures left by SelectPictureActivity are uploaded on a
 * shared pool when the page resumes. UploadHandler then passes each resulting path to the page's
 * fileChooserCallback on the main thread. While the page is resumed, it registers a message
 * interceptor keyed on its own URL.
 */
package com.gallafen.mall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.login.bean.WXsdkAuthResult;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.message.api.IMessageService;
import com.gallafen.mall.mtop.BaseMtopIRemoteListener;
import com.gallafen.mall.uploadpics.activity.SelectPictureActivity;
import com.gallafen.mall.user.UserManagerImpl;
import com.gallafen.mall.user.bean.TargetUrlBean;
import com.gallafen.push.api.model.AgooMessage;
import com.gallafen.arch.core.axis.Axis;

import com.gallafen.mall.res.LayoutIds;
import app.res2.StringRes;
import com.gallafen.mall.member.model.AccountModel;
import com.gallafen.mall.mtop.BaseMtopListener;
import app.usercenter.presenter.TargetUrlPresenter;
import app.usercenter.presenter.TargetUrlView;
import app.tracking.SpmUtils;
import app.client.main.upload.image.ImageUploader;
import app.client.web.page.PageLoadListener;
import com.r2.diablo.arch.library.base.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends BaseActivity implements TargetUrlView,PageLoadListener{
    public static final String TAG="DetailActivity";
    public static final String URL_KEY="keyWord";
    /**
     * Message codes for UploadHandler: show the progress dialog, dismiss it, or pass an uploaded
     * picture path to the page.
     */
    public static final int SHOW = 0;
    public static final int DISMISS = 1;
    public static final int UPLOADPIC = 2;
    public ProgressDialog progressDialog;
	/**
	 * Created along with the activity, so messages posted from upload threads are handled on the
	 * thread that created it.
	 */
	public UploadHandler handler = new UploadHandler(this);
    /**
     * Static, so a single pool of ten threads is shared by every DetailActivity and created by the
     * first upload.
     */
    public static ExecutorService newFixedThreadPool;
    public String mTitle;
    /**
     * Both types are -1 when the extra is absent, and initWebViewData then leaves that web view
     * setting unchanged.
     */
    public int mOpenType;
    public int mPageType;
    public String mUrl;
    public String mUrlKey;
    public TargetUrlPresenter mPresenter;
    /**
     * Empty until pageLoadComplete supplies the page's spm; getBizLogPageName reports "web_page"
     * until then.
     */
    public String spmPage = "";
    public Map<String , Object> argsMap = null;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** The same as startActivity(context, url), as the community pages call it. */
    public static void open(Context context, String url) {
        startActivity(context, url);
    }

    public static void start(Context context, String url) {
        startActivity(context, url);
    }

    /**
     * Replaces mTitle with the URL's title query parameter when there is one; for example, a URL
     * ending in "?title=Help" gives mTitle "Help". An empty URL, a parse failure or a missing
     * parameter leaves mTitle unchanged.
     */
    private void checkTitle(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.logError(e);
            return;
        }
        String urlTitle = uri.getQueryParameter("title");
        if (urlTitle != null) {
            mTitle = urlTitle;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.custom_webview);
        getInitDataFromIntent(getIntent());
        // Runs after the intent is read, so a title from the URL query wins over the title extra.
        showActionBar(mTitle, true);
    }

    private void getInitDataFromIntent(Intent intent) {
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
            mOpenType = intent.getIntExtra("opentype", -1);
            mPageType = intent.getIntExtra("pagetype", -1);
            mUrlKey = intent.getStringExtra(URL_KEY);
            SpmUtils.putSpmFromUrl(getBizLogPageBundleWrapper(),mUrl);
        }
        // Runs even with a null intent; mUrl then stays null and the page is resolved by key
        // instead.
        initWebViewData(mUrl);
    }

    /**
     * With a URL, the web view loads it directly and applies only the types present in the intent.
     * With no URL, a blank page is shown while the URL is fetched by key.
     */
    private void initWebViewData(String url) {
        if (!TextUtils.isEmpty(url)) {
            initWebView(url);
            if (mOpenType != -1) {
                webView.setOpenType(mOpenType);
            }
            if (mPageType != -1) {
                webView.setPageType(mPageType);
            }
            checkTitle(url);
            webView.setCurrentUrl(url);
        }else{
            initWebView("about:blank");
            getTargetUrlByKey(mUrlKey);
        }
    }

    private void getTargetUrlByKey(String urlKey) {
        LogUtil.d(TAG,"getTargetUrlByKey");
        // The presenter is created and registered with EventBus only once; onDestroy detaches and
        // unregisters it.
        if(mPresenter == null) {
            mPresenter = new TargetUrlPresenter(this, new UserManagerImpl());
            EventBus.getDefault().register(mPresenter);
        }
        if(!TextUtils.isEmpty(urlKey)) {
            mPresenter.requestTargetUrl(urlKey);
        }
    }

    @Override
    public void onBackPressed() {
        // With a title and no key the page simply closes; otherwise the base class decides what
        // back does.
        if(!TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mUrlKey)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWXSdkAuthResult(WXsdkAuthResult wXsdkAuthResult) {
        // Handles the event only when this instance is the application's current activity, so a
        // page in the background ignores results meant for the one in front.
        if (com.gallafen.mall.JymApplication.getInstance().getCurrentActivity() == this) {
            handleWXResult(wXsdkAuthResult);
        }
    }

    /**
     * 处理微信SDK返回的结果
     */
    private void handleWXResult(WXsdkAuthResult wXsdkAuthResult) {
        if (wXsdkAuthResult.getLocalScene() == WXsdkAuthResult.WX_SCENE_PUSH_GUIDE) { // 推送引导功能
            if (wXsdkAuthResult.getType() == 18) { // 一次性订阅消息授权
                if (TextUtils.isEmpty(wXsdkAuthResult.getCode())) {
                    webView.loadUrl("javascript:wxMsgCallBack('一次性订阅消息授权失败')");
                } else {
                    AccountModel.pushWechatSubscribemsgSend(wXsdkAuthResult.getLocalScene(), null);
                    webView.loadUrl("javascript:wxMsgCallBack('一次性订阅消息授权成功')");
                }
            } else if (wXsdkAuthResult.getType() == 1) { // 微信绑定
                // For example, with the push-guide scene, binding type and error code 0, the code
                // goes to notifyServerByBindWX, whose success callback passes '微信绑定成功' to the
                // page.
                if (wXsdkAuthResult.getErrorCode() != 0) {
                    webView.loadUrl("javascript:wxMsgCallBack('微信绑定失败')");
                } else {
                    notifyServerByBindWX(wXsdkAuthResult.getCode());
                }
            }
        } else {
            // Outside the push-guide scene, the result is shown as a toast, and a success also
            // starts the bind request.
            if (wXsdkAuthResult.getErrorCode() != 0) {
                ToastUtil.showToast(this, "授权失败");
            } else {
                ToastUtil.showToast(this, "授权成功");
                notifyServerByBindWX(wXsdkAuthResult.getCode());
            }
        }
    }

    private void notifyServerByBindWX(String code) {
        // Sends the WeChat code to bind it as an external account; the page's wxMsgCallBack
        // receives either the server's error message or a success text.
        AccountModel.bindUserExternalAccountRequest(UserLoginContants.ExternalPlatform.WEIXIN.getCode(), code, "", new BaseMtopIRemoteListener() {
            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object o, int i1) {
                webView.loadUrl("javascript:wxMsgCallBack('"+BaseMtopListener.getExtraErrMsg(mtopResponse.getDataJsonObject())+"')");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                webView.loadUrl("javascript:wxMsgCallBack('微信绑定成功')");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.detachView();
            if (EventBus.getDefault().isRegistered(mPresenter)) {
                EventBus.getDefault().unregister(mPresenter);
            }
            mPresenter = null;
        }
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtil.d(TAG, "requestCode = " + requestCode + "resultCode=" + resultCode + "intent=" + intent);
		// Only request 101 with RESULT_OK is handled: a stored key is resolved again, and
		// otherwise a returned url is loaded into the current web view.
		if(requestCode == 101 && resultCode == Activity.RESULT_OK) {
			LogUtil.d("MallClient", "intent = " + intent);
			String url = null;
			if (intent != null) {
				url = intent.getStringExtra("url");
				if(!TextUtils.isEmpty(mUrlKey)) {
					getTargetUrlByKey(mUrlKey);
				} else if(!TextUtils.isEmpty(url)) {
					if(webView != null) {
						webView.loadUrl(url);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

    /**
     * Holds the activity weakly so pending upload messages do not keep a finished page alive;
     * messages that arrive after it is collected are dropped.
     */
    public static class UploadHandler extends Handler {
    	public WeakReference<DetailActivity> activityRef;
		public UploadHandler(DetailActivity activity){
			activityRef = new WeakReference<DetailActivity>(activity);
		}
		@Override
        public void handleMessage(Message msg) {
			int what = msg.what;
			DetailActivity activity = activityRef.get();
			if(activity == null){
				return;
			}
			switch (what){
				case DetailActivity.SHOW:{
					activity.progressDialog = ProgressDialog.show(activity, null, "图片上传中...");
					break;
				}
				case DetailActivity.DISMISS:{
					if(activity.progressDialog != null && activity.progressDialog.isShowing()){
						activity.progressDialog.dismiss();
					}
					break;
				}
				case DetailActivity.UPLOADPIC:{
					String imgUrl = (String)msg.obj;
					// The path is inserted as a quoted script argument; after a failed upload it
					// is the empty string.
					activity.webView.loadUrl("javascript:fileChooserCallback('"+imgUrl+"')");
					
					break;
				}
			}
        }
	}

    /**
     * Uploads one picture off the main thread and always posts an UPLOADPIC message: the uploaded
     * path on success, or an empty string on any exception, so the page gets a callback either
     * way.
     */
    private void uploadPic(final String picPath) {
        //上传图片，调用前端Js方法返回URL地址
         if(newFixedThreadPool==null)
         {
        	 newFixedThreadPool = Executors.newFixedThreadPool(10);
         }
		 newFixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String filepath = ImageUploader.uploadImage(
							context, picPath,50);
					Message showMsg = handler.obtainMessage();
					showMsg.what = DetailActivity.UPLOADPIC;
					showMsg.obj = filepath;
					handler.sendMessage(showMsg);
				} catch (Exception e) {
					LogUtil.e(context,e);
					handler.obtainMessage(DetailActivity.UPLOADPIC, "").sendToTarget();
				}
			}
		});
    }

    /**
     * Uploads every picture SelectPictureActivity left in its static list, then clears the list so
     * a later resume does not upload them again. Without a web view, the list is left untouched.
     */
    private void receiveCallBack() {
        ArrayList<String> selectedPicture = SelectPictureActivity.selectedPicture;
        if(webView !=null && ObjectUtils.isNotEmptyList(selectedPicture)) {
            for (int i = 0 ;i<selectedPicture.size();i++) {
                String imgUrl = selectedPicture.get(i);
                LogUtil.d(TAG,"selectedpic:"+imgUrl);
                uploadPic(imgUrl);
            }
            selectedPicture.clear();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        receiveCallBack();
        // Registers the same interceptor instance that onPause unregisters, so it applies only
        // while this page is in front.
        IMessageService messageService = Axis.getService(IMessageService.class);
        if(messageService!=null){
            messageService.registerShowMessageInterceptor(showNotifyInterceptor);
        }
    }


    public final Function1<AgooMessage, Boolean> showNotifyInterceptor = new Function1<AgooMessage, Boolean>() {
        @Override
        public Boolean invoke(AgooMessage agooMessage) {
            // Returns true when there is no URL; a URL containing the conversation path makes it
            // return false.
            if(mUrl==null){
                return true;
            }
            return !mUrl.contains(".shopmall.example/conversation/");
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        IMessageService messageService = Axis.getService(IMessageService.class);
        if(messageService!=null){
            messageService.unregisterShowMessageInterceptor(showNotifyInterceptor);
        }
    }


    @Override
    public String getBizLogPageName() {
        // Falls back to "web_page" until a load completes with a non-empty spm.
        if(StringUtils.isEmpty(spmPage)){
            return "web_page";
        }else{
            return spmPage;
        }
    }

    @Override
    public void showTargetUrl(TargetUrlBean result) {
        // Status 0 records and loads the resolved URL if it is non-empty, status 3 starts login,
        // and any other status shows the no-network message.
        if(result.getStatus() == 0) {//成功
            String url = result.getTargetUrl();
            checkTitle(url);
            if(!TextUtils.isEmpty(url)) {
                webView.setCurrentUrl(url);
                webView.loadUrl(url);
            }
        } else if(result.getStatus() == 3) {//没登录
            UserLoginHelper.login();
        } else {
            ToastUtil.showToast(this, getResources().getString(StringRes.no_network));
        }
    }

    @Override
    public void pageLoadComplete(String spm, Map<String, Object> args) {
        LogUtil.d(TAG,String.format("pageLoadComplete:%s, %s",spm,args));
        spmPage = spm;
        argsMap = args;
        // Both flags are set only on the first completion; later calls just refresh spmPage and
        // argsMap.
        if(!hasLoadComplete){
            hasLoadComplete = true;
            hasPageShow = true;
        }
    }
}

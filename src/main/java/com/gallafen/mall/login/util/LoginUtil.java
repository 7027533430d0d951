/*
 * Records a login made in a web page into the local user table and announces it to the rest of the
 * app with broadcasts. updateWebLogin builds a UserInfoDto from the login data and a WebView
 * cookie, then either updates the stored row for that uid or inserts a new one through UserDbUtil.
 * After that it sends broadcasts chosen by the account type. setWebLoginInfo copies cookies from
 * an HTTP client and then runs a login check through LoginPresenter. LoginByCheck opens a web page
 * only for a logged-in user and otherwise starts the login screen.
 */
package com.gallafen.mall.login.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.PageRouter;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.login.LoginManagerImpl;
import com.gallafen.mall.login.LoginPresenter;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.member.UserLoginUtil;

import org.apache.http.impl.client.DefaultHttpClient;

public class LoginUtil {

	/**
	 * 保存网页登录的用户信息并发送登录广播
	 * 
	 * @param uid
     * @param serviceTicket
	 * @param userName
	 * @param accountType
	 */
	public static void updateWebLogin(String uid,String serviceTicket, String userName, int accountType) {
		// A fresh object is built instead of editing the stored row; a null ticket or user name is
		// skipped, which leaves that field unset on this object.
		UserInfoDto userDao = new UserInfoDto();
		userDao.setUid(uid);
		userDao.setAccountType(accountType);
		userDao.setIsLogout(YesNoEnum.NO.getCode());
		if (serviceTicket != null) {
			userDao.setServiceTicket(serviceTicket);
		}
		if (userName != null) {
			userDao.setUsername(userName);
		}
        userDao.setIsSavePass(YesNoEnum.YES.getCode());
		// The external login type is read from the WebView cookie named external_login_type, so it
		// reflects whatever the web page last set.
		userDao.setExternalLoginType(CookieUtil.getCookieValueFromWebViewByName(JymApplication.getInstance(),"external_login_type"));

		//保存uid账号到数据库
		UserInfoDto accountDb = UserDbUtil.findByUid(uid, JymApplication.getInstance());
		if(accountDb!=null){
			UserDbUtil.updateByUid(uid, userDao, JymApplication.getInstance());
		}else{
			UserDbUtil.insertUser(userDao, JymApplication.getInstance());
		}
		setmLoginUid(userDao.getUid());
		// QQ and Taobao web logins get an extra broadcast carrying accountType, and UC
		// registration gets its own register broadcast. Other types send only the two general
		// broadcasts below.
		if (accountType == LoginAccountType.QQ_WEB.getCode() || accountType == LoginAccountType.TAOBAO_WEB.getCode()) {
			//qq回调，需要携带登录方式信息
			Intent intent = new Intent("com.gallafen.intent.action.webLogin");
			intent.putExtra("accountType",accountType);
			JymApplication.jymApplication.sendBroadcast(intent);
		} else if(accountType == LoginAccountType.UC_REGISTER.getCode()) {
			JymApplication.jymApplication.sendBroadcast(new Intent("com.gallafen.intent.action.webRegister"));
		}

		// These are sent for every account type and only after the database write, so a receiver
		// that reads the stored account finds the new row.
		JymApplication.jymApplication.sendBroadcast(new Intent("com.gallafen.intent.action.login"));
		JymApplication.jymApplication.sendBroadcast(new Intent("com.gallafen.intent.action.reddot"));
	}
	


	/**
	 * 设置用户登入状态
	 * 
	 * @param context
	 * @param loginType 登录方式
	 * @param httpClient
	 */
	public static void setWebLoginInfo(Context context,int loginType,DefaultHttpClient httpClient) {
		// Cookies held by httpClient are written for the HTTPS address of the web domain; the
		// literal 2 is passed through unchanged to CookieUtil.setCookies.
		CookieUtil.setCookies(context, DomainsUtil.getHttpsAddr(context , DomainType.WEB),
				2, httpClient);
		// 同步数据
		LoginPresenter loginPresenter = new LoginPresenter(null);
		loginPresenter.setLoginManager(new LoginManagerImpl());
		loginPresenter.isUserLogin(loginType);
	}

	public static void setmLoginUid(String string) {

	}

	public static UserInfoDto hasLoginAccount(Application application) {
		return null;
	}

	public static boolean isLogin(Application application){
		return UserLoginUtil.isLogin();
	}

	/**
	 * 获取用户登录的id
     */
	public static String getLoginUid(Application application){
		// The value goes through String.valueOf, so a null becomes the text "null" rather than a
		// null reference.
		return String.valueOf(UserLoginUtil.getLoginUid());
	}

	public static void clearLoginStatus(Application application){

	}

	/*
	* 检查登录
	*
	* */

	public static void LoginByCheck(Activity activity,String url){

		// A user who is not logged in is sent to the login page without the url, so the requested
		// page is not opened afterwards by this method.
		if(LoginUtil.isLogin(JymApplication.getInstance())){
			Utility.starWeb(activity, url);
		}else{
			Intent intent = new Intent(activity, PageRouter.getLOGIN());
			activity.startActivity(intent);
		}
	}
}

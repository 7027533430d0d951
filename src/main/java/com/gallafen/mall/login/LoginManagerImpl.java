/*
 * Carries out the client side of login: each request method builds a JsonResponseHandler typed to
 * the expected reply, posts it through HttpUtil to an app-domain URL, and turns the reply into
 * LoginListener calls, in some cases through a private handle method that reads stateCode from the
 * raw JSON. Saved accounts are kept in AccountStore, the current ticket and session in
 * SessionManager, and cookies in CookieUtil. A server-issued UUID is stored encrypted under one
 * key in shared preferences, a file and Settings.System; setUUID writes all three and getUUID
 * reads them back and merges them. Both clearLoginInfo and a negative isUserLogin reply wipe the
 * stored user, the cookies and UserLoginUtil state.
 */
package com.gallafen.mall.login;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.Contants;
import app.domain.DomainUtil;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.http.HttpUtil;
import com.gallafen.mall.common.http.handler.JsonResponseHandler;
import com.gallafen.mall.common.log.enums.LoginEventUploadType;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.login.bean.CaptchaInfo;
import com.gallafen.mall.login.bean.CheckIsLoginDto;
import com.gallafen.mall.login.bean.DeviceInfo;
import com.gallafen.mall.login.bean.LoginInfoDto;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.login.account.AccountStore;
import com.gallafen.mall.login.session.SessionManager;
import com.gallafen.mall.member.UserLoginUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login operations on top of AccountStore, SessionManager, CookieUtil and the app HTTP client. All
 * network results come back through the LoginListener, and each handler checks for a null callback
 * before using it.
 */
public class LoginManagerImpl implements ILoginManager {
    /**
     * Log tag for every LogUtil call in this class.
     */
    private static final String TAG="LoginManagerImp";


    @Override
    public void clearLoginInfo() {
        // The ticket is cleared at once. The stored user, the cookies and UserLoginUtil are cleared
        // later by the queued job, so for a short time they can outlast the ticket.
        SessionManager.setServiceTicket("");

        // The job is built with Params priority 1000. It runs on the application's job queue, so
        // this method returns before the cleanup has been done.
        JymApplication.getInstance().getJobQueue().addJobInBackground((Job)(new Job(new Params(1000)) {
            public void onAdded() {
            }

            // If any of the three steps throws, the whole job is run again from the start, so each
            // step must be able to repeat without harm.
            public void onRun() throws Throwable {
                AccountStore.clearLoginUser(JymApplication.getInstance());
                CookieUtil.cleanCookies(JymApplication.getInstance());
                UserLoginUtil.logout();
            }

            protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
            }

            // Each rerun waits for an exponential backoff that starts at 1000 ms and grows with
            // the run count.
            protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
                return RetryConstraint.createExponentialBackoff(runCount, 1000L);
            }
        }));
    }

    /**
     * Returns the server UUID from every store that holds one, with duplicates removed. It returns
     * an empty list when no store holds a value, and null when at least one store held a value but
     * none of them could be decrypted.
     */
    @Override
    public ArrayList<String> getUUID() {
        // Holds the decrypted values in the order prefs, file, Settings.System. That order is lost
        // at the dedupe step below.
        ArrayList uuidList = new ArrayList();
        // All three reads use the same key "server_only_uuid" that setUUID writes, so the stores
        // should hold the same ciphertext.
        String strSharedUuid = Utility.getPrefString(JymApplication.getInstance(), "server_only_uuid");
        String strFileUuid = FileUtil.readFile(Contants.FileConfig.getUuidFilePath(JymApplication.getInstance()));
        String strSettingUuid = Settings.System.getString(JymApplication.getInstance().getContentResolver(), "server_only_uuid");

        // Each store is decrypted in its own try block, so one corrupt or unreadable value is only
        // logged and does not stop the other two from being read.
        try {
            if (!StringUtils.isEmpty(strSharedUuid)) {
                strSharedUuid = AESEncryptor.decrypt(JymApplication.getInstance(), strSharedUuid);
                LogUtil.d(TAG, "shareUuid loaded");
                uuidList.add(strSharedUuid);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance() , new LoginException(e));
        }

        try {
            if (!StringUtils.isEmpty(strFileUuid)) {
                strFileUuid = AESEncryptor.decrypt(JymApplication.getInstance(), strFileUuid);
                LogUtil.d(TAG, "sdcardUuid loaded");
                uuidList.add(strFileUuid);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new LoginException(e));
        }

        try {
            if (!StringUtils.isEmpty(strSettingUuid)) {
                strSettingUuid = AESEncryptor.decrypt(JymApplication.getInstance(), strSettingUuid);
                LogUtil.d(TAG, "settingUuid loaded");
                uuidList.add(strSettingUuid);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new LoginException(e));
        }

        // The emptiness test sees the string variables after any decryption. A store whose
        // decryption threw still holds its ciphertext, so it counts as non-empty and leads to null
        // rather than an empty list.
        if (uuidList.size() == 0) {
            if (StringUtils.isEmpty(strFileUuid) && StringUtils.isEmpty(strSharedUuid) && StringUtils.isEmpty(strSettingUuid)) {
                return uuidList;
            } else {
                return null;
            }
        } else {
            LogUtil.d(TAG, "uuids count=" + uuidList.size());
            // Passing the list through a HashSet removes duplicates. For example, three stores
            // that decrypt to the same value give a list of one, but the order of the result
            // follows the set, not the stores.
            HashSet setUuid = new HashSet(uuidList);
            uuidList.clear();
            uuidList.addAll(setUuid);
            return uuidList;
        }
    }

    /**
     * Collects device, SIM and network identifiers into a DeviceInfo and posts it once. The reply
     * is only logged and no caller is told the outcome.
     */
    @Override
    public void reportDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        JymApplication context = JymApplication.getInstance();
        deviceInfo.setAndroidId(DeviceInfoUtil.getAndroidId(context));
        deviceInfo.setDeviceId(DeviceInfoUtil.getIMEI(context));
        deviceInfo.setSubscriberId(DeviceInfoUtil.getIMSI(context));
        deviceInfo.setSimSerialNumber(DeviceInfoUtil.getSimSerialNumber(context));
        deviceInfo.setMacAddress(DeviceInfoUtil.getLocalMacAddress());
        deviceInfo.setBssId(DeviceInfoUtil.getBSSID(context));
        deviceInfo.setSsId(DeviceInfoUtil.getSSID(context));
        // RSSI is a number, so appending an empty string turns it into the text form that the
        // setter takes.
        deviceInfo.setRssi(DeviceInfoUtil.getRssi(context) + "");
        deviceInfo.setModel(DeviceInfoUtil.getDeviceType(context));
        deviceInfo.setTags(DeviceInfoUtil.getTAGS(context));
        deviceInfo.setHost(DeviceInfoUtil.getHOST(context));
        deviceInfo.setDisplay(DeviceInfoUtil.getDISPLAY(context));
        deviceInfo.setBootloader(DeviceInfoUtil.getBOOTLOADER(context));
        deviceInfo.setSerial(DeviceInfoUtil.getSERIAL(context));
        deviceInfo.setRadioVersion(DeviceInfoUtil.getRadioVersion());
        deviceInfo.setHardware(DeviceInfoUtil.getHARDWARE(context));
        deviceInfo.setRadio(DeviceInfoUtil.getRADIO(context));
        deviceInfo.setDevice(DeviceInfoUtil.getDEVICE(context));
        deviceInfo.setManufacturer(DeviceInfoUtil.getMANUFACTURER(context));
        deviceInfo.setBrand(DeviceInfoUtil.getBRAND());
        // The reply is typed as a plain Object because nothing is read from it.
        Type type = new TypeToken<Object>() {
        }.getType();
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler<Object>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object data) {
                LogUtil.i(TAG, "reportDeviceInfo onSuccess  returnString--" + responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object data) {
                LogUtil.i(TAG, "reportDeviceInfo onFailure  returnString--" + responseString);
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        // The whole DeviceInfo travels as a single Gson JSON string under the one form field
        // "deviceInfo".
        params.put("deviceInfo", new Gson().toJson(deviceInfo));
        String url = DomainUtil.getApiUrl(context, DomainType.APP) + "/app/report/deviceInfo";
        HttpUtil.request(url, params, jsonResponseHandler);
    }

    /**
     * Marks the saved account that matches by username and account type as logged out, without a
     * saved password and with an empty ticket. If no saved account matches, nothing happens.
     */
    @Override
    public void ucAccountLoginFail(UserInfoDto userInfo) {
        UserInfoDto fromAccountInfo = this.findUserInfo(userInfo.getUsername(), userInfo.getAccountType());
        if (fromAccountInfo != null) {
            fromAccountInfo.setIsLogout(YesNoEnum.YES.getCode());
            fromAccountInfo.setIsSavePass(YesNoEnum.NO.getCode());
            fromAccountInfo.setServiceTicket("");
            // Writing goes through updataUserDb, so the account is found again and updated in
            // place, and its creation time is kept.
            this.updataUserDb(fromAccountInfo);
        }
    }

    /**
     * The url is a path that is appended to the API base of the app domain. This base comes from
     * getApiUrl, while checkUUID, refreshCaptcha and isUserLogin use getBaseUrl.
     */
    @Override
    public void loginByType(String url, Map<String, Object> params,final LoginListener callback) {
        Context context = JymApplication.getInstance();
        String actionUrl = DomainUtil.getApiUrl(context, DomainType.APP);
        Type type = new TypeToken<LoginInfoDto>() {
        }.getType();
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler<LoginInfoDto>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, LoginInfoDto data) {
                LogUtil.i(TAG, "login onSuccess  returnString--" + responseString);
                // Cookies from the HTTP client are saved for the host of this request before the
                // result is handled, so the cookie lookups in handleLoginResult can see them.
                CookieUtil.saveHttpCookieStor(JymApplication.getInstance(), this.getRequestURI().getHost(), JymaoHttpClient.getJymHttpInstance().getHttpClient());
                if (callback != null) {
                    // Passes the data part held by the handler's base, together with the raw body
                    // and the parsed LoginInfoDto.
                    handleLoginResult(base.getData(), responseString, data, callback);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, LoginInfoDto data) {
                LogUtil.i(TAG, "login onFailure  returnString--" + responseString);
                if (callback != null) {
                    // A transport or HTTP failure is always reported with the fixed code 9.
                    callback.dealLoginFail(9);
                }
            }
        };
        HttpUtil.request(actionUrl + url, params, jsonResponseHandler);
    }

    @Override
    public void checkUUID(HashMap<String, Object> params,final LoginListener callback) {
        Context context = JymApplication.getInstance();
        String actionUrl = DomainUtil.getBaseUrl(context, DomainType.APP);
        Type type = new TypeToken<JSONObject>() {
        }.getType();
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler<JSONObject>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, JSONObject data) {
                LogUtil.i(TAG, "login onsuccess  returnString--" + responseString + "---arg3=" + data);
                if (callback != null) {
                    handleCheckUuidResult(base.getData(), responseString, callback);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JSONObject data) {
                LogUtil.i(TAG, "login onsuccess  returnString--" + responseString);
                if (callback != null) {
                    callback.dealCheckUUIDFail(9);
                }
            }
        };
        String url = actionUrl + "/app/Login/checkUuid";
        HttpUtil.request(url, params, jsonResponseHandler);
    }

    /**
     * On a success stateCode, the secretUuid taken from the data part is stored with setUUID, and
     * the callback then gets the UUID that Utility returns and the saved account list. Any other
     * stateCode gives failure code 8, and an empty body gives 2.
     */
    private void handleCheckUuidResult(String data, String returnString, LoginListener callback) {
        if (!StringUtils.isEmpty(returnString)) {
            try {
                JSONObject retJsonResult = new JSONObject(returnString);
                int statusInt = retJsonResult.getInt("stateCode");
                // The data part is parsed before the stateCode is compared, so malformed data
                // sends even a success reply into the JSONException branch.
                JSONObject retJsonObject = new JSONObject(data);
                LogUtil.i(TAG, "login statusInt=" + statusInt);
                if (StateCode.SUCCESS.getCode() == statusInt) {
                    String secretUuid = retJsonObject.getString("secretUuid");
                    this.setUUID(secretUuid);
                    callback.dealCheckUUIDSuc(Utility.getUuid(), AccountStore.getAccountList(JymApplication.getInstance()));
                } else {
                    callback.dealCheckUUIDFail(8);
                }
            } catch (JSONException e) {
                LogUtil.e(e);
                // This branch reports through dealLoginFail, not dealCheckUUIDFail.
                callback.dealLoginFail(2);
            }
        } else {
            callback.dealCheckUUIDFail(2);
        }

    }

    @Override
    public void refreshCaptcha(HashMap<String, Object> params,final LoginListener callback) {
        Context context = JymApplication.getInstance();
        String actionUrl = DomainUtil.getBaseUrl(context, DomainType.APP);
        Type type = (new TypeToken<CaptchaInfo>() {
        }).getType();
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler<CaptchaInfo>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, CaptchaInfo data) {
                LogUtil.i(TAG, "refreshCaptcha onsuccess  returnString--" + responseString + "/n CaptchaInfo=" + (data != null ? data.toString() : null));
                // Starts at 4, so an empty body or a body that cannot be parsed also reports 4.
                int status = 4;
                if (!StringUtils.isEmpty(responseString)) {
                    try {
                        JSONObject statesCodeJson = new JSONObject(responseString);
                        int statusInt = statesCodeJson.getInt("stateCode");
                        // Status 10 needs both a success stateCode and a non-null parsed
                        // CaptchaInfo. A success reply with no captcha data still gives 4.
                        if (StateCode.SUCCESS.getCode() == statusInt && data != null) {
                            status = 10;
                        } else {
                            status = 4;
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }

                if (callback != null) {
                    callback.dealRefreshCaptchaResult(status, data);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, CaptchaInfo data) {
                if (callback != null) {
                    // On failure the callback always gets 4 and a null captcha, whatever the
                    // server sent.
                    callback.dealRefreshCaptchaResult(4, null);
                }

            }
        };
        String url = actionUrl + "/app/Login/refreshCaptch";
        HttpUtil.request(url, params, jsonResponseHandler);
    }

    /**
     * Maps the result field of LoginInfoDto onto listener calls. Result 1 with user info calls
     * dealLoginSuc with that user, result 3 or 7 calls dealLoginSuc with a null user and the
     * captcha, and every other result goes to dealLoginFail with the same number.
     */
    private void handleLoginResult(String data, String returnString, LoginInfoDto loginInfoDto, LoginListener callback) {
        // An empty body or a null DTO is reported as failure 2 before any field is read.
        if (!StringUtils.isEmpty(returnString) && loginInfoDto != null) {
            int status = loginInfoDto.getResult();

            try {
                // The data part is parsed as JSON for every result, even though only results 3 and
                // 7 read from it. A parse error goes to dealLoginFail with the original result
                // number.
                JSONObject retJsonObject = new JSONObject(data);
                if (1 == status) {
                    UserInfoDto loginInfo = loginInfoDto.getLoginInfo();
                    if (loginInfo != null) {
                        // The external login type is read from the cookie store that loginByType
                        // filled just before calling this method.
                        String value = CookieUtil.getCookie(JymApplication.getInstance(), "external_login_type");
                        loginInfo.setExternalLoginType(value);
                        callback.dealLoginSuc(status, loginInfo, null);
                        LogManager.uploadLogin(JymApplication.getInstance(), "", LoginEventUploadType.SUCCESS.getCode(), "");
                    } else {
                        // Result 1 without user info is reported as failure 2 and logged with the
                        // raw body and data for diagnosis.
                        status = 2;
                        callback.dealLoginFail(status);
                        String errorMsg = "Login success but loginInfo is null,returnString=" + returnString + ",base.getData=" + data;
                        LogUtil.e(JymApplication.getInstance(), new LoginException(errorMsg));
                    }
                } else {
                    if (3 != status && 7 != status) {
                        callback.dealLoginFail(status);
                    } else {
                        // For results 3 and 7 the captcha is read from the string form of
                        // data.captchaInfo and decoded by Gson. A Gson syntax error is caught
                        // below and reported as failure with the result number.
                        CaptchaInfo captchaInfo = (CaptchaInfo) (new Gson()).fromJson(retJsonObject.getString("captchaInfo"), CaptchaInfo.class);
                        callback.dealLoginSuc(status, null, captchaInfo);
                        LogUtil.d(TAG, "status=" + status + "--------captchainfo=" + captchaInfo.toString());
                    }
                }
            } catch (JSONException e) {
                LogUtil.e(e);
                callback.dealLoginFail(status);
            } catch (JsonSyntaxException e) {
                LogUtil.e(e);
                callback.dealLoginFail(status);
            }
        } else {
            callback.dealLoginFail(2);
        }

    }

    /**
     * Asks the server whether the session is still valid. The callback gets a yes or no code, or 0
     * on a transport failure.
     */
    @Override
    public void isUserLogin(HashMap<String, Object> params, final int accountType, final LoginListener callback) {
        Context context = JymApplication.getInstance();
        String actionUrl = DomainUtil.getBaseUrl(context, DomainType.APP);
        Type type = new TypeToken<CheckIsLoginDto>() {
        }.getType();
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler<CheckIsLoginDto>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, CheckIsLoginDto data) {
                // The client's cookie store is copied into CookieUtil first, so the service_ticket
                // cookie read in handleIsLoginResult is current.
                CookieUtil.setCookieStore(JymApplication.getInstance(), JymaoHttpClient.getJymHttpInstance().getHttpClient().getCookieStore());
                LogUtil.i(TAG, "isUserLogin onsuccess  returnString--" + responseString + "checkLoginInfo=" + (data == null ? null : data));
                // When the body is empty, no listener method is called at all.
                if (!StringUtils.isEmpty(responseString)) {
                    handleIsLoginResult(accountType, responseString, data, callback);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, CheckIsLoginDto data) {
                if (callback != null) {
                    callback.dealIsUserLoginResult(0);
                }

            }
        };
        String url = actionUrl + "/app/Login/isUserLogin";
        HttpUtil.request(url, params, jsonResponseHandler);
    }

    /**
     * On a success stateCode with isLogin equal to 1, the session is saved and YES is reported. On
     * a success stateCode otherwise, all local login state is wiped and NO is reported. On any
     * other stateCode, that stateCode itself is reported.
     */
    private void handleIsLoginResult(int accountType, String returnString, CheckIsLoginDto checkLoginInfo, LoginListener callback) {
        // Stays 0 if the body cannot be parsed, because the exception is thrown before stateCode
        // is copied in.
        int isLogin = 0;

        try {
            JSONObject retJsonResult = new JSONObject(returnString);
            int statusInt = retJsonResult.getInt("stateCode");
            // a state code other than success is handed on to the callback as is
            isLogin = statusInt;
            LogUtil.i(TAG, "isUserLogin login statusInt=" + statusInt);
            if (StateCode.SUCCESS.getCode() == statusInt) {
                if (checkLoginInfo != null && checkLoginInfo.getIsLogin() == 1) {
                    String uid = checkLoginInfo.getUid();
                    // The nickname passed to SessionManager is taken from the ucid field, not from
                    // a name field.
                    String nickName = checkLoginInfo.getUcid();
                    String serviceTicket = CookieUtil.getCookie(JymApplication.getInstance(), "service_ticket");
                    // When accountType is 0, success is still reported but no session is saved.
                    if (accountType != 0) {
                        SessionManager.saveSession(uid, serviceTicket, nickName, accountType);
                    }

                    LogManager.uploadLogin(JymApplication.getInstance(), "", LoginEventUploadType.SUCCESS.getCode(), "");
                    isLogin = YesNoEnum.YES.getCode();
                } else {
                    // The local wipe here is synchronous, unlike the queued job in clearLoginInfo.
                    CookieUtil.cleanCookies(JymApplication.getInstance());
                    UserLoginUtil.logout();
                    AccountStore.clearLoginUser(JymApplication.getInstance());
                    isLogin = YesNoEnum.NO.getCode();
                    // A failure upload is sent only for account types other than UC. The loginType
                    // is taken from the enum name, which assumes getEnum knows the accountType; if
                    // it returns null, the RuntimeException catch below keeps NO as the result.
                    if (accountType != LoginAccountType.UC.getCode()) {
                        String loginType = LoginAccountType.getEnum(accountType).getName();
                        LogManager.uploadLogin(JymApplication.getInstance(), loginType, LoginEventUploadType.FAILURE.getCode(), isLogin + "");
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        } catch (NullPointerException e) {
            LogUtil.e(e);
        } catch (RuntimeException e) {
            LogUtil.e(e);
        }

        if (callback != null) {
            callback.dealIsUserLoginResult(isLogin);
        }
    }

    @Override
    public ArrayList<UserInfoDto> getAllAccounts() {
        Context context = JymApplication.getInstance();
        return AccountStore.getAccountList(context);
    }

    /**
     * Finds a saved account by username, despite the parameter name, together with its account
     * type.
     */
    public UserInfoDto findUserInfo(String mobile, int accountType) {
        return AccountStore.findAccount(JymApplication.getInstance(), mobile, accountType);
    }

    /**
     * Adds or updates a saved account. A UUID account replaces any earlier UUID account. Other
     * accounts are matched first by uid and then by username and type; a match is updated, and a
     * new account is appended.
     */
    @Override
    public void updataUserDb(UserInfoDto userInfoDto) {
        if (userInfoDto != null) {
            UserInfoDto userInfo = null;
            // At most one UUID account is kept, because the old one is cleared before the new one
            // is saved.
            if (userInfoDto.getAccountType() == LoginAccountType.UUID.getCode()) {
                AccountStore.clearUuidAccount(JymApplication.getInstance());
                AccountStore.saveAccount(userInfoDto, JymApplication.getInstance());
            } else {
                userInfo = AccountStore.findAccountByUid(userInfoDto.getUid(), JymApplication.getInstance());
                if (userInfo == null && !StringUtils.isEmpty(userInfoDto.getUsername())) {
                    userInfo = this.findUserInfo(userInfoDto.getUsername(), userInfoDto.getAccountType());
                }

                if (userInfo != null) {
                    // The creation time of the stored record is copied onto the new data, so an
                    // update does not reset it.
                    userInfoDto.setCtime(userInfo.getCtime());
                    // The update uses the uid of the stored record, which may differ from the
                    // incoming uid when the match was made by username.
                    AccountStore.updateAccount(userInfo.getUid(), userInfoDto, JymApplication.getInstance());
                } else {
                    ArrayList<UserInfoDto> accountList = AccountStore.getAccountList(JymApplication.getInstance());
                    // too many saved accounts: drop the last one before adding
                    if (accountList.size() > 7) {
                        UserInfoDto userInfoLru = (UserInfoDto) accountList.get(accountList.size() - 1);
                        if (userInfoLru.getUsername() != null) {
                            AccountStore.deleteAccount(userInfoLru.getUsername(), userInfoLru.getAccountType(), JymApplication.getInstance());
                        }
                    }

                    AccountStore.saveAccount(userInfoDto, JymApplication.getInstance());
                }
            }

        }
    }

    @Override
    public void setUUID(String secretUuid) {
        if (!StringUtils.isEmpty(secretUuid)) {
            try {
                String encryId = AESEncryptor.encrypt(JymApplication.getInstance(), secretUuid);
                Utility.putPrefString(JymApplication.getInstance(), "server_only_uuid", encryId);
                FileUtil.write(Contants.FileConfig.getUuidFilePath(JymApplication.getInstance()), encryId);
                // If an earlier write throws, the later stores are not written and the exception
                // is only logged, so the stores can hold different values until getUUID merges
                // them.
                Settings.System.putString(JymApplication.getInstance().getContentResolver(), "server_only_uuid", encryId);
            } catch (Exception e) {
                LogUtil.e(JymApplication.getInstance() , new LoginException(e));
            }

        }
    }

    @Override
    public void uploadLoginResult(int accountType, String method, int actionresult) {
        LogUtil.d(TAG, "uploadStatic login accountType=" + accountType + ", result=" + method + ",statusInt=" + actionresult);
        LoginAccountType accountTypeEnum = LoginAccountType.getEnum(accountType);
        String type = "";
        if (accountTypeEnum != null) {
            type = accountTypeEnum.getName();
        }

        String result = "";
        if (actionresult != 0) {
            result = actionresult + "";
        }

        // The event goes to the default module with the native-login action. Method and result are
        // passed on as given.
        LogClient.uploadStatistics(JymApplication.getInstance(), LogClient.MODULE_DEFAULT, StatisticsLogActionEnum.NATIVE_LOGIN.getDesc(), type, method, result);
    }
}

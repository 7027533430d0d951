package cn.selberix.ieu.member.api.export;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.base.export.callback.BooleanCallback;
import cn.selberix.ieu.member.core.export.callback.IDataCallback;
import cn.selberix.ieu.member.base.export.callback.IntegerCallback;
import cn.selberix.ieu.member.core.export.entity.RealNameInfo;
import cn.selberix.ieu.member.core.export.entity.RealPersonInfo;
import cn.selberix.ieu.member.base.export.entity.UserInfo;

import cn.selberix.ieu.member.core.export.listener.ILoginListener;
import cn.selberix.ieu.member.core.export.listener.IWebListener;

@Keep
public interface IMemberService {

    /**
     * 业务ID
     */
    String BIZ_ID_JIUYOU = "jiuyou";
    /**
     * 业务ID,BiuBiu
     */
    String BIZ_ID_BIUBIU = "biubiu";
    /**
     * Business ID values need not match the constant name, so compare against the constant rather
     * than spelling the value.
     */
    String BIZ_ID_BIBI = "bibi";
    /**
     * The value of this ID is the full word, not the abbreviation in its name.
     */
    String BIZ_ID_JYM = "jiaoyimao";

    String BIZ_ID_PP_GAME = "ppgame";

    // 账号输入页用户手机号码提示
    String POS_ACCOUNT_PHONENUM_HIT = "pos_account_phone_num_hit";
    // 账号输入页密码提示
    String POS_ACCOUNT_PASSWORD_HIT = "pos_account_password_hit";
    // 短信登录页手机号输入提示
    String POS_SMS_PHONENUM_HINT = "pos_sms_phone_num_hit";
    // 短信登录页切换按钮
    String POS_SMS_PHONENUM_SWITCH_BUTTON = "pos_sms_phone_num_button";

    /**
     * Each action's value is its own name. Changing the string breaks every comparison made
     * against the old literal.
     */
    String ACTION_CLOSED = "ACTION_CLOSED";

    String ACTION_BACK_PRESSED = "ACTION_BACK_PRESSED";

    /**
     * Declared with no arguments: setup comes from the configuration that MemberSdk.Builder passes
     * to the implementation.
     */
    void init();

    /**
     * @param loginListener the login listener
     */
    void addLoginListener(ILoginListener loginListener);

    /**
     * @param loginListener the login listener
     */
    void removeLoginListener(ILoginListener loginListener);

    /**
     * 外部调用入口, 获取jiuyou登录sid
     */
    void login();

    /**
     * 设置传入数据
     *
     * @param key     key
     * @param content 需要存储的String
     */
    void setContentString(String key, String content);

    /**
     * 自动登录, 调用此方法,触发sdk自动登录行为
     */
    void autoLogin();

    /**
     * 获取sid的方法
     */
    String getSid();

    /**
     * 获取bizSid的方法
     */
    String getBizSid();

    /**
     * 用户退出方法.
     */
    void logout();

    /**
     * 检查sid本地是否过期
     *
     * @return the boolean
     */
    boolean checkSessionValid();

    //查询用户信息
    void findUserProfile(IDataCallback<UserInfo> callback);

    //查询用户实名认证信息
    void findRealName(IDataCallback<RealNameInfo> callback);

    //查询用户实名人像认证信息
    void findRealPerson(IDataCallback<RealPersonInfo> callback);

    /**
     * 获取用户昵称
     */
    String getNickName();

    /**
     * 获取用户头像
     */
    String getUserPicUrl();

    /**
     * 获取用户性别
     */
    int getGender();

    /**
     * updateAvatar
     *
     * @param avatarUrl url
     * @param callback  callback
     */
    void updateAvatar(String avatarUrl, IntegerCallback callback);

    /**
     * updateNick
     *
     * @param nick     nick
     * @param callback callback
     */
    void updateNick(String nick, IntegerCallback callback);

    /**
     * updateGender
     *
     * @param gender   gender
     * @param callback callback
     */
    void updateUserGender(int gender, BooleanCallback callback);

    /**
     * updateUserInfo
     *
     * @param nick      nick
     * @param gender    gender
     * @param avatarUrl url
     * @param callback  callback
     */
    void updateUserInfo(String nick, int gender, String avatarUrl, IntegerCallback callback);

    /**
     * get version
     */
    String getVersion();

    /**
     * bind phone
     *
     * @param callback callback
     */
    void bindPhone(IWebListener callback);

    /**
     * changeMobile
     *
     * @param callback callback
     */
    void changeMobile(IWebListener callback);

    /**
     * enterAccountSafe
     *
     * @param callback callback
     */
    void enterAccountSafe(BooleanCallback callback);

    /**
     * enterDestroyAccount
     *
     * @param callback callback
     */
    void enterDestroyAccount(BooleanCallback callback);

    //跳转授权管理页
    void openSNSAuthManagePage();
}

/*
 * Exposes sixty-seven string resource ids from R.string as static ints on a class whose private
 * constructor blocks instances. By name, the fields cover account, login, captcha, password,
 * version, push, pull-to-refresh and settings texts. Each one reads the R.string field of the same
 * name and holds no logic, so using one means passing it to a getString lookup.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class StringRes {
    /**
     * Fields are ordered alphabetically, not by feature, so related strings sit together only
     * where their names share a prefix.
     */
    public static final int about = com.gallafen.mall.R.string.about;
    public static final int account_get_code_success = com.gallafen.mall.R.string.account_get_code_success;
    public static final int account_not_rule_notice = com.gallafen.mall.R.string.account_not_rule_notice;
    public static final int account_null_notice = com.gallafen.mall.R.string.account_null_notice;
    public static final int account_reset = com.gallafen.mall.R.string.account_reset;
    public static final int account_reset_code = com.gallafen.mall.R.string.account_reset_code;
    /**
     * The _account_name fields for alipay, qq, quick, taobao, uc and weixin are spread through the
     * list by alphabet rather than grouped.
     */
    public static final int alipay_account_name = com.gallafen.mall.R.string.alipay_account_name;
    public static final int alipay_login_auth_fail = com.gallafen.mall.R.string.alipay_login_auth_fail;
    public static final int auth_fail = com.gallafen.mall.R.string.auth_fail;
    public static final int auth_succ = com.gallafen.mall.R.string.auth_succ;
    public static final int bind_taobao_verify_title = com.gallafen.mall.R.string.bind_taobao_verify_title;
    /**
     * capthca_null_notice, capthcha_error and refresh_capthca_error are spelled as their R.string
     * entries are, so a search for one spelling will not find all three.
     */
    public static final int capthca_null_notice = com.gallafen.mall.R.string.capthca_null_notice;
    public static final int capthcha_error = com.gallafen.mall.R.string.capthcha_error;
    public static final int check_version = com.gallafen.mall.R.string.check_version;
    public static final int configpush = com.gallafen.mall.R.string.configpush;
    public static final int error_password_or_name = com.gallafen.mall.R.string.error_password_or_name;
    public static final int forget_pw = com.gallafen.mall.R.string.forget_pw;
    /**
     * input_empty and input_only_number hold ids of message texts only; this class does no input
     * checking.
     */
    public static final int input_empty = com.gallafen.mall.R.string.input_empty;
    public static final int input_only_number = com.gallafen.mall.R.string.input_only_number;
    public static final int isnewversion = com.gallafen.mall.R.string.isnewversion;
    public static final int legal = com.gallafen.mall.R.string.legal;
    public static final int login = com.gallafen.mall.R.string.login;
    public static final int login_fail = com.gallafen.mall.R.string.login_fail;
    public static final int login_fail_no_reason = com.gallafen.mall.R.string.login_fail_no_reason;
    public static final int login_request_fail = com.gallafen.mall.R.string.login_request_fail;
    /**
     * login_succ and login_success are two fields bound to two separate R.string entries, so their
     * ids and texts can differ; using one in place of the other may show other wording.
     */
    public static final int login_succ = com.gallafen.mall.R.string.login_succ;
    public static final int login_success = com.gallafen.mall.R.string.login_success;
    public static final int login_uuid_error = com.gallafen.mall.R.string.login_uuid_error;
    public static final int loging_notice = com.gallafen.mall.R.string.loging_notice;
    public static final int logout_succ = com.gallafen.mall.R.string.logout_succ;
    /**
     * mtop_error and mtop_system_error are distinct ids; nothing here maps an error to either, so
     * that choice rests with the caller.
     */
    public static final int mtop_error = com.gallafen.mall.R.string.mtop_error;
    public static final int mtop_system_error = com.gallafen.mall.R.string.mtop_system_error;
    public static final int need_captcha = com.gallafen.mall.R.string.need_captcha;
    public static final int option = com.gallafen.mall.R.string.option;
    public static final int out_of_network = com.gallafen.mall.R.string.out_of_network;
    public static final int password_input_hint = com.gallafen.mall.R.string.password_input_hint;
    public static final int password_not_rule_notice = com.gallafen.mall.R.string.password_not_rule_notice;
    public static final int password_null_notice = com.gallafen.mall.R.string.password_null_notice;
    /**
     * StringIds and Strings also have a pics_format field; all three read R.string.pics_format and
     * hold the same id.
     */
    public static final int pics_format = com.gallafen.mall.R.string.pics_format;
    public static final int prepare_tool = com.gallafen.mall.R.string.prepare_tool;
    public static final int privacy = com.gallafen.mall.R.string.privacy;
    /**
     * The pull, refreshing and release labels are here, while ptr_complete_label is in
     * ResourceIds.
     */
    public static final int ptr_pull_label = com.gallafen.mall.R.string.ptr_pull_label;
    public static final int ptr_refreshing_label = com.gallafen.mall.R.string.ptr_refreshing_label;
    public static final int ptr_release_label = com.gallafen.mall.R.string.ptr_release_label;
    public static final int qq_account_name = com.gallafen.mall.R.string.qq_account_name;
    public static final int qq_login = com.gallafen.mall.R.string.qq_login;
    public static final int quick_account_name = com.gallafen.mall.R.string.quick_account_name;
    public static final int reclickexit = com.gallafen.mall.R.string.reclickexit;
    public static final int refresh_capthca_error = com.gallafen.mall.R.string.refresh_capthca_error;
    public static final int register = com.gallafen.mall.R.string.register;
    public static final int register_new_account = com.gallafen.mall.R.string.register_new_account;
    public static final int requst_out_of_limt = com.gallafen.mall.R.string.requst_out_of_limt;
    public static final int service_ticket_invalid = com.gallafen.mall.R.string.service_ticket_invalid;
    public static final int set_suc = com.gallafen.mall.R.string.set_suc;
    public static final int setting = com.gallafen.mall.R.string.setting;
    public static final int taobao_account_name = com.gallafen.mall.R.string.taobao_account_name;
    public static final int taobao_web_login = com.gallafen.mall.R.string.taobao_web_login;
    public static final int uc_account_name = com.gallafen.mall.R.string.uc_account_name;
    public static final int user_agreement = com.gallafen.mall.R.string.user_agreement;
    public static final int user_info = com.gallafen.mall.R.string.user_info;
    public static final int userinfo_save = com.gallafen.mall.R.string.userinfo_save;
    public static final int userinfo_setting = com.gallafen.mall.R.string.userinfo_setting;
    public static final int userinfo_setting_input_hint = com.gallafen.mall.R.string.userinfo_setting_input_hint;
    public static final int username_input_hint = com.gallafen.mall.R.string.username_input_hint;
    /**
     * uuid_login_notice and uuid_login_notice_ok are separate ids, so a notice and its confirm
     * label are looked up one by one.
     */
    public static final int uuid_login_notice = com.gallafen.mall.R.string.uuid_login_notice;
    public static final int uuid_login_notice_ok = com.gallafen.mall.R.string.uuid_login_notice_ok;
    public static final int weixin_account_name = com.gallafen.mall.R.string.weixin_account_name;

    /**
     * Private constructor: only the static fields are meant to be used.
     */
    private StringRes() {
    }
}

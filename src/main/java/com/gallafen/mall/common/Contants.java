package com.gallafen.mall.common;

import android.content.Context;

import com.gallafen.commonlibrary.utils.Contant;

/**
 * Every value here is stored, sent or matched elsewhere as a plain string or int, so changing a
 * value, not just a name, changes behaviour.
 */
public final class Contants {
    /*
     *  app相关
     */
    public static final class Version {
        /**
         * Starts null and is not final, so readers must handle null until something assigns it.
         */
        public static String CHANNELID = null;
        public static String DEFAULTCHANNELID = "pp001";
    }

    /*
     * 过程请求码
     */
    public static final class RequestCode {
        /**
         * Request codes must stay distinct so an activity result can be matched to the request
         * that started it.
         */
        public static final int LOGINSTARTREQUEST = 10001;
        public static final int WEBLOGINORREGISTER = 10002;
    }

    /*
     * 时间格式
     */
    public static final class TimeFormat {
        public static final String DEFAULTPATTERN = "yyyyMMdd";         // 默认字符串格式化时间模块
    }

    /*
     * Action常量类 一般的
     */
    public static final class Action {
        /**
         * Broadcast actions are matched by exact string, so sender and receiver must use the same
         * constant.
         */
        public static final String PAYBYALIPAY = "com.gallafen.intent.action.paybyalipay";   // 支付宝支付成功通知
        public static final String MAINPAGEORDERLIST = "com.jymao.action.refresh.orderlist";   // 主页订单列表刷新
        public static final String REFRESH = "com.jymao.action.refresh";                // 全局刷新
        public static final String ACTION_LOGIN = "com.gallafen.intent.action.login";        // 登陆通知
        public static final String ACTION_LOGOUT = "com.gallafen.intent.action.logout";      // 登出通知
        public static final String ACTION_REDDOT = "com.gallafen.intent.action.reddot";      // 主意图小红点系列
        public static final String ACTION_Ding = "com.gallafen.intent.action.ding";
        public static final String ACTION_WEB_LOGIN = "com.gallafen.intent.action.webLogin"; // js通知页面登陆
        public static final String ACTION_WEB_REGISTER = "com.gallafen.intent.action.webRegister"; // js通知页面注册
        public static final String ACTION_WEB_FORGETPW = "com.gallafen.intent.action.webForgetPW"; // js通知页面忘记密码
        public static final String ACTION_URL = "com.gallafen.intent.action.url";        // URL通过intnent路由跳转
        /**
         * This is the Android platform's connectivity broadcast action; it must keep this exact
         * text to receive system network changes.
         */
        public static final String NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"; // 网络切换
        public static final String FINISHRESOURCE = "com.gallafen.intent.action.finishresource"; // finish特殊页面
    }

    /*
     * 关键字常量类
     */
    public static final class Key {
        // 通用
        public static final String POSITION = "position";
        public static final String PAGE = "page";
        public static final String PAGETYPE = "pagetype";
        public static final String TITLE = "title";
        public static final String TEXT = "text";
        public static final String URL = "url";
        public static final String URLS = "urls";
        public static final String DATA = "data";
        public static final String MESSAGE = "message";
        public static final String IM_IP = "im_ip";
        public static final String IM_PORT = "im_port";
        public static final String IM_IMAGE_DOMAIN = "im_image_domain";
        public static final String ENIVRM = "enivrm";                  // 环境key
        public static final String ORDERNO = "orderNo";
        public static final String DIALOG_ID = "dialogId";
        public static final String DIALOG_TYPE = "dialogType";
        /**
         * Same string as ORDERNO, so both keys read and write the same entry in one Bundle or map.
         */
        public static final String DIALOG_ORDERNO = "orderNo";

        public static final String USER_ID = "userId";
        public static final String GOODSID = "goodsId";

        // 推送相关
        public static final String MSGID = "msgId";
        public static final String MSGIDS = "msgIds";
        // 活动中心相关
        public static final String SHOWDELETE = "showdelete";
        public static final String MSGLIST = "msglist";
        public static final String TIMEOUT = "timeout";
        public static final String CUSTOMERSERVICE = "customerService"; // 通用 客服

        // task相关
        public static final String OPENTYPE = "opentype";

        public static final String FIRSTMSGID = "firstmsgid";

        // 设备相关
        public static final String UPLOADEDHEART = "uploadedheart";
        public static final String UPLOADED_REGISTER_FAILED = "uploaded_register_failed";

        public static final String HASSYNCDBDATA = "hassyncdbdata";

        public static final String MENUMORE = "menumore";

        // 登陆相关
        public static final String DEVICEID = "deviceId";
        /**
         * Same string as STATE_CODE; the two names are interchangeable and overwrite each other.
         */
        public static final String STATUS = "stateCode";
        public static final String STATE_CODE = "stateCode";

        //聊天相关
        public static final String NEEDGAMEINFO = "needGameInfo";
        public static final String GAMEIDS = "gameIds";
        public static final String NOTIPUPGRADE = "noTipUpgrade";
        public static final String CHECKEDGAMEINFO = "checkedGameInfo";
        public static final String ISPUBLIC = "isPublic";
        public static final String CANPRES = "mCanLongpres";
        public static final String APPSINFO = "appsInfo";
        public static final String CONFIGREQUIRETIME = "configrequiretime";

        public static final String ALLRESOURCEVERSION = "allResourceVersion";

        public static final String UPLOAD_DEVICEID = "uploaddeviceid";
        // 状态控制相关
        public static final String ORDERSTATUS = "orderstatus";
        public static final String GAMETYPE = "gameType";
    }

    /*
     * 缓存key常量
     */
    public static final class Cache {
        // 服务器接口缓存相关
        public static final String RESTOREKEY_DNS_FILTER_DOMAIN = "restorekey_dns_filter_domain";        // dns防劫持域名
        public static final String RESTOREKEY_JYM_DOMAIN = "restorekey_jym_domain";                  // 用户选择的域名
        public static final String RESTOREKEY_CONFIG_GAMEPKGNAME = "restorekey_config_gamepkgname";     // 配置文件游戏列表
        public static final String RESTOREKEY_CONFIG_NOTE = "restorekey_config_note";                   // 便签配置
        public static final String RESTOREKEY_CONFIG_GAMELIST = "restorekey_config_gamelist";           // 游戏列表
        public static final String RESTOREKEY_CONFIG_UPLOADSOFTFREQ = "restorekey_config_uploadsoftfreq";// 上传频率
        public static final String RESTOREKEY_CACHE_TIME = "restorekey_cache_time";          // 缓存时间
        public static final String RESTOREKEY_THEME = "restorekey_theme";                    // 背景皮肤
        public static final String RESTOREKEY_THEME_UNDERLINE = "restorekey_theme_underline";    // 主页下划线
        public static final String RESTOREKEY_THEME_BOBBOMMENU = "restorekey_theme_bobbommenu";   // 主页底部菜单
        public static final String RESTOREKEY_THEME_NAVI = "restorekey_theme_navi";               // 主页选中颜色
        public static final String RESTOREKEY_CONFIG_BIZENTRANCE = "restorekey_config_bizentrance"; // 业务入口配置
        public static final String RESTOREKEY_CONFIG_BANNERIMAGE = "restorekey_config_bannerimage";// 轮播图配置
        public static final String RESTOREKEY_CONFIG_LOADINGPIC = "restorekey_config_loadingpic";  // 加载前背景
        public static final String RESTOREKEY_CONFIG_RECOMGOODS = "restorekey_config_recomgoods";  // 推荐商品配置
        public static final String RESTOREKEY_CONFIG_NATIVECHAT = "restorekey_config_nativechat";  // 原生聊天等待
        /**
         * Ends in camel-case "orderList", unlike its neighbours; the exact text is the key and
         * must not be normalised.
         */
        public static final String RESTOREKEY_CONFIG_ORDERLIST = "restorekey_config_orderList";    // 处理订单列表
        public static final String DELAY_UPLOAD_ACTIONS = "delay_upload_actions";

        public static final String KEY_STATISTICS_REGULATOR = "KEY_STATISTICS_REGULATOR";
        public static final String KEY_TRADE_NUMBER = "KEY_TRADE_NUMBER";    //交易次数

        // 商家相关
        public static final String KEY_CSIM_HEARTINTERVAL = "KEY_CSIM_HEARTINTERVAL";
        public static final String KEY_USER_INFO = "KEY_USER_INFO";
        public static final String KEY_SHOP_MANAGER = "KEY_SHOP_MANAGER";
        public static final String KEY_BUYER_MANAGER = "KEY_BUYER_MANAGER";
        public static final String KEY_SELLER_MANAGER = "KEY_SELLER_MANAGER";

        public static final String KEY_FOR_RESELL_INFO = "KEY_FOR_RESELL_INFO";
        public static final String KEY_FOR_RESENT_TRADE = "KEY_FOR_RESENT_TRADE";

        public static final String KEY_FOR_GAME_LIST_FOR_SELL = "KEY_FOR_GAME_LIST_FOR_SELL";
        public static final String KEY_FOR_SELL_URL_4_GAME = "KEY_FOR_SELL_URL_4_GAME";
    }

    /*
     * 本地html常量类
     */
    public static final class LocalPage {
        public static final String LOGIN_LOAD = "file:/android_asset/web/login_load.html";              // 登陆跳转页
        public static final String PUSHMESSAGESETTING = "/User/MessageSetting";                     // 推送消息设置
    }


    /*
     * externalIntent常量类
     */
    public static final class IntentExtra {
        /**
         * Same string as Key.URL, so this extra and Key.URL address the same entry in one Bundle.
         */
        public static final String WAITLOADURL = "url";
        public static final String FROM = "from";
        public static final String WAITPAYURL = "waitPayUrl";
        public static final String PACKAGENAME = "packageName";
    }

    /*
     * asset文件名
     */
    public static final class AssetFileName {
        public static final String B = "b.zip";
    }

    /*
     * 支付宝相关常量类
     */
    public static final class Alipay {
        public static final String ORDERPAYINFO = "orderPayInfo";
        public static final String CALLBACKURL = "callbackUrl";
    }

    /*
     * 安全相关
     */
    public static final class Security {
        public static final String PICCLOUDKEY = "YOUR_PIC_CLOUD_KEY";
        public static final String APPKEY = "YOUR_APP_KEY";
        public static final String APPSECRET = "YOUR_APP_SECRET";
        public static final String APPID = "YOUR_APP_ID";
        public static final String APPID_TEST = "YOUR_TEST_APP_ID";
        public static final String INIT_KEY = "key";        // 秘钥key
        public static final int INIT_KEY_VALUE = 1;
    }

    /*
     * 字符集
     */
    public static final class Charset {
        public static final String UTF_8 = "utf-8";
    }

    /*
     * 默认值
     */
    public static final class DefaultValue {
        // 服务器配置常量
        public static final int DEFAULCACHETIME_NOTE = 120;              //便签数据缓存时间
        public static final int DEFAULCACHETIME_GAMELIST = 120;         //游戏列表缓存时间
        public static final int DEFAULCACHETIME_RECOMGOODS = 120;              //推荐商品缓存时间
        public static final int DEFAULCACHETIME_BANNER = 120;              //轮播图缓存时间
        public static final int DEFAULCACHETIME_BIZENTRANCE = 120;              //功能入口缓存时间
        public final static int DEFAULTVERSION = -1;                    // 默认版本号
        public final static int DEFAULTOPENTYPE = -1;                    // 默认打开方式
        public final static int DEFAULCACHETIME_SEARCHGAMELIST = 120;              // 搜索游戏缓存时间
        public final static int DEFAULCACHETIME_ORDERLIST = 120;              // 订单列表缓存时间
        public final static int DEFAULCACHETIME_RESELLINFO = 180;              // 二次购买数据
    }

    /*
     * xml文件名
     */
    public static final class XmlName {
        /**
         * Preference file name; renaming it starts from an empty file and leaves previously saved
         * values unread.
         */
        public final static String PLUGING_SHARED_NAME = "pluging_sharedPreference";        // 插件
    }

    /*
     * 下载状态
     */
    public static final class Download {
        /**
         * These fields are not final, so they cannot be used as switch case labels; compare them
         * with ==.
         */
        public static int DOWNLOADING = 1;
        /**
         * The four states use distinct values: 0 cancelled, 1 downloading, 100 success, -1
         * failure.
         */
        public static int DOWNLOADCANCLE = 0;
        public static int DOWNLOAD_SUCEESS = 100;
        public static int DOWNLOAD_FAILURE = -1;
    }

    /*
    * 网络请求地址
    */
    public static final class HttpInterface {
        private static final String APP = "/app/";

        //上传统计
        private static final String LOG = "/app/Log/";
        public static final String REPORTERROR = LOG + "reportError";                  //上传错误日志接口
        public static final String MAINPAGESTATISTICS = LOG + "mainPageStatistics";    //上传主页统计接口
        public static final String UPLOADSTATISTICS = LOG + "statistics";              //上传统计数据

        // 升级控制相关
        private static final String UPGRADE = "/app/Upgrade/";
        public static final String CHECK_UPGRADE = UPGRADE + "checkUpgrade";

        // 资源相关
        private static final String RESOURCE = "/app/Resource/";
        public static final String SYNCONFIG = RESOURCE + "syncConfig";
        public static final String GET_LETTERS = "/app/Game/getLetterList";

        //登陆注册
        private static final String LOGIN = "/app/Login/";
        public static final String LOGINBYQQ = LOGIN + "loginByQQ";
        public static final String LOGINBYALIPAY = LOGIN + "loginByAlipay";
        public static final String QUICKLOGIN = LOGIN + "quickLogin";
        public static final String ISUSERLOGIN = LOGIN + "isUserLogin";
        public static final String LOGINOUT = LOGIN + "logout";                       // 登出
        public static final String REFRESHCAPTCH = LOGIN + "refreshCaptch";
        public static final String BINDDEVICEIDANDUID = "/app/User/bindDeviceIdAndUid";  //绑定设备与用户
        public static final String CHECKUUID = LOGIN + "checkUuid";
        public static final String LOGINBYST = LOGIN + "loginByST";
        public static final String LOGIN_BY_USERNAME = LOGIN + "login";

        // 客服相关
        private static final String CUSTOMER = "/app/Customer/";
        public static final String CREATESESSIONDIALOG = CUSTOMER + "createSessionDialog";

        //主页相关
        private static final String MAINPAGE = "/app/MainPage/";
        public static final String SEARCHBYASSOC = "/app/Game/associativeWordSearch";                   // 请求搜索词联想
        public static final String RECOMMENDGOODS = MAINPAGE + "recommendGoods";      // 主页推荐
        public static final String GAMELIST = MAINPAGE + "gameList";                   // 游戏列表
        public static final String GAMEGOODSINFO = MAINPAGE + "goodsInfo";            // 主页游戏账号信息
        public static final String ORDERLIST = MAINPAGE + "orderList";                // 主页订单列表
        public static final String MAINPAGE_RESOURCE = MAINPAGE + "resource";                // 主页资源


        // 用户相关
        public static final String GET_GAME_NAME_BY_ORDER = "/app/Buyer/getGameNameByOrderNo";
        public static final String WAIT_PROCESS_ORDER = "/app/Buyer/getWaitProcessOrders";
        private static final String USER = "/app/User/";
        public static final String GETUSERINFO = USER + "getUserInfo";                 // 获取用户信息
        public static final String SETUSERINFO = USER + "setUserInfo";                 // 设置用户信息
        public static final String TRADESNUMBER = USER + "tradesNumber";
        public static final String TRADESMANAGER = USER + "tradesManager";
        public static final String SHOPMANAGER = USER + "shopManager";                 // 店铺管理

        // 消息相关
        private static final String MESSAGE = "/app/Message/";
        public static final String GETUNREADMSG = MESSAGE + "getUnreadMsg";            // 获取未读消息
        public static final String GETMSGBYIDS = MESSAGE + "getMsgByIds";             // 根据ID获取消息内容
        /**
         * Differs from GETMSGBYIDS only by the missing final "s": "getMsgById" vs "getMsgByIds".
         */
        public static final String GETMSGBYIDSNOLOGIN = MESSAGE + "getMsgById";             // 根据ID获取消息内容

        // sys
        private static final String SYS = "/app/sys/";
        public static final String SYSCONFIG = SYS + "config";                         //获取系统配置

        // 商品相关
        private static final String GOODS = "/app/Goods/";
        public static final String GOODSEDDETAIL = GOODS + "getGoodsDetail";           // 商品详情
        public final static String GOODS_LIST = GOODS + "getGoodsList";


        // 通用
        public static final String GETTARGETURL = "/app/User/getTargetUrlByKey";        // 根据键获取跳转地址
        public static final String GETMSGPUSHCONFIG = "/app/User/getUserConfig";         // 获取用户推送相关配置信息


        //通用
        public static final String DEALER = CUSTOMER + "getDealerByOrderNo";          // 获取聊天发布人
        public static final String CUSTOMERDETAIL = CUSTOMER + "checkWaitQueueCount";

        // 发货页接口
        public static final String GAME_LIST_FOR_SELL = "/app/Game/getSellerGameList";//用于发货页的游戏列表
        public static final String SELL_URL_FOR_GAME = "/app/Goods/getPublishUrl";//游戏发货地址

        private static final String BUYER = "/app/Buyer/";
        public static final String ORDER_DETAIL = BUYER + "orderDetail";
        /**
         * Uses the GOODS prefix although it sits among Buyer paths: "/app/Goods/getGoodsStatus".
         */
        public static final String GOODSSTATUS = GOODS + "getGoodsStatus";

        // 搜索游戏调用
        private static final String GAME = "/app/Game/";
        public static final String GAME_ID = GAME + "getGameInfoByPkgName";
        public static final String LATEST_TRADED = GAME + "latestTraded";
        public static final String SEARCH_CONDITION = GAME + "searchCondition";
        public static final String SEARCH_LIST = GAME + "getSearchList"; //搜索游戏

        // 首充相关
        public static final String FIRST_CHARGE_HISTORY = GOODS + "getPrechargeRecordList"; // 首充记录
        public static final String RESELL_COUNT = BUYER + "getResellCount";
    }

    /*
     * 文件配置
     */
    public static final class FileConfig {
        private final static String CAMERADATADIR = "browser_pic";//第三方相机图片放置目录
        private final static String CHANNELFILEPATH = "channel.ini"; //渠道号
        private final static String DBFILEPATH = "push.db";        //数据库信息
        private final static String CATCHLOFILEPATH = "catch.log"; //异常捕获日志
        private final static String ERRORLOFILEPATH = "error.log"; //主动记录日志
        private final static String TIMELOFILEPATH = "time.log";  //时间统计日志
        private final static String PUSHFILEPATH = "push.ini";    //push相关配置
        /**
         * Directory names end with "/" so a file name can be appended directly.
         */
        private final static String UPGRADEDIR = "upgrade/";      //更新安装包目录
        private final static String DOWNLOADDIR = "download/";    //下载目录
        private final static String IMAGEDIR = "image/";          //图片存放目录
        private final static String UUID = "uuid.ini";
        private final static String COOCKIES = ".coockies.ini";
        private final static String OVERFLOWICONDIR = "icon/";
        public final static String ALLGAMEPKGZIPNAME = "allGamePkgName.zip";
        // 拼接协议
        public static final String PREFIX = "file://";

        public static String getUpgradedir(Context context) {
            return Contant.FileConfig.getRootdir(context) + UPGRADEDIR;
        }

        public static String getConfigdir(Context context) {
            return Contant.FileConfig.getConfigdir(context);
        }

        public static String getCachedir(Context context) {
            return Contant.FileConfig.getCachedir(context);
        }

        public static String getTimeLogfilepath(Context context) {
            // The time log lives in the error-log directory returned by Contant, not in a
            // directory of its own.
            return Contant.FileConfig.getErrorLogdir(context) + TIMELOFILEPATH;
        }

        public static String getImageDir(Context context) {
            return Contant.FileConfig.getRootdir(context) + IMAGEDIR;
        }

        /**
         * 获取存放第三方拍照图片的路径
         */
        public static String getCameraDataDir(Context context) {
            // Gives <root>image/browser_pic.
            return getImageDir(context) + CAMERADATADIR;
        }

        public static String getPushfilepath(Context context) {
            return getConfigdir(context) + PUSHFILEPATH;
        }

        public static String getUuidFilePath(Context context) {
            return getConfigdir(context) + UUID;
        }

        public static String getCookiesFilePath(Context context) {
            return getConfigdir(context) + COOCKIES;
        }

        public static String getDownLoadDir(Context context) {
            return Contant.FileConfig.getRootdir(context) + DOWNLOADDIR;
        }

        /**
         * Uses the static ROOTDIR, so no Context is needed; it matches getDownLoadDir only when
         * that root equals the context-based root.
         */
        public static String getAbsDownLoadDir() {
            return Contant.FileConfig.ROOTDIR + DOWNLOADDIR;
        }


        public static String getAllgamePkgZipName(Context context) {
            return getConfigdir(context) + ALLGAMEPKGZIPNAME;
        }
    }
}

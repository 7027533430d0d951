/*
 * Wraps a security SDK behind static state: init (sync or async) sets sgMgr and mInitialized, and
 * the encrypt, decrypt, WUA and extra-data helpers only use the SDK once both are set. Before
 * that, they fall back to null, the input unchanged or an empty string. UMID is fetched separately
 * through an async callback and cached in a static field and UmidCache. WUA and UMID are both
 * computed once and reused for the rest of the process.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;
import com.gallafen.arch.utils.security.umid.UmidCache;
import com.gallafen.commonlibrary.cominterface.IinitCallBackInterface;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.AppEnvironment;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuard {
    private static final String TAG = "SecurityGuard";
    //离线加解密的key
    private static final String ENCRYPT_KEY = "APPSECRET";
    private static final String ENCRYPT_DEBUG_KEY = "APPSECRETDebug";

    public final static String ENCRYPT_KEY_PUBLIC_PARAMETER = "PublicParameter";

    /**
     * Set to true only in the success branches of the two init methods; it is never reset.
     */
    private static Boolean mInitialized = false;

    //wua引擎初始化之后的实例对象，通过这个实例对象来获取各种组件：普通数据加密组件，静态数据加密组件，wua加密组件
    private static SecurityGuardManager sgMgr = null;

    /**
     * wua缓存数据，减少重复请求
     */
    public static String WUA = "";
    /**
     * 缓存数据，减少重复请求
     */
    public static String UMID = "";

    public static String getUmidToken(){
        // Only reads the cache; it returns an empty string until initUmidToken's callback has
        // succeeded.
        if(StringUtils.isNotEmpty(UMID)) {
            LogUtil.e(TAG,"获取umid完成 缓存 "+UMID);
            return UMID;
        }else{
            LogUtil.e(TAG,"没有缓存"+UMID);
        }

        return "";

    }

    public static void initUmidToken(){
        // Skips the request when a token is already cached, so repeated calls do not start new
        // initializations.
        if(StringUtils.isNotEmpty(UMID)) {
            LogUtil.e(TAG, "已有umid 缓存 ");
            return;
        }
        try {
        // The environment argument is 2 for debug builds, 1 for pre-release and 0 otherwise. The
        // token arrives later through the listener, not as a return value.
        com.alibaba.wireless.security.open.SecurityGuardManager.getInstance(JymApplication.getInstance())
                .getUMIDComp().initUMID(AppEnvironment.isDebug()?2:(AppEnvironment.isPreRelease()?1:0) , new IUMIDInitListenerEx(){
                    @Override
                    public void onUMIDInitFinishedEx(String token, int resultCode) {
                        // Only result code 200 stores the token; other codes leave UMID empty, so
                        // a later call retries.
                        if(resultCode == 200){
                            LogUtil.e(TAG,"umid获取成功 token= "+token);
                            UMID = token;
                            UmidCache.getInstance().saveUmid(token);
                        } else {
                            LogUtil.e(TAG,"umid获取失败 resultCode= "+resultCode);
                        }
                    }
                });

    }catch (Exception e){
        LogUtil.e(e);
    }

    }

    public static String getWua(){

    // The first non-empty result is cached; later calls return the same string with the same
    // embedded timestamp.
    if(StringUtils.isNotEmpty(WUA)) return WUA;

    if (mInitialized && null != sgMgr) {
        //生成签名串
        WUA = sgMgr.getSecurityBodyComp().getSecurityBodyData(String.valueOf(System.currentTimeMillis()/1000),"YOUR_APP_KEY");
    }
    return WUA;
}

    /**
     * 获取默认的加密key
     * @return
     */
    public static String getDefaultEncryptKey() {
        // Debug builds use a different key name, so data encrypted in one build type uses a
        // different key from the other.
        return AppEnvironment.isDebug() ? ENCRYPT_DEBUG_KEY : ENCRYPT_KEY;
    }

    public static String staticSafeEncrypt(String s){
        return staticSafeEncrypt(getDefaultEncryptKey(), s);
    }

    public static String staticSafeEncrypt(String key, String s){
        String ret = null;
        // Returns null for empty input, and also before initialization.
        if (TextUtils.isEmpty(s)) {
            return ret;
        }
        if (mInitialized && null != sgMgr) {
            ret = sgMgr.getStaticDataEncryptComp().staticSafeEncrypt(16, key, s);
        }
        return ret;
    }

    public static String staticSafeDecrypt(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String key = getDefaultEncryptKey();
        if (mInitialized && null != sgMgr) {
            // Before initialization, the input comes back undecrypted rather than null, unlike
            // encryption.
            s = sgMgr.getStaticDataEncryptComp().staticSafeDecrypt(16, key, s);
        }
        return s;
    }

    public static int init() {
        int ret = 1;
        // When sgMgr is already set, nothing runs and 1 is returned; on a first call, an
        // initializer result of 0 means success.
        if (sgMgr == null) {
            ret = SecurityGuardManager.getInitializer().initialize(JymApplication.getInstance());
            if (ret == 0) {
                sgMgr = SecurityGuardManager.getInstance(JymApplication.getInstance());
                LogUtil.d(TAG, "SecurityGuard init onSuccess");
                mInitialized = true;
            } else {
                LogUtil.d(TAG, "SecurityGuard init onError");
            }
        }
        return ret;
    }

    /**
     * 异步初始化，结果通过回调通知
     * @param ctx
     * @param initCallBackInterface
     */
    public static void init(final Context ctx ,final IinitCallBackInterface initCallBackInterface) {
        // When already initialized, the callback gets onSuccess at once on the calling thread;
        // otherwise it gets onSuccess or onFailure when the async init finishes.
        if (sgMgr == null) {
            IInitializeComponent mInit = SecurityGuardManager.getInitializer();
            mInit.registerInitFinishListener(new IInitializeComponent.IInitFinishListener() {
                @Override
                public void onSuccess() {
                    // Uses the Context passed in, whereas the synchronous init uses the
                    // application instance.
                    sgMgr = SecurityGuardManager.getInstance(ctx);
                    LogUtil.d(TAG, "SecurityGuard init onSuccess");
                    mInitialized = true;
                    if(initCallBackInterface !=null){
                        initCallBackInterface.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    LogUtil.d(TAG, "SecurityGuard init onError");

                    if(initCallBackInterface !=null){
                        initCallBackInterface.onFailure();
                    }

                }
            });

            mInit.initializeAsync(ctx);
        } else {
            if(initCallBackInterface !=null) {
                initCallBackInterface.onSuccess();
            }
        }
    }

    public static String GetExtraData(String key) {
        // Returns an empty string when the SDK is not ready, when the store component is missing
        // or when the key has no data.
        if (mInitialized && null != sgMgr) {
            //获取静态数据存储组件
            IStaticDataStoreComponent assetIndexFile = sgMgr.getStaticDataStoreComp();
            if(assetIndexFile != null) {
                String data = assetIndexFile.getExtraData(key);
                return data == null ? "" : data;
            }
        }
        return "";
    }
}

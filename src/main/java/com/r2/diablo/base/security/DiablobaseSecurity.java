/*
 * Sets up the static-data cipher and an optional UMID token, and exposes encryption, decryption
 * and app-key lookups built on them. initialize must run first: it prepares StaticDataCipher with
 * the application context and the settings' key, sets mInitialized, and may start an asynchronous
 * UMID request. Until initialize succeeds, the cipher methods return null. The token arrives
 * through a listener callback that stores it in mUmid, so getUmidToken returns an empty string
 * until that callback succeeds. App keys are read from the security-guard manager by environment
 * index, with an empty string as the fallback.
 */
package com.r2.diablo.base.security;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.monitor.DiablobaseMonitor;

import com.r2.diablo.base.security.StaticDataCipher;
import com.r2.diablo.arch.library.base.log.Logger;

public class DiablobaseSecurity {
    /**
     * Set only after both cipher calls in initialize succeed; if either one throws, the flag stays
     * false and every cipher method below returns null.
     */
    public Boolean mInitialized = false;
    /**
     * Filled only by a successful UMID callback, and null until then.
     */
    public String mUmid;
    public final static String TAG = "DiablobaseSecurity";
    @NonNull
    public static DiablobaseSecurity getInstance() {
        DiablobaseSecurity security = DiablobaseApp.getInstance().get(DiablobaseSecurity.class);
        if (security == null) {
            throw new NullPointerException("DiablobaseSecurity component is not present.");
        }
        return security;
    }

    public void initialize(DiablobaseSecuritySettings settings) {
        long startTime = System.currentTimeMillis();
        try {
            StaticDataCipher.init(DiablobaseApp.getInstance().getApplicationContext());
            StaticDataCipher.setKey(settings.getStaticKey());
            mInitialized = true;
            // The UMID request starts only when the settings ask for it and only after the cipher
            // is ready. It completes asynchronously, so initialize does not wait for a token.
            if (settings.getUmid()){
                initUmidToken();
            }
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor()!=null){
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("SecurityInit",true,startTime,System.currentTimeMillis());
            }
        }catch (Exception e){
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor()!=null){
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("SecurityInit",false,startTime,System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor()!=null){
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("SecurityInit","-1",e.getLocalizedMessage());
            }
        }

    }


    /**
     * Returns null for a null or empty key before the cipher is touched; otherwise
     * StaticDataCipher supplies the value once initialize has succeeded.
     */
    public String GetExtraData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null ;
        }
        if (mInitialized && mInitialized) {
            return StaticDataCipher.getExtraData(key);
        } else {
            return null;
        }
    }
    public String getAppKey() {
        return getAppKeyByEnv(DiablobaseApp.getInstance().getOptions().getMTopEnv());
    }

    /**
     * Returns the key stored at index env in the static data store. The result is "" when the
     * manager or store is absent, the stored key is empty, or any call throws. getAppKey passes
     * the configured MTop environment as the index.
     */
    public String getAppKeyByEnv(int env) {
        try {
            SecurityGuardManager instance = SecurityGuardManager.getInstance(DiablobaseApp.getInstance().getApplication());
            if (instance != null) {
                IStaticDataStoreComponent staticDataStoreComp = instance.getStaticDataStoreComp();
                if (staticDataStoreComp != null) {
                    String appkey = staticDataStoreComp.getAppKeyByIndex(env, "");
                    if (!TextUtils.isEmpty(appkey)) {
                        return appkey;
                    }
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Returns at once when a token is already cached, so a repeated initialize call does not
     * request a new one.
     */
    private void initUmidToken() {
        if(!TextUtils.isEmpty(mUmid)){
            return;
        }
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(DiablobaseApp.getInstance().getApplication());
            IUMIDComponent umidComp = securityGuardManager.getUMIDComp();
            // map the mtop environment to the umid environment
            int env = 1;
            // MTop environment 2 maps to UMID environment 2 and 1 stays 1, while any other value,
            // such as 0 or 3, maps to 0.
            if(DiablobaseApp.getInstance().getOptions().getMTopEnv()==2){
                env = 2;
            }else if (DiablobaseApp.getInstance().getOptions().getMTopEnv()!=1){
                env = 0;
            }

            umidComp.initUMID(env, new IUMIDInitListenerEx(){
                @Override
                public void onUMIDInitFinishedEx(String token, int resultCode) {
                    // Only result code 200 stores the token. Any other code is logged and leaves
                    // mUmid unchanged, so a later initialize with UMID enabled will request again.
                    if (resultCode == 200) {
                        Logger.log(TAG, "umid获取成功");
                        mUmid=token;
                    }
                    else {
                        Logger.log(TAG, "umid获取失败 resultCode= " + resultCode);
                    }
                }
            });
        }catch (Exception e){
            // A failure to obtain the manager or start the request is only logged here, and
            // initialize still goes on to report success.
            Logger.log(e);
        }
    }
    /**
     * Returns the cached token when one is present, otherwise logs and returns an empty string;
     * this method never starts a request itself.
     */
    public String getUmidToken() {
        String umidToken = "";

        if(!TextUtils.isEmpty(mUmid)){
            return mUmid;
        }else {
            Logger.log(TAG, "没有缓存"+ mUmid);
        }
        return umidToken;

    }

    /**
     * Returns null for null or empty input or before a successful initialize; otherwise the result
     * comes from StaticDataCipher.encrypt.
     */
    public String staticSafeEncrypt(String encryptStr) {
        if (TextUtils.isEmpty(encryptStr) ) {
            return null ;
        }
        if (mInitialized && mInitialized) {
            return StaticDataCipher.encrypt(encryptStr);
        } else {
            return null;
        }
    }

    public String staticSafeDecrypt(String decryptStr) {
        if (TextUtils.isEmpty(decryptStr) ) {
            return null ;
        }
        if (mInitialized && mInitialized) {
            return StaticDataCipher.decrypt(decryptStr);
        } else {
            return null;
        }
    }

    /**
     * Only the key is checked for emptiness; encryptStr is passed on as given, including null.
     */
    public String staticSafeEncrypt(String encryptStr, String key) {
        if (TextUtils.isEmpty(key) ) {
            return null ;
        }
        if (mInitialized && mInitialized) {
            return StaticDataCipher.encryptWithKey(encryptStr, key);
        } else {
            return null;
        }
    }

    /**
     * The key comes first here, the reverse of the encrypt overload, and only decryptStr is
     * checked for emptiness.
     */
    public String staticSafeDecrypt(String key, String decryptStr) {
        if (TextUtils.isEmpty(decryptStr) ) {
            return null ;
        }
        if (mInitialized && mInitialized) {
            return StaticDataCipher.decryptWithKey(key, decryptStr);
        } else {
            return null;
        }
    }

}

/*
 * Holds an RSA root key and an optional RSA sub key, used together with per-call AES keys. encrypt
 * passes the AES key and the data to the shared Encryptor, along with the sub key if present and
 * the root key otherwise. decrypt wraps the data in a SecurityResponse and lets RSAKeyLoader
 * decide whether a key refresh is needed, storing any new sub key through setSubKey. init must run
 * first: it sets the root key and restores a sub key saved in Prefs.
 */
package com.r2.diablo.arch.component.maso.adat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.r2.diablo.arch.component.maso.adat.security.AESGenerator;
import com.r2.diablo.arch.component.maso.adat.security.Decryptor;
import com.r2.diablo.arch.component.maso.adat.security.Encryptor;
import com.r2.diablo.arch.component.maso.adat.security.config.Config;
import com.r2.diablo.arch.component.maso.adat.security.entity.SecurityResponse;
import com.r2.diablo.arch.component.maso.adat.security.keyspec.AESKeySpec;
import com.r2.diablo.arch.component.maso.adat.security.keyspec.RSAKeySpec;
import com.r2.diablo.arch.component.maso.adat.security.prefs.Prefs;
import com.r2.diablo.arch.component.maso.adat.security.util.Base64;
import com.r2.diablo.arch.component.maso.adat.security.util.Base64DecoderException;

import java.security.spec.KeySpec;

/**
 * <p/>
 * 加密模块对外接口类，负责加解密数据（借助RSAKeySpec，AESKeySpec自定义密钥类型，借助Encryptor，Decryptor)实现数据的加密解密)
 */
public class Adat {

    public static final String SUB_KEY_RAW = "6CD5629F95D2B9615720B9C66C4BC0E3";
    public static final String SUB_KEY_VER = "412FCA664E1FA08AD808371004D6CAD4";
    /**
     * Default for the prefs lookup; getting it back means no sub key version has been saved.
     */
    public static final int INVALID_KEY_VER = 0x80000001;

    /**
     * Static, so every Adat object shares these two instances.
     */
    public final static Encryptor ENCRYPTOR = new Encryptor();
    public final static Decryptor DECRYPTOR = new Decryptor();

    public Context sAppContext;
    public RSAKeySpec sRootKey = null;
    public RSAKeySpec sSubKey = null;
    public Prefs mPrefs;
    public int mAppId;
    public RSAKeyLoader mRSAKeyLoader = new RSAKeyLoader();

    private void checkInit() {
        if (sRootKey == null) {
            throw new IllegalStateException(
                    "You must init me with a public key first, please .");
        }
    }

    /**
     * Once a sub key has been loaded or received, it takes precedence over the root key.
     */
    private RSAKeySpec getKey() {
        return sSubKey == null ? sRootKey : sSubKey;
    }


    public static AESKeySpec randomKey() {
        return new AESGenerator().randomKey();
    }

    public byte[] decrypt(byte[] data, KeySpec key) throws Exception {
        checkInit();
        if (key instanceof AESKeySpec) {
            final SecurityResponse response = new SecurityResponse(data);
            // A true result from refreshKeyIfNeed marks the key as stale. The data is then not
            // decrypted and RSAKeyTimeOutException is thrown, while the callback can install a new
            // sub key for later calls.
            boolean isKeyValid = !mRSAKeyLoader.refreshKeyIfNeed(response,
                    new ValueCallback<Pair<Integer, String>>() {
                        @Override
                        public void onReceiveValue(Pair<Integer, String> value) {
                            setSubKey(value.first, value.second);
                        }
                    });
            if (isKeyValid) {
                return DECRYPTOR.decrypt(response, (AESKeySpec) key);
            } else {
                throw new RSAKeyTimeOutException();
            }
        } else {
            // A key that is not an AESKeySpec yields an empty array instead of an error; encrypt
            // does the same.
            return new byte[]{};
        }
    }

    public byte[] encrypt(byte[] data, KeySpec key) throws Exception {
        checkInit();
        if (key instanceof AESKeySpec) {
            // toString().getBytes() converts the encryptor's result using the platform default
            // charset.
            return ENCRYPTOR.encrypt((AESKeySpec) key, data, getKey()).toString().getBytes();
        } else {
            return new byte[]{};
        }
    }

    public void init(Config config) throws Base64DecoderException {
        Context context = config.getContext();
        mAppId = config.getAppId();
        mPrefs = new Prefs(mAppId);
        int rootKeyVer = config.getRootKeyVer();
        String rootKeyRaw = config.getRootKeyRaw();
        mRSAKeyLoader.mUrlForUpdateKey = config.getUrlForUpdateKey();

        sAppContext = context.getApplicationContext();


        // Bad Base64 in the root key throws here and leaves sRootKey null.
        sRootKey = new RSAKeySpec(rootKeyVer, Base64.decode(rootKeyRaw));

        int ver = mPrefs.get(sAppContext, SUB_KEY_VER, INVALID_KEY_VER);
        if (ver != INVALID_KEY_VER) {
            //成功，得到了一个保存过的版本号，此时尝试得到key本身，如果存在的话。
            //如果版本是正确的，但是key本身为空，那么其实是一个不合法的结果，
            //需要重新从服务器更新
            String rawdata = mPrefs.get(sAppContext, SUB_KEY_RAW, "");
            if (!TextUtils.isEmpty(rawdata)) {
                // A saved version with an empty raw key leaves sSubKey null, so the root key stays
                // in use until setSubKey installs a new sub key.
                sSubKey = new RSAKeySpec(ver, Base64.decode(rawdata));
            }
        }

    }

    public void setSubKey(int version, String rawKey) {
        try {
            sSubKey = new RSAKeySpec(version, Base64.decode(rawKey));
            // Prefs are written only after decoding succeeds. On bad Base64 nothing is saved and
            // the previous sub key stays in place.
            mPrefs.put(sAppContext, SUB_KEY_VER,version);
            mPrefs.put(sAppContext, SUB_KEY_RAW, rawKey);
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }
    }

}

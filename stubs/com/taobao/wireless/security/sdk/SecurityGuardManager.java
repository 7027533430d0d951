/* Stand-in for the Security Guard SDK (not served; its native core cannot load here): initialization always
 * succeeds; the static data store holds nothing (no security image ships), the security body is a digest
 * computed locally and static encryption is AES keyed from the key name. */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();
    private static final IInitializeComponent INITIALIZER = new IInitializeComponent() {
        private IInitFinishListener listener;

        @Override
        public int initialize(Context context) {
            return 0;
        }

        @Override
        public void initializeAsync(Context context) {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void registerInitFinishListener(IInitFinishListener initFinishListener) {
            listener = initFinishListener;
        }
    };

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent() {
        @Override
        public String getAppKeyByIndex(int index) {
            return null;
        }

        @Override
        public String getExtraData(String key) {
            return null;
        }
    };

    private final ISecurityBodyComponent securityBody = (timestamp, appKey) -> sha256Hex(timestamp + "&" + appKey);

    private final IStaticDataEncryptComponent staticDataEncrypt = new IStaticDataEncryptComponent() {
        @Override
        public String staticSafeEncrypt(int mode, String key, String input) {
            byte[] out = aes(Cipher.ENCRYPT_MODE, key, input.getBytes(StandardCharsets.UTF_8));
            return out == null ? null : Base64.getEncoder().encodeToString(out);
        }

        @Override
        public String staticSafeDecrypt(int mode, String key, String input) {
            try {
                byte[] out = aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(input));
                return out == null ? null : new String(out, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    };

    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return securityBody;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return staticDataEncrypt;
    }

    private static byte[] aes(int mode, String keyName, byte[] input) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keyName.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Finds one device identifier, keeps it stable across runs, and caches it in memory. getUUID is
 * the entry point: it checks, in turn, the memory field, a dedicated preferences file, a
 * plain-text file under the app base directory and a Settings.System entry, copying each hit back
 * into the earlier stores. When all of those are empty, it falls back to getOldUUID. That older
 * scheme keeps an encrypted value in default preferences, an "identity.ini" file and its copy on
 * external storage. When none of these hold a value, it creates a random UUID. The static UUID
 * field is the state the two paths share.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.common.StoragePaths;
import com.gallafen.mall.utils.PrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.gallafen.base.common.Md5Util;

public class DeviceUuidUtil {
    private static final String TAG = "DeviceUuidUtil";

    /**
     * Filled by getUUID and getOldUUID; once it is not empty, both return it without touching
     * storage.
     */
    public static String UUID = "";
    private static final String JYM_UUID = "jym_uuid";
    private static final String JYM_UUID_SP = "jym_uuid_sp";
    public static final String JYM_UUID_INI = "jym_uuid.ini";
    public static final String IDENTITY = "identity.ini";

    //保存的长度
    private static String checkSaveValue(String saveValue) {
        // Reads an older encoded form: three digits give the value length N, then the N-character
        // value, then 14 more characters, then a digest suffix. For example, "005abcde" plus 14
        // characters has N = 5 and size = 8, and it yields "abcde" if the digest checks out.
        int size = 3;
        int md5Size = 14;
        if (TextUtils.isEmpty(saveValue)) return null;
        try {
            size = Integer.parseInt(saveValue.substring(0, 3)) + size;
        } catch (Exception e) {
            return null;
        }
        // Too short to hold the prefix, the value and the 14 extra characters, or a prefix that is
        // not a number, gives null rather than a partial value.
        if (saveValue.length() < (size + md5Size)) return null;
        String singValue = saveValue.substring(0, size + md5Size);
        String md5Value = saveValue.substring(size + md5Size, saveValue.length());
        // The tail only has to end with the MD5 of the signed part plus a fixed suffix, so any
        // leading characters in the tail are ignored.
        if (md5Value.endsWith(Md5Util.MD5(singValue + "jym2015"))) {
            return singValue.substring(3, size);
        }
        return null;
    }

    private static String getDeviceUUIDFilePath(Context context) {
        // Base directory and file name are joined by plain concatenation, so the base path must
        // supply any separator.
        String baseDirPath = StoragePaths.getBaseDir(context);
        return baseDirPath + JYM_UUID_INI;
    }

    private static String getDeviceUuidObsFilePath(Context context) {
        String baseDirPath = StoragePaths.getBaseDir(context);
        return baseDirPath + IDENTITY;
    }
    /**
     * 老的生成uuid的方法
     * @param context
     * @return
     */
    public static String getOldUUID(Context context) {
        // Returns the cached UUID if set; otherwise it merges the values from every legacy store
        // with the default-preference value, decrypted or decoded.
        LogUtil.d(TAG, "UUID = " + UUID);
        if (!TextUtils.isEmpty(UUID)) return UUID;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // ids already holds plaintext, or 36-character values that could not be decrypted, from
        // preferences, files and Settings.System under the key "identity".
        ArrayList<String> ids = getPersistenceStorageId(context, null, getDeviceUuidObsFilePath(context), "identity");
        String p = preferences.getString("identity", null);
        if (p != null) {
            String decrypt = null;
            try {
                decrypt = AESEncryptor.decrypt(context, p); //加解密
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
            // A failed decrypt falls back to the length-prefixed format; if that also fails, p
            // becomes null.
            if (decrypt == null) { //加解密异常保存之前的格式
                p = checkSaveValue(p); //编码格式
            } else {
                p = decrypt;
            }
        }

        String value = null;
        // Only the preference value survived, so it is re-saved encrypted to every store before
        // being cached.
        if ((ids == null || ids.size() == 0) && !TextUtils.isEmpty(p)) {
            value = p;
            setPersistenceStorageId(context, null, getDeviceUuidObsFilePath(context), "identity", value);
            UUID = value;
            return UUID;
        }
        if (ids != null && ids.size() != 0) {
            // With several distinct values, the first one after de-duplication wins; its position
            // follows HashSet order, not the order of the stores.
            value = ids.get(0);
            // A single surviving value is written back so that preferences and both file copies
            // hold the same ciphertext again.
            if (ids.size() < 2) {//如果ids只有1个值则，重新保存一次，保证sp、文件、多媒体
                setPersistenceStorageId(context, null, getDeviceUuidObsFilePath(context), "identity", value);
            }
        } else {
            // No store held anything, so a fresh random UUID is created and persisted encrypted.
            value = java.util.UUID.randomUUID().toString();
            setPersistenceStorageId(context, null, getDeviceUuidObsFilePath(context), "identity", value);
        }
        UUID = value;
        return UUID;
    }

    /**
     * 从sp、文件和系统设置读取已保存的id并去重；
     * 能解密的保存明文，不能解密的只保留36位的值
     * @param context
     * @return
     */
    private static ArrayList<String> getPersistenceStorageId(Context context, String name, String fileName, String key) {
        // Collects values from preferences (default or named), the file, its external-storage copy
        // and Settings.System, then de-duplicates them and decrypts each one.
        ArrayList<String> saveValues = new ArrayList<String>();
        String shareId;
        if (TextUtils.isEmpty(name)) {
            shareId = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        } else {
            shareId = context.getSharedPreferences(name, 0).getString(key, null);
        }
        LogUtil.d(TAG, "shareId=" + shareId);
        if (!TextUtils.isEmpty(shareId)) {
            saveValues.add(shareId);
        }
        String sdcardId = FileUtil.readFile(fileName);
        LogUtil.d(TAG, "sdcardId=" + sdcardId);
        if (!TextUtils.isEmpty(sdcardId)) {
            saveValues.add(sdcardId);
        }
        String exStoragePath = DeviceInfoUtil.getExternalStoragePath(context);
        if (!TextUtils.isEmpty(exStoragePath)) {
            // Reads the copy of the same file kept on external storage; an identical value is
            // collapsed by the de-duplication below.
            String exSdcardId = FileUtil.readFile(getExternalCopyPath(exStoragePath, fileName));
            LogUtil.d(TAG, "exSdcardId=" + exSdcardId);
            if (!TextUtils.isEmpty(exSdcardId)) {
                saveValues.add(exSdcardId);
            }
        }
        // Read only; setPersistenceStorageId never writes this Settings.System key, so it holds
        // whatever some other writer stored there.
        String settingId = Settings.System.getString(context.getContentResolver(), key);
        LogUtil.d(TAG, "settingId=" + settingId);
        if (!TextUtils.isEmpty(settingId)) {
            saveValues.add(settingId);
        }

        // De-duplicating before decryption avoids decrypting the same ciphertext twice. Two
        // different ciphertexts of one plaintext can still produce repeated entries.
        ArrayList<String> deviceList = getUnRepeatList(saveValues);
        saveValues = new ArrayList<String>();
        if (deviceList != null && deviceList.size() > 1) {
            for (String cipherText : deviceList) {
                String pt = null;
                try {
                    pt = AESEncryptor.decrypt(context, cipherText);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                if (!TextUtils.isEmpty(pt)) {
                    saveValues.add(pt);
                } else {
                    // A value that does not decrypt is kept only if it has the 36-character length
                    // of a canonical UUID string; anything else is dropped.
                    if (cipherText.length() == 36) {
                        saveValues.add(cipherText);
                    }
                }
            }
        } else if (deviceList != null && deviceList.size() > 0) {
            String pt = null;
            try {
                pt = AESEncryptor.decrypt(context, deviceList.get(0));
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
            if (!TextUtils.isEmpty(pt)) {
                saveValues.add(pt);
            } else {
                if (deviceList.get(0).length() == 36) {
                    saveValues.add(deviceList.get(0));
                }
            }
        }
        LogUtil.d(TAG, "saveValues=" + saveValues.toString());
        return saveValues;
    }

    /**
     * 依次从内存、sp、文件、系统设置和老的存储中获取uuid
     * @param context
     * @return
     */
    public static String getUUID(Context context) {
        // The placeholder text "null" and blank strings count as empty here, so they trigger a
        // lookup instead of being returned.
        if (textIsEmpty(UUID)) {
            // Uses the dedicated preference file JYM_UUID_SP, which is separate from the default
            // preferences that the legacy path uses.
            String uuid = getSPUuid(context, JYM_UUID, "");
            if (!textIsEmpty(uuid)) {
                //设置主动的持久标识到内存
                UUID = uuid;
                return UUID;
            }
            // 从文件获取，文件读取失败也不要紧，不是依赖。
            uuid = readUUIDFromFile(getDeviceUUIDFilePath(context));
            if (!textIsEmpty(uuid)) {
                //设置主动的持久标识到内存
                putSPUuid(context, JYM_UUID, uuid);
                UUID = uuid;
                return UUID;
            }
            //获取被动的持久标识
            uuid = Settings.System.getString(context.getContentResolver(), JYM_UUID);
            if (!textIsEmpty(uuid)) {
                //设置主动的持久标识到内存
                putSPUuid(context, JYM_UUID, uuid);
                writeUUIDToFile(getDeviceUUIDFilePath(context), uuid);//主动持久化
                UUID = uuid;
                return UUID;
            }

            // 取老的UUID 1.sp 2.文件。
            UUID = getOldUUID(context);
            if (isMessyCode(UUID)) {
                //乱码做持久会进一步污染 导致不一致
                UUID = java.util.UUID.randomUUID().toString();
            }
            // Any value that reaches this point is written to both active stores, so the next
            // process start ends at the preference lookup.
            putSPUuid(context, JYM_UUID, UUID);//主动持久化
            writeUUIDToFile(getDeviceUUIDFilePath(context), UUID);//主动持久化
            return UUID;
        }
        return UUID;
    }

    private static boolean textIsEmpty(String uuid) {
        if (uuid == null || uuid.trim().length() == 0 || uuid.equals("null")) return true;
        return false;
    }

    /**
     * 检查uuid是否为乱码
     * uuid 36个字符
     * @param uuid
     * @return
     */
    private static boolean isMessyCode(String uuid) {
        try {
            // A non-36-character value is rejected at once; a null value throws here and is caught
            // below, which also reports it as garbled.
            if (uuid.length() != 36){
                return true;
            }
            Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
            Matcher n = p.matcher(uuid);
            uuid = n.replaceAll("");
            // Whitespace and all punctuation, including UUID hyphens, are removed first. For
            // example, "123e4567-e89b-12d3-a456-426614174000" leaves only hex characters and is
            // accepted.
            uuid = uuid.replaceAll("\\p{P}", "");
            uuid = uuid.trim();
            char[] checkChar = uuid.toCharArray();
            int len = (checkChar == null ? 0 : checkChar.length);
            for (int i = 0; i < len; i++) {
                char val = checkChar[i];
                boolean lod = Character.isLetterOrDigit(val);
                String str = val + "";
                // Each remaining character must be a letter, a digit or a CJK unified ideograph;
                // any other character marks the value as garbled.
                if (!lod && !(str.matches("[\u4e00-\u9fa5]+"))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            LogUtil.d(TAG, "isMessyCode Exception=" + e.getMessage());
            return true;
        }
    }

    private static String getSPUuid(Context context, String key, String defaultvalue) {
        String value;
        try {
            // Falls back to the default value when the preferences cannot be read.
            value = PrefsUtil.getPreferences(context, JYM_UUID_SP).getString(key, defaultvalue);
        } catch (Exception e) {
            value = defaultvalue;
        }
        return value;
    }

    private static boolean putSPUuid(Context context, String key, String value) {
        boolean commit = false;
        try {
            SharedPreferences.Editor editor = PrefsUtil.getPreferences(context, JYM_UUID_SP).edit();
            editor.putString(key, value);
            // commit writes synchronously; the result is false when the write fails or an
            // exception is swallowed.
            commit = editor.commit();
        } catch (Exception e) {
        }
        return commit;
    }

    private static void setPersistenceStorageId(Context context, String name, String fileName, String key, String val) {
        // Empty values are never stored, and nothing is stored when encryption returns null, so no
        // store is left half-written.
        if (TextUtils.isEmpty(val)) return;
        LogUtil.d(TAG, "setPersistenceStorageId xmlName=" + name + " ,fileName=" + fileName + " ,key=" + key + " ,value=" + val);
        String ciphertext = AESEncryptor.encrypt(context, val);
        if (ciphertext == null) {
            return;
        }
        SharedPreferences preferences;
        if (TextUtils.isEmpty(name)) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            preferences = context.getSharedPreferences(name, 0);
        }
        // The ciphertext goes to preferences, the file and, when external storage is available, a
        // copy with the same file name.
        preferences.edit().putString(key, ciphertext).commit();
        FileUtil.write(fileName, ciphertext);
        String exStoragePath = DeviceInfoUtil.getExternalStoragePath(context);
        if (!TextUtils.isEmpty(exStoragePath)) {
            FileUtil.write(getExternalCopyPath(exStoragePath, fileName), ciphertext);
        }
    }

    private static String getExternalCopyPath(String exStoragePath, String fileName) {
        // Keeps only the last path segment. For example, "/base/identity.ini" with external root
        // "/ext" gives "/ext/identity.ini".
        return new File(exStoragePath, new File(fileName).getName()).getPath();
    }

    private static void writeUUIDToFile(String path, String str) {
        FileUtil.write(path, str);
    }

    private static String readUUIDFromFile(String path) {
        return FileUtil.readFile(path);
    }

    /**
     * 去重
     * @param lists
     * @return
     */
    private static ArrayList<String> getUnRepeatList(
            ArrayList<String> lists) {
        // Changes the list passed in place and returns that same list; the original order is lost.
        HashSet<String> h = new HashSet<String>(lists);
        lists.clear();
        lists.addAll(h);
        return lists;
    }

}

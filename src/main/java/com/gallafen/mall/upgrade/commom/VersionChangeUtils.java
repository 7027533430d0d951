/*
 * Keeps a stored schema number in preferences and runs one-time migration steps when it differs
 * from mCurrentVersion. On every change it also records whether this is a fresh install, which
 * whetherNewInstall reads later.
 */
package com.gallafen.mall.upgrade.commom;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.commonlibrary.utils.Contant;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.mall.utils.NewPreferencesUtils;

public class VersionChangeUtils {

    public static String LOCAL_VERSION = "local_version";
    public static String WHETHER_NEW_INSTALL = "whether_new_install";

    /**
     * Only the upgrade step equal to this value can run, so a device stored at 3 with this at 5
     * runs upgradeTo5 alone.
     */
    public static int mCurrentVersion = 5;

    public static void checkVersionHasChange() {

        // -1 means no number was ever stored, which is treated as a fresh install.
        int mLocalVersion = NewPreferencesUtils.getInt(LOCAL_VERSION, -1);

        if (mLocalVersion == mCurrentVersion) {
            return;
        }

        if (mLocalVersion == -1) {
            //新安装
            LogUtil.d("cpt", "checkVersionHasChange----1");
            NewPreferencesUtils.putBoolean(WHETHER_NEW_INSTALL, true);
        } else {
            //已安装
            LogUtil.d("cpt", "checkVersionHasChange----2");
            NewPreferencesUtils.putBoolean(WHETHER_NEW_INSTALL, false);
        }

        // On a fresh install the key is absent, so the read returns mCurrentVersion, the
        // comparison fails and no migration runs.
        if (mCurrentVersion == 4 &&
                mCurrentVersion > NewPreferencesUtils.getInt(LOCAL_VERSION, mCurrentVersion)) {
            upgradeTo4();
        }
        if (mCurrentVersion == 5 &&
                mCurrentVersion > NewPreferencesUtils.getInt(LOCAL_VERSION, mCurrentVersion)) {
            upgradeTo5();
        }

        // Stored after the migrations so the next call returns at the early equality check.
        NewPreferencesUtils.putInt(LOCAL_VERSION, mCurrentVersion);
    }

    private static void upgradeTo4() {
        CookieUtil.saveHttpCookieStor(JymApplication.getInstance(), "",
                JymaoHttpClient.getJymHttpInstance().getHttpClient());
    }

    private static void upgradeTo5() {
        // Devices for which isGreaterThan11 is true skip the file copies.
        if(DeviceInfoUtil.isGreaterThan11()){
            return;
        }
        // Copies five files from the config directory into the internal config directory under the
        // same names.
        FileUtil.copy(Contant.FileConfig.getConfigdir(JymaoHttpClient.getJymHttpInstance().getApplication()) + "session.txt", Contant.FileConfig.getInternalConfigDir() + "session.txt");
        FileUtil.copy(Contant.FileConfig.getConfigdir(JymApplication.getInstance()) + "jym_uuid.ini", Contant.FileConfig.getInternalConfigDir() + "jym_uuid.ini");
        FileUtil.copy(Contant.FileConfig.getConfigdir(JymApplication.getInstance()) + ".ssids.ini", Contant.FileConfig.getInternalConfigDir() + ".ssids.ini");
        FileUtil.copy(Contant.FileConfig.getConfigdir(JymApplication.getInstance()) + ".coockies.ini", Contant.FileConfig.getInternalConfigDir() + ".coockies.ini");
        FileUtil.copy(Contant.FileConfig.getConfigdir(JymApplication.getInstance()) + "identity.ini", Contant.FileConfig.getInternalConfigDir() + "identity.ini");
    }


    /**
     * 是否新安装
     */
    public static boolean whetherNewInstall() {
        // True when no number is stored yet, or when the last recorded change was a fresh install.
        return NewPreferencesUtils.getInt(LOCAL_VERSION, -1) == -1 ||
                NewPreferencesUtils.getBoolean(WHETHER_NEW_INSTALL, false);
    }
}

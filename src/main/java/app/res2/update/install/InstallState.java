/*
 * Counts the app as newly installed when no local version is stored; otherwise returns the stored
 * new-install flag, which defaults to false.
 */
package app.res2.update.install;

import com.gallafen.mall.utils.PrefsUtil;

public class InstallState {
    public static String KEY_NEW_INSTALL = "whether_new_install";
    public static String KEY_LOCAL_VERSION = "local_version";

    public static boolean isNewInstall() {
        if (PrefsUtil.getInt(KEY_LOCAL_VERSION, -1) != -1) {
            return PrefsUtil.getBoolean(KEY_NEW_INSTALL, (Boolean) false);
        }
        return true;
    }
}

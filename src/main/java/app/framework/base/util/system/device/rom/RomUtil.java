/*
 * Each check compares its lowercase maker names with Build.MANUFACTURER and Build.BRAND, ignoring
 * case. A phone matches if either field equals any of the names, so a Redmi brand counts as MIUI
 * and an Honor as Huawei.
 */
package app.framework.base.util.system.device.rom;

import android.os.Build;

/** The phone maker's system, told from Build.MANUFACTURER / Build.BRAND (for the maker's own settings pages). */
public final class RomUtil {

    private RomUtil() {
    }

    private static boolean is(String... names) {
        for (String name : names) {
            // This is whole-string equality, not a substring test: "HUAWEI" matches, but "Huawei
            // Technologies" would not.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }
}

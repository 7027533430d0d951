/*
 * Serialises any object to JSON with Gson and writes it to the named file through FileUtil,
 * logging only the exception message instead of throwing.
 */
package app.common.util;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;

import com.google.gson.Gson;

public class JsonConfigUtil {
    public static void writeJson(String filename, Object obj) {
        try {
            FileUtil.write(filename, new Gson().toJson(obj));
        } catch (Exception e) {
            LogUtil.e("JsonConfigUtil", e.getMessage());
        }
    }
}

package app.common.util;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;

import h.i.b.e_2;

public class JsonConfigUtil {
    public static void writeJson(String filename, Object obj) {
        try {
            // Failures to serialize or write are only logged, so callers get no signal.
            FileUtil.write(filename, new e_2().a(obj));
        } catch (Exception e) {
            LogUtil.e("JsonConfigUtil", e.getMessage());
        }
    }
}

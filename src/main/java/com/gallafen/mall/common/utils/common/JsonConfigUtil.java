/*
 * Persists objects as JSON files with Gson: read loads a file's text by path and parses it into
 * the given class, and save serialises an object and writes it to a path. Both log failures rather
 * than throwing them.
 */
package com.gallafen.mall.common.utils.common;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;

/**
 * json配置读取
 *
 */
public class JsonConfigUtil {
    public static <T> T read(String path, Class<T> cls){
        String str = FileUtil.readFile(path);
        // A missing or empty file and unparseable JSON all yield null, so callers cannot tell
        // these cases apart.
        if(ParamUtil.isNullOrEmpty(str)){
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(str, cls);
        } catch (Exception e) {
            LogUtil.e("JsonConfigUtil", e.getMessage());
            return null;
        }
    }
    public static void save(String path, Object pojo){
        try {
            Gson gson = new Gson();
            // Serialisation and write errors are only logged; the caller gets no signal that the
            // save failed.
            FileUtil.write(path, gson.toJson(pojo));
        } catch (Exception e) {
            LogUtil.e("JsonConfigUtil", e.getMessage());
        }
    }
}

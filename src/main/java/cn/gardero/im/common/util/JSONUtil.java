/*
 * Wraps fastjson parsing and serialization so that empty input, a null object or any library
 * exception gives null instead of an exception, with the error logged under TAG. Callers therefore
 * cannot tell an empty input from malformed JSON.
 */
package cn.gardero.im.common.util;

import android.text.TextUtils;

import cn.gardero.im.common.log.IMLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class JSONUtil {
    public static final String TAG = "JSONUtil";

    public static <T> T deserialize(String s, Class<T> clazz) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            T result = JSON.parseObject(s, clazz);
            return result;
        } catch (Exception e) {
            IMLog.e(TAG, e);
        }
        return null;
    }

    public static <T> List<T> deserializeList(String s, Class<T> clazz) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            List<T> result = JSON.parseArray(s, clazz);
            return result;
        } catch (Exception e) {
            IMLog.e(TAG, e);
        }
        return null;
    }

    public static String serialize(Object object) {
        if (object == null) {
            return null;
        }
        try {
            String result = JSON.toJSONString(object);
            return result;
        } catch (Exception e) {
            IMLog.e(TAG, e);
        }
        return null;
    }

    /**
     * The TypeReference keeps generic type arguments, so a type such as Map<String, List<Long>>
     * can be parsed, which the Class overload cannot express.
     */
    public static <T> T deserialize(String json, TypeReference<T> typeReference) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            T ret = JSON.parseObject(json, typeReference);
            return ret;
        } catch (Exception e) {
            IMLog.e(TAG, e);
        }
        return null;
    }


}

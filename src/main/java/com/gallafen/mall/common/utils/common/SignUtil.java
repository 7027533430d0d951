/*
 * Builds a lower-cased MD5 signature over the caller, the parameters sorted by key, and the secret
 * key. An empty caller or key is rejected with IllegalArgumentException.
 */
package com.gallafen.mall.common.utils.common;

import com.gallafen.base.common.Md5Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名工具类
 *
 */
public class SignUtil {

    /**
     *
     * @param caller 调用方标识
     * @param key 密钥
     * @param paramList
     * @return 签名
     */
    public static String computeSign(String caller, String key, Map<String, Object> paramList) {
        if (ParamUtil.isNullOrEmpty(caller) || ParamUtil.isNullOrEmpty(key)) {
            throw new IllegalArgumentException("the caller and key must not be empty");
        }
        StringBuilder paramString = new StringBuilder();
        if (paramList != null && !paramList.isEmpty()) {
            Map<String, String> tmpMap = new HashMap<String, String>();
            tmpMap = MapUtil.valueToStringSp(paramList);
            // TreeMap orders the keys in natural String order, so the signature does not depend on
            // map order. For example, caller "c", key "k" and params {b=2, a=1} hash the string
            // "ca=1b=2k". Pairs are joined with no separator.
            TreeMap<String, String> treeMap = new TreeMap<String, String>(tmpMap);
            Iterator<Map.Entry<String, String>> it = treeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> item = it.next();
                paramString.append(item.getKey()).append('=').append(item.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(caller).append(paramString.toString()).append(key);
        return Md5Util.MD5(sb.toString()).toLowerCase();
    }
}

package cn.gardero.im.common.config;

import com.alibaba.fastjson.JSONObject;

/**
 * A config value that fills itself from its JSON form and returns itself.
 */
public interface IConfigParser<T> {

    T parse(JSONObject data);
}

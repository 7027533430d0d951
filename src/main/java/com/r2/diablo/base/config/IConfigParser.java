package com.r2.diablo.base.config;

import com.alibaba.fastjson.JSONObject;

/**
 * A remote config value that builds itself from its JSON form (DiablobaseRemoteConfig.getValue).
 */
public interface IConfigParser<T> {

    T parse(JSONObject data);
}

/* Stand-in for the live SDK (taolive, not served): turns a request object into a NetRequest: API_NAME, VERSION, NEED_ECODE and NEED_SESSION name
   the api, every other public field is a parameter (also sent as the JSON data). */
package com.taobao.taolive.sdk.utils;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;
import com.taobao.taolive.sdk.adapter.network.NetRequest;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    public static NetRequest convertToNetRequest(INetDataObject object) {
        NetRequest request = new NetRequest();
        if (object == null) {
            return request;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject data = new JSONObject();
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                Object value = field.get(object);
                switch (field.getName()) {
                    case "API_NAME": request.setApiName((String) value); break;
                    case "VERSION": request.setVersion((String) value); break;
                    case "NEED_ECODE": request.setNeedEcode(Boolean.TRUE.equals(value)); break;
                    case "NEED_SESSION": request.setNeedSession(Boolean.TRUE.equals(value)); break;
                    default:
                        if (value != null) {
                            params.put(field.getName(), String.valueOf(value));
                            data.put(field.getName(), value);
                        }
                }
            } catch (IllegalAccessException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        request.setDataParams(params);
        request.setData(data.toString());
        return request;
    }
}

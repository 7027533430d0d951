/* Stand-in for the mtop SDK's MtopRequest (the maker's network SDK, not served): one call's api name, version,
 * data (a JSON object as text) and flags. Built by the caller, or by the stand-in from an IMTOPDataObject. */
package mtopsdk.mtop.domain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class MtopRequest implements java.io.Serializable {
    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;
    private Map<String, String> dataParams;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public void setDataParams(Map<String, String> dataParams) {
        this.dataParams = dataParams;
    }

    /**
     * The request that a data object describes: API_NAME, VERSION, NEED_ECODE and NEED_SESSION (public or private
     * fields, declared on the class or a superclass) name the call, and every other field goes into the data.
     */
    public static MtopRequest from(IMTOPDataObject object) {
        MtopRequest request = new MtopRequest();
        if (object == null) {
            return request;
        }
        Object api = field(object, "API_NAME");
        Object version = field(object, "VERSION");
        request.setApiName(api == null ? null : api.toString());
        request.setVersion(version == null ? null : version.toString());
        request.setNeedEcode(Boolean.TRUE.equals(field(object, "NEED_ECODE")));
        request.setNeedSession(Boolean.TRUE.equals(field(object, "NEED_SESSION")));
        Object tree = JSON.toJSON(object);
        if (tree instanceof JSONObject) {
            JSONObject data = (JSONObject) tree;
            data.remove("API_NAME");
            data.remove("VERSION");
            data.remove("NEED_ECODE");
            data.remove("NEED_SESSION");
            request.setData(data.toJSONString());
        }
        return request;
    }

    private static Object field(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException ignored) {
                // declared higher up, if at all
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}

/*
 * Builds the JSON body of a data request as a JSONObject subclass: the field constructor places
 * client identity under the client key, and setters add data, id, paging, options and encryption
 * at the top level or extra fields inside client. The client object is static, so every Body made
 * with the field constructor shares and rewrites the same instance. Bodies parsed from a string
 * carry whatever client object the text holds, and the extra-field setters need one to be present.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model;

import com.r2.diablo.arch.component.maso.core.annotation.ModelRef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据请求数据主体
 */
@ModelRef
public final class Body extends JSONObject {

    public static final String CONST_DATA = "data";
    public static final String CONST_ID = "id";
    public static final String CONST_PAGE = "page";
    public static final String CONST_ENCRYPT = "encrypt";
    public static final String CONST_SIGN = "sign";
    /**
     * Same text as CONST_PAGE, but used as the start-index key inside the page object built by
     * setPage(int, int, String).
     */
    public static final String CONST_PAGE_START = "page";
    public static final String CONST_PAGE_SIZE = "size";
    public static final String CONST_PAGE_ORDER = "order";
    public static final String CONST_CLIENT = "client";
    public static final String CONST_CLIENT_CALLER = "caller";
    public static final String CONST_CLIENT_OS = "os";
    public static final String CONST_CLIENT_VERSION = "ver";
    public static final String CONST_CLIENT_UUID = "uuid";
    public static final String CONST_CLIENT_UCID = "ucid";
    public static final String CONST_CLIENT_UTDID = "ut";
    public static final String CONST_CLIENT_IMEI = "imei";

    public static final String CONST_CLIENT_SID = "sid";
    public static final String CONST_CLIENT_TEMPLATE_VERSION = "tpl_ver";
    public static final String CONST_CLIENT_CHANNEL = "ch";
    public static final String CONST_CLIENT_API_VER = "apiVer";

    public static final String CONST_CLIENT_EXTRA = "ex";
    public static final String CONST_OPTION = "option";
    /**
     * Shared by all instances; each call of the field constructor overwrites its keys, so earlier
     * bodies see the newest values.
     */
    public static JSONObject mClientObject = new JSONObject();

    public Body(String caller, String os, String ver, String uuid, String channel, String tplVersion, String imei, String utdid, String apiVer) throws JSONException {
        super();
        mClientObject.put(CONST_CLIENT_CALLER, caller);
        mClientObject.put(CONST_CLIENT_OS, os);
        mClientObject.put(CONST_CLIENT_VERSION, ver);
        mClientObject.put(CONST_CLIENT_UUID, uuid);
        mClientObject.put(CONST_CLIENT_CHANNEL, channel);
        mClientObject.put(CONST_CLIENT_TEMPLATE_VERSION, tplVersion);
        mClientObject.put(CONST_CLIENT_IMEI, imei);
        mClientObject.put(CONST_CLIENT_UTDID, utdid);
        mClientObject.put(CONST_CLIENT_API_VER, apiVer);
        // Stores a reference to the shared object, so later changes to mClientObject show up in
        // this body too.
        super.put(CONST_CLIENT, mClientObject);
    }

    /**
     * Parses content as JSON and leaves mClientObject untouched; a malformed string throws
     * JSONException.
     */
    public Body(String content) throws JSONException {
        super(content);
    }

    public void setData(JSONObject object) throws JSONException {
        super.put(CONST_DATA, object);
    }

    public void setData(JSONArray array) throws JSONException {
        super.put(CONST_DATA, array);
    }

    public void setId(long id) throws JSONException {
        super.put(CONST_ID, id);
    }

    public void setPage(JSONObject obj) throws JSONException {
        super.put(CONST_PAGE, obj);
    }

    /**
     * Produces for example {"page":1,"size":20,"order":"asc"} under the page key, replacing any
     * earlier page value.
     */
    public void setPage(int start, int size, String order) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(CONST_PAGE_START, start);
        object.put(CONST_PAGE_SIZE, size);
        object.put(CONST_PAGE_ORDER, order);
        super.put(CONST_PAGE, object);
    }

    public void setOption(JSONObject obj) throws JSONException {
        super.put(CONST_OPTION, obj);
    }

    /**
     * Needs both client and client.ex to exist already, else getJSONObject throws JSONException;
     * call setClientExtra(JSONObject) first to create ex. With the field constructor, ex lands in
     * the shared client object.
     */
    public void setClientExtra(String key, String object) throws JSONException {
        JSONObject client = super.getJSONObject(CONST_CLIENT);
        JSONObject result = client.getJSONObject(CONST_CLIENT_EXTRA);
        result.put(key, object);
    }

    /**
     * Replaces the whole ex object, dropping keys added earlier through the key-value overload.
     */
    public void setClientExtra(JSONObject object) throws JSONException {
        JSONObject client = super.getJSONObject(CONST_CLIENT);
        client.put(CONST_CLIENT_EXTRA, object);
    }

    public void setEncrypt(String str) throws JSONException {
        super.put(CONST_ENCRYPT, str);
    }

    /**
     * Puts an object under any key, so it can overwrite data, page or client.
     */
    public void setObject(String key, JSONObject object) throws JSONException {
        super.put(key, object);
    }
}

/*
 * Describes one network request: its url, host values, JSON params, paging state, cache switches,
 * and an optional ICache class that is instantiated on demand. Instances come from Builder, which
 * fills defaults for an empty url, null params and null page objects. The string key is the url
 * followed by the params JSON, and hashCode derives from it. ToCreator assembles the params JSON
 * from a chain of key-value holders, while cursor() and identity() are shared factories for
 * CursorPage and ParamsPage.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

import android.text.TextUtils;
import android.util.Log;

import com.r2.diablo.arch.component.maso.core.util.internal.Fun;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskParams {

    public int host;

    public Class clazz;

    public String url;

    public int mCacheTime;

    public int apiHost;

    /** 是否强制请求网络源 */
    public boolean forceRequestEnable;

    /** 数据缓存 */
    public boolean dataCacheEnable;

    /** 内存缓存 */
    public boolean memoryCacheEnable;

    public JSONObject params;

    public String alias;

    /**
     * 缓存
     */
    public Class iCache;

    /** 页码 */
    public ParamsPage paramsPage;

    /** 游标分页参数基类 */
    public CursorPage cursorPage;

    /**
     * The private constructor leaves creation to Builder, which fills the fields through setters.
     */
    private TaskParams() {
    }

    public  static ToCreator toCreator(){
        return new ToCreator();
    }

    /**
     * Creates a fresh ICache by reflection on each call, which needs an accessible no-argument
     * constructor. Any failure, including a class that does not implement ICache, logs a warning
     * and returns null.
     */
    public ICache getCache(){
        if (getICache() != null) {
            try {
                return (ICache) getICache().newInstance();
            } catch (Exception e) {
                Log.w("TaskParams#getCache", "cache error");
            }
        }
        return null;
    }
    /**
     * @return 别名
     */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Class getICache() {
        return iCache;
    }

    public int getApiHost() {
        return apiHost;
    }

    public int getCacheTime() {
        return mCacheTime;
    }
    public int getHost() {
        return host;
    }

    public Class<?>  getClazz() {
        return clazz;
    }

    public JSONObject getParams() {
        return params;
    }

    public ParamsPage getParamsPage() {
        return paramsPage;
    }

    public CursorPage getCursorPage() {
        return cursorPage;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceRequestEnable() {
        return forceRequestEnable;
    }
    public boolean isMemoryCacheEnable() {
        return memoryCacheEnable;
    }
    public boolean isDataCacheEnable() {
        return dataCacheEnable;
    }


    /**
     * Changes this object and returns it, so page parameters can be chained onto an existing
     * TaskParams.
     */
    public TaskParams appendCursorPage(CursorPage cursorPage){
        this.setCursorPage(cursorPage);
        return this;
    }

    public TaskParams appendParamsPage(ParamsPage paramsPage){
        this.setParamsPage(paramsPage);
        return this;
    }

    /**
     * Copies the cursor's maxId into params under "maxPageFlag", locking on params as toString
     * does. With no params or no cursor it does nothing; a null maxId removes the key; a JSON
     * failure is printed and the object is still returned.
     */
    public TaskParams putCursorPageToParams(){
        try {
            JSONObject params = null;
            CursorPage cursorPage = null;
            // The null check has to come before synchronized, because locking on null throws.
            if (this.params != null){
                synchronized (this.params) {
                    params = this.params;
                    cursorPage = this.cursorPage;
                    if (params != null && cursorPage != null) {
                        params.put("maxPageFlag", cursorPage.getMaxId());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置是否强制刷新
     */
    public void setForceRequestEnable(boolean forceRequestEnable) {
        this.forceRequestEnable = forceRequestEnable;
    }
    public void setMemoryCacheEnable(boolean memoryCacheEnable) {
        this.memoryCacheEnable = memoryCacheEnable;
    }
    public void setDataCacheEnable(boolean dataCacheEnable) {
        this.dataCacheEnable = dataCacheEnable;
    }

    public void setICache(Class iCache) {
        this.iCache = iCache;
    }
    public void setCacheTime(int cacheTime) {
        this.mCacheTime = cacheTime;
    }
    public void setApiHost(int apiHost) {
        this.apiHost = apiHost;
    }
    public void setCursorPage(CursorPage cursorPage) {
        this.cursorPage = cursorPage;
    }
    public void setParams(JSONObject params) {
        this.params = params;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }
    public void setHost(int host) {
        this.host = host;
    }

    public void setParamsPage(ParamsPage paramsPage) {
        this.paramsPage = paramsPage;
    }


    @Override
    public String toString() {
        // For example, url "a/b" with params {"p":1} gives a/b{"p":1}, while null params append
        // the text "null".
        String key = "";
        String urlKey = null;
        String jsonKey = null;
        if (params != null) {
            //避免json转换成字符串的并发问题
            synchronized (params) {
                jsonKey = params.toString();
            }
        }
        urlKey = url +  jsonKey;
        key += urlKey;
        return key;
    }

    @Override
    public int hashCode() {
        // Hashing the key string means only url and params affect hashCode; page objects, hosts
        // and cache switches do not.
        return (toString()).hashCode();
    }


    /**
     * Holds the cursor paging values; the one-argument constructor, used by the cursor() factory,
     * sets maxId only and leaves sinceId null.
     */
    public static class CursorPage {

        public String sinceId;

        public String maxId;

        public CursorPage(String sinceId, String maxId) {
            this.sinceId = sinceId;
            this.maxId = maxId;
        }

        public CursorPage(String maxId) {
            this.maxId = maxId;
        }

        public CursorPage() {
        }

        public String getMaxId() {
            return maxId;
        }

        public String getSinceId() {
            return sinceId;
        }

        public void setMaxId(String maxId) {
            this.maxId = maxId;
        }

        public void setSinceId(String sinceId) {
            this.sinceId = sinceId;
        }

    }

    public static class ParamsPage {

        public ParamsPage(int page, int size) {
            this.page = page;
            this.size = size;
        }

        public ParamsPage() {
        }

        public int page;
        public int size;

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public void setPage(int newPage) {
            this.page = newPage;
        }

        public void setSize(int newSize) {
            this.size = newSize;
        }
        /**
         * Serialises page and size into a JSON string such as {"page":2,"size":10}, and returns
         * null if building the JSON throws.
         */
        public String toJsonString(){
            try {
                JSONObject object = new JSONObject();
                object.put("page", page);
                object.put("size", size);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Collects key-value pairs in a singly linked list headed by an empty sentinel; build walks it
     * from head.next in insertion order.
     */
    public static final class ToCreator {

        private ToCreator(){


        }
        public static final class ValueHolder{
            public String key ;
            public Object param;
            public ValueHolder next;

            private ValueHolder() {
            }
        }


        public ValueHolder holderHead = new ValueHolder();
        /**
         * The tail starts at the sentinel, so the first holder added links directly after the
         * head.
         */
        public ValueHolder holderTail = holderHead ;


        /**
         * Appends an empty holder after the current tail and moves the tail onto it; holders are
         * never removed.
         */
        private ValueHolder addHolder(){
            ValueHolder temp = new ValueHolder();
            holderTail.next = temp;
            holderTail = temp;
            return  temp;
        }

        private ToCreator addHolder(Object  param){
             addHolder().param = param;
            return this;
        }

        private ToCreator addHolder(String key , Object  param){
            ValueHolder valueHolder =  addHolder();
             valueHolder.param = param;
             valueHolder.key = key;
            return this;
        }
        public ToCreator add(String key, String value){
            return addHolder(key, value);
        }

        public ToCreator add(String key, Object value){
            return addHolder(key, value);
        }

        public ToCreator add(String key, long value){
            // Primitive values are boxed before they are stored, so build puts them as Long,
            // Boolean or Integer.
            return addHolder(key, value);
        }

        public ToCreator add(String key, boolean value){
            return addHolder(key,value);
        }

        public ToCreator add(String key, int value){
            return addHolder(key, value);
        }

        public ToCreator add(String key, JSONObject value){
            return addHolder(key,value);
        }

        public ToCreator add(String key, JSONArray array){
            return addHolder(key,array);
        }


        /**
         * value 必须提供正确的key值
         * @param value 参数
         * @return  返回参数列表
         */
        @Deprecated
        public ToCreator addValue( Object value) {
            // Stores the value with a null key; build passes that null name to JSONObject.put.
            return addHolder(value);
        }

        public JSONObject build(){
            JSONObject params = new JSONObject();
            // A JSONException from any put is printed and ends the loop, so pairs after it are
            // left out of the returned object.
            try {
                ValueHolder head = holderHead.next;
                while (head !=null){
                    // Null values are skipped, so the key stays absent instead of mapping to JSON
                    // null; a repeated key keeps the last value added.
                    if (head.param != null) {
                    params.put(head.key, head.param);
                    }
                    head = head.next;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }
    }

    /**
     * Enum singleton that serves as the shared CursorPage factory. Both apply forms ignore the
     * first argument and use the second as maxId, so apply("cursor", "42") gives maxId "42" with
     * sinceId null.
     */
    public enum CursorPageImpl implements Fun<String, String  , CursorPage> {
        INSTANCE;

        @Override
        public CursorPage apply(String t, String y) {
            return new CursorPage(y);
        }
        public CursorPage apply(String key) {
            return apply(CursorPage.class.getSimpleName() , key);
        }
        @Override
        public String toString() {
            return CursorPage.class.getSimpleName();
        }
    }

    public static Fun<String, String, CursorPage> cursor(){
        return CursorPageImpl.INSTANCE;
    }


    /**
     * Shared ParamsPage factory: apply(2, 10) gives page 2 and size 10, and a null Integer fails
     * when it is unboxed into the int constructor.
     */
    public enum ParamsPageImpl implements Fun<Integer, Integer, ParamsPage> {
        INSTANCE;
        @Override
        public ParamsPage apply(Integer t, Integer Y) {
            return new ParamsPage(t,Y);
        }
        @Override
        public String toString() {
            return ParamsPage.class.getSimpleName();
        }
    }

    public static Fun<Integer,Integer, ParamsPage> identity(){
        return ParamsPageImpl.INSTANCE;
    }



    public static class Builder {

        public TaskParams mTaskParams ;

        public Builder() {
            //不允许为空
            mTaskParams = new TaskParams();
        }

        public Builder setAlias(String alias) {
            mTaskParams.setAlias(alias);
            return this;
        }

        public Builder setApiHost(int newApiHost) {
            mTaskParams.setApiHost(newApiHost);
            return this;
        }

        public Builder setCacheTime(int cacheTime) {
            mTaskParams.setCacheTime(cacheTime);
            return this;
        }

        public Builder setClass(Class newClazz) {
            mTaskParams.setClazz(newClazz);
            return this;
        }

        public Builder setUrl(String newUrl) {
            // A null or empty url is stored as "", so toString then starts with the params JSON
            // rather than "null".
            newUrl = TextUtils.isEmpty(newUrl) ? "" : newUrl;
            mTaskParams.setUrl(newUrl);
            return this;
        }

        public Builder setHost(int newHost) {
            mTaskParams.setHost(newHost);
            return this;
        }

        public Builder setParams(JSONObject newParams) {
            // Null params become an empty JSONObject, which gives toString a "{}" suffix and gives
            // putCursorPageToParams an object to write into.
            newParams = newParams == null ? new JSONObject() : newParams;
            mTaskParams.setParams(newParams);
            return this;
        }
        /**
         * 是否启用数据缓存
         */
        public Builder setDataCacheEnable(boolean enable) {
            mTaskParams.setDataCacheEnable(enable);
            return this;
        }

        /**
         * 是否强制刷新
         */
        public Builder setForceRequestEnable(boolean enable) {
            mTaskParams.setForceRequestEnable(enable);
            return this;
        }

        /**
         * 是否启用内存缓存
         */
        public Builder setMemoryCacheEnable(boolean enable) {
            mTaskParams.setMemoryCacheEnable(enable);
            return this;
        }

        public Builder setICache(Class newICache) {
            mTaskParams.setICache(newICache);
            return this;
        }



        public Builder setParamsPage(ParamsPage newParamsPage) {
            // Null page objects are replaced by blank ones: page and size 0 here, and both cursor
            // ids null below.
            newParamsPage = newParamsPage == null ? new ParamsPage() : newParamsPage;
            mTaskParams.setParamsPage(newParamsPage);
            return this;
        }

        public Builder setCursorPage(CursorPage newCursorPage) {
            newCursorPage = newCursorPage == null ? new CursorPage() : newCursorPage;
            mTaskParams.setCursorPage(newCursorPage);
            return this;
        }

        public TaskParams build(){
            // Builder reuses one TaskParams, so calling build twice, or calling setters after
            // build, changes the instance already returned.
            return mTaskParams != null ? mTaskParams : new TaskParams() ;
        }
    }
}
